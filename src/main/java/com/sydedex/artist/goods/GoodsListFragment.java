/*
 * Loads a paged list of works for the id passed in the arguments and shows them in a RecyclerView.
 * The first page is requested as soon as the view exists. Later pages are requested when the list
 * scrolls to its bottom, using the "after" cursor from the last response. Responses and errors
 * arrive through the Otto @Subscribe methods, which fill or extend the adapter and toggle its
 * empty header and loading footer. mIsRequest marks a request in flight, so a second page is not
 * started until a page or a matching error has arrived.
 */
package com.sydedex.artist.goods;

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
import com.sydedex.artist.goods.adapter.GoodsListAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.widget.DividerItemDecoration;
import com.sydedex.core.widget.listener.OnRcvScrollListener;
import com.sydedex.protocol.request.RQGoodsList;
import com.sydedex.protocol.respones.RPGoodsList;
import com.squareup.otto.Subscribe;

/**
 * 作品列表
 */
@HYLayout(R.layout.fragment_goods_list_layout)
public class GoodsListFragment extends BaseFragment {
    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    private String id;
    private String limit = "10";
    private String title;
    GoodsListAdapter goodsListAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scroll listener built here reads id and after only when it fires, so they need not
        // be set yet.
        initRecycleView();
        showNavigationIcon();
        title = getArguments().getString("title");
        id = getArguments().getString("id");
        setTitle(title);
        showLoadingDialog();
        // after is still null at this point, so the first request carries no cursor. limit asks
        // for pages of "10".
        request(RQGoodsList.build(id, limit, after, null));
    }

    //是否正在请求
    private boolean mIsRequest = false;

    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        goodsListAdapter = new GoodsListAdapter(getActivity());
        rv_list.setAdapter(goodsListAdapter);
        rv_list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 10, Color.parseColor("#ffffff")));

        rv_list.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // The next page is fetched only when nothing is pending and the last response gave
                // a non-empty cursor. With an empty cursor the footer is also hidden, and reaching
                // the bottom does nothing.
                if (!mIsRequest && !TextUtils.isEmpty(after)) {
                    mIsRequest = true;
                    request(RQGoodsList.build(id, limit, after, null));
                }
            }
        });
    }


    public void request(RQGoodsList rqGoodsList) {
        // Setting the flag here also covers the first request from onViewCreated.
        mIsRequest = true;
        ApiClient.getInstance().getGoodsList(rqGoodsList);
    }

    private String after;
    LinearLayoutManager linearLayoutManager;

    //作品列表
    @Subscribe
    public void getGoodsList(RPGoodsList rpGoodsList) {
        hideLoadingDialog();
        // The cursor is stored before branching, so both branches and the next onBottom see the
        // newest value.
        after = rpGoodsList.getPaging().getCursors().getAfter();
        // The first page is recognised by the adapter having no list yet. For example, a first
        // response of 3 items becomes the list, and a second of 2 items goes to the else branch,
        // giving 5 rows.
        if (goodsListAdapter.getList() == null && mIsRequest) {
            // An empty first page shows the header with the failure icon and the empty text, hides
            // the footer and returns at once. This skips the shared notify and flag reset at the
            // end.
            if (rpGoodsList.getData() == null || rpGoodsList.getData().size() == 0) {
                goodsListAdapter.setHeadImageRes(R.mipmap.icon_search_faile);
                goodsListAdapter.setHeadText(getString(R.string.art_empty));
                goodsListAdapter.showHead();
                goodsListAdapter.hideFooter();
                goodsListAdapter.notifyDataSetChanged();
                return;
            }
            goodsListAdapter.hideHead();
            // The response's own list object becomes the adapter's list, so later pages are
            // appended to it.
            goodsListAdapter.setList(rpGoodsList.getData());
            // The footer stays visible while a next-page cursor exists.
            if (!TextUtils.isEmpty(after)) {
                goodsListAdapter.showFooter();
            } else {
                goodsListAdapter.hideFooter();
            }
        } else {
            goodsListAdapter.hideHead();
            // Later pages append to the list the adapter already holds, so rows from earlier pages
            // keep their positions; a page without data adds nothing.
            if (rpGoodsList.getData() != null)
                goodsListAdapter.getList().addAll(rpGoodsList.getData());
            if (!TextUtils.isEmpty(after)) {
                goodsListAdapter.showFooter();
            } else {
                goodsListAdapter.hideFooter();
            }

        }
        // Both branches finish with a full rebind. Clearing the flag afterwards lets onBottom
        // fetch again.
        goodsListAdapter.notifyDataSetChanged();
        mIsRequest = false;

    }


    //错误
    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        hideLoadingDialog();
        // Only errors tagged with the RQGoodsList class name are handled here; any other error
        // only hides the loading dialog.
        if (sydedexErrorHandler.getClassName().equals(RQGoodsList.class.getSimpleName())) {
            // Status and message go to the inherited two-argument handleError overload.
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
            // Clearing the flag lets the next scroll to the bottom retry with the same cursor.
            // Hiding the footer removes the loading row.
            mIsRequest = false;
            goodsListAdapter.hideFooter();

        }
    }


    /**
     * The Bundle should carry "title" and "id", which onViewCreated reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setArguments(bundle);
        return goodsListFragment;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
