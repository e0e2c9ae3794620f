// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the SDK's Rx helper: an emitter callback that hands an item to a subscriber's emitter.
package com.androidcommunications.polar.common.ble;

import java.util.Set;

public class RxUtils {

    public interface Emitter<E> {
        void item(E object);
    }

    /** Hands the emitter to every subscriber's emitter in the set. */
    public static <E> void emitNext(Set<E> objects, Emitter<E> emitter) {
        for (E object : objects) {
            emitter.item(object);
        }
    }
}
