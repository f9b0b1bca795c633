/*
 * Shows a betting panel with six selectable checkboxes, a "Canhet" checkbox and a "Bocai" button,
 * and reports each change to the host activity through BauCuaListener. The host is cast to the
 * listener in onAttach, and every later callback goes through that field. onCheckedChanged keeps
 * countChecked in step with the six boxes and caps it at three. Checking Canhet clears all six.
 * Two image buttons slide the action strip in or out with animations, and the public show/hide
 * methods let the host toggle parts of the panel directly.
 */
package vn.pellerio.bomgame.ui.fragment.baucua;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

public class BaucuaActionFragment extends AbsFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private FrameLayout fmBangCuoc;
	private LinearLayout lnAction;
	private CheckBox btnBanCa;
	private CheckBox btnBanCua;
	private CheckBox btnBanBau;
	private CheckBox btnBanGa;
	private CheckBox btnBanHuou;
	private CheckBox btnBanTom;
	private CheckBox btnCanHet;
	private TextView btnBoCai;

	/**
	 * Set in onAttach. It stays null if the activity does not implement BauCuaListener, because
	 * the failed cast is only printed.
	 */
	private BauCuaListener xocdiaListener;
	private ImageView btnMenuDow;
	private ImageView btnMenuUp;
	/**
	 * The number of the six checkboxes currently checked, kept between 0 and 3. Canhet is never
	 * counted.
	 */
	private int countChecked=0;
	

	public static BaucuaActionFragment newInstance() {
		BaucuaActionFragment fragment = new BaucuaActionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			xocdiaListener = (BauCuaListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.baucua_nhacai_action, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The click listener makes this container clickable, so it takes touches that would
		// otherwise reach views beneath it. onClick has no case for this id, so a click on it does
		// nothing.
		getView().findViewById(R.id.llXDAction).setOnClickListener(this);
		fmBangCuoc = (FrameLayout) getView().findViewById(R.id.fmBangCuoc);
		lnAction = (LinearLayout) getView().findViewById(R.id.linearLayout8);
		btnMenuDow = (ImageView) getView().findViewById(R.id.btnMenuDow);
		btnMenuUp = (ImageView) getView().findViewById(R.id.btnMenuUp);
		btnBoCai = (TextView) getView().findViewById(R.id.btnBocai);
		btnCanHet = (CheckBox) getView().findViewById(R.id.btnCanhet);
		
		btnBanCa = (CheckBox) getView().findViewById(R.id.btnBanCa);
		btnBanCua = (CheckBox) getView().findViewById(R.id.btnBanCua);
		btnBanGa = (CheckBox) getView().findViewById(R.id.btnBanGa);
		btnBanHuou = (CheckBox) getView().findViewById(R.id.btnBanHuou);
		btnBanTom = (CheckBox) getView().findViewById(R.id.btnBanTom);
		btnBanBau = (CheckBox) getView().findViewById(R.id.btnBanBau);
		
		btnMenuDow.setOnClickListener(this);
		btnMenuUp.setOnClickListener(this);
		btnBoCai.setOnClickListener(this);
		btnCanHet.setOnCheckedChangeListener(this);
		
		btnBanCa.setOnCheckedChangeListener(this);
		btnBanCua.setOnCheckedChangeListener(this);
		btnBanGa.setOnCheckedChangeListener(this);
		btnBanHuou.setOnCheckedChangeListener(this);
		btnBanTom.setOnCheckedChangeListener(this);
		btnBanBau.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// resetButton unchecks each checked box, and each uncheck re-enters this method
			// through the else branch and reports false. The count is then forced to 0 before
			// Canhet itself is reported.
			if(buttonView.getId()==R.id.btnCanhet){
				resetButton(buttonView.getId());
				xocdiaListener.onXocDiaListener(buttonView.getId(), isChecked);
			}else{
				// If Canhet was checked, this fires an uncheck event that decrements the count.
				// The count is already 0, so the clamp keeps it there. For example, with Canhet on
				// and a box tapped, the count goes 0, -1, 0, then 1.
				btnCanHet.setChecked(false);
				// For example, with three boxes already on and a fourth tapped, the count stays 3
				// and the tap is reverted.
				if(countChecked<3){
					countChecked++;
					xocdiaListener.onXocDiaListener(buttonView.getId(), isChecked);
				}else{
					// Undo the check without counting it as an uncheck
					buttonView.setOnCheckedChangeListener(null);
					buttonView.setChecked(false);
					buttonView.setOnCheckedChangeListener(this);
					Toast.makeText(getActivity(), "Bạn không được bán quá 3 cửa .", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			// This branch also runs when Canhet is unchecked, which is why the count is clamped at
			// zero.
			countChecked--;
			if(countChecked<0) countChecked =0;
			xocdiaListener.onXocDiaListener(buttonView.getId(), isChecked);
		}
	}

	public interface BauCuaListener {
		public void onXocDiaListener(int id, boolean isCheck);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMenuUp:
			Animation animation = AnimationUtils.loadAnimation(GameApplication.getAppContext(),
					R.anim.menu_show);
			// Without fill-after the view returns to its laid-out position when the animation
			// ends, so the final state comes from the visibility set in onAnimationEnd.
			animation.setFillAfter(false);
			lnAction.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lnAction.setVisibility(View.VISIBLE);
				}
			});

			break;
		case R.id.btnMenuDow:
			Animation animations = AnimationUtils.loadAnimation(GameApplication.getAppContext(),
					R.anim.menu_hide);
			animations.setFillAfter(false);
			lnAction.startAnimation(animations);
			animations.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// INVISIBLE keeps the strip's layout space, unlike the GONE used for the Bocai
					// button.
					lnAction.setVisibility(View.INVISIBLE);

				}
			});
			break;
		case R.id.btnBocai:
			// The Bocai button has no checked state, so it always reports false.
			xocdiaListener.onXocDiaListener(v.getId(), false);
			break;
		}
	}

	public void showOrHideBocai(boolean isShow) {
		getView().findViewById(R.id.btnBocai).setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void showMenu() {
		lnAction.setVisibility(View.VISIBLE);
	}

	public void hideBangCuoc() {
		fmBangCuoc.setVisibility(View.GONE);
	}

	private void resetButton(int id) {
		switch (id) {
		case R.id.btnCanhet:
			btnBanCa.setChecked(false);
			btnBanCua.setChecked(false);
			btnBanGa.setChecked(false);
			btnBanHuou.setChecked(false);
			btnBanTom.setChecked(false);
			btnBanBau.setChecked(false);
			countChecked=0;
			break;
		default:
			break;
		}

	}
}
