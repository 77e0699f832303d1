/*
 * Shows the current user's notifications in a vertical list. When the view is created it sets up
 * the RecyclerView with a NotifyAdapter and then asks ApiClient for the list. The reply arrives
 * later as an RPNotifyList through Otto's @Subscribe, and getNotifyList either fills the adapter
 * or switches it to an empty-state header. Errors come back the same way as SydedexErrorHandler
 * events and are handled only when they belong to the RQNotification request.
 */
package com.sydedex.artist.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.artist.main.adapter.NotifyAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.protocol.request.RQNotification;
import com.sydedex.protocol.respones.RPNotifyList;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_notify_layout)
public class NotifyFragment extends BaseFragment {
    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    LinearLayoutManager linearLayoutManager;
    NotifyAdapter notifyAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the request goes out, because getNotifyList writes
        // straight into notifyAdapter.
        initRecycleView();
        ApiClient.getInstance().getNotifyList(RQNotification.build(UserInfo.getInstance().getId(), "1000", "1"));
    }

    public void initRecycleView(){
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        notifyAdapter = new NotifyAdapter(getActivity());
        rv_list.setAdapter(notifyAdapter);
    }



    @Subscribe
    public void getNotifyList(RPNotifyList rpNotifyList) {
        // A null list and an empty list are treated alike: both show the header with the empty
        // text and image instead of rows.
        if (rpNotifyList.getList() == null || rpNotifyList.getList().size() == 0) {
            notifyAdapter.setHeadText(getString(R.string.notify_empty));
            notifyAdapter.setHeadImageRes(R.mipmap.icon_search_faile);
            notifyAdapter.showHead();
        }else{
            notifyAdapter.hideHead();
            notifyAdapter.setList(rpNotifyList.getList());
        }
        notifyAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void handleError(SydedexErrorHandler sydedexErrorHandler) {
        // The class name check limits handling to errors reported for RQNotification; any other
        // error event is ignored here.
        if (RQNotification.class.getSimpleName().equals(sydedexErrorHandler.getClassName()))
            handleError(sydedexErrorHandler.getStatus(), sydedexErrorHandler.getMessage());
    }

    @Override
    public String getTitle() {
        return getString(R.string.notify);
    }

    public static Fragment newInstance() {
        Fragment fragment = new NotifyFragment();
        return fragment;
    }
}
