/*
 * A small form asking how many works a set has and which number this work is. The toolbar confirm
 * item checks that both fields are non-empty. It then posts them as an ArtCount on the bus, where
 * EditArtFragment's getArtCount stores and shows them, and closes this screen. An empty field only
 * shows a toast and keeps the screen open.
 */
package com.sydedex.artist.post;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.event.BusProvider;
import com.sydedex.core.util.SydedexToastUtil;

@HYLayout(R.layout.fragment_image_number_layout)
public class ImageNumberFragment extends BaseFragment {
    @HYView(R.id.et_art_count)
    EditText et_art_count;
    @HYView(R.id.et_art_num)
    EditText et_art_num;


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        showNavigationIcon();
    }

    @Override
    protected void onCreateToolBarOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 100 is matched in onToolBarOptionsItemSelected.
        MenuItem sure = menu.add(Menu.NONE, 100, Menu.NONE, getString(R.string.sure));
        MenuItemCompat.setShowAsAction(sure, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onToolBarOptionsItemSelected(MenuItem item, Menu menu) {
        switch (item.getItemId()) {
            case 100:
                String art_count = et_art_count.getText().toString();
                String art_num = et_art_num.getText().toString();
                if (TextUtils.isEmpty(art_count)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.art_count_empty);
                    break;
                }

                if (TextUtils.isEmpty(art_num)) {
                    SydedexToastUtil.showShoreToast(getActivity(), R.string.art_num_empty);
                    break;
                }

                // The text is passed on as typed. There is no numeric check and no check that the
                // number fits within the count.
                ArtCount artCount = new ArtCount();
                artCount.setArt_count(art_count);
                artCount.setArt_num(art_num);
                // Posted before finish, so the editing screen gets the values as this one closes.
                BusProvider.getInstance().post(artCount);
                finish();
                break;
        }
        // Reached for every item, including after a failed check, so the base class still handles
        // the selection.
        return super.onToolBarOptionsItemSelected(item, menu);
    }

    public static Fragment newInstance() {
        ImageNumberFragment fragment = new ImageNumberFragment();
        return fragment;
    }


    @Override
    public String getTitle() {
        return getString(R.string.art_num);
    }

    /**
     * A plain holder of the two typed strings, used only as a bus event.
     */
    public class ArtCount {
        String art_count;
        String art_num;

        public String getArt_count() {
            return art_count;
        }

        public void setArt_count(String art_count) {
            this.art_count = art_count;
        }

        public String getArt_num() {
            return art_num;
        }

        public void setArt_num(String art_num) {
            this.art_num = art_num;
        }
    }
}
