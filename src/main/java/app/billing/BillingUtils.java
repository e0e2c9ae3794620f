/*
 * Gathers stateless static helpers used across the app. Room reads the annotated pairs to turn
 * each app.workout enum and Date into a column value and back. The purchase and subscription
 * checks scan lists for a sku, and the BLE pair sends a runtime permission request and later
 * recognises its answer by request code. The private constructor keeps the class from being
 * instantiated.
 */
package app.billing;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.room.TypeConverter;

import app.workout.ExerciseEntity;
import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;

import com.android.billingclient.api.Purchase;
import com.polidea.rxandroidble2.RxBleClient;

import java.util.Date;
import java.util.List;

/**
 * The app's static helpers: the Room type converters for the enums of app.workout (stored as
 * their ordinal in the INTEGER columns) and for Date (stored as epoch milliseconds), the purchase
 * checks, and the formatter that turns an enum name into a display name. Every converter maps
 * null to null.
 */
public final class BillingUtils {

    private BillingUtils() {
    }

    /**
     * Every enum pair stores the constant's ordinal, so the order of each enum's constants is part
     * of the stored data. For example, 2 reads back as the third constant. Inserting or reordering
     * constants changes what existing rows read back. A stored number at or past values().length
     * throws ArrayIndexOutOfBoundsException.
     */
    @TypeConverter
    public static LiftType intToLiftType(Integer value) {
        return value == null ? null : LiftType.values()[value];
    }

    @TypeConverter
    public static Integer liftTypeToInt(LiftType value) {
        return value == null ? null : value.ordinal();
    }

    @TypeConverter
    public static TrainingPhase intToTrainingPhase(Integer value) {
        return value == null ? null : TrainingPhase.values()[value];
    }

    @TypeConverter
    public static Integer trainingPhaseToInt(TrainingPhase value) {
        return value == null ? null : value.ordinal();
    }

    @TypeConverter
    public static MovementType intToMovementType(Integer value) {
        return value == null ? null : MovementType.values()[value];
    }

    @TypeConverter
    public static Integer movementTypeToInt(MovementType value) {
        return value == null ? null : value.ordinal();
    }

    @TypeConverter
    public static MuscleGroup intToMuscleGroup(Integer value) {
        return value == null ? null : MuscleGroup.values()[value];
    }

    @TypeConverter
    public static Integer muscleGroupToInt(MuscleGroup value) {
        return value == null ? null : value.ordinal();
    }

    @TypeConverter
    public static ExerciseKind intToExerciseKind(Integer value) {
        return value == null ? null : ExerciseKind.values()[value];
    }

    @TypeConverter
    public static Integer exerciseKindToInt(ExerciseKind value) {
        return value == null ? null : value.ordinal();
    }

    @TypeConverter
    public static PushPullType intToPushPullType(Integer value) {
        return value == null ? null : PushPullType.values()[value];
    }

    @TypeConverter
    public static Integer pushPullTypeToInt(PushPullType value) {
        return value == null ? null : value.ordinal();
    }

    @TypeConverter
    public static WeightUnit intToWeightUnit(Integer value) {
        return value == null ? null : WeightUnit.values()[value];
    }

    @TypeConverter
    public static Integer weightUnitToInt(WeightUnit value) {
        return value == null ? null : value.ordinal();
    }

    /**
     * Wraps the stored epoch milliseconds in a new Date, and dateToMillis is its inverse, so a
     * value round-trips unchanged: 0 becomes the epoch instant and back.
     */
    @TypeConverter
    public static Date millisToDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToMillis(Date date) {
        return date == null ? null : date.getTime();
    }

