/*
 * Shows a list of past bau cua results taken from a BCHistoryResponse passed in the arguments. It
 * also has a show-result checkbox whose starting state comes from the caller. Changes to the
 * checkbox are forwarded to the host activity through BauCuaResultDialog.ShowResultListener. Close
 * removes the fragment added under TAG from the activity's support fragment manager instead of
 * calling dismiss.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.response.xocdia.BCHistoryResponse;
import vn.pellerio.bomgame.response.xocdia.BCHistoryEntry;
import vn.pellerio.bomgame.ui.adapter.BauCuaHistoryAdapter;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link BauCuaHistoryDialog#newInstance} factory method to create an instance
 * of this fragment.
 */
public class BauCuaHistoryDialog extends DialogFragment implements
		View.OnClickListener {
	/**
	 * Close only works if the fragment was added under this exact tag; otherwise findFragmentByTag
	 * returns null and nothing is removed.
	 */
	public static String TAG = "bc_result_hr";
	private static final String ARG_DATA = "datas_hr";
	private static final String ARG_CHECK = "datas_ckr";
	private BCHistoryResponse mMatchInfo;
	private BauCuaResultDialog.ShowResultListener listener;
	private boolean isCheck;
	private CheckBox cbShow;
	private ListView lvBauCuaHistory;
	private BauCuaHistoryAdapter adapter;

	public static BauCuaHistoryDialog newInstance(BCHistoryResponse param1,
			boolean isCheck) {
		BauCuaHistoryDialog fragment = new BauCuaHistoryDialog();
		Bundle args = new Bundle();
		args.putParcelable(ARG_DATA, param1);
		args.putBoolean(ARG_CHECK, isCheck);
		fragment.setArguments(args);
		return fragment;
	}

	public BauCuaHistoryDialog() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mMatchInfo = getArguments().getParcelable(ARG_DATA);
			isCheck = getArguments().getBoolean(ARG_CHECK);

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ShowResultListener, or this cast throws
		// ClassCastException while the fragment is attaching.
		listener = (BauCuaResultDialog.ShowResultListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.baucua_history_dialog, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Giving the root a click listener makes it clickable, so taps on it are consumed; onClick
		// ignores them in the default branch.
		getView().findViewById(R.id.root).setOnClickListener(this);
		getView().findViewById(R.id.btnClose).setOnClickListener(this);
		cbShow = (CheckBox) getView().findViewById(R.id.cbShowResult);
		lvBauCuaHistory = (ListView) getView().findViewById(
				R.id.lvBauCuaHistory);

		// The saved state is applied before the listener is attached, so setting it does not fire
		// onShowResult.
		cbShow.setChecked(isCheck);
		cbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				listener.onShowResult(isChecked);
			}
		});
		// The entries are copied into a new ArrayList for the adapter. mMatchInfo and its entry
		// collection must be non-null here.
		adapter = new BauCuaHistoryAdapter(GameApplication.getAppContext(),
				R.layout.item_baucua_history,
				new ArrayList<BCHistoryEntry>(mMatchInfo.getHistoryEntries()));
		lvBauCuaHistory.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			// Removes the fragment by tag in a new transaction, which only closes this dialog if
			// it was the one added under TAG.
			Fragment newFragment = getActivity().getSupportFragmentManager()
					.findFragmentByTag(TAG);
			if (newFragment != null) {
				FragmentTransaction transaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				transaction.remove(newFragment);
				transaction.commit();
			}
			break;
		default:
			break;
		}
	}
}
