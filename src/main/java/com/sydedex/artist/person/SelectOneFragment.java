/*
 * Lists colleges fetched from the server and returns the one tapped. onViewCreated sets up the
 * adapter before calling collegeList, and the reply arrives at the @Subscribe collegeList method
 * as an ArrayList of College. Tapping an entry's text posts that College on the bus and finishes
 * the host activity.
 */
package com.sydedex.artist.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.person.adapter.SelectOneAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.protocol.common.College;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.RetrofitError;

@HYLayout(R.layout.fragment_select_one_layout)
public class SelectOneFragment extends BaseFragment {

    LinearLayoutManager linearLayoutManager;
    SelectOneAdapter selectOneAdapter;

    @HYView(R.id.rv_select)
    RecyclerView rv_select;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        showNavigationIcon();
        // Called after initRecycleView so that the adapter exists when the reply arrives.
        ApiClient.getInstance().collegeList();
    }
    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_select.setLayoutManager(linearLayoutManager);
        selectOneAdapter = new SelectOneAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                SelectOneAdapter.CollegeHolder collegeHolder = (SelectOneAdapter.CollegeHolder) holder;
                // The listener sits on the text view only and captures the position at bind time.
                collegeHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusProvider.getInstance().post(selectOneAdapter.getList().get(position));
                        getActivity().finish();
                    }
                });
            }
        };
        rv_select.setAdapter(selectOneAdapter);
    }

    @Subscribe
    public void collegeList(ArrayList<College> list) {
        hideLoadingDialog();
        selectOneAdapter.setList(list);
        selectOneAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void handleError(RetrofitError retrofitError) {
        // Hides the dialog for every RetrofitError, whether or not a response is attached.
        hideLoadingDialog();
        // network failures carry no response
        if (retrofitError.getResponse() != null) {
            // Responses that carry an HTTP status are passed to the base handleError with their
            // status and reason text.
            handleError(retrofitError.getResponse().getStatus(), retrofitError.getResponse().getReason());
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new SelectOneFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.select_college);
    }
}