    /** True when one of the purchases lists the sku. */
    public static boolean hasActivePurchase(List<Purchase> purchases, String sku) {
        // A null list counts as not owning the sku, and an empty list also gives false.
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            // Only each purchase's sku list is read here, not its state or acknowledgement, unlike
            // hasAcknowledgedPurchase.
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    /** True when one of the purchases lists the sku and is acknowledged. */
    public static boolean hasAcknowledgedPurchase(List<Purchase> purchases, String sku) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            // Both conditions must hold on the same purchase. An unacknowledged purchase with the
            // sku plus an acknowledged one without it gives false.
            if (purchase.getSkus().contains(sku) && purchase.isAcknowledged()) {
                return true;
            }
        }
        return false;
    }

    /** True when the device's purchases hold the sku. */
    public static boolean isSkuOnDevice(List<Purchase> purchases, String sku) {
        // Delegates to hasActivePurchase, so it gives the same answer, including false for a null
        // list.
        return hasActivePurchase(purchases, sku);
    }

    /** True when the subscription list from the server holds the sku. */
    public static boolean isSkuOnServer(List<ExerciseEntity> subscriptions, String sku) {
        if (subscriptions == null) {
            return false;
        }
        for (ExerciseEntity subscription : subscriptions) {
            // Comparing from the sku side keeps a null sku from matching anything, even a
            // subscription whose sku is also null.
            if (sku != null && sku.equals(subscription.sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The caption under a plan on the store page: until when the stored subscription is paid, and
     * whether it renews then; empty when the server knows no end date for it.
     */
    public static String formatSkuLabel(android.content.res.Resources resources, ExerciseEntity subscription) {
        // With no end date there is nothing to show, so the caption is empty rather than a date.
        if (subscription.activeUntil == null) {
            return "";
        }
        // The pattern and Locale.US fix the digit layout, so month 3, day 5 prints as 03/05/
        // followed by the two-digit year. The time zone is the device default, so an end near
        // midnight can show a neighbouring day.
        String until = new java.text.SimpleDateFormat("MM/dd/yy", java.util.Locale.US)
                .format(new Date(subscription.activeUntil));
        // willRenew may be null, and Boolean.TRUE.equals treats null like false and picks the
        // active-until string. The formatted day fills that string's format argument.
        return resources.getString(Boolean.TRUE.equals(subscription.willRenew)
                ? com.weldedor.sheikogold.R.string.subscription_renews_on : com.weldedor.sheikogold.R.string.subscription_active_until, until);
    }

    /** Turns an enum name into a display name: "MIDDLE_BACK" gives "Middle Back". */
    public static String formatName(String name) {
        // Lower-casing first leaves only each word's first letter upper-case afterwards, so
        // "FULL_BODY" gives "Full Body".
        String[] words = name.toLowerCase().split("_");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            // Splitting on "_" yields empty strings for leading or doubled underscores. Skipping
            // them avoids charAt(0) on an empty word and stray spaces, so "_LEG__DAY" gives "Leg
            // Day".
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    /** Request code of the BLE scan permission request. */
    public static final int REQUEST_PERMISSION_BLE_SCAN = 101;

    /**
     * Asks for the runtime permissions a BLE scan needs on this Android version (the location
     * permission), as the client recommends them. The answer reaches the activity's
     * onRequestPermissionsResult with REQUEST_PERMISSION_BLE_SCAN.
     */
    public static void requestLocationPermission(Activity activity, RxBleClient client) {
        ActivityCompat.requestPermissions(activity, client.getRecommendedScanRuntimePermissions(),
                REQUEST_PERMISSION_BLE_SCAN);
    }

    /**
     * True when the result is the answer to requestLocationPermission and one of the scan
     * permissions the client recommends was granted.
     */
    public static boolean isRequestLocationPermissionGranted(int requestCode, String[] permissions,
                                                             int[] grantResults, RxBleClient client) {
        // Results for any other request code are rejected first, whatever they granted.
        if (requestCode != REQUEST_PERMISSION_BLE_SCAN) {
            return false;
        }
        String[] recommended = client.getRecommendedScanRuntimePermissions();
        // permissions and grantResults are read as parallel arrays, index by index. An interrupted
        // request arrives with empty arrays and gives false.
        for (int i = 0; i < permissions.length; i++) {
            for (String permission : recommended) {
                // One granted match is enough: if the client recommends two permissions and only
                // one is granted, this still returns true.
                if (permissions[i].equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
