/*
 * Shows a fixed list of two delivery options and returns the one tapped. Tapping an entry's text
 * posts its DeliveEvent on the bus for any subscriber and finishes the host activity. Nothing is
 * loaded from the network here, though RetrofitError events are still handled.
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
import com.sydedex.artist.person.adapter.SelectDeliveAdapter;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.event.DeliveEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.RetrofitError;

@HYLayout(R.layout.fragment_select_one_layout)
public class SelectDeliverFragment extends BaseFragment {

    LinearLayoutManager linearLayoutManager;
    SelectDeliveAdapter selectDeliveAdapter;

    @HYView(R.id.rv_select)
    RecyclerView rv_select;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        showNavigationIcon();
    }
    public void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_select.setLayoutManager(linearLayoutManager);
        // Each bound row gets a click listener on its text view only, capturing the position at
        // bind time; the tapped DeliveEvent itself is the object posted.
        selectDeliveAdapter = new SelectDeliveAdapter(getActivity()) {
            @Override
            public void onHYBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onHYBindViewHolder(holder, position);
                SelectDeliveAdapter.SelectDeliveHolder deliveHolder = (SelectDeliveAdapter.SelectDeliveHolder) holder;
                deliveHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusProvider.getInstance().post(selectDeliveAdapter.getList().get(position));
                        getActivity().finish();
                    }
                });
            }
        };
        // Each entry pairs a display name with a code string. The list is set before the adapter
        // is attached, so no notifyDataSetChanged call is needed.
        ArrayList<DeliveEvent> list = new ArrayList<>();
        list.add(DeliveEvent.build("顺丰快递","shunfeng"));
        list.add(DeliveEvent.build("德邦物流","debangwuliu"));
        selectDeliveAdapter.setList(list);
        rv_select.setAdapter(selectDeliveAdapter);
    }


    @Subscribe
    public void handleError(RetrofitError retrofitError) {
        // Responses that carry an HTTP status are passed to the base handleError with their status
        // and reason text.
        hideLoadingDialog();
        // network failures carry no response
        if (retrofitError.getResponse() != null) {
            handleError(retrofitError.getResponse().getStatus(), retrofitError.getResponse().getReason());
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new SelectDeliverFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.deliver);
    }
}
