package app.ui;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

// returns the given value unchanged
public final class IdentityMapper implements Function {

    /**
     * Single shared instance; the mapper holds no state.
     */
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public final Object apply(Object obj) {
        // Returns its argument unchanged. null passes the cast; other non-Observable values throw
        // ClassCastException.
        return (Observable) obj;
    }
}
