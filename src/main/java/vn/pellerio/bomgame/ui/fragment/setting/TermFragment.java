/*
 * Shows a web page inside the fragment. onViewCreated finds the WebView, keeps link navigation
 * inside it, makes its background transparent and loads the policy URL read from the
 * LoadConfigSession singleton.
 */
package vn.pellerio.bomgame.ui.fragment.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * The policy page, loaded from the policy URL of the server's config (mid 1506).
 */
public class TermFragment extends AbsFragment {

    /**
     * Assigned in onViewCreated and refers to the WebView of the current layout.
     */
    private WebView webView;

    public TermFragment() {
        // Required empty public constructor
    }

    public static TermFragment newInstance() {
        TermFragment fragment = new TermFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_term, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) getView().findViewById(R.id.wvTerm);
        // Links stay inside this view, as on the rules page.
        webView.setWebViewClient(new WebViewClient());
        // The page is drawn over the fragment's own layout background.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The URL is read each time the view is created. The chain of getters needs the session's
        // user and its update data to be set before this screen opens.
        webView.loadUrl(LoadConfigSession.getInstance().getCurrentUser().getUpdate().getPolicyUrl());
    }
}
