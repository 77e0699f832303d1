/*
 * Robolectric tests for the signed-in artist's home screen, album contents, work detail, album
 * creation and work deletion, each driving real screens against the stub server. The tests create
 * the data they need with raw HTTP calls that carry the user token (call, code, open) and delete
 * the added works in finally blocks. The list helper finds a fragment's RecyclerView, and pages
 * drives scroll-triggered paging, including one deliberately failed page load. Host runs the
 * looper until replies arrive, and tearDown destroys every launched activity.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.goods.GoodsActivity;
import com.sydedex.artist.goods.GoodsListFragment;
import com.sydedex.artist.main.AlbumListFragment;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.artist.main.ProductionFragment;
import com.sydedex.artist.main.adapter.AlbumListAdapter;
import com.sydedex.artist.main.adapter.ProductionAdapter;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.communication.ApiClient;
import com.sydedex.artist.goods.adapter.GoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, album contents, work detail, new album, delete a work. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndWorksTest {

    @After
    public void tearDown() {
        Host.finishAll();
    }

    // Header, works and albums of the signed-in artist; share sheet, album opens, tabs switch.
    @Test
    public void homeShowsHeaderWorksAlbumsAndShares() {
        Host.signIn("13800000001", "123456");
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // Waits until the header name is filled in, which shows that the profile reply has arrived
        // before the lists are read.
        Host.waitFor(() -> "林远".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        RecyclerView works = list(main, ProductionFragment.class), albums = list(main, AlbumListFragment.class);
        ProductionAdapter w = (ProductionAdapter) works.getAdapter();
        AlbumListAdapter a = (AlbumListAdapter) albums.getAdapter();
        // Adapter lists stay null until the first page arrives, so both must be non-null before
        // they are searched.
        Host.waitFor(() -> w.getList() != null && a.getList() != null);
        assertTrue(w.getList().stream().anyMatch(p -> "胡同口".equals(p.getTitle())));
        assertTrue(a.getList().stream().anyMatch(p -> "山水系列".equals(p.getTitle())));
        main.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser. Its EXTRA_INTENT is the SEND intent, whose text is
        // the user share link followed by user id 1.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ApiClient.USER_SHARE + "1", send.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the first album's background opens GoodsActivity in list mode with that album's
        // id.
        albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_bg).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsActivity.GOODS_LIST, open.getIntExtra("mode", -1));
        assertEquals(a.getList().get(0).getId(), open.getStringExtra("id"));
        // The record tab moves the ViewPager to page 1.
        main.findViewById(R.id.ll_record).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main_content)).getCurrentItem());
    }

    // Rule: the home lists of a user with no works or albums show only the empty head row.
    @Test
    public void homeListsOfUserWithoutWorksShowEmptyHead() {
        Host.signIn("13800000002", "123456");
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        String empty = main.getString(R.string.art_empty);
        // Each page loads on its own, so the test waits for each one. An item count of 1 means the
        // head row is the only row.
        for (Class<? extends Fragment> page : new Class[]{ProductionFragment.class, AlbumListFragment.class}) {
            RecyclerView rv = list(main, page);
            Host.waitFor(() -> Host.texts(rv).contains(empty));
            assertEquals(1, rv.getAdapter().getItemCount());
        }
    }

    // Album contents and the home works list load the next page at the bottom and stop at the last.
    // The next page that fails once (an expired token) loads at the next scroll.
    @Test
    public void albumAndWorksListsPageToTheLastPage() throws Exception {
        Host.signIn("13800000001", "123456");
        List<String> added = new ArrayList<>();
        try {
            // Adds eight works to album 51 so that it holds more than one page, and keeps their
            // ids for deletion in finally.
            for (int i = 0; i < 8; i++) {
                added.add(call("POST", "/v1/arts", "{\"title\":\"页" + i + "\",\"album_id\":\"51\"}").get("id").getAsString());
            }
            Activity goods = Host.launch(GoodsActivity.class, new Intent().putExtra("mode", GoodsActivity.GOODS_LIST).putExtra("id", "51").putExtra("title", "山水系列"));
            RecyclerView rv = list(goods, GoodsListFragment.class);
            GoodsListAdapter adapter = (GoodsListAdapter) rv.getAdapter();
            // total queries the server with limit=100, so the expected size is what the album
            // really holds, seeded works included.
            pages(rv, adapter::getList, total("/v1/albums/51/items"));
            rv.scrollToPosition(0);
            Host.settle();
            // The first row must be the newest work, the last one added, as the check on
            // added.get(7) requires.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_art).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GoodsActivity.GOODS_DETAIL, open.getIntExtra("mode", -1));
            assertEquals(added.get(7), open.getStringExtra("artId"));
            MainActivity main = Host.launch(MainActivity.class, new Intent());
            RecyclerView works = list(main, ProductionFragment.class);
            // The home works list is checked the same way against the user's total number of
            // works, which includes the eight new ones.
            pages(works, ((ProductionAdapter) works.getAdapter())::getList, total("/v1/users/1/arts"));
        } finally {
            // Deletes the added works even when an assertion fails, so the seeded data stays as
            // the other tests expect.
            for (String id : added) {
                call("DELETE", "/v1/arts/" + id, null);
            }
        }
    }

    // The home albums list pages in the same way.
    @Test
    public void homeAlbumsPageToTheLastPage() throws Exception {
        // The expected total of 11 assumes that the account from newAccount has no albums yet.
        // That gives one full page of 10 and a second page of 1.
        ProfileJobsTest.newAccount();
        for (int i = 0; i < 11; i++) {
            call("POST", "/v1/albums", "{\"title\":\"集" + i + "\"}");
        }
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView albums = list(main, AlbumListFragment.class);
        pages(albums, ((AlbumListAdapter) albums.getAdapter())::getList, 11);
    }

    // An empty album shows the empty head row with its text.
    @Test
    public void emptyAlbumShowsHeadWithEmptyText() throws Exception {
        Host.signIn("13800000001", "123456");
        // Creates the album through the API and reads its id from the reply.
        String id = call("POST", "/v1/albums", "{\"title\":\"空集\",\"desc\":\"无\"}").get("id").getAsString();
        Activity goods = Host.launch(GoodsActivity.class, new Intent().putExtra("mode", GoodsActivity.GOODS_LIST).putExtra("id", id).putExtra("title", "空集"));
        RecyclerView rv = list(goods, GoodsListFragment.class);
        // An item count of 1 means the head row with the empty text is the only row.
        Host.waitFor(() -> Host.texts(rv).contains(goods.getString(R.string.art_empty)));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    // Detail, share link, empty comment refused, posted comments listed, capped at five rows.
    @Test
    @Config(qualifiers = "h1200dp")
    public void workDetailListsPostedCommentAndShares() throws Exception {
        Host.signIn("13800000001", "123456");
        String id = call("POST", "/v1/arts", "{\"title\":\"评画\",\"artist_price\":\"900\"}").get("id").getAsString();
        try {
            Activity goods = Host.launch(GoodsActivity.class, new Intent().putExtra("artId", id).putExtra("title", "评画"));
            // The price of 900 from artist_price shows as ¥900, which shows that the detail has
            // loaded.
            Host.waitFor(() -> Host.texts(goods.getWindow().getDecorView()).contains("¥900"));
            // This share button also goes through a chooser. Its SEND text is the art share link
            // followed by the new work's id.
            goods.findViewById(R.id.btn_weibo).performClick();
            Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(ApiClient.ART_SHARE + id, send.getStringExtra(Intent.EXTRA_TEXT));
            TextView count = (TextView) goods.findViewById(R.id.tv_comment_num);
            Host.waitFor(() -> "评论0条".equals(count.getText().toString()));
            // Sending with an empty box only shows the comment_empty toast.
            goods.findViewById(R.id.btn_send).performClick();
            assertEquals(goods.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
            ((EditText) goods.findViewById(R.id.et_content)).setText("笔触很好");
            goods.findViewById(R.id.btn_send).performClick();
            Host.waitFor(() -> Host.texts(goods.findViewById(R.id.ll_comment_list)).contains("笔触很好"));
            assertEquals("评论1条", count.getText().toString());
            ViewGroup rows = (ViewGroup) goods.findViewById(R.id.ll_comment_list);
            // Comments 2 to 6 bring the total to six, one more than the list shows.
            for (int i = 2; i <= 6; i++) {
                String body = "第" + i + "条";
                ((EditText) goods.findViewById(R.id.et_content)).setText(body);
                goods.findViewById(R.id.btn_send).performClick();
                Host.waitFor(() -> Host.texts(rows).contains(body));
            }
            // Only five rows remain, and the newest one, 第6条, is at the top.
            assertEquals(5, rows.getChildCount());
            assertTrue(Host.texts(rows.getChildAt(0)).contains("第6条"));
        } finally {
            call("DELETE", "/v1/arts/" + id, null);
        }
    }

    // An empty title is refused; a new album is stored and the screen closes.
    @Test
    public void addAlbumChecksFieldsThenCreatesAndCloses() throws Exception {
        Host.signIn("13800000001", "123456");
        Activity post = Host.launch(PostActivity.class, new Intent().putExtra("mode", PostActivity.ADD_ALBUM));
        // nanoTime keeps the title unique from run to run against the same server, so the search
        // below cannot match an earlier album.
        String title = "新集" + System.nanoTime();
        // The first tap, with the title still empty, only shows the title_empty toast.
        post.findViewById(R.id.btn_add).performClick();
        assertEquals(post.getString(R.string.title_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_title)).setText(title);
        ((EditText) post.findViewById(R.id.et_desc)).setText("夜景");
        post.findViewById(R.id.btn_add).performClick();
        Host.waitFor(post::isFinishing);
        // Searches the server's album list, read as raw JSON text, for the unique title.
        assertTrue(call("GET", "/v1/me/albums?limit=100", null).toString().contains(title));
    }

    // A work is deleted from its edit screen; one in an order is refused with the stand-in's message.
    @Test
    public void deleteWorkRemovesItAndRefusesOrderedWork() throws Exception {
        Host.signIn("13800000001", "123456");
        String id = call("POST", "/v1/arts", "{\"title\":\"待删\"}").get("id").getAsString();
        Activity edit = Host.launch(GoodsActivity.class, new Intent().putExtra("mode", GoodsActivity.EDIT_GOODS).putExtra("artId", id).putExtra("title", "待删"));
        // Waits until the edit form is filled from the server, so the delete acts on a loaded
        // work.
        Host.waitFor(() -> "待删".equals(((EditText) edit.findViewById(R.id.et_art_name)).getText().toString()));
        edit.findViewById(R.id.rl_delete).performClick();
        Host.waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Once deleted, the work is gone: a GET answers 404.
        assertEquals(404, code("GET", "/v1/arts/" + id));
        // Work 104 from the seed data is part of an order, so the server refuses to delete it and
        // the screen stays open.
        Activity ordered = Host.launch(GoodsActivity.class, new Intent().putExtra("mode", GoodsActivity.EDIT_GOODS).putExtra("artId", "104").putExtra("title", "胡同口"));
        ordered.findViewById(R.id.rl_delete).performClick();
        Host.waitFor(() -> "作品已有订单，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ordered.isFinishing());
    }

    /** The list of the activity's fragment of that type, or of a fragment nested in one of its fragments. */
    private static RecyclerView list(Activity activity, Class<? extends Fragment> type) {
        // Breadth-first search: each fragment's child fragments are appended to the same list the
        // loop walks, so nested fragments are checked after their parents. The manager's list is
        // copied so that the appends do not change it.
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_list);
            }
            // The fragments list can hold null slots, hence the null check. isInstance is already
            // false for null.
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                fragments.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Fails the test if no fragment of that type exists anywhere in the tree.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Drives a list through its paging: a first page of 10, then one next-page load that fails
     * under a bad token, then a retry that must load every item up to total. For example, 11
     * albums give pages of 10 and 1.
     */
    private static void pages(RecyclerView rv, Callable<List<?>> list, int total) throws Exception {
        Host.waitFor(() -> list.call() != null);
        assertEquals(10, list.call().size());
        String token = UserInfo.getInstance().getToken();
        // A token the server refuses makes the next-page request fail, and a rise in the toast
        // count shows that the failure was reported.
        Host.token("expired");
        int toasts = ShadowToast.shownToastCount();
        rv.scrollToPosition(10);
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Restores the real token. Scrolling to the top and back down triggers the next-page load
        // again.
        Host.token(token);
        rv.scrollToPosition(0);
        Host.settle();
        // Scrolling to the adapter's last row triggers the next load, and waitFor keeps the looper
        // running until the list holds total items.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> list.call().size() == total);
        rv.scrollToPosition(0);
        Host.settle();
        // A final scroll to the end must load nothing more: the adapter count stays at total, so
        // paging stops at the last page.
        rv.scrollToPosition(total - 1);
        Host.settle();
        assertEquals(total, rv.getAdapter().getItemCount());
    }

    /**
     * Counts the items that the server returns for the path with limit=100. This count is correct
     * only while fewer than 100 items exist.
     */
    private static int total(String path) throws Exception {
        return call("GET", path + "?limit=100", null).getAsJsonArray("data").size();
    }

    /**
     * These raw calls carry the user token rather than UserInfo's Authorization.
     */
    private static HttpURLConnection open(String method, String path, String body) throws Exception {
        return Backend.open(method, path, body, UserInfo.getInstance().getToken());
    }

    private static int code(String method, String path) throws Exception {
        return open(method, path, null).getResponseCode();
    }

    /**
     * Parses the reply body as a JSON object. A status of 400 or above makes reading the body
     * throw.
     */
    private static JsonObject call(String method, String path, String body) throws Exception {
        return new JsonParser().parse(Backend.read(open(method, path, body))).getAsJsonObject();
    }
}
