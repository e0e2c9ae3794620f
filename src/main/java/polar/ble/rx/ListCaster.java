/*
 * A shared, stateless function that returns its input cast to List and throws ClassCastException
 * for anything else.
 */
package polar.ble.rx;

import j.a.b0.d.c_2;

import java.util.List;

public final class ListCaster implements c_2 {
    public static final ListCaster INSTANCE = new ListCaster();

    @Override // j.a.b0.d.c_2
    public final Object f(Object t) {
        return (List) t;
    }
}
