/*
 * Launches InitActivity and keeps following each activity that the app starts until none appears
 * within a quiet window. It then reports the last activity and renders it, using Host for
 * launching, for running the looper and for the fragment and text dumps.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sydedex.artist.app.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): runs the app from its launcher activity in Robolectric, follows every
 * activity that it starts, prints the screen it ends on and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
        // The loop ends once no new activity has started within the window: 4 s from launch, then
        // 3 s after each new one. For example, an activity started at 1 s moves the end to about 4
        // s.
        long quiet = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < quiet) {
            Host.settle();
            Activity next = Host.next();
            if (next != null) {
                activity = next;
                quiet = System.currentTimeMillis() + 3000;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Activity on screen: " + activity.getClass().getName());
        System.out.println("Fragments: " + Host.fragments(activity));
        System.out.println("Texts: " + Host.texts(root));
        // Lays out the decor view at exactly 720x1280 px, so the drawing does not depend on the
        // emulated screen. The bitmap below uses the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }
}
