/*
 * Stand-in for the UpYun SDK's Uploader (cloud image storage SDK, not served by any registry
 * here). It posts the file to the backend stand-in at the address in the system property
 * "upyun.api": POST <base>/upyun/<bucket>?policy=..&signature=.. with the file's bytes as body;
 * the reply {"url":"/<n>.jpg"} gives the stored path, an error reply {"message":"..."}.
 */
package com.upyun.api;

import com.upyun.api.utils.UpYunException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Uploader {

    /**
     * Returns the stored file's path; the address's prefix plus this path is its URL.
     */
    public static String upload(String policy, String signature, String bucket, String path) throws UpYunException {
        try {
            String base = System.getProperty("upyun.api", "http://v0.api.upyun.com");
            URL url = new URL(base + "/upyun/" + bucket + "?policy=" + URLEncoder.encode(policy, "UTF-8")
                    + "&signature=" + URLEncoder.encode(signature, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(path);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new UpYunException(new JSONObject(read(connection.getErrorStream())).getString("message"));
            }
            return new JSONObject(read(connection.getInputStream())).getString("url");
        } catch (IOException | JSONException e) {
            throw new UpYunException(e.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            copy(in, out);
            in.close();
        }
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
