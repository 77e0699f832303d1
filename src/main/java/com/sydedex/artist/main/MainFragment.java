/*
 * Home-screen fragment with two tabs, works ("作品") and albums ("作品集"), shown in a ViewPager linked
 * to a TabLayout. initTab builds the pager adapter first and then links the tabs, which take their
 * titles from TabAdapter. A share button shares the signed-in user's page link.
 */
package com.sydedex.artist.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.sharesdk.onekeyshare.HoolayShareSDKUtil;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.artist.data.UserInfo;
import com.sydedex.communication.ApiClient;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYOnClick;
import com.sydedex.core.annotation.HYView;

import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.fragment_main_layout)
public class MainFragment extends BaseFragment {


    @HYView(R.id.vp_home)
    ViewPager vp_home;

    @HYView(R.id.tabs)
    TabLayout tabs;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tabs are built once the layout's views exist.
        initTab();
    }

    public void initTab() {
        // The adapter must be set on vp_home before setupWithViewPager, because the tabs are
        // created from its page titles.
        setupViewPager();
        tabs.setTabTextColors(getResources().getColor(R.color.tab_nomal), getResources().getColor(R.color.tab_select));
        tabs.setupWithViewPager(vp_home);
    }

    public void setupViewPager() {
        // The pages are nested in this fragment, so this fragment's child manager keeps them.
        TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager());
        tabAdapter.addFragment(ProductionFragment.newInstance(0), "作品");
        tabAdapter.addFragment(AlbumListFragment.newInstance(), "作品集");
        vp_home.setAdapter(tabAdapter);
    }

    @HYOnClick(R.id.btn_share)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // Shares USER_SHARE plus the current user's id; the three empty strings are passed
                // unchanged.
                HoolayShareSDKUtil.shareGUI(getActivity(),ApiClient.USER_SHARE+ UserInfo.getInstance().getId(),"","","");
                break;
        }
    }

    public static Fragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        // The title text comes from R.string.home.
        return getString(R.string.home);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so index i in one
     * matches index i in the other.
     */
    class TabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


}
