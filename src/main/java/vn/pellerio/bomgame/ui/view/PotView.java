/*
 * Wraps a FrameCallView in an inflated layout alongside two money labels. init reads a drawable
 * from the PotType attributes, inflates pot_view into this frame and hands the drawable to the
 * call view before any other method runs. Chip, money, winner and frame-type methods forward
 * straight to that call view, so its state is the single source of truth. updatePot and
 * updatePotAll change only the label text.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.core.androidlibraly.customviews.TextView;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.util.Utility;
import vn.pellerio.ivip.R;

public class PotView extends FrameLayout {
	private TextView tvPot;
	private TextView tvPotAll;
	private Drawable imgResource;
	private FrameCallView callView;

	public PotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public PotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PotView(Context context) {
		super(context);
		init(context, null, 0);
	}

	@Override
	public boolean isInEditMode() {
		return true;
	}

	/**
	 * Runs from every constructor. When built from code, attrs is null and the drawable read below
	 * comes back null.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {

		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.PotType, 0, 0);

		try {
			// Index 0 is the first attribute of the PotType styleable. Recycling in finally
			// releases the array even if reading throws.
			imgResource = typedArray.getDrawable(0);

		} finally {
			typedArray.recycle();
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children its own, so the lookups below find
		// them under it.
		View view = inflater.inflate(ivip.com.pa5.R.layout.pot_view, this, true);
		tvPot = (TextView) view.findViewById(ivip.com.pa5.R.id.pot);
		tvPotAll = (TextView) view.findViewById(ivip.com.pa5.R.id.potAll);
		callView = (FrameCallView) view.findViewById(ivip.com.pa5.R.id.frame);
		callView.setImageDrawable(imgResource);

	}
	/**
	 * Sums the money of every chip the call view returns for id. Chips of 100 and 500 give 600,
	 * and no matching chips give 0.
	 */
	public long getMoneyWithId(long id) {
		ArrayList<ChipInfo> chipInfos=callView.getAllWithId(id);
		long money=0;
		for(ChipInfo info:chipInfos)
			money+=info.getMoney();
		return money;
	}

	/**
	 * Only the label changes. The call view's pot money is set separately through setPotMoney or
	 * addPotMoney.
	 */
	public void updatePot(long value) {
		tvPot.setText(Utility.convertMoney(value));
	}

	public void updatePotAll(long value) {
		tvPotAll.setText(Utility.convertMoney(value));
	}

	/**
	 * Clears the winner flag and requests a redraw. The chip list itself is left as it is.
	 */
	public void resetChip() {
		setIsWinner(false);
		invalidate();
	}

	public void addChip(ChipInfo chipInfo) {
		callView.addChip(chipInfo);
	}
	public void removeChip(ChipInfo chipInfo) {
		callView.removeChip(chipInfo);
	}
	public ArrayList<ChipInfo> getAllWithId(long uid){
		return callView.getAllWithId(uid);
	}
	public void addPotMoney(long value) {
		callView.addPotMoney(value);
	}

	public void addPotAllMoney(long value) {
		callView.addPotAllMoney(value);

	}

	public ArrayList<ChipInfo> getChipInfos() {
		return callView.getChipInfos();
	}
	public void setMinBet(long minbet) {
		callView.setMinBet(minbet);
	}

	public void setChipInfos(ArrayList<ChipInfo> chipInfos) {
		callView.setChipInfos(chipInfos);
	}

	public int getTypeFrame() {
		return callView.getTypeFrame();
	}

	public void setTypeFrame(int typeFrame) {
		callView.setTypeFrame(typeFrame);

	}

	public boolean isWinner() {
		return callView.isWinner();
	}

	public void setIsWinner(boolean isWinner) {
		callView.setIsWinner(isWinner);
	}

	public long getPotMoney() {
		return callView.getPotMoney();
	}

	public void setPotMoney(long potMoney) {
		callView.setPotMoney(potMoney);
	}

	public long getPotAllMoney() {
		return callView.getPotAllMoney();
	}

	public void setPotAllMoney(long potAllMoney) {
		callView.setPotAllMoney(potAllMoney);
	}

	public Rect getOutRect() {
		return callView.getOutRect();
	}

	public FrameCallView getCallView() {
		return callView;
	}

	/**
	 * Later delegating calls go to the given view. This method does not add that view to the
	 * layout.
	 */
	public void setCallView(FrameCallView callView) {
		this.callView = callView;
	}

}
