package com.sydedex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be dragged up to 100dp past either end; it springs back on
 * release.
 */
public class StretchScrollView extends ScrollView {

    private int maxOverScroll;

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100dp in pixels: density 2 gives 200 px.
        maxOverScroll = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only touch drags get the larger limit; flings keep the default overscroll.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, isTouchEvent ? maxOverScroll : maxOverScrollY, isTouchEvent);
    }
}
