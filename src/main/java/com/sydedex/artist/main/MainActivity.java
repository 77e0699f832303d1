/*
 * Hosts the main screen: a pager of four fragments, a bottom bar of four tab buttons and a post
 * button. init fills the fragment list and the adapter. onClick maps each tab to a pager index and
 * swaps the icons, and curSelect records which icon is highlighted so switchButton can reset it.
 * The post button opens PostActivity's photo picker and leaves the current tab unchanged. An Umeng
 * update check runs at start-up.
 */
package com.sydedex.artist.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.artist.person.MyFragment;
import com.sydedex.artist.post.PostActivity;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;
import com.sydedex.core.widget.SydedexUnScrollViewPager;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.activity_main_layout)
public class MainActivity extends BaseActivity {

    @HYView(R.id.vp_main_content)
    SydedexUnScrollViewPager vp_main_content;
    @HYView(R.id.iv_home)
    ImageView ib_home;

    @HYView(R.id.iv_record)
    ImageView ib_record;

    @HYView(R.id.iv_notify)
    ImageView ib_notify;

    @HYView(R.id.iv_my)
    ImageView ib_my;


    @HYView(R.id.ib_post)
    ImageButton ib_post;
    /**
     * Holds the view id of the highlighted icon (iv_home and so on), not a page index;
     * switchButton reads it to restore that icon.
     */
    int curSelect = 0;

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks for an app update through Umeng, with delta updates turned off.
        UmengUpdateAgent.update(getActivity());
        UmengUpdateAgent.setDeltaUpdate(false);
        init();
    }

    public void init() {
        // Starts on the home icon; onClick relies on this value to reset the home icon when
        // another tab is chosen first.
        curSelect = R.id.iv_home;
        // The order of this list fixes the pager indices used in onClick: 0 home, 1 record, 2
        // notify, 3 my.
        fragments.add(MainFragment.newInstance());
        fragments.add(RecordFragment.newInstance());
        fragments.add(NotifyFragment.newInstance());
        fragments.add(MyFragment.newInstance());

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vp_main_content.setAdapter(fragmentPagerAdapter);
        // A limit of 4 covers all the other pages, so none of the four fragments is destroyed when
        // switching tabs.
        vp_main_content.setOffscreenPageLimit(4);
    }

    @HYOnClick({R.id.ll_home, R.id.ll_record, R.id.ll_notify, R.id.ll_my, R.id.ib_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // The old icon is reset before the new one is set. For example, with home selected
                // and record tapped, home gets icon_home, record gets icon_record_select,
                // curSelect becomes iv_record and page 1 shows.
                switchButton(curSelect);
                ib_home.setImageResource(R.mipmap.icon_home_select);
                curSelect = R.id.iv_home;
                vp_main_content.setCurrentItem(0);
                break;
            case R.id.ll_record:
                switchButton(curSelect);
                ib_record.setImageResource(R.mipmap.icon_record_select);
                curSelect = R.id.iv_record;
                vp_main_content.setCurrentItem(1);
                break;
            case R.id.ib_post:
                PostActivity.launchSelectPhoto(getActivity());
                break;
            case R.id.ll_notify:
                switchButton(curSelect);
                ib_notify.setImageResource(R.mipmap.icon_notify_select);
                curSelect = R.id.iv_notify;
                vp_main_content.setCurrentItem(2);
                break;
            case R.id.ll_my:
                switchButton(curSelect);
                ib_my.setImageResource(R.mipmap.icon_my_select);
                curSelect = R.id.iv_my;
                vp_main_content.setCurrentItem(3);
                break;
        }
    }

    /**
     * Puts the unselected icon back on the tab whose icon id is passed; an unknown id changes
     * nothing.
     */
    public void switchButton(int currSelect) {
        switch (currSelect) {
            case R.id.iv_home:
                ib_home.setImageResource(R.mipmap.icon_home);
                break;
            case R.id.iv_record:
                ib_record.setImageResource(R.mipmap.icon_record);
                break;
            case R.id.iv_notify:
                ib_notify.setImageResource(R.mipmap.icon_notify);
                break;
            case R.id.iv_my:
                ib_my.setImageResource(R.mipmap.icon_my);
                break;
        }
    }

    /**
     * Starts MainActivity from any context with a plain intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
