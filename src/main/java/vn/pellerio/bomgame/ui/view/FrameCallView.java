/*
 * Draws a betting area whose chips are scattered at random positions inside the view, with
 * optional win, x2 and x3 overlays. The chip list lives in a PotXocDia, which must be set through
 * setmPotXocDia before chips are added, removed, listed or replaced. Each draw places every chip
 * afresh and writes its window coordinates back into its ChipInfo. The view also keeps two money
 * totals, the current user's stake and the whole pot. removeChip lowers them, and the add methods
 * keep them from going below zero.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Random;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.manager.ScreenManager;
import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

public class FrameCallView extends ImageView {

	public static final int CHIP_1 = 1;
	public static final int CHIP_2 = 2;
	public static final int CHIP_3 = 3;
	public static final int CHIP_4 = 4;

	private static final float SCALE_NORMAL=0.5f;
	private static final float SCALE_SMALL=0.35f;

	private static final float SCALE_NORMAL1=0.8f;
	private static final float SCALE_SMALL1=0.5f;

	private static final String KEY_CHIPS = "key_chips";

	private Bitmap mChip1;
	private Bitmap mChip2;
	private Bitmap mChip3;
	private Bitmap mChip4;

	private Bitmap mChipL1;
	private Bitmap mChipL2;
	private Bitmap mChipL3;
	private Bitmap mChipL4;

	private Bitmap mWin;
	private Bitmap mX2;
	private Bitmap mX3;


	private PotXocDia mPotXocDia;

	private int deltaWidth;
	private int deltaHeight;
	private int SCREEN_WIDTH;

	private long potMoney;
	private long potAllMoney;
	private long minBet;
	private boolean isWinner;
	private boolean isX2;
	private boolean isX3;

	private Rect outRect=new Rect();
	private Rect intRect=new Rect();
	private Rect intRectX2=new Rect();
	private Rect intRectX3=new Rect();
	private int[] location=new int[2];
	private int typeFrame;

	public boolean isInEditMode() {
		return true;
	}

	public FrameCallView(Context context) {
		super(context);
		init();
	}

	public FrameCallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FrameCallView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Chip bitmaps are built once in two size classes chosen by screen width: below 1000 px the
	 * normal and large chips use 0.35 and 0.5, otherwise 0.5 and 0.8. deltaWidth and deltaHeight
	 * start at the normal chip-1 size and are reset per chip in onDraw.
	 */
	private void init(){

		SCREEN_WIDTH = ScreenManager.getInstance().widthPx();
		float scale = SCALE_NORMAL;
		float scale1 = SCALE_NORMAL1;
		if(SCREEN_WIDTH<1000){
			scale = SCALE_SMALL;
			scale1 = SCALE_SMALL1;
		}
		mChip1 = createBitMap(CHIP_1, scale);
		mChip2 = createBitMap(CHIP_2, scale);
		mChip3 = createBitMap(CHIP_3, scale);
		mChip4 = createBitMap(CHIP_4, scale);

		mChipL1 = createBitMap(CHIP_1, scale1);
		mChipL2 = createBitMap(CHIP_2, scale1);
		mChipL3 = createBitMap(CHIP_3, scale1);
		mChipL4 = createBitMap(CHIP_4, scale1);

		Drawable drawable = GameApplication.getAppContext().getResources().getDrawable(R.drawable.xd_win);
		mWin = Utility.drawableToBitmap(drawable, 0.4f);
		intRect=new Rect(0, 0, mWin.getWidth(), mWin.getHeight());

		mX2 = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_x2), 0.4f);
		intRectX2 = new Rect(0, 0, mX2.getWidth(), mX2.getHeight());

		mX3 = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_x3), 0.4f);
		intRectX3 = new Rect(0, 0, mX3.getWidth(), mX3.getHeight());

		deltaHeight = mChip1.getHeight();
		deltaWidth = mChip1.getWidth();

		potMoney = 0;
		potAllMoney = 0;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		getDrawingRect(outRect);//Rect vuong chan lay tren view
		// The view's window position, added to each chip's local offset to give window
		// coordinates.
		getLocationInWindow(location);

		if(mPotXocDia!=null&&mPotXocDia.getChipInfos().size()>0){
			for(ChipInfo mCurrentChip : mPotXocDia.getChipInfos()){
				// The margins use the chip-1 bitmap of the chip's size class, not the chip's own
				// bitmap.
				if(mCurrentChip.getTypeLarge()==0){
					deltaHeight = mChip1.getHeight();
					deltaWidth = mChip1.getWidth();
				}else{
					deltaHeight = mChipL1.getHeight();
					deltaWidth = mChipL1.getWidth();
				}

				// Positions are re-randomized on every draw, so chips move whenever the view
				// repaints. nextInt needs a positive bound, so the view must be more than 20 px
				// wide and tall while it holds chips.
				Random random = new Random();
				int moveX = random.nextInt(outRect.width()-20);
				int moveY = random.nextInt(outRect.height()-20);

				// Clamping example for a 300x200 view and a 40x40 chip: moveX starts in 0..279 and
				// moveY in 0..179. A moveY of 10 becomes 42, and one of 150 becomes 200 - 40 - 30
				// = 130. A moveX of 290 becomes 260. The bottom and right clamps run last, so they
				// win when the view is too small for both.
				if(moveY<deltaHeight){
					moveY = deltaHeight+2;
				}
				if(moveX<deltaWidth){
					moveX = deltaWidth+2;
				}
				if(moveY+deltaHeight>outRect.height()-30){
					moveY = outRect.height()-deltaHeight-30;
				}
				if(moveX+deltaWidth>outRect.width()){
					moveX = outRect.width()-deltaWidth;
				}

				if(mCurrentChip!=null){
					int[] locationTemp = new int[]{location[0]+moveX, location[1]+moveY};
					// Stores on the ChipInfo the window coordinates matching where the chip is
					// drawn this time.
					mCurrentChip.setLocation(locationTemp);
					canvas.drawBitmap(getChipBitmap(mCurrentChip), moveX, moveY, null);
				}
			}
		}


		if(isWinner()){	
			// The win image is stretched over the whole drawing rect.
			canvas.drawBitmap(mWin, intRect, outRect, null);
		}

		if(isX2()){
			// The x2 and x3 images fill the central half: for a 200x100 rect, dx 50 and dy 25 give
			// a 100x50 target. If both flags are set, x3 is drawn last and covers x2.
			int dx = outRect.width()/4;
			int dy = outRect.height()/4;
			canvas.drawBitmap(mX2, intRectX2, new Rect(outRect.left+dx, outRect.top+dy, outRect.right-dx,outRect.bottom-dy), null);

		}

		if(isX3()){
			int dx = outRect.width()/4;
			int dy = outRect.height()/4;
			canvas.drawBitmap(mX3, intRectX3, new Rect(outRect.left+dx, outRect.top+dy, outRect.right-dx,outRect.bottom-dy), null);

		}

	}	

	@Override
	protected Parcelable onSaveInstanceState() {
		// Only the superclass state is saved, wrapped in a Bundle under "SUPER"; chips, money and
		// flags are not kept. onRestoreInstanceState casts its argument to this Bundle.
		Bundle bundle = new Bundle();
		Parcelable superState = super.onSaveInstanceState();
		bundle.putParcelable("SUPER", superState);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable parcel) {
		Parcelable props = ((Bundle)parcel).getParcelable("SUPER");
		super.onRestoreInstanceState(props);
	}

	/**
	 * Picks the _select artwork only for scale 1.0 or more; every scale passed from init is below
	 * 1.0, so the plain chip images are used.
	 */
	private Bitmap createBitMap(int chip, float scale){
		int resourceId=0;
		if(scale>=1.0f){
			switch (chip) {
			case CHIP_1:
				resourceId = R.drawable.icon_socdia_chip_1_select;
				break;
			case CHIP_2:
				resourceId = R.drawable.icon_socdia_chip_2_select;
				break;
			case CHIP_3:
				resourceId = R.drawable.icon_socdia_chip_3_select;
				break;
			case CHIP_4:
				resourceId = R.drawable.icon_socdia_chip_4_select;
				break;
			default:
				break;
			}
		}else{
			switch (chip) {
			case CHIP_1:
				resourceId = R.drawable.icon_socdia_chip_1;
				break;
			case CHIP_2:
				resourceId = R.drawable.icon_socdia_chip_2;
				break;
			case CHIP_3:
				resourceId = R.drawable.icon_socdia_chip_3;
				break;
			case CHIP_4:
				resourceId = R.drawable.icon_socdia_chip_4;
				break;
			default:
				break;
			}
		}
		Drawable drawable = GameApplication.getAppContext().getResources().getDrawable(resourceId);
		return Utility.drawableToBitmap(drawable, scale);
	}

	/**
	 * Unknown chip numbers fall back to the normal chip-1 bitmap, whatever the size class.
	 */
	private Bitmap getChipBitmap(ChipInfo chipInfo){
		Bitmap bitmap = null;
		switch (chipInfo.getChip()) {
		case CHIP_1:
			bitmap = chipInfo.getTypeLarge()==0 ? mChip1 : mChipL1;
			break;
		case CHIP_2:
			bitmap = chipInfo.getTypeLarge()==0 ? mChip2 : mChipL2;
			break;
		case CHIP_3:
			bitmap = chipInfo.getTypeLarge()==0 ? mChip3 : mChipL3;
			break;
		case CHIP_4:
			bitmap = chipInfo.getTypeLarge()==0 ? mChip4 : mChipL4;
			break;
		default:
			bitmap = mChip1;
			break;
		}
		return bitmap;
	}

	/**
	 * Clears only the win overlay; the chips, the x2/x3 flags and both money totals stay.
	 */
	public void resetChip(){
		setIsWinner(false);
		invalidate();
	}

	/**
	 * Changes only the chip list; the money totals are adjusted separately through addPotMoney and
	 * addPotAllMoney.
	 */
	public void addChip(ChipInfo chipInfo){
		mPotXocDia.getChipInfos().add(chipInfo);
		invalidate();
	}

	/**
	 * Removes the chip by equals() and takes its money off the whole pot. It also comes off the
	 * user's own total only when the chip's uid equals the current user's id. Both subtractions
	 * floor at zero.
	 */
	public void removeChip(ChipInfo chipInfo){
		mPotXocDia.getChipInfos().remove(chipInfo);
		if(chipInfo.getUid()==GameSession.getInstance().getCurrentUser().getId()){
			addPotMoney(-chipInfo.getMoney());
		}
		addPotAllMoney(-chipInfo.getMoney());
		invalidate();
	}

	/**
	 * Returns a new list of the chips whose uid matches, in pot order; the ChipInfo objects
	 * themselves are shared with the pot.
	 */
	public ArrayList<ChipInfo> getAllWithId(long uid){
		ArrayList<ChipInfo> infos = new ArrayList<ChipInfo>();
		for(int i=0; i<mPotXocDia.getChipInfos().size(); i++){
			if(mPotXocDia.getChipInfos().get(i).getUid()==uid){
				infos.add(mPotXocDia.getChipInfos().get(i));
			}
		}
		return infos;
	}

	/**
	 * Negative amounts subtract, and the total floors at zero: 100 plus -150 gives 0, not -50.
	 */
	public void addPotMoney(long money){
		potMoney+=money;
		if(potMoney<0){
			potMoney=0;
		}
	}

	public void addPotAllMoney(long money){
		potAllMoney+=money;
		if(potAllMoney<0){
			potAllMoney=0;
		}
	}

	public ArrayList<ChipInfo> getChipInfos() {
		return mPotXocDia.getChipInfos();
	}

	public long getMinBet() {
		return minBet;
	}

	public void setMinBet(long minBet) {
		this.minBet = minBet;
	}

	public void setChipInfos(ArrayList<ChipInfo> chipInfos) {
		mPotXocDia.setChipInfos(chipInfos);
	}

	public int getTypeFrame() {
		return typeFrame;
	}
	public void setTypeFrame(int typeFrame) {
		this.typeFrame = typeFrame;
	}

	public boolean isWinner() {
		return isWinner;
	}

	public void setIsWinner(boolean isWinner) {
		this.isWinner = isWinner;
		invalidate();
	}

	public boolean isX2() {
		return isX2;
	}

	public void setIsX2(boolean isX2) {
		this.isX2 = isX2;
		invalidate();
	}

	public boolean isX3() {
		return isX3;
	}

	public void setIsX3(boolean isX3) {
		this.isX3 = isX3;
		invalidate();
	}

	public long getPotMoney() {
		return potMoney;
	}
	/**
	 * Unlike addPotMoney, assigns without flooring at zero.
	 */
	public void setPotMoney(long potMoney) {
		this.potMoney = potMoney;
	}

	public long getPotAllMoney() {
		return potAllMoney;
	}

	public void setPotAllMoney(long potAllMoney) {
		this.potAllMoney = potAllMoney;
	}

	/**
	 * Returns the rect that onDraw refills from getDrawingRect, so it reflects the view's bounds
	 * at the last draw.
	 */
	public Rect getOutRect() {
		return outRect;
	}

	public void setOutRect(Rect outRect) {
		this.outRect = outRect;
	}

	public PotXocDia getmPotXocDia() {
		return mPotXocDia;
	}

	/**
	 * Shares the caller's pot object; the chip methods then read and change its chip list
	 * directly.
	 */
	public void setmPotXocDia(PotXocDia mPotXocDia) {
		this.mPotXocDia = mPotXocDia;
		invalidate();
	}

}
