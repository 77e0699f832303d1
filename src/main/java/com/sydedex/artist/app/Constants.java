/*
 * Holds the app key and secret that InitActivity sends for app authentication.
 */
package com.sydedex.artist.app;

public class Constants {
    public static final String KEY = "YOUR_APP_KEY";
    public static final String SECRET = "YOUR_APP_SECRET";
}
