/*
 * Extends ViewPager without changing any behaviour; both constructors only pass through, so it
 * works like a plain ViewPager from code or XML.
 */
package com.sydedex.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SydedexUnScrollViewPager extends ViewPager {
    public SydedexUnScrollViewPager(Context context) {
        super(context);
    }

    public SydedexUnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
