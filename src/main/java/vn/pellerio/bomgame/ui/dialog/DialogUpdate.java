/*
 * Update prompt built on BaseAlertDialog. The OK button opens the link given in the arguments with
 * an ACTION_VIEW intent, then dismisses the dialog and finishes the host activity. The cancel
 * button runs the base OK handling and dismisses. Tapping outside does not close the dialog.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ivip.com.pa5.R;

public class DialogUpdate extends BaseAlertDialog {

	private String link;

	private static final String ARG_LINK = "link_update";

	public static DialogUpdate newInstance(String title, String message,
			String titleButton1, String titleButton2, int actionId,
			String link) {
		DialogUpdate dialog = new DialogUpdate();

		Bundle args = new Bundle();
		args.putString(DIALOG_TITLE, title);
		args.putString(DIALOG_MESSAGE, message);
		args.putString(DIALOG_TITLE_BUTTON1, titleButton1);
		args.putString(DIALOG_TITLE_BUTTON2, titleButton2);
		args.putInt(DIALOG_ACTION_ID, actionId);
		args.putString(ARG_LINK, link);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the link stays null.
		if (getArguments() != null)
			link = getArguments().getString(ARG_LINK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			// The cancel button triggers progressOk, the base class's confirm path, rather than a
			// separate cancel path.
			progressOk();
			dismiss();
			break;
		case R.id.btnOk:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(link));
				startActivity(intent);
				dismiss();
				// Finishing the activity after launching the link takes the user out of the
				// current screen.
				getActivity().finish();
			} catch (Exception e) {
				// If building or starting the intent throws, for example when no app can handle
				// the URI, the activity is still finished.
				getActivity().finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Set before super so the dialog cannot be dismissed by a stray touch.
		getDialog().setCanceledOnTouchOutside(false);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void progressOk() {
		super.progressOk();
	}

}
