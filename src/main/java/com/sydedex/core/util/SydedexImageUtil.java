package com.sydedex.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class SydedexImageUtil {

    /**
     * Reads only the header of the file: outWidth, outHeight and outMimeType are set, no pixels
     * are decoded.
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Returns null in this mode; the results are in options, and outWidth and outHeight stay
        // -1 for an unreadable file.
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * A new bitmap holding the centre circle of source, ringed by a border of borderWidth px in
     * borderColor. The source is left as it is.
     */
    public static Bitmap toRoundBitmap(Bitmap source, int borderWidth, int borderColor) {
        // The diameter is the shorter side: a 300x200 source gives a 200x200 output.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float r = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Puts the source's centre on the output's centre: for 300x200, x moves by -50.
        canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        paint.setShader(shader);
        // Drawn in source coordinates, the circle covers exactly the output square.
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, r, paint);
        // Undoes the shift so the border is drawn in output coordinates.
        canvas.translate((source.getWidth() - size) / 2f, (source.getHeight() - size) / 2f);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderWidth);
        border.setColor(borderColor);
        // Half the stroke is taken off the radius so the border stays inside: size 200 and border
        // 4 draw at radius 98.
        canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        return output;
    }
}
