/*
 * Builds its pager in init from two parallel lists, fragments and titles, where entry i of one
 * matches entry i of the other. The FragmentPagerAdapter reads both by position, and
 * setupWithViewPager turns each title into a tab. launch starts it from any Context.
 */
package com.sydedex.artist.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;

import java.util.ArrayList;
import java.util.List;

/**
 * Signed-out screen: sign in and register as two tabs of a pager.
 */
@HYLayout(R.layout.activity_person_layout)
public class PersonActivity extends BaseActivity {

    @HYView(R.id.vp_person)
    ViewPager vp_person;

    @HYView(R.id.tabs)
    TabLayout tabs;

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before init: the base class inflates the layout and sets vp_person and tabs.
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Page order: index 0 is sign in, index 1 is register.
        fragments.add(LoginFragment.newInstance());
        titles.add("登录");
        fragments.add(RegisterFragment.newInstance());
        titles.add("注册");

        // The adapter keeps no copies: count, page and title are read from the two lists on each
        // call, so the lists must stay the same length.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        vp_person.setAdapter(adapter);
        // Unselected tabs are drawn in tab_nomal, the selected one in tab_select.
        tabs.setTabTextColors(getResources().getColor(R.color.tab_nomal), getResources().getColor(R.color.tab_select));
        tabs.setupWithViewPager(vp_person);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonActivity.class);
        context.startActivity(intent);
    }
}
