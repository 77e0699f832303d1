/*
 * Prepares process-wide state once at app start: it stores the instance and a font from assets in
 * static fields, creates the local folders, sets up the image manager with one error image for
 * both of its image arguments, and logs the sign string.
 */
package com.sydedex.artist.app;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;

import com.sydedex.artist.R;
import com.sydedex.core.image.SydedexImageManager;
import com.sydedex.core.util.SydedexStringUtil;

/**
 * 自定义application
 */
public class SydedexApplication extends Application {

    public static SydedexApplication sydedexApplication;
    public static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();

        // These static fields are filled only here, so code that reads them before
        // Application.onCreate sees null.
        sydedexApplication = this;

        typeface = Typeface.createFromAsset(getAssets(), "DroidSansFallback.ttf");

        // The folders exist before the image manager is set up.
        SDCardConstant.init();//本地文件配置
        SydedexImageManager.getInstance().init(this, R.mipmap.icon_error, R.mipmap.icon_error);

        Log.i("info", SydedexStringUtil.getSign(getApplicationContext(),getPackageName()));

    }

}
