/*
 * Loads images through Picasso into ImageViews, or returns them as bitmaps, with one shared
 * instance that holds a Context and default placeholder and error drawable ids. init stores these
 * values and must run before any load call, because every load passes the stored context to
 * Picasso.with. Each load method first checks the url with TextUtils.isEmpty, so a null or "" url
 * does nothing and the ImageView keeps whatever it already shows. Overloads that take no drawable
 * ids fall back to the stored defaults.
 */
package com.sydedex.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sydedex.core.util.SydedexImageUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;

public class SydedexImageManager {

    private static SydedexImageManager mSydedexImageManager;

    private Context context;

    /**
     * Default placeholder and error drawable ids stay 0 until init sets them, and are used by
     * every load method that has no id parameters of its own.
     */
    private int loadingRes = 0;
    private int errorRes = 0;

    private SydedexImageManager() {

    }

    public static SydedexImageManager getInstance() {
        if (mSydedexImageManager == null)
            mSydedexImageManager = new SydedexImageManager();
        return mSydedexImageManager;
    }

    public void init(Context context, int loadingRes, int errorRes) {
        this.context = context;
        this.loadingRes = loadingRes;
        this.errorRes = errorRes;
    }

    public void request(String url, ImageView imageview) {
        if (!TextUtils.isEmpty(url))
            request(url, imageview, loadingRes, errorRes);
    }

    public void loadLocalImage(String url, ImageView imageview) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageview);
        }
    }

    /**
     * Picasso's get() loads synchronously, so this blocks the calling thread and can throw
     * IOException; an empty url returns null without loading anything.
     */
    public Bitmap getLocalImage(String url) throws IOException {
        if (!TextUtils.isEmpty(url)) {
            return Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).get();
        }
        return null;
    }

    public void request(String url, ImageView imageview, Callback callback) {
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageview, callback);
    }

    /**
     * resize plus centerCrop scales the image to fill exactly width by height and crops whatever
     * spills over, so the aspect ratio is kept without letterboxing.
     */
    public void requestWidthSize(String url, ImageView imageview, int width, int height) {
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).resize(width, height).centerCrop().into(imageview);
    }

    /**
     * These ids override the stored defaults for this one call only; the fields are not changed.
     */
    public void request(String url, ImageView imageview, int loadingRes, int errorRes) {
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageview);
    }

    public void requestRoundBitmap(final String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).transform(new Transformation() {
                private final int margin = 0;
                private int radius;

                @Override
                public Bitmap transform(Bitmap source) {
                    // Picasso expects the input bitmap to be recycled when a different bitmap is
                    // returned, and left alone when the same one comes back, hence the identity
                    // check.
                    Bitmap output = SydedexImageUtil.toRoundBitmap(source, 2, Color.WHITE);
                    if (output != source)
                        source.recycle();
                    return output;
                }

                @Override
                public String key() {
                    return url;
                }
            }).into(imageView);
        }
    }

    /**
     * Combines explicit placeholder and error ids with the same resize and centerCrop sizing as
     * requestWidthSize.
     */
    public void request(String url, ImageView imageview, final int width, final int height, int loadingRes, int errorRes) {
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).resize(width, height).centerCrop().into(imageview);
    }

}
