// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the Polar Measurement Data service client's ids, its measurement frames, settings and
// control point responses. Each frame keeps the bytes and the scaling the device sent with them.
package com.androidcommunications.polar.api.ble.model.gatt.client;

import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattTxInterface;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class BlePMDClient extends BleGattBase {

    public static final UUID PMD_SERVICE = UUID.fromString("FB005C80-02E7-F387-1CAD-8ACD2D8DF0C8");
    public static final UUID PMD_CP = UUID.fromString("FB005C81-02E7-F387-1CAD-8ACD2D8DF0C8");
    public static final UUID PMD_DATA = UUID.fromString("FB005C82-02E7-F387-1CAD-8ACD2D8DF0C8");

    public BlePMDClient(BleGattTxInterface txInterface) {
        super(txInterface, PMD_SERVICE);
    }

    /** One EcgData frame from the measurement data characteristic, as received. */
    public static class EcgData {
        public final byte type;
        public final byte[] value;
        public final long timeStamp;

        public EcgData(byte type, byte[] value, long timeStamp) {
            this.type = type;
            this.value = value;
            this.timeStamp = timeStamp;
        }
    }

    /** One AccData frame from the measurement data characteristic, as received. */
    public static class AccData {
        public final byte type;
        public final byte[] value;
        public final long timeStamp;
        public final float factor;
        public final int resolution;

        public AccData(byte type, byte[] value, long timeStamp) {
            this.type = type;
            this.value = value;
            this.timeStamp = timeStamp;
            this.factor = 1f;
            this.resolution = 0;
        }

        public AccData(byte[] value, float factor, int resolution, long timeStamp) {
            this.type = 0;
            this.value = value;
            this.timeStamp = timeStamp;
            this.factor = factor;
            this.resolution = resolution;
        }
    }

    /** One GyrData frame from the measurement data characteristic, as received. */
    public static class GyrData {
        public final byte[] value;
        public final float factor;
        public final int resolution;
        public final long timeStamp;

        public GyrData(byte[] value, float factor, int resolution, long timeStamp) {
            this.value = value;
            this.factor = factor;
            this.resolution = resolution;
            this.timeStamp = timeStamp;
        }
    }

    /** One MagData frame from the measurement data characteristic, as received. */
    public static class MagData {
        public final byte[] value;
        public final float factor;
        public final int resolution;
        public final long timeStamp;

        public MagData(byte[] value, float factor, int resolution, long timeStamp) {
            this.value = value;
            this.factor = factor;
            this.resolution = resolution;
            this.timeStamp = timeStamp;
        }
    }

    /** One PpgData frame from the measurement data characteristic, as received. */
    public static class PpgData {
        public final byte[] value;
        public final long timeStamp;
        public final int type;
        public final float factor;
        public final int resolution;
        public final int channels;

        public PpgData(byte[] value, long timeStamp, int type) {
            this.value = value;
            this.timeStamp = timeStamp;
            this.type = type;
            this.factor = 1f;
            this.resolution = 0;
            this.channels = 0;
        }

        public PpgData(byte[] value, float factor, int resolution, int channels, long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
            this.type = 0;
            this.factor = factor;
            this.resolution = resolution;
            this.channels = channels;
        }
    }

    /** One PpiData frame from the measurement data characteristic, as received. */
    public static class PpiData {
        public final byte[] value;
        public final long timeStamp;

        public PpiData(byte[] value, long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
        }
    }

    /** One BiozData frame from the measurement data characteristic, as received. */
    public static class BiozData {
        public final byte[] value;
        public final long timeStamp;
        public final byte type;

        public BiozData(byte[] value, long timeStamp, byte type) {
            this.value = value;
            this.timeStamp = timeStamp;
            this.type = type;
        }
    }

    /** One AutoGainAFE4404 frame from the measurement data characteristic, as received. */
    public static class AutoGainAFE4404 {
        public final byte[] value;
        public final long timeStamp;

        public AutoGainAFE4404(byte[] value, long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
        }
    }

    /** One AutoGainAFE4410 frame from the measurement data characteristic, as received. */
    public static class AutoGainAFE4410 {
        public final byte[] value;
        public final long timeStamp;

        public AutoGainAFE4410(byte[] value, long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
        }
    }

    /** One AutoGainADPD4000 frame from the measurement data characteristic, as received. */
    public static class AutoGainADPD4000 {
        public final byte[] value;
        public final long timeStamp;

        public AutoGainADPD4000(byte[] value, long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
        }
    }

    /** The settings of one measurement type, as the device encodes them. */
    public static class PmdSetting {
        public final byte[] data;

        public PmdSetting(byte[] data) {
            this.data = data;
        }
    }

    /** A control point response: op code, measurement type, status, and the parameters after them. */
    public static class PmdControlPointResponse {
        public final byte responseCode;
        public final byte opCode;
        public final byte measurementType;
        public final byte status;
        public final ByteArrayOutputStream parameters = new ByteArrayOutputStream();

        public PmdControlPointResponse(byte[] data) {
            responseCode = data.length > 0 ? data[0] : 0;
            opCode = data.length > 1 ? data[1] : 0;
            measurementType = data.length > 2 ? data[2] : 0;
            status = data.length > 3 ? data[3] : 0;
            if (data.length > 5) {
                parameters.write(data, 5, data.length - 5);
            }
        }
    }
}
