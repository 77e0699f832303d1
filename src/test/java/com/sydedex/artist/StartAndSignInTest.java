/*
 * Robolectric tests for start-up and sign-in: how InitActivity routes after its splash, depending
 * on session state and reply timing, and signing in and registering from PersonActivity's tabs.
 * The splash is timed on the main looper, so these tests drive that looper themselves. untilReply
 * idles it in real time without moving the clock, and splashEnds moves the clock 2000 ms.
 * started() takes the next activity the application started, so each call consumes one start. One
 * test keeps an unfinished request open on a raw socket until after the splash.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sydedex.artist.app.Constants;
import com.sydedex.artist.app.InitActivity;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.artist.person.ApplyArtistActivity;
import com.sydedex.artist.person.PersonActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.protocol.request.RQAppKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    @After
    public void tearDown() {
        Host.finishAll();
    }

    /** What InitActivity does before it opens the sign-in screen: authenticates the app. */
    static void appAuth() {
        ApiClient.getInstance().requestAppAuthenticate(RQAppKey.build(Constants.KEY, Constants.SECRET, null));
        Host.waitFor(() -> !UserInfo.getInstance().getAuthorization().isEmpty());
    }

    static String started() {
        // Pops the next started intent from the application's shadow, so a second call sees the
        // following start; null means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static String phone() {
        // "14" plus the millisecond clock without its first four digits; 1712345678901 leaves
        // 345678901, giving 14345678901.
        return "14" + String.valueOf(System.currentTimeMillis()).substring(4);
    }

    static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static void type(Fragment fragment, int id, String text) {
        ((TextView) view(fragment, id)).setText(text);
    }

    static void clickUntilToast(Fragment fragment, int id, String toast) {
        // Clears earlier toasts so an old toast with the same text cannot end the wait.
        ShadowToast.reset();
        view(fragment, id).performClick();
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper without moving the clock until the stand-in's reply has been handled. */
    static void untilReply(Callable<Boolean> handled) throws Exception {
        // Up to 1500 rounds of 10 ms, about 15 s, idling the main looper each round so posted
        // reply callbacks run; past that the test fails with "no reply".
        for (int i = 0; !handled.call(); i++) {
            assertTrue("no reply", i < 1500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void splashEnds() {
        // Moves the main looper's clock 2000 ms so the splash delay InitActivity posted can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    // A new install authenticates the app, keeps the splash for 2 s, then opens the sign-in screen
    @Test
    public void startSignedOutOpensPersonAfterSplash() throws Exception {
        Activity init = Host.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
        untilReply(() -> !UserInfo.getInstance().getAuthorization().isEmpty());
        // The reply is handled, but the splash still holds back the next screen until its delay
        // passes.
        assertNull(started());
        splashEnds();
        assertEquals(PersonActivity.class.getName(), started());
        assertTrue(init.isFinishing());
    }

    // a signed-in fan's token is refreshed and the fan is sent to the application screen
    @Test
    public void startRefreshesFanAndOpensApplyArtist() throws Exception {
        Host.signIn("13800000002", "123456");
        Host.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
        // Waits until UserInfo no longer reports an error for the refresh.
        untilReply(() -> !UserInfo.getInstance().getIsError());
        splashEnds();
        assertEquals(ApplyArtistActivity.class.getName(), started());
    }

    // a reply that comes after the splash opens the artist's home at once
    @Test
    public void artistReplyAfterSplashOpensMain() throws Exception {
        Host.signIn("13800000001", "123456");
        URL api = new URL(System.getProperty("artshop.api"));
        try (Socket hold = new Socket(api.getHost(), api.getPort())) {
            OutputStream out = hold.getOutputStream();
            // Sends headers that promise a 2-byte body but not the body, leaving this app_auth
            // request unfinished while InitActivity starts.
            out.write("POST /auth/app_auth HTTP/1.1\r\nHost: x\r\nContent-Length: 2\r\n\r\n".getBytes("UTF-8"));
            out.flush();
            Host.settle();
            Activity init = Host.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
            splashEnds();
            // The splash has ended, yet nothing has started, because the reply is still pending.
            assertNull(started());
            // The two-byte body completes the held request; reading one byte waits for the
            // server's answer before InitActivity is expected to finish.
            out.write("{}".getBytes("UTF-8"));
            hold.getInputStream().read();
            Host.waitFor(init::isFinishing);
        }
        assertEquals(MainActivity.class.getName(), started());
    }

    // a refused token refresh signs the user out and opens the sign-in screen
    @Test
    public void failedRefreshLogsOutToPerson() {
        Host.signIn("13800000001", "123456");
        // Overwrites the stored authorization in the sydedex preferences with a value the server
        // refuses, so the refresh fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("sydedex", 0).edit().putString("authorization", "bad").commit();
        Host.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.waitFor(() -> !UserInfo.getInstance().isLogin());
        assertEquals(PersonActivity.class.getName(), started());
    }

    // Sign in from the sign-in tab; a wrong password shows the stand-in's message
    @Test
    public void signIn() {
        appAuth();
        // The sign-in tab is fragment 0 of PersonActivity; registration is fragment 1.
        Fragment login = ((PersonActivity) Host.launch(PersonActivity.class, new Intent())).fragments.get(0);
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_password, "000000");
        // A wrong password shows the server's message and leaves the user signed out.
        clickUntilToast(login, R.id.btn_login, "账号或密码错误");
        assertFalse(UserInfo.getInstance().isLogin());
        type(login, R.id.et_password, "123456");
        view(login, R.id.btn_login).performClick();
        Host.waitFor(() -> UserInfo.getInstance().isLogin());
        // Account 13800000001 is an artist, so signing in opens MainActivity.
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("artist", UserInfo.getInstance().getType());
    }

    // Register with an SMS code; a wrong code is refused
    @Test
    public void register() throws Exception {
        appAuth();
        Fragment reg = ((PersonActivity) Host.launch(PersonActivity.class, new Intent())).fragments.get(1);
        String phone = phone();
        type(reg, R.id.et_phone, phone);
        clickUntilToast(reg, R.id.btn_code, text(R.string.register_send_code));
        // Appending 0 to the real code gives a wrong one, refused with the awaited toast.
        type(reg, R.id.et_code, Backend.lastCode(phone) + "0");
        type(reg, R.id.et_password, "123456");
        clickUntilToast(reg, R.id.btn_register, "验证码错误");
        type(reg, R.id.et_code, Backend.lastCode(phone));
        view(reg, R.id.btn_register).performClick();
        Host.waitFor(() -> UserInfo.getInstance().isLogin());
        // A newly registered account goes to ApplyArtistActivity.
        assertEquals(ApplyArtistActivity.class.getName(), started());
        assertEquals(phone, UserInfo.getInstance().getMobile());
    }
}
