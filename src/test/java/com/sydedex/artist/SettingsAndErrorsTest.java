/*
 * Robolectric tests for the account screens that UserActivity shows by mode (security, settings,
 * edit form), and for the error rules shared by BaseFragment and BaseView. open() launches
 * UserActivity with a mode extra and settles it; each test then clicks through its screen and
 * checks toasts, UserInfo and the activity started next. checkErrors runs one table of status
 * codes and bodies through either error handler, so both classes are held to the same
 * expectations. The typing, text and toast helpers come from ProfileJobsTest.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.app.BaseView;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.goods.view.GoodsShareView;
import com.sydedex.artist.person.PersonActivity;
import com.sydedex.artist.person.UserActivity;
import com.sydedex.artist.person.setting.HelpFragment;
import com.sydedex.protocol.request.RQPhoneReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydedex.artist.ProfileJobsTest.text;
import static com.sydedex.artist.ProfileJobsTest.toast;
import static com.sydedex.artist.ProfileJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndErrorsTest {

    @After
    public void tearDown() {
        Host.finishAll();
    }

    /**
     * The mode extra picks the screen, for example UserActivity.SAFE for the password change;
     * settling lets that screen's fragment attach before tests look up its views.
     */
    static Activity open(int mode) {
        Activity activity = Host.launch(UserActivity.class, new Intent().putExtra("mode", mode));
        Host.settle();
        return activity;
    }

    // A new account changes its old password for a new one and signs in with it; a new
    // password equal to the old one, and a wrong old one, are refused.
    @Test
    public void changePassword() throws Exception {
        // The new account's password is 123456, set by ProfileJobsTest.newAccount.
        String phone = ProfileJobsTest.newAccount();
        Activity safe = open(UserActivity.SAFE);
        safe.findViewById(R.id.rl_modify_password).performClick();
        Host.settle();
        type(safe, R.id.et_old, "123456");
        type(safe, R.id.et_new, "123456");
        safe.findViewById(R.id.btn_modify).performClick();
        // A new password equal to the old one is refused on the device, so the toast is checked at
        // once without waiting.
        assertEquals(safe.getString(R.string.password_error), toast());
        type(safe, R.id.et_old, "123457");
        type(safe, R.id.et_new, "654321");
        safe.findViewById(R.id.btn_modify).performClick();
        // A wrong old password passes the device check and is refused by the server, so this toast
        // is awaited.
        Host.waitFor(() -> "旧密码错误".equals(toast()));
        type(safe, R.id.et_old, "123456");
        safe.findViewById(R.id.btn_modify).performClick();
        Host.waitFor(safe::isFinishing);
        assertEquals(safe.getString(R.string.modify_success), toast());
        // Signing out and back in with 654321 shows the server stored the new password.
        UserInfo.getInstance().logout();
        Host.signIn(phone, "654321");
    }

    // Version, help, feedback (empty refused here, blank by the server), update check and sign-out.
    @Test
    public void settings() {
        Host.signIn("13800000002", "123456");
        Activity setting = open(UserActivity.SETTING);
        // The version row shows the version label followed by 1.0.0.
        assertEquals(setting.getString(R.string.version) + "1.0.0", text(setting, R.id.tv_update));
        setting.findViewById(R.id.rl_help).performClick();
        Host.settle();
        // Help is shown as a second fragment after the settings one.
        assertTrue(Host.fragments(setting).get(1) instanceof HelpFragment);
        setting.findViewById(R.id.rl_feedback).performClick();
        Host.settle();
        setting.findViewById(R.id.btn_feedback).performClick();
        // Empty feedback is refused on the device. Whitespace only passes that check and is
        // refused by the server, after which the progress dialog must be closed.
        assertEquals(setting.getString(R.string.empty_content), toast());
        type(setting, R.id.et_feedback, "   ");
        setting.findViewById(R.id.btn_feedback).performClick();
        Host.waitFor(() -> "反馈内容不能为空".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(setting, R.id.et_feedback, "Nice app");
        setting.findViewById(R.id.btn_feedback).performClick();
        Host.waitFor(() -> setting.getString(R.string.feedback_success).equals(toast()));
        setting.findViewById(R.id.rl_update).performClick();
        // The update check shows its toast at once, so no wait is needed.
        assertEquals("已是最新版本", toast());
        setting.findViewById(R.id.btn_quit).performClick();
        assertFalse(UserInfo.getInstance().isLogin());
        // Quitting clears the session, finishes settings and opens PersonActivity.
        assertTrue(setting.isFinishing());
        assertTrue(Host.next() instanceof PersonActivity);
    }

    /**
     * Lets one table drive both classes: null fields mean handleError, otherwise handleErrorList
     * with that request class.
     */
    interface Errors {
        void handle(int code, String message, Class fields);
    }

    private static void checkErrors(Errors errors) {
        errors.handle(400, "plain text", null);
        assertEquals("plain text", toast());
        // For a JSON body, its message string is shown instead of the raw body.
        errors.handle(422, "{\"message\":\"json text\"}", null);
        assertEquals("json text", toast());
        // Code 450 shows its message as is, even when a field class is given.
        errors.handle(450, "网路连接不给力", RQPhoneReset.class);
        assertEquals("网路连接不给力", toast());
        // With a field class and a keyed message, only keys of RQPhoneReset are kept, phone's A
        // before code's B, so the toast is AB and other is dropped.
        errors.handle(422, "{\"message\":{\"code\":\"B\",\"other\":\"X\",\"phone\":\"A\"}}", RQPhoneReset.class);
        assertEquals("AB", toast());
        // A message that is a plain string is shown whole, even with a field class.
        errors.handle(422, "{\"message\":\"not keyed\"}", RQPhoneReset.class);
        assertEquals("not keyed", toast());
        // Codes 500 and above show no toast for any body, so the shown-toast count must stay the
        // same.
        int shown = ShadowToast.shownToastCount();
        errors.handle(500, "{\"message\":\"server\"}", null);
        errors.handle(502, "bad gateway", null);
        errors.handle(503, "{\"message\":{\"phone\":\"A\"}}", RQPhoneReset.class);
        errors.handle(504, "{\"message\":\"server\"}", RQPhoneReset.class);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    // BaseFragment and BaseView error rules: plain, JSON and field-keyed messages, 450, and 500+ kept silent.
    @Test
    public void errorMessages() {
        Activity activity = open(UserActivity.SETTING);
        BaseFragment fragment = (BaseFragment) Host.fragments(activity).get(0);
        checkErrors((code, message, fields) -> {
            if (fields == null) fragment.handleError(code, message);
            else fragment.handleErrorList(code, message, fields);
        });
        // A GoodsShareView on the same activity supplies a BaseView for the second run.
        BaseView view = new GoodsShareView(activity, "101");
        checkErrors((code, message, fields) -> {
            if (fields == null) view.handleError(code, message);
            else view.handleErrorList(code, message, fields);
        });
    }

    // City picker: provinces, cities and districts from assets/province, the choice shown on the form.
    @Test
    public void selectCity() {
        Activity edit = open(UserActivity.EDIT);
        edit.findViewById(R.id.rl_location).performClick();
        Activity city = Host.next();
        RecyclerView provinces = (RecyclerView) city.findViewById(R.id.rv_province_list);
        // Provinces load asynchronously from assets/province, so the count is polled until all
        // five arrive.
        Host.waitFor(() -> provinces.getAdapter().getItemCount() == 5);
        assertTrue(Host.texts(provinces).contains("浙江省"));
        // Province 2 fills the city list, city 1 fills the district list, and district 0 finishes
        // the picker and writes the three names, joined with no separator, to the form.
        ProfileJobsTest.tap(provinces, 2);
        RecyclerView cities = (RecyclerView) city.findViewById(R.id.rv_city_list);
        assertEquals(2, cities.getAdapter().getItemCount());
        ProfileJobsTest.tap(cities, 1);
        RecyclerView areas = (RecyclerView) city.findViewById(R.id.rv_area_list);
        assertEquals(3, areas.getAdapter().getItemCount());
        ProfileJobsTest.tap(areas, 0);
        assertTrue(city.isFinishing());
        assertEquals("浙江省宁波市海曙区", text(edit, R.id.tv_location));
    }
}
