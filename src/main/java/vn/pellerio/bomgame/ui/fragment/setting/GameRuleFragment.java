/*
 * Shows a rules screen with six game tabs, a text label and a WebView. onCreate sets indexSelect
 * to 0. onViewCreated binds and configures the views, wires every tab to onClick and renders the
 * first tab. Each tap sets indexSelect and calls progressSelected, which marks only that tab as
 * selected, writes its label into tvRuleContent and reloads the help URL. Because progressSelected
 * touches every view field, it must run only after onViewCreated has bound them.
 */
package vn.pellerio.bomgame.ui.fragment.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

public class GameRuleFragment extends AbsFragment
        implements View.OnClickListener {

    private TextView btnXocDia;
    private TextView btnTLMN;
    private TextView btnSAM;
    private TextView btnTLMNDL;
    private TextView btnLieng;
    private TextView btnXito;

    private WebView webView;

    /**
     * Index of the shown tab, 0 to 5, in the order used by onClick: Xoc dia, TLMN, Sam, TLMNDL,
     * Lieng, Xito.
     */
    private int indexSelect;
    private TextView tvRuleContent;

    public GameRuleFragment() {
        // Required empty public constructor
    }
    public static GameRuleFragment newInstance() {
        GameRuleFragment fragment = new GameRuleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // Reset on every create and never read back from saved state, so a recreated fragment
        // always opens on the Xoc dia tab.
        indexSelect = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater
                .inflate(R.layout.fragment_game_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvRuleContent = (TextView)getView().findViewById(R.id.tvRuleContent);
        webView = (WebView)getView().findViewById(R.id.wvRule);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the fragment layout show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Together with wide view port, this scales the page so its full width fits the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Runs a script that sets the body text to white on whatever document the WebView holds
        // now; this happens before progressSelected below loads the help page.
        webView.loadUrl("javascript:document.body.style.color=\"white\";");
        btnLieng = (TextView)getView().findViewById(R.id.btnRuleLieng);
        btnSAM = (TextView)getView().findViewById(R.id.btnRuleSam);
        btnTLMN = (TextView)getView().findViewById(R.id.btnRuleTLMN);
        btnTLMNDL = (TextView)getView().findViewById(R.id.btnRuleTLMNDL);
        btnXito = (TextView)getView().findViewById(R.id.btnRuleXito);
        btnXocDia = (TextView)getView().findViewById(R.id.btnRuleXocdia);

        btnLieng.setOnClickListener(this);
        btnSAM.setOnClickListener(this);
        btnTLMN.setOnClickListener(this);
        btnTLMNDL.setOnClickListener(this);
        btnXito.setOnClickListener(this);
        btnXocDia.setOnClickListener(this);

        // Renders the initial state; with indexSelect at 0 this selects the Xoc dia tab.
        progressSelected();
    }

    @Override
    public void onClick(View v) {
        // Only the six rule tab ids are handled; any other id leaves indexSelect and the screen
        // unchanged.
        switch (v.getId()) {
            case R.id.btnRuleXocdia:
                indexSelect = 0;
                progressSelected();
                break;
            case R.id.btnRuleTLMN:
                indexSelect = 1;
                progressSelected();
                break;
            case R.id.btnRuleSam:
                indexSelect = 2;
                progressSelected();
                break;
            case R.id.btnRuleTLMNDL:
                indexSelect = 3;
                progressSelected();
                break;
            case R.id.btnRuleLieng:
                indexSelect = 4;
                progressSelected();
                break;
            case R.id.btnRuleXito:
                indexSelect = 5;
                progressSelected();
                break;
        }
    }

    /**
     * Renders the state for indexSelect. For example, 3 clears all six tabs, sets the label to
     * "Tien len mien nam dem la" and selects btnTLMNDL. An index outside 0 to 5 leaves the label
     * empty and no tab selected, but the URL is still loaded.
     */
    private void progressSelected() {
        resetButton();
        // The empty default is what the label shows when no case below matches.
        String content = "";
        switch (indexSelect) {
            case 0:
                content = "Xoc dia";
                btnXocDia.setSelected(true);
                break;
            case 1:
                content = "Tien len mien nam";
                btnTLMN.setSelected(true);
                break;
            case 2:
                content = "Sam";
                btnSAM.setSelected(true);
                break;
            case 3:
                content = "Tien len mien nam dem la";
                btnTLMNDL.setSelected(true);
                break;
            case 4:
                content = "Lieng";
                btnLieng.setSelected(true);
                break;
            case 5:
                content = "Xi to";
                btnXito.setSelected(true);
                break;
        }
        tvRuleContent.setText(content);
        // The URL does not depend on indexSelect, so every tab reloads the same help page. The
        // call chain needs a current user with update data to be present.
        webView.loadUrl(LoadConfigSession.getInstance().getCurrentUser().getUpdate().getHelpUrl());
    }
    /**
     * Clearing all six tabs first means at most one tab is ever marked selected.
     */
    private void resetButton(){
        btnLieng.setSelected(false);
        btnSAM.setSelected(false);
        btnTLMN.setSelected(false);
        btnTLMNDL.setSelected(false);
        btnXito.setSelected(false);
        btnXocDia.setSelected(false);
    }
}
