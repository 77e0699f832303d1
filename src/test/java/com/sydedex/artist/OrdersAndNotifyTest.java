/*
 * Robolectric tests that drive the artist's notification list, order tabs, deliver dialog,
 * shipment tracking page and inquiry list against the Backend through the Host helpers. Each test
 * signs in a seeded phone number with the shared password and launches a screen. It waits with
 * Host.waitFor for the asynchronous loads, then checks views, adapters and toasts, and reads the
 * backend's own records where the app writes. The helpers orders, tab and adapter reach the
 * RecyclerView of one OrderActivity fragment by tab index, where 0 is the ALL tab.
 */
package com.sydedex.artist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.MainActivity;
import com.sydedex.artist.main.adapter.NotifyAdapter;
import com.sydedex.artist.order.OrderActivity;
import com.sydedex.artist.order.adapter.OrderAdapter;
import com.sydedex.artist.person.UserActivity;
import com.sydedex.artist.person.inquiry.adapter.InquiryAdapter;
import com.sydedex.protocol.common.Notification;
import com.sydedex.protocol.common.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersAndNotifyTest {

    @After
    public void tearDown() {
        // Finishes every activity after each test so that no screen from one test is still open in
        // the next.
        Host.finishAll();
    }

    private static OrderActivity orders(String phone) {
        // Every seeded account here uses the same password, so only the phone number picks the
        // artist or the fan.
        Host.signIn(phone, "123456");
        OrderActivity activity = Host.launch(OrderActivity.class, new Intent());
        // Waits on getItemCount rather than getList, so a tab that shows only its empty-order row
        // also passes; refreshAfterEmptyFirstPage depends on this.
        Host.waitFor(() -> adapter(activity, 0).getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static RecyclerView tab(OrderActivity activity, int tab) {
        // Index 0 is ALL, and 1 to 3 are the tabs that ordersByState expects to hold pending,
        // processing and completed orders; the fragment's view must already exist.
        return (RecyclerView) activity.fragments.get(tab).getView().findViewById(R.id.rv_list);
    }

    private static OrderAdapter adapter(OrderActivity activity, int tab) {
        return (OrderAdapter) tab(activity, tab).getAdapter();
    }

    /** Clicks the button of the order's card in the ALL tab. */
    private static void clickOrder(OrderActivity activity, String id) {
        // Linear search of the loaded ALL list; an id that is not on it runs past the end and
        // throws IndexOutOfBoundsException.
        int p = 0;
        while (!adapter(activity, 0).getList().get(p).getId().equals(id)) {
            p++;
        }
        RecyclerView rv = tab(activity, 0);
        // The holder is created only once its row is scrolled on screen, so the test scrolls first
        // and then waits for the holder.
        rv.scrollToPosition(p);
        final int position = p;
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        ((OrderAdapter.OrderHolder) rv.findViewHolderForAdapterPosition(position)).btn_right.performClick();
    }

    private static String shipments(String order) throws Exception {
        // Returns the raw JSON text for the signed-in user; "[]" means the order has no shipment.
        return Backend.read(Backend.open("GET", "/v1/orders/" + order + "/shipments", null, UserInfo.getInstance().getToken()));
    }

    // The artist's notifications of several types, each with its own line; the row of a
    // comment, bound again to the like of a deleted work, keeps neither the comment's work title nor its image.
    @Test
    public void notifications() {
        Host.signIn("13800000001", "123456");
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The notify tab is the fragment at index 2 of MainActivity.fragments.
        main.findViewById(R.id.ll_notify).performClick();
        RecyclerView rv = (RecyclerView) main.fragments.get(2).getView().findViewById(R.id.rv_list);
        // Rows arrive asynchronously, so the test waits for at least three rows and for the
        // purchase notification's text before reading them.
        Host.waitFor(() -> rv.getAdapter().getItemCount() >= 3 && Host.texts(rv).contains("购买"));
        String texts = Host.texts(rv);
        assertTrue(texts, texts.contains("作品通过审核") && texts.contains("买家小王评论了你的作品") && texts.contains("李华购买了你的作品"));
        NotifyAdapter adapter = (NotifyAdapter) rv.getAdapter();
        List<String> types = adapter.getList().stream().map(Notification::getType).collect(Collectors.toList());
        // Takes the holder that shows the comment row and binds the like row's data into it, as
        // recycling would do.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(types.indexOf("comment"));
        adapter.bindViewHolder(row, types.indexOf("like"));
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertNull(((ImageView) row.itemView.findViewById(R.id.iv_art)).getDrawable());
    }

    // Each tab holds the orders of its state, the first page of ALL holds the app's limit of 10.
    @Test
    public void ordersByState() {
        OrderActivity activity = orders("13800000001");
        // Index 0 (ALL) is null and is never checked, because the loop starts at tab 1.
        String[] states = {null, "pending", "processing", "completed"};
        for (int tab = 1; tab < 4; tab++) {
            final int t = tab;
            // Each tab loads its own list, so each one is awaited separately.
            Host.waitFor(() -> adapter(activity, t).getList() != null);
            for (Order order : adapter(activity, tab).getList()) {
                assertEquals(states[tab], order.getShipment_state());
            }
        }
        // Ten is the first-page limit, so the seeded artist has more than ten orders; order 304
        // must fall on that first page.
        assertEquals(10, adapter(activity, 0).getList().size());
        assertTrue(Host.texts(tab(activity, 0)).contains("订单号:304"));
    }

    // A finger's downward drag on a tab whose first page was empty reloads it.
    @Test
    public void refreshAfterEmptyFirstPage() {
        // The second account has no orders, so ALL shows only the empty-order text.
        OrderActivity activity = orders("13800000002");
        assertTrue(Host.texts(tab(activity, 0)).contains(activity.getString(R.string.empty_order)));
        // Switches to the artist who has orders, so the reload triggered by the drag returns a
        // full page.
        UserInfo.getInstance().logout();
        Host.signIn("13800000001", "123456");
        View root = activity.fragments.get(0).getView();
        long time = SystemClock.uptimeMillis();
        // One gesture at x=100, all at the same timestamp: down at y=20, moves to 120 and 400, up
        // at 400, which is a 380-pixel pull downward.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, event[0], 100, event[1], 0));
        }
        // Robolectric draws no frames: end the spinner's animation as the next frame would.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(root.findViewById(R.id.flush), "mCircleView"), "onAnimationEnd");
        // Waits for the reloaded list, then expects it to hold the full first page of 10.
        Host.waitFor(() -> adapter(activity, 0).getList() != null);
        assertEquals(10, adapter(activity, 0).getList().size());
    }

    // Scrolling to the bottom loads the next page once, and nothing after the last page.
    @Test
    public void pagingStopsAtLastPage() {
        OrderActivity activity = orders("13800000001");
        RecyclerView rv = tab(activity, 0);
        // Scrolls to the bottom again on each poll until the second page is appended and the list
        // grows past 10.
        Host.waitFor(() -> {
            rv.scrollBy(0, 100000);
            return adapter(activity, 0).getList().size() > 10;
        });
        // Two further scrolls to the end, each followed by settle, give any extra page load time
        // to run.
        rv.scrollBy(0, 100000);
        Host.settle();
        rv.scrollBy(0, 100000);
        Host.settle();
        Set<String> ids = new HashSet<>();
        for (Order order : adapter(activity, 0).getList()) {
            // A page fetched twice would repeat ids, and HashSet.add returns false on the
            // duplicate.
            assertTrue(order.getId(), ids.add(order.getId()));
        }
        // Eleven is the first page of 10 plus one order on the last page.
        assertEquals(11, ids.size());
    }

    // Ship order 304 with a carrier picked on the carrier screen and a tracking number.
    @Test
    public void shipOrder() throws Exception {
        OrderActivity activity = orders("13800000001");
        // For order 304 the card's button opens the deliver dialog.
        clickOrder(activity, "304");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.et_name).performClick();
        // Clicking the carrier field starts the carrier list activity, which Host.next returns.
        Activity carriers = Host.next();
        RecyclerView rv = list(carriers, R.id.rv_select);
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a carrier finishes that screen and writes the carrier name into the dialog's
        // et_name field.
        assertTrue(carriers.isFinishing());
        assertEquals("顺丰快递", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        dialog.findViewById(R.id.btn_deliver).performClick();
        // The tracking number is still empty here, so posting is refused with the deliver_empty
        // toast.
        assertEquals(activity.getString(R.string.deliver_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_num)).setText("SF3040000001");
        dialog.findViewById(R.id.btn_deliver).performClick();
        Host.waitFor(() -> activity.getString(R.string.deliver_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
        // The number is searched with its quotes so that it matches a whole JSON string value.
        assertTrue(shipments("304").contains("\"SF3040000001\""));
    }

    // Rule: the deliver dialog posts nothing without a carrier.
    @Test
    public void deliverNeedsCarrier() throws Exception {
        OrderActivity activity = orders("13800000001");
        // Order 303 also opens the deliver dialog; this time only the tracking number is filled
        // in.
        clickOrder(activity, "303");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("SF3030000001");
        dialog.findViewById(R.id.btn_deliver).performClick();
        // Lets any request the click might have queued run before the backend is checked.
        Host.settle();
        assertEquals(activity.getString(R.string.deliver_empty), ShadowToast.getTextOfLatestToast());
        // An empty JSON array proves that no shipment was posted.
        assertEquals("[]", shipments("303"));
    }

    // An order on its way opens the express page of its shipment.
    @Test
    public void trackShipment() {
        OrderActivity activity = orders("13800000001");
        // For order 302, which is already shipped, the card's button starts the express web page
        // instead of opening a dialog.
        clickOrder(activity, "302");
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity web = Host.next();
        String url = web.getIntent().getStringExtra("url");
        // The URL is the artshop.api system property plus the express path with the shipment's
        // tracking number and carrier code; startsWith leaves room for further query parameters.
        assertTrue(url, url.startsWith(System.getProperty("artshop.api") + "/express?no=DB2000000002&type=debangwuliu"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(Host.texts(web.getWindow().getDecorView()).contains("物流信息"));
    }

    // The inquiry row of My opens the inquiries about the artist's works, the price of one on
    // sale coloured whole; none for the fan.
    @Test
    public void inquiries() {
        Host.signIn("13800000001", "123456");
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The inquiry row of My starts the inquiry list activity.
        main.findViewById(R.id.rl_inquiry).performClick();
        Activity activity = Host.next();
        InquiryAdapter adapter = (InquiryAdapter) list(activity, R.id.rv_list).getAdapter();
        Host.waitFor(() -> adapter.getList() != null);
        // The artist has exactly two inquiries, on works 104 and then 101, in that order.
        assertEquals(2, adapter.getList().size());
        assertEquals("104", adapter.getList().get(0).getArt().getId());
        assertEquals("101", adapter.getList().get(1).getArt().getId());
        RecyclerView rv = list(activity, R.id.rv_list);
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        Spanned money = (Spanned) ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money)).getText();
        Object span = money.getSpans(0, money.length(), ForegroundColorSpan.class)[0];
        // The first ForegroundColorSpan must cover exactly "¥" plus the price, so the whole amount
        // is coloured and not just part of it.
        assertEquals("¥" + adapter.getList().get(0).getArt().getPrice(), money.subSequence(money.getSpanStart(span), money.getSpanEnd(span)).toString());
        UserInfo.getInstance().logout();
        Host.signIn("13800000002", "123456");
        // The fan opens UserActivity in INQUIRY mode directly and must see the empty-list text.
        Activity fan = Host.launch(UserActivity.class, new Intent().putExtra("mode", UserActivity.INQUIRY));
        Host.waitFor(() -> Host.texts(list(fan, R.id.rv_list)).contains(fan.getString(R.string.inquiry_empty)));
    }
}
