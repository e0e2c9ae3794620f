package polar.ble.rx;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class ListCaster implements Function {
    public static final ListCaster INSTANCE = new ListCaster();

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object t) {
        // Only a cast. A non-List throws ClassCastException, and null passes through.
        return (List) t;
    }
}
