package com.elyeproj.loaderviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the loaderviewlibrary's LoaderTextView, which no registry here serves: a plain
 * text view (the library only adds a shimmer while the text is empty).
 */
public class LoaderTextView extends AppCompatTextView {
    public LoaderTextView(Context context) {
        super(context);
    }

    public LoaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
