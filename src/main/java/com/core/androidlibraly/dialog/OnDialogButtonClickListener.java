package com.core.androidlibraly.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Receives the outcome of a dialog fragment. {@code which} is the button or item chosen and
 * {@code id} the id the caller gave the dialog, so one listener can tell its dialogs apart.
 */
public interface OnDialogButtonClickListener {

    void onPositiveButtonClick(DialogFragment dialog, int which, int id);

    void onNegativeButtonClick(DialogFragment dialog, int which, int id);

    /**
     * There is no which here, because a cancel or dismiss has no chosen button or item.
     */
    void onCancelled(DialogFragment dialog, int id);

    void onDismissed(DialogFragment dialog, int id);
}
