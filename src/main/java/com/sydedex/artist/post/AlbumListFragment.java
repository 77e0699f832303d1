/*
 * An album picker. When the view is created it builds a vertical RecyclerView with an
 * AlbumAdapter, shows the loading dialog and requests the album list. The RPAlbumList event either
 * fills the adapter or, when nothing comes back, shows the adapter's head as an empty state.
 * Tapping an album row posts that Album on the Otto bus for the opener and finishes this fragment.
 * An RPAddAlbum event adds the new album to the local list without fetching again.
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
import com.sydedex.artist.post.adapter.AlbumAdapter;
import com.sydedex.communication.ApiClient;
import com.sydedex.communication.SydedexErrorHandler;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.protocol.common.Album;
import com.sydedex.protocol.request.RQAlbumList;
import com.sydedex.protocol.respones.RPAddAlbum;
import com.sydedex.protocol.respones.RPAlbumList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@HYLayout(R.layout.fragment_album_list_layout)
public class AlbumListFragment extends BaseFragment {
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showNavigationIcon();
    // The adapter must exist before the request goes out, because the response handler writes into
    // albumAdapter.
    initRecycleView();
    showLoadingDialog();
    ApiClient.getInstance().getAlbumList(RQAlbumList.build(limit, null, null));
  }

  @HYView(R.id.rv_list)
  RecyclerView rv_list;
  AlbumAdapter albumAdapter;
  LinearLayoutManager linearLayoutManager;
  /**
   * This value is sent as a string with two null arguments, and nothing in this class ever asks
   * for more.
   */
  String limit = "10";

  public void initRecycleView() {
    linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_list.setLayoutManager(linearLayoutManager);
    albumAdapter = new AlbumAdapter(getActivity()) {
      @Override
      public void onHYBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onHYBindViewHolder(holder, position);
        // Only rows of type ALBUM get a click listener, so rows of any other view type do nothing
        // when tapped.
        if (getHYItemViewType(position) == ALBUM) {
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The Album is looked up by the position captured at bind time and posted on the bus
              // before this fragment finishes.
              Album album = albumAdapter.getList().get(position);
              BusProvider.getInstance().post(album);
              finish();
            }
          });
        }
      }
    };
    rv_list.setAdapter(albumAdapter);
  }

  @Override
  public String getTitle() {
    return getString(R.string.album_list);
  }

  @Subscribe
  public void getAlbumList(RPAlbumList rpAlbumList) {
    hideLoadingDialog();
    // A null or empty list leaves the adapter's current list untouched and only turns on the head.
    // For example, zero albums shows icon_search_faile with the album_empty text.
    if (rpAlbumList.getData() == null || rpAlbumList.getData().size() <= 0) {
      albumAdapter.setHeadImageRes(R.mipmap.icon_search_faile);
      albumAdapter.setHeadText(getString(R.string.album_empty));
      albumAdapter.showHead();
    } else {
      albumAdapter.setList(rpAlbumList.getData());
      albumAdapter.notifyDataSetChanged();
    }
    albumAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void handleError(SydedexErrorHandler errorHandler) {
    hideLoadingDialog();
    if (RQAlbumList.class.getSimpleName().equals(errorHandler.getClassName())) {
      handleError(errorHandler.getStatus(), errorHandler.getMessage());
    }
  }

  @Subscribe
  public void addalbum(RPAddAlbum rpAddAlbum) {
    // The list is created here because no RPAlbumList may have arrived yet, or it came back empty,
    // so setList was never called.
    if (albumAdapter.getList() == null) {
      ArrayList<Album> list = new ArrayList<>();
      albumAdapter.setList(list);
    }
    // The album is built from the type, cover, title and id in the add response and placed at the
    // end of the list.
    albumAdapter.getList().add(Album.build(rpAddAlbum.getType(), rpAddAlbum.getCover(), rpAddAlbum.getTitle(), rpAddAlbum.getId()));
    albumAdapter.notifyDataSetChanged();
  }

  public static Fragment newInstance() {
    Fragment albumListFragment = new AlbumListFragment();
    return albumListFragment;
  }
}
