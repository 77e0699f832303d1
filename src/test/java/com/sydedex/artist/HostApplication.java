package com.sydedex.artist;

import android.content.pm.Signature;

import com.sydedex.artist.app.SydedexApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's set-up under Robolectric: starts the backend stand-in and gives the package the
 * signing certificate that every installed app has, then starts the app as it is.
 */
public class HostApplication extends SydedexApplication {

    @Override
    public void onCreate() {
        Backend.start();
        // The backend and the signing certificate are in place before super.onCreate, so the app's
        // own start-up already finds both.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        super.onCreate();
    }
}
