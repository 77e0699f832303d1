/*
 * Robolectric tests that drive the profile screens from start to finish against the backend
 * reached through Backend: a fan's status page, applying to become an artist, and changing the
 * avatar, the phone and the Record texts. Static helpers create and sign in a fresh account, read
 * the current user back through GET /v1/me, and tap, type and read views; SettingsAndErrorsTest
 * reuses several of them. Each test signs in or registers first, launches an activity through
 * Host, and follows each click to the activity it starts. It then checks the toasts shown and the
 * user record stored on the server. The UserInfo singleton carries the session between the helpers
 * and the screens.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sydedex.artist.app.Constants;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.artist.main.RecordFragment;
import com.sydedex.artist.person.ApplyArtistActivity;
import com.sydedex.artist.person.EditFragment;
import com.sydedex.artist.person.UserActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.event.BusProvider;
import com.sydedex.protocol.request.RQAppKey;
import com.sydedex.protocol.request.RQRegisterCode;
import com.sydedex.protocol.request.RQRegisterMobile;
import com.sydedex.protocol.respones.RPLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Runs after every test, so activities launched through Host do not carry over into the next
     * test.
     */
    @After
    public void tearDown() {
        Host.finishAll();
    }

    static String newPhone() {
        // Builds "13" plus the last nine decimal digits of System.nanoTime(), zero-padded:
        // nanoTime 5000000123456789 gives 123456789 and so 13123456789, and a remainder of 42
        // gives 13000000042.
        return String.format("13%09d", System.nanoTime() % 1000000000L);
    }

    /** Registers a new fan through the stand-in and signs it in. */
    static String newAccount() throws Exception {
        String phone = newPhone();
        // The subscriber stores the RPLogin posted on the event bus into UserInfo, which is how
        // the session appears once registration succeeds.
        Object signIn = new Object() {
            @Subscribe
            public void login(RPLogin rpLogin) {
                UserInfo.getInstance().storeUser(rpLogin);
            }
        };
        BusProvider.getInstance().register(signIn);
        // App authentication comes first; the following wait holds until UserInfo has a non-empty
        // authorization.
        ApiClient.getInstance().requestAppAuthenticate(RQAppKey.build(Constants.KEY, Constants.SECRET, null));
        Host.waitFor(() -> !UserInfo.getInstance().getAuthorization().isEmpty());
        ApiClient.getInstance().getRegisterCode(RQRegisterCode.build(phone));
        // The SMS code is read back from the backend by phone number, so registration waits until
        // one exists for this number.
        Host.waitFor(() -> Backend.lastCode(phone) != null);
        // Registers with password 123456; changePassword in SettingsAndErrorsTest relies on this
        // as the old password.
        ApiClient.getInstance().registerMobile(RQRegisterMobile.build(phone, Backend.lastCode(phone), "123456", "true"));
        Host.waitFor(() -> UserInfo.getInstance().isLogin());
        // Unregistered once signed in, so this subscriber stores no later logins.
        BusProvider.getInstance().unregister(signIn);
        return phone;
    }

    /** The signed-in user as the stand-in holds it. */
    static JSONObject me() throws Exception {
        // Fetches GET /v1/me with the session token from UserInfo and parses the body as JSON;
        // tests compare its fields with what the screens sent.
        return new JSONObject(Backend.read(Backend.open("GET", "/v1/me", null, UserInfo.getInstance().getToken())));
    }

    static void tap(RecyclerView list, int position) {
        // RecyclerView binds rows lazily, so this waits until a holder exists for the position;
        // clicking without one would throw a NullPointerException.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String toast() {
        // Returns null when no toast has been shown, which is why the waits compare with the
        // expected text first.
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the EditText's text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // The seeded fan sees its status, its notifications, and opens the application form.
    @Test
    public void fanStatusPage() {
        // Account 13800000002 is a seeded fan; StartAndSignInTest signs it in the same way and
        // expects it to be sent to ApplyArtistActivity.
        Host.signIn("13800000002", "123456");
        ApplyArtistActivity home = Host.launch(ApplyArtistActivity.class, new Intent());
        // The seeded fan's status shows the apply block, and the button carries the edit label.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_apply).getVisibility());
        assertEquals(home.getString(R.string.edit), text(home, R.id.btn_apply_edit));
        home.findViewById(R.id.ll_notify).performClick();
        // The notify click shows the activity's first fragment; its list is filled asynchronously,
        // so the count is polled until the single notification arrives.
        RecyclerView notes = (RecyclerView) home.fragments.get(0).getView().findViewById(R.id.rv_list);
        Host.waitFor(() -> notes.getAdapter().getItemCount() == 1);
        home.findViewById(R.id.btn_apply_edit).performClick();
        // Host.next() gives the activity the click started; settling lets its fragments attach
        // before the first one is checked.
        Activity edit = Host.next();
        Host.settle();
        assertTrue(Host.fragments(edit).get(0) instanceof EditFragment);
    }

    // A new fan fills the form with sex and college pickers and applies; an empty name is refused.
    @Test
    public void applyToBecomeArtist() throws Exception {
        newAccount();
        ApplyArtistActivity home = Host.launch(ApplyArtistActivity.class, new Intent());
        home.findViewById(R.id.btn_apply_edit).performClick();
        Activity edit = Host.next();
        edit.findViewById(R.id.rl_sex).performClick();
        // The sex picker is a dialog, so the man row is clicked on the latest dialog Robolectric
        // recorded; the server later stores it as gender m.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sex_man).performClick();
        edit.findViewById(R.id.rl_college).performClick();
        Activity colleges = Host.next();
        // Row 1 of the college list is the college whose server id is 2, as the assertions after
        // the apply check.
        tap((RecyclerView) colleges.findViewById(R.id.rv_select), 1);
        assertEquals("中国美术学院", text(edit, R.id.tv_college));
        // This first submit has no name and must be refused with the awaited toast, leaving the
        // form open.
        edit.findViewById(R.id.btn_apply).performClick();
        Host.waitFor(() -> "姓名不能为空".equals(toast()));
        type(edit, R.id.et_user_name, "Li Ming");
        edit.findViewById(R.id.btn_apply).performClick();
        // A successful apply finishes the form, and its toast is the apply_progress string.
        Host.waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.apply_progress), toast());
        JSONObject user = me();
        assertEquals("artist_pending", user.getString("status"));
        assertEquals("m", user.getString("gender"));
        assertEquals("2", user.getJSONObject("college").getString("id"));
        // Once pending, the button shows the artist_pending label and clicking it starts no
        // activity, so Host.next() is null.
        ApplyArtistActivity again = Host.launch(ApplyArtistActivity.class, new Intent());
        assertEquals(again.getString(R.string.artist_pending), text(again, R.id.btn_apply_edit));
        again.findViewById(R.id.btn_apply_edit).performClick();
        assertNull(Host.next());
    }

    // Pick a gallery image (square, larger than the screen), crop it, upload it and save it as the avatar; confirming with none is refused,
    // a refused upload is told.
    @Test
    public void changeAvatar() throws Exception {
        newAccount();
        // The avatar screen is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserActivity head = Host.launch(UserActivity.class, new Intent().putExtra("mode", UserActivity.EDIT_HEAD));
        // Confirming before any image is picked is refused with tip_select_head.
        head.findViewById(R.id.btn_sure).performClick();
        assertEquals(head.getString(R.string.tip_select_head), toast());
        head.findViewById(R.id.btn_pick).performClick();
        // The pick button starts a gallery intent; no gallery runs, so the test takes that intent
        // and answers it itself.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A 1000x1000 PNG in the app's files directory serves as the picked image: square and
        // larger than the screen.
        File image = new File(head.getFilesDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file Uri is delivered as the gallery's OK result, and the screen answers by starting
        // the crop activity.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Activity crop = Host.next();
        Host.settle();
        crop.findViewById(R.id.btn_sure).performClick();
        // Robolectric does not pass one activity's result to another, so the crop's result code
        // and intent are handed back by hand, matched by the crop's start intent.
        shadowOf(head).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Host.tapWhileUploadsRefused covers the refused upload; the next click is expected to
        // upload and save.
        Host.tapWhileUploadsRefused(head.findViewById(R.id.btn_sure));
        head.findViewById(R.id.btn_sure).performClick();
        Host.waitFor(() -> head.getString(R.string.modify_success).equals(toast()));
        String avatar = UserInfo.getInstance().getAvatar();
        // The saved avatar is a URL under the artshop.api system property's /files/ path, and the
        // server's record matches the local one.
        assertTrue(avatar.startsWith(System.getProperty("artshop.api") + "/files/"));
        assertEquals(avatar, me().getString("avatar"));
    }

    // From the form, change the phone with an SMS code; a wrong code is refused.
    @Test
    public void changePhone() throws Exception {
        newAccount();
        // Taken later than the account's number, so the two differ.
        String phone = newPhone();
        Activity edit = Host.launch(UserActivity.class, new Intent().putExtra("mode", UserActivity.EDIT));
        edit.findViewById(R.id.rl_phone).performClick();
        Activity modify = Host.next();
        type(modify, R.id.et_phone, phone);
        modify.findViewById(R.id.btn_code).performClick();
        Host.waitFor(() -> Backend.lastCode(phone) != null);
        // The server rejects a one-character code with the awaited toast, and the screen stays
        // open.
        type(modify, R.id.et_code, "1");
        modify.findViewById(R.id.btn_login).performClick();
        Host.waitFor(() -> "验证码错误".equals(toast()));
        type(modify, R.id.et_code, Backend.lastCode(phone));
        modify.findViewById(R.id.btn_login).performClick();
        // Success finishes the modify screen; the new number then appears on the edit form, in
        // UserInfo and on the server.
        Host.waitFor(modify::isFinishing);
        assertEquals(modify.getString(R.string.modify_phone_success), toast());
        assertEquals(phone, text(edit, R.id.tv_phone));
        assertEquals(phone, UserInfo.getInstance().getMobile());
        assertEquals(phone, me().getString("phone"));
    }

    // The Record tab edits and saves the profile texts; taps before edit mode do nothing.
    @Test
    public void editRecord() throws Exception {
        newAccount();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_record).performClick();
        // The Record tab is the second fragment of MainActivity.
        RecordFragment record = (RecordFragment) main.fragments.get(1);
        View page = record.getView();
        // Before edit mode the college row opens nothing.
        page.findViewById(R.id.rl_college).performClick();
        assertNull(Host.next());
        // Menu item 100 is used twice: this first call enters edit mode, and the second, after the
        // texts are set, saves them.
        record.getmToolbar().getMenu().performIdentifierAction(100, 0);
        ((EditText) page.findViewById(R.id.et_award)).setText("Gold award");
        ((EditText) page.findViewById(R.id.et_record)).setText("Solo show");
        ((EditText) page.findViewById(R.id.et_declaration)).setText("Paint daily");
        record.getmToolbar().getMenu().performIdentifierAction(100, 0);
        Host.waitFor(() -> main.getString(R.string.modify_success).equals(toast()));
        JSONObject user = me();
        // The server stores the fields under other names: award as bio, record as introduction,
        // declaration as sign.
        assertEquals("Gold award", user.getString("bio"));
        assertEquals("Solo show", user.getString("introduction"));
        assertEquals("Paint daily", user.getString("sign"));
    }
}
