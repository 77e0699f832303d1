package com.sydedex.artist.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sydedex.core.annotation.HYUIAnnotationParser;
import com.sydedex.core.event.BusProvider;

/**
 * 自定义Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the class's @HYLayout, and views are bound before subclasses run.
        HYUIAnnotationParser.parserActivity(this);
        // Registered in onCreate and unregistered in onDestroy, as BaseFragment does.
        BusProvider.getInstance().register(this);
        // Tracked only after the layout is set and the bus registered.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate, so a destroyed activity is held by neither the bus nor
        // ActivityManager.
        BusProvider.getInstance().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Lets code call getActivity() on an activity as it would on a fragment.
     */
    public BaseActivity getActivity() {
        return this;
    }
}
