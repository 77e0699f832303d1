/*
 * Robolectric tests for account rules: password reset by SMS code and by e-mail through the
 * forget-password screen, the Authorization value that ApiClient's request interceptor sends, and
 * UserInfo's sign-in and logout state. The tests check server-side effects with raw HTTP through
 * Backend and drive the screens with helpers from StartAndSignInTest and Host. After each test,
 * tearDown destroys every launched activity so that none carries into the next test.
 */
package com.sydedex.artist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.person.UserActivity;
import com.sydedex.communication.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import retrofit.RequestInterceptor;

import static com.sydedex.artist.StartAndSignInTest.appAuth;
import static com.sydedex.artist.StartAndSignInTest.clickUntilToast;
import static com.sydedex.artist.StartAndSignInTest.text;
import static com.sydedex.artist.StartAndSignInTest.type;
import static com.sydedex.artist.StartAndSignInTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @After
    public void tearDown() {
        Host.finishAll();
    }

    /**
     * Sends a raw request with whatever Authorization UserInfo holds at that moment and returns
     * only the HTTP status, so a test can check the server's state apart from the UI.
     */
    static int http(String method, String path, String body) throws IOException {
        return Backend.open(method, path, body, UserInfo.getInstance().getAuthorization()).getResponseCode();
    }

    /**
     * Builds the JSON body that the login endpoint takes, with the phone in the login field.
     */
    static String login(String phone, String password) {
        return "{\"login\":\"" + phone + "\",\"password\":\"" + password + "\"}";
    }

    /**
     * Opens UserActivity in FORGET mode as a fresh activity that tearDown will destroy.
     */
    static FragmentActivity forget() {
        return Host.launch(UserActivity.class, new Intent().putExtra("mode", UserActivity.FORGET));
    }

    /**
     * Clicks a button in the fragment currently in main_content, runs the looper so the resulting
     * transaction commits, then looks main_content up again, because the click replaces the
     * fragment shown there.
     */
    static Fragment top(FragmentActivity activity, int button) {
        view(activity.getSupportFragmentManager().findFragmentById(R.id.main_content), button).performClick();
        Host.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    // Reset the password of an own account with an SMS code; a wrong code is refused
    @Test
    public void resetPasswordByPhone() throws Exception {
        appAuth();
        String phone = StartAndSignInTest.phone();
        // Registers a fresh phone first: sms_send makes the server log a code, and sms_verify with
        // that code creates the account with password 123456.
        assertEquals(200, http("GET", "/v1/mobile/signup/sms_send?phone=" + phone, null));
        assertEquals(200, http("POST", "/v1/mobile/signup/sms_verify", "{\"phone\":\"" + phone
                + "\",\"code\":\"" + Backend.lastCode(phone) + "\",\"password\":\"123456\"}"));
        FragmentActivity activity = forget();
        Fragment find = top(activity, R.id.btn_find_by_phone);
        type(find, R.id.et_phone, phone);
        clickUntilToast(find, R.id.btn_code, text(R.string.register_send_code));
        // Appending a digit gives a code that cannot match, so the first submit must be refused
        // before the right code is typed.
        type(find, R.id.et_code, Backend.lastCode(phone) + "0");
        type(find, R.id.et_password, "654321");
        clickUntilToast(find, R.id.btn_register, "验证码错误");
        type(find, R.id.et_code, Backend.lastCode(phone));
        clickUntilToast(find, R.id.btn_register, text(R.string.modify_success));
        // A successful reset closes the forget screen.
        assertTrue(activity.isFinishing());
        // The new password now signs in, and the old one is refused with 422.
        assertEquals(200, http("POST", "/v1/mobile/login", login(phone, "654321")));
        assertEquals(422, http("POST", "/v1/mobile/login", login(phone, "123456")));
    }

    // Ask for a reset e-mail; an address without an account shows the stand-in's message
    @Test
    public void resetPasswordByEmail() throws Exception {
        appAuth();
        FragmentActivity activity = forget();
        Fragment find = top(activity, R.id.btn_find_by_email);
        type(find, R.id.et_name, "nobody@artshop.example");
        clickUntilToast(find, R.id.btn_find_by_email, "该账号不存在或未绑定邮箱");
        // Reading the newest logged code before the request lets the test see that a new one was
        // written; the value is null if none was logged yet.
        String before = Backend.lastCode("fan@artshop.example");
        type(find, R.id.et_name, "fan@artshop.example");
        clickUntilToast(find, R.id.btn_find_by_email, text(R.string.send_email));
        assertTrue(activity.isFinishing());
        assertNotEquals(before, Backend.lastCode("fan@artshop.example"));
    }

    // the app token goes out while signed out and during a refresh, the user's token once signed in
    @Test
    public void authorizationHeaderFollowsState() throws Exception {
        // The interceptor is a private field, so reflection reads it from the ApiClient singleton
        // and the test calls it directly.
        Field field = ApiClient.class.getDeclaredField("requestInterceptor");
        field.setAccessible(true);
        RequestInterceptor interceptor = (RequestInterceptor) field.get(ApiClient.getInstance());
        String[] sent = new String[1];
        // A dynamic proxy of RequestFacade stores the second argument of every call made on it in
        // sent[0], so the value from the last call is what the assertions compare.
        RequestInterceptor.RequestFacade facade = (RequestInterceptor.RequestFacade) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RequestInterceptor.RequestFacade.class},
                (proxy, method, args) -> sent[0] = (String) args[1]);
        appAuth();
        String app = UserInfo.getInstance().getAuthorization();
        interceptor.intercept(facade);
        assertEquals(app, sent[0]);
        Host.signIn("13800000001", "123456");
        interceptor.intercept(facade);
        String token = UserInfo.getInstance().getToken();
        assertEquals(token, sent[0]);
        // After storeError(true), the interceptor must send the app authorization again instead of
        // the user token.
        UserInfo.getInstance().storeError(true);
        interceptor.intercept(facade);
        assertEquals(UserInfo.getInstance().getAuthorization(), sent[0]);
        assertNotEquals(token, sent[0]);
    }

    // storeUser keeps the signed-in user and its token; logout drops them but keeps the app token
    @Test
    public void storeUserAndLogout() {
        // Signs in as the seeded user with id 1 and type artist. The app authorization read before
        // logout must be unchanged after it.
        Host.signIn("13800000001", "123456");
        UserInfo user = UserInfo.getInstance();
        String app = user.getAuthorization();
        assertEquals("1", user.getId());
        assertEquals("artist", user.getType());
        assertEquals("13800000001", user.getMobile());
        assertFalse(user.getToken().isEmpty());
        user.logout();
        assertFalse(user.isLogin());
        // After logout, token and type read back as empty strings, not null.
        assertEquals("", user.getToken());
        assertEquals("", user.getType());
        assertEquals(app, user.getAuthorization());
    }
}
