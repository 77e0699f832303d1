/*
 * Shows a web page in a WebView, taking the page address and toolbar title from the fragment's
 * arguments. newInstance stores those arguments, and UserActivity fills them from its Intent
 * extras.
 */
package com.sydedex.artist.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.sydedex.artist.R;
import com.sydedex.artist.app.BaseFragment;
import com.sydedex.core.annotation.HYLayout;
import com.sydedex.core.annotation.HYView;

@HYLayout(R.layout.fragment_web_layout)
public class WebFragment extends BaseFragment {

    String title;
    String url;
    @HYView(R.id.webView)
    WebView webView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is set only through newInstance. If a key is absent, title or url is
        // null.
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        showNavigationIcon();
        // JavaScript is switched on before loadUrl, so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        setTitle(title);


    }

    public static Fragment newInstance(Bundle bundle) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
