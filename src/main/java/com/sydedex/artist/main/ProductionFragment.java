/*
 * Lists the current user's artworks page by page, loading more when the list is scrolled to its
 * end. onViewCreated builds the RecyclerView and, in SALE mode only, requests a first page of
 * RQArtistDetail sized by limit. The RPArtistDetail reply arrives on the Otto bus, and
 * getArtistDetail fills, empties or appends to the adapter and saves the next-page cursor in
 * after. The scroll listener uses after and mIsRequest to request further pages one at a time, and
 * it also posts CollapseEvent and EnterAwaysEvent to the bus.
 */
package com.sydedex.artist.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.adapter.ProductionAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.widget.DividerItemDecoration;
import com.sydedex.core.widget.listener.OnRcvScrollListener;
import com.sydedex.event.CollapseEvent;
import com.sydedex.event.EnterAwaysEvent;
import com.sydedex.protocol.request.RQArtistDetail;
import com.sydedex.protocol.respones.RPArtistDetail;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_production_layout)
public class ProductionFragment extends BaseFragment {
    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    LinearLayoutManager linearLayoutManager;
    ProductionAdapter productionAdapter;
    private static final int SALE = 0;
    private static final int All = 1;
    /**
     * Read from the arguments set by newInstance. Only SALE leads to any request or response
     * handling, so in All mode the list stays empty.
     */
    private int mode = SALE;
    private String limit = "10";
    /**
     * Cursor for the next page, taken from the last response. Empty or null means there are no
     * further pages, which stops onBottom and hides the footer.
     */
    private String after;
    /**
     * True while a page request is in flight. It blocks a second onBottom request and, together
     * with a null adapter list, marks the first response.
     */
    private boolean mIsRequest = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        mode = getArguments().getInt("mode");
        switch (mode) {
            case SALE:
                request(RQArtistDetail.build(UserInfo.getInstance().getId(), limit, null,"true"));
                break;
        }
    }

    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        productionAdapter = new ProductionAdapter(getActivity());
        rv_list.setAdapter(productionAdapter);
        rv_list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 10, Color.parseColor("#ffffff")));
        rv_list.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onTop() {
                Log.i("info", "---------------onTop");
                BusProvider.getInstance().post(new CollapseEvent());
            }

            @Override
            public void onBottom() {
                // Example: the first reply carries 10 items and a non-empty after cursor, so
                // reaching the bottom requests the next 10 after that cursor; once a reply comes
                // back with no cursor, further scrolling sends nothing.
                if (!mIsRequest&&!TextUtils.isEmpty(after)) {
                    mIsRequest = true;
                    request(RQArtistDetail.build(UserInfo.getInstance().getId(), limit, after,"true"));
                }

            }

            @Override
            public void onChange() {
                BusProvider.getInstance().post(new EnterAwaysEvent());
            }
        });
    }


    public void request(RQArtistDetail rq) {
        mIsRequest = true;
        ApiClient.getInstance().getArtistDetail(rq);
    }

    @Subscribe
    public void getArtistDetail(RPArtistDetail rp) {
        if (mode == SALE) {

            // The cursor is stored before any branch, so every SALE response, including an empty
            // one, decides whether another page can be loaded.
            after = rp.getPaging().getCursors().getAfter();
            if(productionAdapter.getList()==null&&mIsRequest){
                if(rp.getData()==null||rp.getData().size()==0){
                    productionAdapter.setHeadImageRes(R.mipmap.icon_search_faile);
                    productionAdapter.setHeadText(getString(R.string.art_empty));
                    productionAdapter.showHead();
                    productionAdapter.hideFooter();
                    productionAdapter.notifyDataSetChanged();
                    return;
                }else{
                    productionAdapter.hideHead();
                    productionAdapter.setList(rp.getData());
                    if (!TextUtils.isEmpty(after))
                        productionAdapter.showFooter();
                    else
                        productionAdapter.hideFooter();
                }
            }else{
                // Later pages are appended to the existing list instead of replacing it; a page
                // without data adds nothing.
                productionAdapter.hideHead();
                if (rp.getData() != null)
                    productionAdapter.getList().addAll(rp.getData());
                if (!TextUtils.isEmpty(after))
                    productionAdapter.showFooter();
                else
                    productionAdapter.hideFooter();
            }
            // With fewer than 3 items loaded, a CollapseEvent is posted as well; it is the same
            // event that onTop sends.
            if(productionAdapter.getList()!=null&&productionAdapter.getList().size()<3)
                BusProvider.getInstance().post(new CollapseEvent());
            productionAdapter.notifyDataSetChanged();
            // Clearing the flag here lets the next onBottom request the following page.
            mIsRequest = false;
        }
    }


    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        if (sydedexErrorHandler.getClassName().equals(RQArtistDetail.class.getSimpleName())) {
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
            // Clearing the flag on a failed request lets a later onBottom retry with the same
            // after cursor.
            mIsRequest = false;
            productionAdapter.hideFooter();
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    public static Fragment newInstance(int mode) {
        Fragment fragment = new ProductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }
}
