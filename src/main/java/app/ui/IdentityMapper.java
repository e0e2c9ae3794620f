package app.ui;

import j.a.i_2;
import j.a.w.e_2;

// returns the given value unchanged
public final class IdentityMapper implements e_2 {

    /**
     * Single shared instance; the mapper holds no state.
     */
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public final Object f(Object obj) {
        // Returns its argument unchanged. null passes the cast; other non-i_2 values throw
        // ClassCastException.
        return (i_2) obj;
    }
}
