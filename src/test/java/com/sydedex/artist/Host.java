package com.sydedex.artist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sydedex.artist.app.Constants;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexSharedPreferencesUtil;
import com.sydedex.protocol.request.RQAppKey;
import com.sydedex.protocol.request.RQLogin;
import com.sydedex.protocol.respones.RPAppkey;
import com.sydedex.protocol.respones.RPLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in its Robolectric host as Android would: runs the main looper while the backend
 * stand-in answers, and starts the activities that the app asks for.
 */
public class Host {

    /**
     * Every launched controller, kept so finishAll can destroy it after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Creates, starts and resumes an activity, as the launcher or another activity would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that the app last asked for, or returns null if it asked for none. */
    public static Activity next() {
        // Takes the intent off the queue, so each start request is launched once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The intent must name its class. One without a component fails here.
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, moving the clock on, until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            // Each round moves the looper clock 50 ms and sleeps 10 ms so replies from other
            // threads can land. The 15 s limit is real time.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Runs tasks already due before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while so that replies of the backend stand-in arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 700;
        // At least 700 ms of real time, with the looper clock moving about 50 ms per round.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Signs in through ApiClient as the app does, and stores the user. */
    public static void signIn(String phone, String password) {
        // The app key reply triggers login, and the login reply stores the user. The order matters
        // because login needs the app token.
        Object subscriber = new Object() {
            @Subscribe
            public void login(RPLogin rpLogin) {
                UserInfo.getInstance().storeUser(rpLogin);
            }

            @Subscribe
            public void authenticate(RPAppkey rpAppkey) {
                ApiClient.getInstance().login(RQLogin.build(phone, password));
            }
        };
        BusProvider.getInstance().register(subscriber);
        ApiClient.getInstance().requestAppAuthenticate(RQAppKey.build(Constants.KEY, Constants.SECRET, null));
        try {
            waitFor(() -> UserInfo.getInstance().isLogin());
        } finally {
            BusProvider.getInstance().unregister(subscriber);
        }
    }

    /**
     * Taps the button while the stand-in refuses uploads to the storage address: the screen says so
     * and closes its loading dialog.
     */
    public static void tapWhileUploadsRefused(View button) {
        String upyun = System.getProperty("upyun.api");
        // Uploads go to a path the server refuses. The address is restored in finally so later
        // uploads work.
        System.setProperty("upyun.api", upyun + "/refused");
        try {
            button.performClick();
            waitFor(() -> button.getContext().getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("upyun.api", upyun);
        }
        // The failure path must have closed the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Stores a user token as the app does when it signs in. */
    public static void token(String token) {
        // load comes before putString. commit stores the token, which the app then reads for its
        // next request.
        SydedexSharedPreferencesUtil.load(RuntimeEnvironment.getApplication());
        SydedexSharedPreferencesUtil.putString("token", token);
        SydedexSharedPreferencesUtil.commit();
    }

    /** Destroys every activity that was started, so that none stays on the event bus. */
    public static void finishAll() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        // Cleared so the next test starts empty. The idle runs work posted by the destroys.
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a user sees in a view tree. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // GONE and INVISIBLE views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, or "" if there is none. Each entry ends with " |
            // ".
            out.append(text.getText().length() > 0 ? text.getText() : text.getHint() == null ? "" : text.getHint()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The fragments that are added and visible in an activity. */
    public static List<Fragment> fragments(Activity activity) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // getFragments can hold null slots. Those and fragments that are not visible are left
            // out.
            if (fragment != null && fragment.isVisible()) {
                out.add(fragment);
            }
        }
        return out;
    }
}
