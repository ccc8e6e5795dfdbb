package com.web.ibook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the older withdraw screen.
 */
public class LanguageTextView extends AppCompatTextView {
    public LanguageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
