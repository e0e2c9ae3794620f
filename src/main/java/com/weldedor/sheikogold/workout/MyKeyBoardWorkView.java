/*
 * A KeyboardView with no added behaviour; its only constructor is the (Context, AttributeSet) one
 * that XML layout inflation calls.
 */
package com.weldedor.sheikogold.workout;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app keypad for the work-set fields (id keyboardviewwork, keys R.xml.hexkbdwork),
 * declared in the layouts. Its keys and their handling are set by the keyboard controller.
 */
public class MyKeyBoardWorkView extends KeyboardView {

    public MyKeyBoardWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
