/*
 * Shows the detail screen of one work as a vertical list whose rows come from GoodsAdapter.
 * newInstance stores the caller's Bundle as the fragment's arguments. onViewCreated reads "artId"
 * and "title" from that Bundle, sets the toolbar title and builds the list, handing the id on to
 * the adapter.
 */
package com.sydedex.artist.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.goods.adapter.GoodsAdapter;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.util.SydedexDisplayUtil;
import com.sydedex.core.widget.DividerItemDecoration;

/**
 * 作品详情
 */
@HYLayout(R.layout.fragment_goods_detail_layout)
public class GoodsDetailFragment extends BaseFragment {
    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    LinearLayoutManager linearLayoutManager;
    String artId;
    String title;
    GoodsAdapter goodsAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values come from the Bundle given to newInstance. A missing key yields null, which
        // is passed on to the adapter as the work id.
        artId = getArguments().getString("artId");
        title = getArguments().getString("title");
        setTitle(title);
        showNavigationIcon();
        initRecycleView();
    }

    @Override
    public String getTitle() {
        return null;
    }

    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        goodsAdapter = new GoodsAdapter(getActivity());
        rv_list.setAdapter(goodsAdapter);
        // The id must be set before the RecyclerView lays out and creates its rows, because each
        // row view receives artId in its constructor and never reads it again.
        goodsAdapter.setArtId(artId);
        // Rows are separated by a 15 dp gap, converted to pixels for the current screen and drawn
        // in the system background colour.
        rv_list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, SydedexDisplayUtil.dp2Px(getActivity(), 15), getResources().getColor(R.color.system_background)));

    }

    public static Fragment newInstance(Bundle bundle) {
        Fragment goodsDetailFragment = new GoodsDetailFragment();
        goodsDetailFragment.setArguments(bundle);
        return goodsDetailFragment;
    }
}
