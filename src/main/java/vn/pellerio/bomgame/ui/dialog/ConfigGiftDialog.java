/*
 * Gift-exchange confirmation built on BaseAlertDialog. newInstance packs the texts, action id and
 * gift id into the fragment arguments, and onCreate reads the gift id back. On OK, progressOk
 * sends the gift request to IVipService and then hands over to the base OK handling.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.util.Utility;

/**
 * Confirmation of a gift exchange; OK asks the server for the gift (mid 1801) and then reports
 * the action id to the host like any alert.
 */
public class ConfigGiftDialog extends BaseAlertDialog {
	private static final String ARG_GIFT_ID = "gift_id";

	private int giftId;

	public static ConfigGiftDialog newInstance(String title, String message, String titleButton1, String titleButton2, int actionId, int giftId) {
		ConfigGiftDialog dialog = new ConfigGiftDialog();

		Bundle args = new Bundle();
		args.putString(DIALOG_TITLE, title);
		args.putString(DIALOG_MESSAGE, message);
		args.putString(DIALOG_TITLE_BUTTON1, titleButton1);
		args.putString(DIALOG_TITLE_BUTTON2, titleButton2);
		args.putInt(DIALOG_ACTION_ID, actionId);
		// Kept in the arguments so the id is still there when the framework recreates the dialog.
		args.putInt(ARG_GIFT_ID, giftId);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// If the key is missing, the gift id is 0.
			giftId = getArguments().getInt(ARG_GIFT_ID);
		}
	}

	@Override
	protected void progressOk() {
		Intent intent = new Intent(GameApplication.getAppContext(), IVipService.class);
		intent.setAction("vn.tdc.ivip.ACTION_SEND_REQUEST");
		Bundle bundle = new Bundle();
		bundle.putString("response", BusinessMessage.sendGift(giftId).toString());
		intent.putExtras(bundle);
		// The request is started before super.progressOk runs the base OK handling, while the
		// dialog is still attached and getActivity() is available.
		getActivity().startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), intent));
		super.progressOk();
	}
}
