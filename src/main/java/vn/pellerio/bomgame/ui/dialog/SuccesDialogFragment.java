/*
 * Builds an alert dialog whose title, message and two button labels travel in the fragment's
 * argument bundle under keys defined in BaseAlertDialog; confirming keeps the base dialog's
 * confirm behaviour.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.os.Bundle;

public class SuccesDialogFragment extends BaseAlertDialog {

    public static SuccesDialogFragment newInstance(String title,String progressMessage,String btn1,String btn2) {
        SuccesDialogFragment fm = new SuccesDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, title);
        bundle.putString(DIALOG_MESSAGE, progressMessage);
        bundle.putString(DIALOG_TITLE_BUTTON1, btn1);
        bundle.putString(DIALOG_TITLE_BUTTON2, btn2);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected void progressOk() {
        super.progressOk();
    }
}
