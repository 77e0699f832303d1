/*
 * Robolectric tests for posting and editing a work: gallery picking, cropping, the form's pickers
 * and size dialog, refused uploads, and the gallery scan. The nested Gallery provider is
 * registered under the "media" authority and answers MediaStore queries from a DCIM folder on
 * shadow external storage, plus any extra paths in rows. setUp writes two JPEGs there and signs in
 * the artist before each test. The static helpers find their target by view id and wait through
 * Host.waitFor until that view or fragment exists. http calls the Backend with the current token
 * to seed data and to check what the app saved.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.app.SDCardConstant;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.goods.GoodsActivity;
import com.sydedex.artist.person.SelectCityFragment;
import com.sydedex.artist.post.AlbumListFragment;
import com.sydedex.artist.post.CategoryListFragment;
import com.sydedex.artist.post.ImageNumberFragment;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.artist.post.adapter.EditArtAdapter;
import com.sydedex.artist.post.adapter.ImageFloderAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostWorkTest {

    /**
     * The DCIM directory under shadow external storage; it is set again in each setUp.
     */
    static File gallery;
    /** Rows that MediaStore holds beside the gallery folder's files, and a gate that a query waits for. */
    static List<File> rows = new ArrayList<>();
    /**
     * A count of zero lets every query through at once; galleryScanEndsAfterScreenIsLeft replaces
     * it with a count of one to hold the scan, and after its countDown that latch stays open too.
     */
    static CountDownLatch gate = new CountDownLatch(0);
    /**
     * Counts the queries that got past the gate.
     */
    static AtomicInteger queries = new AtomicInteger();

    // The host's gallery: MediaStore lists every JPEG of the gallery folder, then the other rows.
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            try {
                // Blocks the querying thread until the gate is open.
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            queries.incrementAndGet();
            // Ignores the projection, selection and sort arguments and always returns these four
            // columns.
            MatrixCursor c = new MatrixCursor(new String[]{Media.DATA, Media.MIME_TYPE, Media._ID, Media.DATE_MODIFIED});
            // Each _ID is the row count before the row is added, so ids run 0, 1, 2 and so on; the
            // files come in listFiles order, and every path is reported as image/jpeg.
            for (File f : gallery.listFiles()) c.addRow(new Object[]{f.getPath(), "image/jpeg", c.getCount(), 0});
            // These paths need not exist on disk, which lets a test list a folder that is gone.
            for (File f : rows) c.addRow(new Object[]{f.getPath(), "image/jpeg", c.getCount(), 0});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Marks external storage as mounted before the DCIM folder is created under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");
        gallery.mkdirs();
        // p1 is a square photo larger than the screen.
        for (int i = 0; i < 2; i++) {
            try (OutputStream out = new FileOutputStream(new File(gallery, "p" + i + ".jpg"))) {
                // With i=0 the photo is 160x120; with i=1 it is 1000x1000. Both are JPEG at
                // quality 90.
                Bitmap.createBitmap(160 + 840 * i, 120 + 880 * i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // rows is static and outlives each test, so it is emptied here.
        rows.clear();
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        // Posting, and the http helper, both use the signed-in artist's token.
        Host.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Host.finishAll();
    }

    // Posting a work and the size dialog: gallery > crop > form with every picker; a blank size entry (0) blocks posting,
    // a refused upload is told and posts nothing.
    @Test
    public void postsNewWorkAndBlocksZeroSize() throws Exception {
        // The album's id is later expected as the work's album_id, so the first album in the
        // picker must be this one.
        String album = http("POST", "/v1/albums", "{\"title\":\"t4 album\"}").get("id").getAsString();
        Activity select = Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.SELECT_PHOTO).putExtra("function", 0));
        // Picks both gallery photos and confirms the crop for each, which leads to the form.
        pick(select, 2);
        Activity form = Host.next();
        String title = "t4 work " + System.nanoTime();
        type(form, R.id.et_art_name, title);
        type(form, R.id.et_art_description, "desc");
        type(form, R.id.et_lable, "tag");
        ((ToggleButton) form.findViewById(R.id.tb_price)).setChecked(true);
        type(form, R.id.et_price, "800");
        // The blank height is shown as 0 in the size text checked below.
        size(form, "40", "30", "");
        View num = open(form, R.id.rl_art_num, ImageNumberFragment.class);
        type(num, R.id.et_art_count, "3");
        // A count of 3 with number 1 is shown as "1/3".
        type(num, R.id.et_art_num, "1");
        // Menu action 100 on the number fragment's toolbar confirms the entry.
        menu(form);
        click(open(form, R.id.rl_works, AlbumListFragment.class), R.id.rv_list, 0, 0);
        for (int id : new int[]{R.id.rl_material, R.id.rl_theme, R.id.rl_use}) {
            // The first entry of each of the three category lists gives the material, style and
            // usage joined in the check below.
            click(open(form, id, CategoryListFragment.class), R.id.rv_list, 0, 0);
        }
        View city = open(form, R.id.rl_art_location, SelectCityFragment.class);
        click(city, R.id.rv_province_list, 0, 0);
        click(city, R.id.rv_city_list, 0, 0);
        // The first province, city and area together make the location text.
        click(city, R.id.rv_area_list, 0, 0);
        // Waits until every picker has closed and only the form fragment is left.
        Host.waitFor(() -> Host.fragments(form).size() == 1);
        assertFalse(form.isFinishing());
        assertEquals("北京市北京市东城区|1/3|40*30*0", text(form, R.id.tv_location) + "|" + text(form, R.id.tv_num) + "|" + text(form, R.id.tv_size));
        form.findViewById(R.id.btn_post).performClick();
        // Height 0 counts as incomplete, so posting is refused with a toast and the form stays
        // open.
        Host.waitFor(() -> "请填写完整的作品信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        size(form, "40", "30", "2");
        // A tap while uploads are refused must leave the form open and post nothing.
        Host.tapWhileUploadsRefused(form.findViewById(R.id.btn_post));
        assertFalse(form.isFinishing());
        form.findViewById(R.id.btn_post).performClick();
        Host.waitFor(form::isFinishing);
        // limit=1 takes the first work in user 1's list, which must be the one just posted.
        JsonObject art = http("GET", "/v1/users/1/arts?limit=1", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(title + "|" + album + "|40*30*2|油画风景收藏|800", art.get("title").getAsString() + "|" + art.get("album_id").getAsString() + "|"
                + art.get("length").getAsString() + "*" + art.get("width").getAsString() + "*" + art.get("height").getAsString() + "|"
                + art.get("material").getAsString() + art.get("style").getAsString() + art.get("usage").getAsString() + "|" + art.get("price").getAsString());
        // Both cropped photos became pictures of the work.
        assertEquals(2, http("GET", "/v1/arts/" + art.get("id").getAsString() + "?include_pictures=true", null).getAsJsonArray("pictures").size());
    }

    // The form's add tile > photo screen (sending nothing is refused) > crop mode 1 > the form's list.
    @Test
    public void addsCroppedPhotosToTheForm() {
        ArrayList<String> data = new ArrayList<>();
        data.add(new File(gallery, "p0.jpg").getPath());
        Activity form = Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.EDIT_ART).putStringArrayListExtra("data", data));
        // Position 0 of the form's list is the add tile; clicking its image opens the photo
        // screen.
        click(form.findViewById(R.id.main_content), R.id.rv_list, 0, R.id.iv_art);
        Activity select = Host.next();
        // Confirming with no photo selected is refused with a toast and the screen stays open.
        menu(select);
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        pick(select, 1);
        EditArtAdapter adapter = (EditArtAdapter) ((RecyclerView) form.findViewById(R.id.rv_list)).getAdapter();
        // Three items once the single cropped photo has been added.
        Host.waitFor(() -> adapter.getItemCount() == 3);
        String added = adapter.getList().get(1);
        // The added path is a file in the crop cache that exists on disk.
        assertTrue(added, added.startsWith(SDCardConstant.IMG_CROP_CACHE.getPath()) && new File(added).exists());
    }

    // Editing a work and the size dialog on edit: an empty title is refused, a blank size entry keeps the old value, a refused
    // upload is told and changes nothing.
    @Test
    public void editsFieldsAndPictures() throws Exception {
        String title = "t4 edit " + System.nanoTime();
        String album = http("POST", "/v1/albums", "{\"title\":\"t4 album\"}").get("id").getAsString();
        // Seeds a work with two remote pictures, a.jpg and b.jpg, and the size 10*20*30.
        JsonObject art = http("POST", "/v1/arts", "{\"title\":\"" + title + "\",\"album_id\":" + album + ",\"length\":10,\"width\":20,\"height\":30,\"pictures\":["
                + "{\"source\":\"http://h/a.jpg\",\"width\":1,\"height\":1},{\"source\":\"http://h/b.jpg\",\"width\":1,\"height\":1}]}");
        String id = art.get("id").getAsString();
        Activity form = Host.launch(GoodsActivity.class, new Intent().putExtra("mode", GoodsActivity.EDIT_GOODS).putExtra("artId", id).putExtra("title", title));
        // The form loads the work asynchronously; the title appearing shows that the load is done.
        Host.waitFor(() -> text(form, R.id.et_art_name).equals(title));
        type(form, R.id.et_art_name, "");
        form.findViewById(R.id.btn_post).performClick();
        Host.waitFor(() -> "作品名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        View root = form.findViewById(R.id.main_content);
        // Position 2 holds b.jpg, which is deleted, while position 0 again opens the photo screen.
        click(root, R.id.rv_list, 2, R.id.ib_delete);
        click(root, R.id.rv_list, 0, R.id.iv_art);
        pick(Host.next(), 1);
        // After one picture is deleted and one cropped photo added, the list is back to three
        // items.
        Host.waitFor(() -> ((RecyclerView) form.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 3);
        type(form, R.id.et_art_name, title + " 2");
        // The blank width keeps the old 20, so the expected size is 50*20*7.
        size(form, "50", "", "7");
        Host.tapWhileUploadsRefused(form.findViewById(R.id.btn_post));
        // The refused upload left the backend's title unchanged.
        assertEquals(title, http("GET", "/v1/arts/" + id, null).get("title").getAsString());
        form.findViewById(R.id.btn_post).performClick();
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        art = http("GET", "/v1/arts/" + id + "?include_pictures=true", null);
        assertEquals(title + " 2|50*20*7", art.get("title").getAsString() + "|" + art.get("length").getAsString() + "*"
                + art.get("width").getAsString() + "*" + art.get("height").getAsString());
        String pictures = art.get("pictures").toString();
        // Two pictures remain, a.jpg and the new upload; b.jpg is gone.
        assertTrue(pictures, art.getAsJsonArray("pictures").size() == 2 && pictures.contains("a.jpg") && !pictures.contains("b.jpg"));
    }

    // A category list that cannot be had (an expired token) is told on the picker.
    @Test
    public void categoryPickerTellsAFailedLoad() {
        ArrayList<String> data = new ArrayList<>(Collections.singletonList(new File(gallery, "p0.jpg").getPath()));
        Activity form = Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.EDIT_ART).putStringArrayListExtra("data", data));
        String token = UserInfo.getInstance().getToken();
        // Replaces the token so that the category request fails; finally restores it for the rest
        // of the test and for tearDown.
        Host.token("expired");
        try {
            open(form, R.id.rl_material, CategoryListFragment.class);
            // The toast shows the backend's invalid-token message.
            Host.waitFor(() -> "令牌无效".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Host.token(token);
        }
    }

    // On a form with more photos than fit, scrolling puts photos into the add tile's old row; their images
    // do not open the photo screen.
    @Test
    public void photosInTheAddTilesOldRowDoNotAdd() {
        ArrayList<String> data = new ArrayList<>(Collections.nCopies(12, new File(gallery, "p0.jpg").getPath()));
        Activity form = Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.EDIT_ART).putStringArrayListExtra("data", data));
        RecyclerView rv = (RecyclerView) form.findViewById(R.id.rv_list);
        // Twelve 100-pixel steps to the right, clicking every visible image except adapter
        // position 0 (the add tile) after each step.
        for (int step = 0; step < 12; step++) {
            rv.scrollBy(100, 0);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (rv.getChildAdapterPosition(rv.getChildAt(i)) > 0) {
                    rv.getChildAt(i).findViewById(R.id.iv_art).performClick();
                    // None of those clicks may start an activity.
                    assertNull(Host.next());
                }
            }
        }
    }

    // The post screen's gallery: a folder that is gone, though MediaStore still holds a row of it, is left out of the folders.
    @Test
    public void galleryLeavesOutAFolderThatIsGone() {
        // A path in a Gone folder beside DCIM, which does not exist on disk.
        rows.add(new File(gallery.getParentFile(), "Gone/t.jpg"));
        Activity select = Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.SELECT_PHOTO).putExtra("function", 0));
        RecyclerView folders = (RecyclerView) select.findViewById(R.id.my_recycler_view);
        Host.waitFor(() -> folders.getAdapter() instanceof ImageFloderAdapter);
        // Only the DCIM folder is listed.
        assertEquals(1, folders.getAdapter().getItemCount());
    }

    // The post screen's gallery: a scan that ends after the user has left the screen ends quietly.
    @Test
    public void galleryScanEndsAfterScreenIsLeft() {
        // Holds the provider's query at the gate while the screen is opened and then left.
        gate = new CountDownLatch(1);
        queries.set(0);
        try {
            Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.SELECT_PHOTO).putExtra("function", 0));
            Host.finishAll();
        } finally {
            // Opens the gate even if launching or finishing throws, so that the blocked query
            // thread is released.
            gate.countDown();
        }
        // Waits until two queries have passed the gate after it opens, then settles the remaining
        // callbacks; the test passes as long as nothing throws.
        Host.waitFor(() -> queries.get() == 2);
        Host.settle();
    }

    static void pick(Activity select, int n) {
        View root = select.findViewById(R.id.main_content);
        // Opens the first folder, then ticks the first n images in it.
        click(root, R.id.my_recycler_view, 0, 0);
        for (int i = 0; i < n; i++) {
            click(root, R.id.my_recycler_view, i, R.id.checkimages);
        }
        menu(select);
        Activity crop = Host.next();
        // The crop screen takes one confirmation per photo; settle lets each photo load before its
        // confirm.
        for (int i = 0; i < n; i++) {
            Host.settle();
            crop.findViewById(R.id.btn_sure).performClick();
        }
    }

    static void size(Activity form, String length, String width, String height) {
        form.findViewById(R.id.rl_art_size).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_length, length);
        type(dialog.getWindow().getDecorView(), R.id.et_width, width);
        type(dialog.getWindow().getDecorView(), R.id.et_height, height);
        // Confirms the dialog with the positive button and waits for it to close so the next step
        // sees the updated form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !dialog.isShowing());
    }

    static View open(Activity form, int id, Class<?> type) {
        // Waits until only the form fragment is open, so a picker from the previous step has
        // closed before this row is clicked.
        Host.waitFor(() -> Host.fragments(form).size() == 1);
        form.findViewById(id).performClick();
        Host.waitFor(() -> type.isInstance(top(form)));
        return top(form).getView();
    }

    static Fragment top(Activity activity) {
        List<Fragment> fragments = Host.fragments(activity);
        // The last fragment is the top one; an empty list throws.
        return fragments.get(fragments.size() - 1);
    }

    static void menu(Activity activity) {
        ((BaseFragment) top(activity)).getmToolbar().getMenu().performIdentifierAction(100, 0);
    }

    static void click(View root, int list, int position, int id) {
        RecyclerView rv = (RecyclerView) root.findViewById(list);
        // The holder exists only once its row is bound, so this polls until it is there.
        Host.waitFor(() -> item(rv, position, id) != null);
        item(rv, position, id).performClick();
    }

    static View item(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // An id of 0 means the whole row view rather than a child view.
        return holder == null ? null : id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    static void type(Object root, int id, String text) {
        ((EditText) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id))).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static JsonObject http(String method, String path, String body) throws Exception {
        // Sends the request with the current user's token and parses the body as a JSON object; a
        // body that is not an object throws.
        return new JsonParser().parse(Backend.read(Backend.open(method, path, body, UserInfo.getInstance().getToken()))).getAsJsonObject();
    }
}
