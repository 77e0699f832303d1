package com.sydedex.core.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SydedexPhotoUtil {

    /**
     * Opens the gallery; the picked image's content Uri comes back as the result's data.
     */
    public static void pickPhoto(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera, which writes the shot to file.
     */
    public static void pickCamera(Fragment fragment, int requestCode, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the shot is in file, so the result is read from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of a gallery image: MediaStore's DATA column for a content Uri, the path
     * itself for a file Uri.
     */
    public static String getPhotoPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // No cursor means the Uri has no provider, as with a file Uri, whose path is already the
        // file path.
        if (cursor == null)
            return uri.getPath();
        try {
            // An empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the file subsampled near width x height, then scales and centre-crops it to exactly
     * that size.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The smaller ratio keeps both sides at or above the target: 4000x3000 to 200x200 gives
        // min(20, 15) = 15, which the decoder rounds down to 8, decoding 500x375. width and height
        // must be above 0.
        int sample = Math.min(options.outWidth / width, options.outHeight / height);
        // A ratio below 1 (image smaller than target) becomes 1, full size.
        options.inSampleSize = sample < 1 ? 1 : sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The decoded bitmap is handed to extractThumbnail to recycle and is not used again here.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Writes the bitmap as JPEG to path.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        save(new File(path), bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes the bitmap as PNG to dir/name.png.
     */
    public static void saveBitmap(File dir, String name, Bitmap bitmap) {
        save(new File(dir, name + ".png"), bitmap, Bitmap.CompressFormat.PNG);
    }

    private static void save(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        // Creates missing parent directories; if that fails, opening the file throws.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100; PNG, being lossless, ignores it.
                bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Failures are only printed; the method returns normally either way.
            e.printStackTrace();
        }
    }
}
