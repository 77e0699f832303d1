package com.sydedex.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits its bounds.
 */
public class SydedexRoundedImageView extends ImageView {

    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SydedexRoundedImageView(Context context) {
        this(context, null);
    }

    public SydedexRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, so every instance masks with DST_IN.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn into a layer, and the circle keeps only the pixels inside it.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The radius is half the shorter side, so a 200x100 view keeps a radius-50 circle centred
        // at (100, 50).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, maskPaint);
        canvas.restoreToCount(count);
    }
}
