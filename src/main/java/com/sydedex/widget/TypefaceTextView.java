/*
 * TextView that applies the shared application typeface when it is created.
 */
package com.sydedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sydedex.artist.app.SydedexApplication;

public class TypefaceTextView extends TextView{

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The static field is read once per view, so reassigning it later leaves already-built
        // views unchanged.
        setTypeface(SydedexApplication.typeface);
    }
}
