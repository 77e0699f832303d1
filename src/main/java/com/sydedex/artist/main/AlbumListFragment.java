/*
 * Lists albums in a RecyclerView and loads them page by page using a cursor. The first request is
 * sent from onViewCreated. getAlbumList stores the next cursor in after, sets or extends the
 * adapter list, and shows the footer while more pages remain. Scrolling to the bottom asks for the
 * next page only when no request is running and a cursor exists; mIsRequest covers the gap between
 * request and reply. Scroll position also triggers CollapseEvent and EnterAwaysEvent posts on the
 * shared bus.
 */
package com.sydedex.artist.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.main.adapter.AlbumListAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.widget.DividerItemDecoration;
import com.sydedex.core.widget.listener.OnRcvScrollListener;
import com.sydedex.event.CollapseEvent;
import com.sydedex.event.EnterAwaysEvent;
import com.sydedex.protocol.request.RQAlbumList;
import com.sydedex.protocol.respones.RPAlbumList;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_album_layout)
public class AlbumListFragment extends BaseFragment {


    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    AlbumListAdapter albumListAdapter;
    /**
     * mIsRequest blocks repeat loads while a page is in flight. It is cleared after a successful
     * reply or a failed request, so the next scroll to the bottom can retry.
     */
    private boolean mIsRequest = false;
    /**
     * Page size sent with every request.
     */
    private String limit = "10";
    /**
     * Cursor for the next page, taken from the last reply; empty or null means there are no more
     * pages.
     */
    private String after;

    LinearLayoutManager linearLayoutManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        // The first page has no cursor, so its reply goes to the first-page branch of
        // getAlbumList.
        request(RQAlbumList.build(limit, null, null));
    }

    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        albumListAdapter = new AlbumListAdapter(getActivity());
        rv_list.setAdapter(albumListAdapter);
        rv_list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 10, Color.parseColor("#ffffff")));
        rv_list.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onTop() {
                // Reaching the top of the list posts a CollapseEvent on the bus.
                BusProvider.getInstance().post(new CollapseEvent());
            }

            @Override
            public void onBottom() {
                // 判断是否在加载数据,判断是否已是最后一页
                if (!mIsRequest && !TextUtils.isEmpty(after)) {
                    mIsRequest = true;
                    // The next page starts from the stored cursor.
                    request(RQAlbumList.build(limit, null, after));
                }
            }

            @Override
            public void onChange() {
                BusProvider.getInstance().post(new EnterAwaysEvent());
            }
        });
    }


    public static Fragment newInstance() {
        AlbumListFragment fragment = new AlbumListFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Every load goes through here, so mIsRequest is set before the call; getAlbumList uses it to
     * recognise a first-page reply.
     */
    public void request(RQAlbumList request) {
        mIsRequest = true;
        ApiClient.getInstance().getAlbumList(request);
    }

    @Subscribe
    public void getAlbumList(RPAlbumList rpAlbumList) {
        // The cursor is stored before anything else, so onBottom sees the newest value even on the
        // empty-page path.
        after = rpAlbumList.getPaging().getCursors().getAfter();
        // A null adapter list marks the first page, which sets the list instead of appending to
        // it.
        if (albumListAdapter.getList() == null && mIsRequest) {
            if (rpAlbumList.getData() == null || rpAlbumList.getData().size() == 0) {
                // An empty first page shows the empty-state head and returns before any list is
                // set.
                albumListAdapter.setHeadImageRes(R.mipmap.icon_search_faile);

                albumListAdapter.setHeadText(getString(R.string.art_empty));

                albumListAdapter.showHead();
                albumListAdapter.hideFooter();
                albumListAdapter.notifyDataSetChanged();
                BusProvider.getInstance().post(new CollapseEvent());
                return;
            } else {
                albumListAdapter.hideHead();
            }
            albumListAdapter.setList(rpAlbumList.getData());
            // The footer stays visible while a next cursor exists.
            if (!TextUtils.isEmpty(after)) {
                albumListAdapter.showFooter();
            } else {
                albumListAdapter.hideFooter();
            }

        } else {
            albumListAdapter.hideHead();
            // Later pages are appended to the existing list; a page without data adds nothing.
            if (rpAlbumList.getData() != null)
                albumListAdapter.getList().addAll(rpAlbumList.getData());
            if (!TextUtils.isEmpty(after)) {
                albumListAdapter.showFooter();
            } else {

                albumListAdapter.hideFooter();
            }

        }
        // With fewer than three items, such as a single page of 2 albums, a CollapseEvent is also
        // posted.
        if (albumListAdapter.getList() != null && albumListAdapter.getList().size() < 3) {
            BusProvider.getInstance().post(new CollapseEvent());
        }
        albumListAdapter.notifyDataSetChanged();
        // Cleared last, after the adapter has the new data, so the next onBottom can load again.
        mIsRequest = false;
    }

    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler) {
        // The loading dialog is hidden for any error, but mIsRequest is cleared only for
        // album-list failures.
        hideLoadingDialog();
        if (RQAlbumList.class.getSimpleName().equals(errorHandler.getClassName())) {
            handleError(errorHandler.getStatus(), errorHandler.getMessage());
            mIsRequest = false;
        }

    }
}
