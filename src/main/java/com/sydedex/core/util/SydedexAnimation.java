/*
 * Expands or collapses a view's height between 0 and initialHeight over 200 ms by rewriting its
 * layout height on every animation frame and requesting a new layout. Expanding first makes the
 * view visible at height 0, and collapsing sets it to GONE on the last frame.
 */
package com.sydedex.core.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SydedexAnimation {
    public static void animal(final View v, final boolean isExpand, final int initialHeight) {
        if (isExpand) {
            v.setVisibility(View.VISIBLE);
            // Starting from 0 stops the newly shown view from appearing at full height before the
            // first frame runs.
            v.getLayoutParams().height = 0;
        } else {
            // The view stays visible while it shrinks, and is GONE at the end.
            v.setVisibility(View.VISIBLE);
            v.getLayoutParams().height = initialHeight;
        }
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Do relayout
                int newHeight = 0;
                if (isExpand) {
                    // With initialHeight 300 and interpolatedTime 0.5, both directions give 150;
                    // expanding ends at 300 when time reaches 1, and collapsing ends at 0.
                    newHeight = (int) (initialHeight * interpolatedTime);
                } else {
                    newHeight = (int) (initialHeight * (1 - interpolatedTime));
                }
                v.getLayoutParams().height = newHeight;
                v.requestLayout();
                if (interpolatedTime == 1 && (!isExpand)) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that the animation changes the view's bounds, because each frame sets a
                // new height.
                return true;
            }
        };

        a.setDuration(200);
        v.startAnimation(a);
    }
}
