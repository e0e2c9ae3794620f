/*
 * A KeyboardView with no added behaviour; its only constructor is the (Context, AttributeSet) one
 * that XML inflation calls.
 */
package com.weldedor.sheikogold.workout;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app keypad for the warm-up set fields (id keyboardview, keys R.xml.hexkbd), declared in
 * the layouts. Its keys and their handling are set by the keyboard controller.
 */
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
