/*
 * Runs a three-tab bar on the settings layout. The starting tab comes from the "child_screen_type"
 * argument. Each click clears all three buttons to yellow and unselected, then marks the chosen
 * one selected and black, stores it in childScreenType and calls the addScreen hook. addScreen is
 * empty here, so any per-tab content change comes from a subclass override. Subclasses must supply
 * initButtonTab, which runs after the buttons are wired and reset but before the first tab is
 * applied.
 */
package vn.pellerio.bomgame.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

/**
 * Base fragment with three tab buttons; the selected tab is kept in {@code childScreenType}.
 */
public abstract class AbsActionFragment extends AbsFragment implements View.OnClickListener {

    protected TextView btnTab1, btnTab2, btnTab3;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    protected LinearLayout llTab;
    /**
     * Current tab, TAB_1 to TAB_3. It stays 0 when the fragment has no arguments, and then the
     * first progressTab call matches no case, so no tab is highlighted.
     */
    protected int childScreenType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to TAB_1; a value outside 1 to 3 leaves every tab
            // unselected when the view is created.
            childScreenType = getArguments().getInt("child_screen_type", TAB_1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        super.onViewCreated(v, state);
        llTab = (LinearLayout) getView().findViewById(R.id.llTab);
        btnTab1 = (TextView) getView().findViewById(R.id.btnConfig);
        btnTab2 = (TextView) getView().findViewById(R.id.btnGameRule);
        btnTab3 = (TextView) getView().findViewById(R.id.btnTerm);
        btnTab1.setOnClickListener(this);
        btnTab2.setOnClickListener(this);
        btnTab3.setOnClickListener(this);
        // Reset runs before initButtonTab and progressTab, so all buttons start yellow and
        // unselected and only the chosen tab ends up highlighted.
        resetButton();
        initButtonTab();
        progressTab(childScreenType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfig:
                // Clearing first is needed because progressTab only marks the new tab and never
                // unselects the previous one.
                resetButton();
                progressTab(TAB_1);
                break;
            case R.id.btnGameRule:
                resetButton();
                progressTab(TAB_2);
                break;

            case R.id.btnTerm:
                resetButton();
                progressTab(TAB_3);
                break;
            default:
                break;
        }
    }

    /**
     * Hook called by progressTab right after childScreenType is updated, so an override can read
     * the new tab from that field.
     */
    protected void addScreen() {

    }

    public abstract void initButtonTab();

    /**
     * Unknown indices are ignored: no button changes, childScreenType keeps its old value and
     * addScreen is not called.
     */
    public void progressTab(int indexButton) {
        switch (indexButton) {
            case TAB_1:
                btnTab1.setSelected(true);
                btnTab1.setTextColor(Color.BLACK);
                childScreenType = TAB_1;
                addScreen();
                break;
            case TAB_2:
                btnTab2.setSelected(true);
                btnTab2.setTextColor(Color.BLACK);
                childScreenType = TAB_2;
                addScreen();
                break;
            case TAB_3:
                btnTab3.setSelected(true);
                btnTab3.setTextColor(Color.BLACK);
                childScreenType = TAB_3;
                addScreen();
                break;

        }
    }

    private void resetButton() {
        btnTab1.setSelected(false);
        btnTab2.setSelected(false);
        btnTab3.setSelected(false);
        btnTab1.setTextColor(Color.YELLOW);
        btnTab2.setTextColor(Color.YELLOW);
        btnTab3.setTextColor(Color.YELLOW);
    }

    /**
     * Returns the child fragment now in containerSetting, or null if none has been added there.
     */
    protected Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.containerSetting);
    }
}
