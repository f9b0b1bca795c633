/*
 * Hosts the no-network alert as a dialog fragment inside a title-less activity that exists only to
 * show it. Both buttons send the user to LoginActivity with the activities above it cleared. The
 * positive button also opens the system settings screen afterwards. If the fragment cannot be
 * shown, the activity closes itself, and closing through the overridden finish plays the same
 * slide animation.
 */
package vn.pellerio.bomgame.ui.activity.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.core.androidlibraly.dialog.OnDialogButtonClickListener;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.activity.LoginActivity;

public class NoNetworkDialog extends FragmentActivity implements
		OnDialogButtonClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is attached, so this call comes
		// before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		showNetworkAlert(NoNetworkDialog.this);
	}

	private void showNetworkAlert(Context context) {
		try {
			DialogFragment mAlertDialog = NetworkDialog.newInstance("",
					getString(R.string.text_no_network), "Cài Đặt", "Đóng");
			mAlertDialog.show(getSupportFragmentManager(),
					"network_succesDialog");
		} catch (Exception e) {
			// Finishing here keeps an empty activity from staying on screen when the fragment
			// transaction throws.
			NoNetworkDialog.this.finish();
		}
	}

	private void showNetworkSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		this.overridePendingTransition(R.anim.diagslide_enter_back,
				R.anim.diagslide_leave_back);
		super.finish();
	}

	@Override
	public void onPositiveButtonClick(DialogFragment dialog, int position,
			int dialogId) {
		finish();

		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		// Settings opens last, so it sits above the login screen that was just started.
		showNetworkSettings(NoNetworkDialog.this);
	}

	@Override
	public void onNegativeButtonClick(DialogFragment dialog, int position,
			int dialogId) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCancelled(DialogFragment dialog, int dialogId) {

	}

	@Override
	public void onDismissed(DialogFragment dialog, int dialogId) {

	}

}
