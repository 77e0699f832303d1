/*
 * Hosts two pages in a pager: notifications at index 0 and the user's own page at index 1. The
 * pages are switched by two bottom buttons. init builds the fragment list and adapter and opens on
 * index 1. onClick resets the previously highlighted icon through switchButton, highlights the
 * tapped icon, records it in curSelect, then moves the pager.
 */
package com.sydedex.artist.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.artist.main.NotifyFragment;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.widget.SydedexUnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.activity_apply_artist_layout)
public class ApplyArtistActivity extends BaseActivity {

    @HYView(R.id.iv_my)
    ImageView ib_my;

    @HYView(R.id.iv_notify)
    ImageView ib_notify;

    @HYView(R.id.vp_main_content)
    SydedexUnScrollViewPager vp_main_content;

    /**
     * Holds the view id of the highlighted icon (R.id.iv_my or R.id.iv_notify), not a page index.
     * switchButton reads it to un-highlight that icon.
     */
    int curSelect = 0;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Starts as iv_my to match the opening page, index 1.
        curSelect = R.id.iv_my;
        fragments.add(NotifyFragment.newInstance());
        fragments.add(MyFragment.newInstance());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vp_main_content.setAdapter(adapter);
        vp_main_content.setCurrentItem(1);
        // A limit of 2 keeps both page fragments alive while the other page is shown.
        vp_main_content.setOffscreenPageLimit(2);
    }

    @HYOnClick({R.id.ll_notify, R.id.ll_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_notify:
                // The reset must run before curSelect changes, because it reads the old selection.
                // Tapping the tab that is already selected resets its icon and then highlights it
                // again.
                switchButton(curSelect);
                ib_notify.setImageResource(R.mipmap.icon_notify_select);
                curSelect = R.id.iv_notify;
                vp_main_content.setCurrentItem(0);
                break;
            case R.id.ll_my:
                switchButton(curSelect);
                ib_my.setImageResource(R.mipmap.icon_my_select);
                curSelect = R.id.iv_my;
                vp_main_content.setCurrentItem(1);
                break;
        }
    }

    /**
     * Puts back the unselected icon for the given view id; any other id does nothing.
     */
    public void switchButton(int id) {
        switch (id) {
            case R.id.iv_notify:
                ib_notify.setImageResource(R.mipmap.icon_notify);
                break;
            case R.id.iv_my:
                ib_my.setImageResource(R.mipmap.icon_my);
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ApplyArtistActivity.class);
        context.startActivity(intent);
    }
}
