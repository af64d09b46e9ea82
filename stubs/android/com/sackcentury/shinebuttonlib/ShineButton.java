package com.sackcentury.shinebuttonlib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * Stand-in for the ShineButton library, which no registry here serves: a checkable button that a
 * tap toggles before its click listener runs, showing its textOn / textOff in the two states.
 * There is no shine animation, so init does nothing.
 */
public class ShineButton extends ToggleButton {

    public ShineButton(Context context) {
        super(context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity) {
    }
}
