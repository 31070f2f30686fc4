/*
 * Wraps the inflated pulse-button layout in a FrameLayout, attaching the layout as this view's
 * child. The one-argument constructor passes null attributes to the two-argument one, so views
 * made in code and views inflated from XML are set up the same way.
 */
package com.motorista.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.PulseButtonBinding;

/**
 * The chat's record button: a press button over two pulse backgrounds (pulse_button.xml).
 */
public class PulseButtonView extends FrameLayout {
    private final PulseButtonBinding binding;

    public PulseButtonView(Context context) {
        this(context, null);
    }

    public PulseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PulseButtonBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
