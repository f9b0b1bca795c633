/*
 * Draws up to three dice faces as icons laid out in a triangle over the area of the dish drawable.
 * init measures the dish bitmap, derives three destination slots (two side by side below, one
 * centered above), and loads one icon per face code. setResult stores an array of face-code
 * strings and invalidates. onDraw then scales the matching icon for entry i into slot i.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.util.Utility;

public class BauCuaResultView extends ImageView {

	private static final int CA = 1;
	private static final int CUA = 2;
	private static final int GA = 3;
	private static final int HUOU = 4;
	private static final int TOM = 5;
	private static final int BAU = 6;

	private Rect rcResult1;
	private Rect rcResult2;
	private Rect rcResult3;

	private ArrayList<Rect> mRects=new ArrayList<Rect>();

	private Bitmap mCa;
	private Bitmap mCua;
	private Bitmap mBau;
	private Bitmap mTom;
	private Bitmap mGa;
	private Bitmap mHuou;


	private int mRectWidth;

	private int mRectHeight;

	private int mWidht;

	private int mHeight;
	private String[] result;

	public boolean isInEditMode() {
		return true;
	}

	public BauCuaResultView(Context context) {
		super(context);
		init();
	}

	public BauCuaResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BauCuaResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Derives the slot geometry from the dish bitmap, which is read only for its size. With a
	 * 300x300 bitmap, mWidht and mHeight become 200, deltaX and deltaY become 66, and mRectWidth
	 * and mRectHeight become 150. That gives slot 1 (66,150,150,234), slot 2 (150,150,234,234) and
	 * slot 3 (108,66,192,150), so the top slot sits centered over the seam between the lower two.
	 */
	private void init(){

		Drawable drawable = GameApplication.getAppContext().getResources().getDrawable(R.drawable.ico_baucua_dia);
		Bitmap tem = Utility.drawableToBitmap(drawable, 1);
		mWidht = tem.getWidth();
		mHeight = tem.getHeight();
		
		mWidht = mWidht*2/3;
		mHeight = mHeight*2/3;
		
		int deltaX = mWidht/3;
		int deltaY = mHeight/3;

		mRectWidth = tem.getWidth()/2;
		mRectHeight = tem.getHeight()/2;
		
		rcResult1 = new Rect(deltaX, mRectHeight, mRectWidth, mRectHeight*2-deltaY);
		rcResult2 = new Rect(mRectWidth, mRectHeight, mRectWidth*2-deltaX, mRectHeight*2-deltaY);
		rcResult3 = new Rect(mRectWidth/2 + deltaX/2, deltaY, mRectWidth+mRectWidth/2 - deltaX/2, mRectHeight);

		// List order matters: index i is the slot used for result entry i in onDraw.
		mRects.add(rcResult1);
		mRects.add(rcResult2);
		mRects.add(rcResult3);

		mCa = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_result_ca), 1);
		mCua = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_result_cua), 1);
		mBau = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_result_bau), 1);
		mTom = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_result_tom), 1);
		mGa = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_result_ga), 1);
		mHuou = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.icon_result_huou), 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(getResult()==null){
			return;
		}
		if(getResult().length<=0){
			return;
		}

		// Entries are drawn in order, and the loop stops at the first null or empty string, so
		// later entries are not drawn. Each entry must be a decimal face code from 1 to 6, since
		// Integer.parseInt throws on non-numeric text. The array should hold at most three
		// entries, one per slot.
		for(int i=0; i<getResult().length; i++){
			if(TextUtils.isEmpty(getResult()[i])) {
				break;
			}
			int face = Integer.parseInt(getResult()[i]);
			Bitmap endBitmap = null;
			switch (face) {
			case CA:
				endBitmap = mCa;
				break;
			case CUA:
				endBitmap = mCua;
				break;
			case GA:
				endBitmap = mGa;
				break;
			case HUOU:
				endBitmap = mHuou;
				break;
			case TOM:
				endBitmap = mTom;
				break;
			case BAU:
				endBitmap = mBau;
				break;

			default:
				break;
			}
			// The source rect covers the whole icon, so drawBitmap scales it to fill the slot
			// whatever the icon's own size.
			canvas.drawBitmap(endBitmap, getRectBitmap(endBitmap), mRects.get(i), null);
		}

	}

	private Rect getRectBitmap(Bitmap bitmap){
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public String[] getResult() {
		return result;
	}
	/**
	 * Keeps the caller's array itself and invalidates so onDraw repaints. A null or empty array
	 * leaves only what super.onDraw draws.
	 */
	public void setResult(String[] result) {
		this.result = result;
		invalidate();
	}


}
