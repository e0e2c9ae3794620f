// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the SDK's byte helpers.
package com.androidcommunications.polar.common.ble;

public class BleUtils {

    /** The unsigned little-endian value of length bytes from offset. */
    public static long convertArrayToUnsignedLong(byte[] data, int offset, int length) {
        long result = 0;
        for (int i = 0; i < length; ++i) {
            result |= ((long) data[i + offset] & 0xFFL) << (i * 8);
        }
        return result;
    }
}
