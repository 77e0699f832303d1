/*
 * Shows the about_us_text string resource as an HTML page in a WebView with JavaScript turned on,
 * under the help_center title.
 */
package com.sydedex.artist.person.setting;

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
public class HelpFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showNavigationIcon();
        webView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL and a null history URL, the page is built from the string resource
        // alone and read as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, getString(R.string.about_us_text), "text/html", "UTF-8", null);
    }

    @HYView(R.id.webView)
    WebView webView;

    public static Fragment newInstance() {
        Fragment fragment = new HelpFragment();
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.help_center);
    }
}
