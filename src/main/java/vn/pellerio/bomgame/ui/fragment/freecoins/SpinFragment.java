/*
 * Shows a wheel of free-coin amounts and lets the player spend saved spins on it. The amounts come
 * from a string array resource and fill both a list and the wheel adapter, which share one list.
 * Each click on the spin button, while spins remain, plays a frame animation, scrolls the wheel,
 * lowers and saves the spin count, and after the scroll time reads the stopped item and sends a
 * free-money request for it. The count is loaded from the session in onCreate, before
 * onViewCreated and onClick use it.
 */
package vn.pellerio.bomgame.ui.fragment.freecoins;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Random;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.bomgame.ui.adapter.GiftFreeAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

public class SpinFragment extends AbsFragment implements View.OnClickListener {

	private ImageView btnSpin;
	private ArrayList<String> datas;
	private AbstractWheel day;
	private DayArrayAdapter dayAdapter;
	private ListView listView;
	private TextView tvLuot;
	private int countSpin;
	/**
	 * Timing unit; times 100 it gives 3500 ms, used both as the scroll duration and as the delay
	 * before the prize is read.
	 */
	private int timeDefault = 35;

	public static SpinFragment newInstance() {
		SpinFragment fragment = new SpinFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		// onClick writes the lowered count back to this session after each spin, so the remaining
		// spins persist.
		countSpin = GameConfigSession.getInstance().getCountSpin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_spin, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.listView);
		tvLuot = (TextView) getView().findViewById(R.id.tvLuot);
		day = (AbstractWheel) getView().findViewById(R.id.day);
		btnSpin = (ImageView) getView().findViewById(R.id.btnSpin);
		btnSpin.setOnClickListener(this);
		datas = new ArrayList<String>();
		// Both adapters use this one list, so wheel positions read in onClick index the same
		// entries.
		for (String string : getResources().getStringArray(R.array.free_coins)) {
			datas.add(string);
		}
		GiftFreeAdapter freeAdapter = new GiftFreeAdapter(GameApplication.getAppContext(), R.layout.item_spin, datas);
		listView.setAdapter(freeAdapter);
		dayAdapter = new DayArrayAdapter(GameApplication.getAppContext(), datas);
		day.setViewAdapter(dayAdapter);
		day.setCurrentItem(dayAdapter.getToday());
		day.setEnabled(false);
		// Cyclic mode lets the multi-lap scroll in onClick wrap past the last entry instead of
		// stopping at the end.
		day.setCyclic(true);
		day.setCurrentItem(3);
		tvLuot.setText(String.format("X%d\nLượt", countSpin));
	}

	private Handler mHandler = new Handler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSpin:
			if (countSpin > 0) {
				// View skips setBackgroundResource when the id matches the current one, so
				// clearing it first forces a fresh AnimationDrawable on every spin.
				btnSpin.setBackgroundResource(0);
				btnSpin.setBackgroundResource(R.drawable.spin_animation);
				// Get the background, which has been compiled to an
				// AnimationDrawable object.
				AnimationDrawable frameAnimation = (AnimationDrawable) btnSpin.getBackground();

				// Start the animation.
				frameAnimation.start();
				frameAnimation.setOneShot(true);
				int random = new Random().nextInt(6);
				// Five full laps plus 0 to 5 extra items; with 10 entries and a random value of 4,
				// the wheel moves 54 items.
				int size = datas.size() * 5 + random;
				day.scroll(size, timeDefault * 100);
				// The spin is used up as soon as the scroll starts, before any prize is claimed.
				countSpin--;
				GameConfigSession.getInstance().setCountSpin(countSpin);

				// Claim the prize once the wheel has stopped
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// Only positions above 2 pay out; the entry text is parsed as the coin
							// amount, and non-numeric text is caught so no request is sent.
							if (day.getCurrentItem() > 2) {
								long money = Long.parseLong(datas.get(day.getCurrentItem()));
								sendRequest(BusinessMessage.getFreeMoney(money, "", 2).toString());
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

					}
				}, timeDefault * 100);
				// Uses the same "X<n>" label format as onViewCreated, now showing the lowered
				// count.
				tvLuot.setText(String.format("X%d\nLượt", countSpin));
			} else {
				Toast.makeText(GameApplication.getAppContext(), "Bạn đã hết lượt quay.", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Wheel adapter that inflates item_spin for each position and fills it from the shared list.
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {
		private ArrayList<String> datas;
		private final int daysCount = 4;

		protected DayArrayAdapter(Context context, ArrayList<String> datas) {
			super(context, R.layout.item_spin, NO_RESOURCE);
			this.datas = datas;
		}

		/**
		 * Gets the index of the item shown first
		 * 
		 * @return the zero-based starting index
		 */
		public int getToday() {
			return 2;
		}

		/**
		 * Return item with specified index and package it into a list item
		 * 
		 * @param index
		 *            the item index
		 * @return item from provided items
		 */
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView weekday = (TextView) view.findViewById(R.id.tvSpin);
			ImageView ivTem = (ImageView) view.findViewById(R.id.ivTem);
			// Each bind picks one coin icon at random, so a given amount may show a different icon
			// each time it is redrawn.
			int random = new Random().nextInt(3);
			switch (random) {
			case 0:
				ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin1);
				break;
			case 1:
				ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin2);
				break;
			case 2:
				ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin3);
				break;
			case 3:
				ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin4);
				break;
			}
			// Text is set directly on the item view; getItemText is not used for it.
			weekday.setText(datas.get(index));
			return view;
		}

		@Override
		public int getItemsCount() {
			// The item count equals the list size, which sets where the cyclic wheel wraps.
			return datas.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "";
		}
	}
}
