/*
 * Parses each notification payload as one little-endian float and runs a small state machine on
 * the host fragment's flags. Marker values switch between pending, collecting and end states, and
 * while collecting, up to five data values are buffered in host.velocityValues. A full block of
 * five becomes a Measurement with a computed power figure and is appended to host.repList. The
 * host's counters are then updated and host.updateVelocityStats is called.
 */
package app.workout.ui;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

import app.workout.model.Measurement;

import io.reactivex.functions.Consumer;

public final class RepDataConsumer implements Consumer {
   public final ConnectionFragment host;

   public RepDataConsumer(ConnectionFragment var1) {
      this.host = var1;
   }

   void handleData(byte[] bytes) {
      // Only the first four bytes are read; a shorter array makes getFloat throw
      // BufferUnderflowException.
      ByteBuffer byteBuff = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
      float actualVal = byteBuff.getFloat();
      Log.v("Data:", "" + actualVal);

      //Check for start block,end block or data
      if ((int) actualVal == -1111) {
         // The int cast truncates, so any value above -1112 up to -1111.0 enters this state, while
         // the other two markers must match exactly.
         host.pendingFlag = true;
         host.collectingFlag = false;
         host.endFlag = false;
      } else if (actualVal == -3456) {
         host.collectingFlag = true;
         host.pendingFlag = false;
         host.endFlag = false;
      } else if (actualVal == -4321) {
         host.endFlag = true;
         host.pendingFlag = false;
         host.collectingFlag = false;
      } else if (host.collectingFlag && host.velocityValues.size() < 5) {
         host.velocityValues.add(actualVal);
      } else if (host.pendingFlag || !host.endFlag) {
      } else {
         // A data value that arrives in the end state while not pending only clears endFlag and is
         // otherwise dropped.
         host.endFlag = false;
      }

      //If the block size is 5 store the rep data;
      if (host.velocityValues.size() >= 5) {
         host.collectingFlag = false;

         // Of the five buffered values, index 1 becomes value and index 2 becomes sampleCount.
         Measurement rep = new Measurement();
         host.velocityValues.get(0).intValue();
         rep.value = host.velocityValues.get(1).floatValue();
         rep.sampleCount = host.velocityValues.get(2).intValue();
         host.velocityValues.get(3).floatValue();
         host.velocityValues.get(4).intValue();

                //Calculate load in kg or lbs, displacement dist and power
         float sampleTime = (float) rep.sampleCount / 1000f;
         // Example: sampleCount 500 and value 0.5 give sampleTime 0.5 and dist 1.0; with volume
         // 100 in kg, work is 490 and powerW 490, since the ratio reduces to volume × 9.8 × value.
         // A sampleCount of 0 gives NaN, stored as 0.
         double dist = (float) rep.sampleCount / 1000.0 / rep.value;
         float work = sampleTime * ((float) host.currentSet.volume * 9.8f);
         float powerW;

         if (host.currentSet.nameLower.toLowerCase().equals("lb")) {
            //convert to kilos
            double massKilos = work / 2.2;
            //calculate power from work and time.
            powerW = (float) massKilos / ((float) dist);
         } else {
            powerW = work / ((float) dist);
         }
         rep.maxValue = (float) host.currentSet.volume;
         rep.sampleIndex = (int) powerW;
         rep.minValue = host.currentOneRm;
         rep.label = host.currentSet.nameLower.toLowerCase();
         rep.recordedAt = new Date();
         host.repList.add(rep);

         host.sampleCount++;

         // Increment duration by sample count
         host.setDuration += rep.sampleCount;

         host.velocityValues.clear();
         host.updateVelocityStats();
      }
   }

   @Override
   public final void accept(Object var1) { this.handleData((byte[])var1); }
}
