/*
 * Turns a BLE scan failure into a message for the user, logging it and showing a short toast.
 * reasonMessages maps scan error reason codes to string resources. showScanError handles the
 * throttle code separately and adds a retry countdown when a retry date is known. Codes missing
 * from the map fall back to the generic unknown-error string.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.weldedor.sheikogold.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ScanErrors {

  @SuppressLint("UseSparseArrays")
  public static final Map<Integer, Integer> reasonMessages = new HashMap<>();

  static {
    // keyed by BleScanException reason codes
    reasonMessages.put(1, R.string.error_bluetooth_disabled);
    reasonMessages.put(
        2, R.string.error_bluetooth_not_available);
    reasonMessages.put(
        3,
        R.string.error_location_permission_missing);
    reasonMessages.put(
        4,
        R.string.error_location_services_disabled);
    reasonMessages.put(
        0, R.string.error_bluetooth_cannot_start);
    reasonMessages.put(
        5, R.string.error_scan_failed_already_started);
    reasonMessages.put(
        6,
        R.string.error_scan_failed_application_registration_failed);
    reasonMessages.put(
        8, R.string.error_scan_failed_feature_unsupported);
    reasonMessages.put(
        7, R.string.error_scan_failed_internal_error);
    reasonMessages.put(9,
        R.string.error_scan_failed_out_of_hardware_resources);

    // Unknown error code.
    reasonMessages.put(Integer.MAX_VALUE, R.string.error_unknown_error);
  }

  public static void showScanError(Activity activity, BleScanException exception) {
    String message;
    // undocumented scan throttle
    if (exception.getReason() == 2147483646) {
      Date retryDateSuggestion = exception.getRetryDateSuggestion();
      StringBuilder stringBuilder =
          new StringBuilder(activity.getString(R.string.error_undocumented_scan_throttle));
      if (retryDateSuggestion != null) {
        // Gives the seconds left until the suggested retry time, truncated, so 30999 ms ahead
        // gives 30.
        long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(retryDateSuggestion.getTime()
            - System.currentTimeMillis());
        // The retry string is used as a format pattern, with the long seconds value as its
        // argument.
        stringBuilder.append(String.format(
            Locale.getDefault(),
            activity.getString(R.string.error_undocumented_scan_throttle_retry),
            diffInSeconds));
      }
      message = stringBuilder.toString();
    } else {
      Integer messageRes = ScanErrors.reasonMessages.get(exception.getReason());
      if (messageRes != null) {
        message = activity.getString(messageRes);
      } else {
        // An unmapped code is logged with its number and still gets the generic unknown-error
        // message.
        Log.w("Scanning", String.format(
            "No message found for reason=%d." +
                " Consider adding one.", exception.getReason()));
        message = activity.getString(R.string.error_unknown_error);
      }
    }
    // Both paths log the exception with the final message before showing the toast.
    Log.w("Scanning", message, exception);
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }
}
