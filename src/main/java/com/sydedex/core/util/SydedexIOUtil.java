/*
 * Reads a whole stream into a UTF-8 string from one of two sources, a Retrofit response body or an
 * asset file. Both go through the private read, which closes the stream. Failures are logged and
 * return "" for a response and null for an asset.
 */
package com.sydedex.core.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;

public class SydedexIOUtil {

    /**
     * The response body as UTF-8 text; an absent body gives "".
     */
    public static String read(Response response) {
        if (response.getBody() == null)
            return "";
        try {
            return read(response.getBody().in());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The text of a file in assets, or null if it cannot be read.
     */
    public static String readAssertResource(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1 at end of stream; the whole text is
            // held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
