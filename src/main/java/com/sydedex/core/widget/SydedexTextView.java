/*
 * A TextView that can color one range of its text; it offers only the constructor used when it is
 * inflated from XML.
 */
package com.sydedex.core.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SydedexTextView extends TextView {

    public SydedexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * color is a color resource id, not a color value; characters from start up to but not
     * including end get the color, and a range outside msg makes setSpan throw.
     */
    public void setText(String msg, int start, int end, int color) {
        SpannableString sp = new SpannableString(msg);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sp);
    }
}
