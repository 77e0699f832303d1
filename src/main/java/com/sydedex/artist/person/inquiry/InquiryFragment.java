/*
 * Lists the user's inquiry records. onViewCreated builds the vertical list and its adapter before
 * requesting data, since the result handler writes into that adapter. loadData shows a loading
 * dialog and asks the API client for the list. The answer comes back through the two @Subscribe
 * methods, one for data and one for errors, and each of them hides the dialog.
 */
package com.sydedex.artist.person.inquiry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.person.inquiry.adapter.InquiryAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.protocol.common.Inquiry;
import com.sydedex.protocol.request.RQInquiryList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@HYLayout(R.layout.fragment_inquiry_layout)
public class InquiryFragment extends BaseFragment {

    @HYView(R.id.rv_list)
    RecyclerView rv_list;
    InquiryAdapter inquiryAdapter;
    LinearLayoutManager linearLayoutManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        initRecycleView();
        loadData();
    }

    public void initRecycleView(){
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        inquiryAdapter = new InquiryAdapter(getActivity());
        rv_list.setAdapter(inquiryAdapter);
    }

    public void loadData(){
        showLoadingDialog();
        ApiClient.getInstance().getInquiryList();
    }

    @Subscribe
    public void getInquiryList(ArrayList<Inquiry> list){
        hideLoadingDialog();
        if(list ==null || list.size() == 0){
            inquiryAdapter.setHeadText(getString(R.string.inquiry_empty));
            inquiryAdapter.setHeadImageRes(R.mipmap.icon_search_faile);
            inquiryAdapter.showHead();
        }else{
            inquiryAdapter.setList(list);
        }
        inquiryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void handleError(SydedexErrorHandler errorHandler){
        hideLoadingDialog();
        if(RQInquiryList.class.getSimpleName().equals(errorHandler.getClassName())){
            handleError(errorHandler.getStatus(),errorHandler.getMessage());
        }
    }

    /**
     * Takes no arguments; the list is fetched once the view is created.
     */
    public static Fragment newInstance() {
        Fragment fragment = new InquiryFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.inquiry_record);
    }
}
