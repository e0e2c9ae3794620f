/*
 * Static helpers that each wrap one small step: string concatenation and StringBuilder chaining,
 * arithmetic formulas, SharedPreferences writes, filling lists and SparseArrays, setting view
 * text, inflating views, logging and building a chart line data set. The class keeps no state of
 * its own. Builders, lists, arrays and editors passed in are changed in place through the caller's
 * reference, so callers see those changes after the call. Most methods after the alias comment
 * only delegate to an earlier helper, so changing that helper also changes its alias.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.parse.ParseUser;


import com.google.android.gms.common.internal.Preconditions;
import com.github.mikephil.charting.data.LineDataSet;
import app.workout.Exercise;
import app.workout.model.PurchaseRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;


public class TextHelpers {
    public static boolean matchesPattern(PurchaseRecord record, Pattern pattern) {
        return pattern.matcher(record.exerciseName).find();
    }

    public static String concatObject(String s, Object o) {
        // Java string concatenation renders a null object as the text "null" instead of throwing.
        return s + o;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concatTriple(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The caller's builder keeps growing across calls, and the result is its whole content, not
     * just the two new pieces: a builder holding "x" with 3 and "y" gives "x3y".
     */
    public static String appendIntAndGet(StringBuilder b, int i, String s) {
        b.append(i);
        b.append(s);
        return b.toString();
    }

    public static String appendPairAndGet(StringBuilder b, String a, String c) {
        b.append(a);
        b.append(c);
        return b.toString();
    }

    /**
     * The parser's position description is appended after whatever the builder already holds.
     */
    public static String describePosition(XmlPullParser p, StringBuilder b, String s) {
        b.append(p.getPositionDescription());
        b.append(s);
        return b.toString();
    }

    public static StringBuilder newBuilderChar(char c) {
        return new StringBuilder().append(c);
    }

    public static float parseFloatValue(Map map, String key) {
        // The value is read through toString before parsing, so it may be stored as a Number or as
        // text. A missing key makes get return null, and toString then throws
        // NullPointerException. Text that is not a number throws NumberFormatException.
        return Float.parseFloat(map.get(key).toString());
    }

    public static StringBuilder newBuilderInt(int i) {
        return new StringBuilder().append(i);
    }

    public static StringBuilder buildWithCapacity(int capacity, String a, String b, String c, String d) {
        // The capacity only presizes the buffer; longer content still grows it.
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d);
    }

    public static StringBuilder newBuilderString(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderMixed(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void checkCondition(int capacity, String prefix, int value, boolean condition) {
        // The message is built even when the condition holds. Preconditions.checkArgument throws
        // IllegalArgumentException carrying prefix followed by value only when the condition is
        // false.
        Preconditions.checkArgument(condition, new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    public static void setTextConcat(int a, String b, TextView view) {
        // Because b is a String, a is joined as text rather than added: 5 and " reps" give "5
        // reps".
        view.setText(a + b);
    }

    public static void logWarning(int capacity, String prefix, String value, String version, String tag) {
        // The tag comes last in the parameters but is passed first to Log.w, and the message is
        // prefix, value and version joined in that order.
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(value).append(version).toString());
    }

    public static void addColor(Context context, int resId, ArrayList colors) {
        // getColor resolves the resource to an ARGB int, which is boxed into the caller's raw
        // list.
        colors.add(context.getColor(resId));
    }

    public static void putIntPref(SharedPreferences preferences, String key, int value) {
        // apply returns at once and writes to disk in the background, unlike commit, which reports
        // success.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The list change and the returned sum are independent, so the caller must keep the returned
     * total; for example, total 10 with amount 5 gives 15.
     */
    public static int addAndAdvance(float value, ArrayList list, int total, int amount) {
        list.add(value);
        return total + amount;
    }

    public static void putStringPref(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putSparseLists(SparseArray array, int key1, List list, String head, int key2, String name, int key3) {
        // Later puts overwrite earlier ones, so if key2 or key3 equals key1, that singleton list
        // replaces the caller's list.
        array.put(key1, list);
        array.put(key2, Collections.singletonList(head));
        array.put(key3, Collections.singletonList(name));
    }

    public static void addFloatValue(Float value, ArrayList list) {
        list.add(value.floatValue());
    }

    public static void putSingletonLists(String category, SparseArray array, int key0, String value, int key1, String comment, int key2, String name, int key3) {
        // Each string is wrapped in an immutable one-element list, and a repeated key keeps only
        // the last value put.
        array.put(key0, Collections.singletonList(category));
        array.put(key1, Collections.singletonList(value));
        array.put(key2, Collections.singletonList(comment));
        array.put(key3, Collections.singletonList(name));
    }

    public static void appendToView(StringBuilder builder, int a, String b, TextView view) {
        builder.append(a);
        builder.append(b);
        // The view shows everything in the builder, including text appended before this call.
        view.setText(builder.toString());
    }

    public static void logFragment(StringBuilder b, Fragment fragment, String s) {
        b.append(fragment);
        Log.d(s, b.toString());
    }

    public static double polyTerm(double base, double exponent, double multiplier, double offset) {
        // For example, polyTerm(2, 3, 4, 1) = 1 + 4 * 8 = 33.
        return offset + (multiplier * Math.pow(base, exponent));
    }

    public static double tanhScaled(double value, double multiplier, double offset, double scale) {
        // The result always lies between -1 and 1; for example, value 1, multiplier 2, offset -2
        // and scale 5 give tanh(0) = 0.
        return Math.tanh((value * multiplier + offset) * scale);
    }

    public static boolean containsLiteral(String text, int flags, String pattern) {
        // The first argument is quoted so regex symbols in it match literally, and it is searched
        // for inside the third argument. So "a.b" is found in "xa.by" but not in "axb".
        return Pattern.compile(Pattern.quote(text), flags).matcher(pattern).find();
    }

    public static View inflateView(ViewGroup parent, int resId, ViewGroup container, boolean attachToRoot) {
        // The inflater comes from the parent's context, while container and attachToRoot go to
        // inflate. When attachToRoot is true, inflate returns the container instead of the new
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(resId, container, attachToRoot);
    }

    public static int multiplyAdd(int base, int factor, int offset, int multiplier) {
        // For example, 2, 3, 1 and 4 give (6 + 1) * 4 = 28. An int overflow wraps without an
        // error.
        return (base * factor + offset) * multiplier;
    }

    public static LineDataSet buildDataSet(ArrayList entries, ArrayList labels, String label, float maxValue, float size, float lineWidth) {
        // The caller's entry list is sorted in place by x value before it is wrapped, so its order
        // changes after this call.
        Collections.sort(entries, new com.github.mikephil.charting.utils.EntryXComparator());
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setLineWidth(maxValue);
        dataSet.setCircleRadius(size);
        dataSet.setCircleHoleRadius(lineWidth);
        return dataSet;
    }

    public static int scaleDivide(int value, int scale, int divisor, int offset) {
        // Integer division truncates before the offset is added: 7, 3, 4 and 1 give 21 / 4 = 5,
        // plus 1 = 6. A divisor of 0 throws ArithmeticException.
        return (value * scale) / divisor + offset;
    }

    public static int lengthPlus(String s, int offset) {
        // The String argument selects String.valueOf(Object), so null becomes "null":
        // lengthPlus(null, 1) returns 5.
        return String.valueOf(s).length() + offset;
    }

    public static Exercise addAndCreate(ArrayList ids, Integer id, ArrayList list, Exercise exercise) {
        ids.add(id);
        list.add(exercise);
        // Both lists get one element each, so their indexes stay paired. A fresh Exercise is
        // returned for the caller to use next.
        return new Exercise();
    }

    public static Uri parseUri(String base, String path) {
        // No separator is inserted, so any slash between the two parts has to be in base or in
        // path.
        return Uri.parse(base + path);
    }

    public static Float subtractFloat(Float value, float total) {
        // The argument order is reversed in the result, which is total minus value: 2 and 10 give
        // 8. A null value throws NullPointerException on unboxing.
        return total - value;
    }

    public static Float pushAndSum(Float a, float b, LinkedList recentValues, Float averageValue) {
        Float result = a + b;
        // The list receives averageValue, not the new sum, and the sum does not depend on the
        // list.
        recentValues.add(averageValue);
        return result;
    }

    public static Float pushAndAccumulate(Float sum, float increment, LinkedList list, Float value) {
        Float result = sum + increment;
        list.add(value);
        return result;
    }

    public static Long modDivide(long time, long minute, long hour) {
        // Remainder first, then quotient: a time of 3725000 with 3600000 and 60000 gives 125000 /
        // 60000 = 2. Either divisor being 0 throws ArithmeticException.
        return (time % minute) / hour;
    }

    public static float lerp(float frequency, float accelerationDataRate, float timestamp, float maxTimeDifference) {
        // For example, 5, 3, 2 and 1 give 1 + (2 * 2) = 5.
        return maxTimeDifference + ((frequency - accelerationDataRate) * timestamp);
    }

    public static Object getFromEnd(ArrayList list, int offset) {
        // Offset 1 returns the last element. An offset of 0 or one larger than the size throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static Object pickRandom(ArrayList list, Random random) {
        // An empty list throws, because nextInt requires a positive bound.
        return list.get(random.nextInt(list.size()));
    }

    public static String putUserField(int index, ParseUser user, String key, String a, String b) {
        // This only sets the field on the user object; nothing here saves it. The returned string
        // does not depend on the user.
        user.put(key, index);
        return a + b;
    }

    public static String concatBuilder(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String readName(JsonReader r) throws IOException {
        // The reader must sit on a property name inside an object; reading the name consumes it.
        String name = r.nextName();
        name.hashCode();
        return name;
    }

    public static String concatInt(String prefix, int id) {
        return prefix + id;
    }

    public static String concatIntString(String prefix, int suffix, String a) {
        // Evaluated left to right as text: "set", 3 and "a" give "set3a".
        return prefix + suffix + a;
    }

    public static float multiplyAddFloat(float distance, float speed, float coeff, float base) {
        // For example, 2, 3, 0.5 and 1 give 2 * 3 * 0.5 + 1 = 4.
        return distance * speed * coeff + base;
    }

    public static String concatLong(String asString, long timestamp) {
        return asString + timestamp;
    }

    public static String concatUri(String a, Uri b) {
        return a + b;
    }

    public static String concatFragment(String a, Fragment fragment, String b) {
        return a + fragment + b;
    }

    // Names the callers use for the helpers above.
    public static StringBuilder newBuilder(String s) {
        return newBuilderString(s);
    }

    public static float getFloat(Map map, String key) {
        return parseFloatValue(map, key);
    }

    public static void appendAndSetText(StringBuilder builder, int a, String b, TextView view) {
        appendToView(builder, a, b, view);
    }

    public static Long remainderQuotient(long time, long minute, long hour) {
        return modDivide(time, minute, hour);
    }

    public static double scaledPower(double base, double exponent, double multiplier, double offset) {
        return polyTerm(base, exponent, multiplier, offset);
    }

    public static double powMulAdd(double base, double exponent, double multiplier, double offset) {
        return polyTerm(base, exponent, multiplier, offset);
    }

    public static LineDataSet createLineDataSet(ArrayList entries, ArrayList labels, String label, float maxValue, float size, float lineWidth) {
        return buildDataSet(entries, labels, label, maxValue, size, lineWidth);
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        putIntPref(preferences, key, value);
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        putStringPref(preferences, key, value);
    }

    public static boolean matchesAt(String text, int flags, String pattern) {
        return containsLiteral(text, flags, pattern);
    }

    public static Object pickRandom(List list, Random random) {
        // For an ArrayList argument Java picks the more specific ArrayList overload above, so this
        // one runs for other List types.
        return list.get(random.nextInt(list.size()));
    }
}
