/*
 * Keeps the last confirmed optional measures in public fields that the readiness screens read. It
 * fills them through a dialog opened by a tap on the given view.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The optional measures of the readiness screens: HRV, resting heart rate, body weight and body
 * fat. Tapping the row asks for them; a value left empty stays 0, which the logs treat as not
 * given.
 */
public class OptionalRow {
    public View view;
    public int hrv;
    public int rhr;
    public float weight;
    public float bodyFat;

    public OptionalRow(View view, final Context context) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout inputs = new LinearLayout(context);
                inputs.setOrientation(LinearLayout.VERTICAL);
                final EditText hrvInput = addInput(inputs, "HRV", InputType.TYPE_CLASS_NUMBER);
                final EditText rhrInput = addInput(inputs, "Resting heart rate", InputType.TYPE_CLASS_NUMBER);
                final EditText weightInput = addInput(inputs, "Body weight",
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                final EditText fatInput = addInput(inputs, "Body fat %",
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle("OPTIONAL");
                builder.setView(inputs);
                // The values change only on OK; any other way of closing the dialog keeps the
                // previous values.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty box gives 0, and "58" gives 58.
                        hrv = hrvInput.getText().length() > 0 ? Integer.parseInt(hrvInput.getText().toString()) : 0;
                        rhr = rhrInput.getText().length() > 0 ? Integer.parseInt(rhrInput.getText().toString()) : 0;
                        // Decimal measures go through parseDecimal, so "72.5" gives 72.5f and an
                        // empty box gives 0.
                        weight = parseDecimal(weightInput.getText());
                        bodyFat = parseDecimal(fatInput.getText());
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Creates an input with its hint and keyboard type and appends it to the vertical layout, so
     * the boxes appear top to bottom in the order they are added.
     */
    private static EditText addInput(LinearLayout parent, String hint, int inputType) {
        EditText input = new EditText(parent.getContext());
        input.setHint(hint);
        input.setInputType(inputType);
        parent.addView(input);
        return input;
    }

    /**
     * A lone "." is not a number. The catch turns it, and any other text that fails to parse, into
     * 0, the same as an empty box.
     */
    private static float parseDecimal(CharSequence text) {
        try {
            return text.length() > 0 ? Float.parseFloat(text.toString()) : 0.0f;
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }
}
