/*
 * Shows the seller's orders as four OrderFragment tabs, one per state, in a ViewPager linked to a
 * TabLayout. A toolbar sits above, and its back icon finishes the activity. BaseActivity.onCreate
 * binds the @HYView fields, so they are set once super.onCreate returns. init then fills fragments
 * and titles in matching order and builds the adapter over those lists. launch starts the screen
 * from any Context.
 */
package com.sydedex.artist.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseActivity;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;

import java.util.ArrayList;
import java.util.List;

/**
 * Seller orders: one OrderFragment tab per state, under a toolbar with a back button.
 */
@HYLayout(R.layout.activity_order_layout)
public class OrderActivity extends BaseActivity {

    @HYView(R.id.toolbar)
    Toolbar toolbar;

    @HYView(R.id.tabs)
    TabLayout tabs;

    @HYView(R.id.vp_order)
    ViewPager vp_order;

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it inflates the layout and sets toolbar, tabs and vp_order, which are
        // null before it returns.
        super.onCreate(savedInstanceState);
        toolbar.setTitle("我的订单");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    /**
     * fragments and titles are parallel lists, and entry i of titles labels tab i, so they are
     * added in pairs; the adapter reads both by position each time. Calling init twice would
     * append a second set of four.
     */
    public void init() {
        fragments.add(OrderFragment.newInstance(OrderFragment.ALL));
        titles.add("全部");
        fragments.add(OrderFragment.newInstance(OrderFragment.WAIT_PAY));
        titles.add("待发货");
        fragments.add(OrderFragment.newInstance(OrderFragment.WAIT_DELIVER));
        titles.add("已发货");
        fragments.add(OrderFragment.newInstance(OrderFragment.WAIT_SIGN));
        titles.add("已完成");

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
        vp_order.setAdapter(adapter);
        // Keeps every tab alive: a tab whose view were rebuilt would load again from its old
        // paging cursor.
        vp_order.setOffscreenPageLimit(fragments.size() - 1);
        // Unselected tabs use tab_nomal, the selected one tab_select.
        tabs.setTabTextColors(getResources().getColor(R.color.tab_nomal), getResources().getColor(R.color.tab_select));
        // setupWithViewPager builds one tab per page from getPageTitle, so it runs after the
        // adapter is set.
        tabs.setupWithViewPager(vp_order);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }
}
