/*
 * A category picker. It reads a "title" argument, requests the matching categories with RQCategory
 * and lists the RPCategory array that comes back. Tapping a row posts the chosen RPCategory on the
 * Otto bus and finishes this fragment, so the opener receives the choice as an event. It must be
 * created through newInstance(Bundle) with a non-null bundle, because onViewCreated reads
 * getArguments() directly.
 */
package com.sydedex.artist.post;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.post.adapter.CategoryAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.protocol.request.RQCategory;
import com.sydedex.protocol.respones.RPCategory;
import com.squareup.otto.Subscribe;

@HYLayout(R.layout.fragment_category_list_layout)
public class CategoryListFragment extends BaseFragment {
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // If the bundle has no "title" key, this is null, and that null becomes the request's first
    // argument.
    title = getArguments().getString("title");
    initRecycleView();
    showLoadingDialog();
    ApiClient.getInstance().getCategory(RQCategory.build(title, ""));
  }

  @HYView(R.id.rv_list)
  RecyclerView rv_list;
  CategoryAdapter categoryAdapter;
  LinearLayoutManager linearLayoutManager;
  String title;

  public void initRecycleView() {
    linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_list.setLayoutManager(linearLayoutManager);
    categoryAdapter = new CategoryAdapter(getActivity()) {
      @Override
      public void onHYBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onHYBindViewHolder(holder, position);
        // Every row gets a listener, because this adapter has no view-type check like the one in
        // the album list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Here getList() returns an array, which is indexed by the position captured at bind
            // time.
            RPCategory category = categoryAdapter.getList()[position];
            BusProvider.getInstance().post(category);
            finish();
          }
        });
      }
    };
    rv_list.setAdapter(categoryAdapter);
  }

  @Override
  public String getTitle() {
    return getString(R.string.category_list);
  }

  @Subscribe
  public void getCategoryList(RPCategory[] rpCategories) {
    hideLoadingDialog();
    categoryAdapter.setList(rpCategories);
    categoryAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void handleError(SydedexErrorHandler errorHandler) {
    // Any error event hides the dialog, but only errors tagged with RQCategory's simple name reach
    // handleError(status, message).
    hideLoadingDialog();
    if (RQCategory.class.getSimpleName().equals(errorHandler.getClassName())) {
      handleError(errorHandler.getStatus(), errorHandler.getMessage());
    }
  }

  public static Fragment newInstance(Bundle bundle) {
    Fragment categoryListFragment = new CategoryListFragment();
    categoryListFragment.setArguments(bundle);
    return categoryListFragment;
  }
}
