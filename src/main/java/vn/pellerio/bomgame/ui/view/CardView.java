/*
 * Draws a hand of cards as bitmaps overlapped by half a card width, either in a flat row or fanned
 * with small random tilts. setCard turns Card codes into bitmaps at the current scale and records
 * one card's size. That size drives the offsets in onDraw and the size reported by getMyWidth and
 * getMyHeight. When upCard is set, the type picks the drawing order, and types other than right,
 * left and top draw nothing; otherwise cards are drawn left to right. The two-argument setCard
 * clears the tilt flag before building.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Random;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.util.Utility;

public class CardView extends ImageView {

	public static final int TYPE_OTHER = 0;
	public static final int TYPE_BOTTOM = 1;
	public static final int TYPE_RIGHT = 2;
	public static final int TYPE_TOP = 3;
	public static final int TYPE_LEFT = 4;

	private static final String KEY_BITMAPS = "key_bitmap";
	private static final String KEY_SCALE = "key_scale";
	private static final String KEY_UPCARD = "key_upcard";
	private static final String KEY_ROTATE = "key_rotate";
	private static final String KEY_TYPE = "key_type";

	private int mCardWidth;
	private int mCardHeight;
	private Paint mPaint;
	private ArrayList<Bitmap> bitmaps;
	private float scale;
	private boolean upCard;
	/**
	 * When set, the row starts one card width in, is shifted down, and each card gets a random
	 * tilt; getMyWidth and getMyHeight grow to match.
	 */
	private boolean isRotate =false;
	private int margin;
	private Matrix matrix;
	private Random random;
	private boolean foldCards;
	private int type;
	public static final float SCALE = 0.8f;
	public static final float SCALE_SMALL=0.5f;

	public CardView(Context context) {
		super(context);
		init();
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CardView(Context context, int mCardWidth, int mCardHeight){
		super(context);
		setmCardHeight(mCardHeight);
		setmCardWidth(mCardWidth);
		init();
	}

	/**
	 * Leaves the card size alone, so a size given to the four-argument constructor survives. Scale
	 * starts at SCALE and must be changed with setScale before setCard to affect the bitmaps.
	 */
	private void init() {
		mPaint = new Paint();
		bitmaps = new ArrayList<Bitmap>();
		matrix = new Matrix();
		random = new Random();
		setScale(SCALE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (upCard) {
			switch (type) {
			case TYPE_RIGHT:
				if (isRotate) {
					margin = mCardWidth;
				} else {
					margin = 0;
				}

				// Drawn from the last card to the first, so the first card lands rightmost and on
				// top of the others.
				for (int i = bitmaps.size() - 1; i >= 0; i--) {
					if (isRotate) {
						// setRotate resets the matrix before postTranslate, so each card's
						// transform is independent. Even indices tilt 0 to 14 degrees clockwise
						// and odd ones 0 to 4 degrees the other way, pivoting on the bitmap's
						// top-left corner. New angles are picked on every draw, so the fan shifts
						// whenever the view repaints.
						if (i % 2 == 0) {
							matrix.setRotate(random.nextInt(15));
						} else {
							matrix.setRotate(-random.nextInt(5));
						}
						matrix.postTranslate(margin, mCardHeight);
					} else {
						matrix.setRotate(0);
						matrix.postTranslate(margin, 0);
					}
					canvas.drawBitmap(bitmaps.get(i), matrix, null);
					// Each card starts half a card width after the previous one: with mCardWidth
					// 100 and three flat cards, x = 0, 50, 100.
					margin += mCardWidth / 2;
				}
				break;
			case TYPE_LEFT:
			case TYPE_TOP:
				if (isRotate) {
					margin = mCardWidth;
				} else {
					margin = 0;
				}

				for (int i = 0; i < bitmaps.size(); i++) {
					if (isRotate) {
						if (i % 2 == 0) {
							matrix.setRotate(random.nextInt(15));
						} else {
							matrix.setRotate(-random.nextInt(5));
						}
						matrix.postTranslate(margin, mCardHeight);
					} else {
						matrix.setRotate(0);
						matrix.postTranslate(margin, 0);
					}
					canvas.drawBitmap(bitmaps.get(i), matrix, null);
					Log.e("margin", "margin :"+margin);
					margin += mCardWidth / 2;
				}
				break;
			default:
				break;
			}

		} else {
			if (isRotate) {
				margin = mCardWidth;
			} else {
				margin = 0;
			}

			for (int i = 0; i < bitmaps.size(); i++) {
				if (isRotate) {
					if (i % 2 == 0) {
						matrix.setRotate(random.nextInt(15));
					} else {
						matrix.setRotate(-random.nextInt(5));
					}

					// Without upCard, a tilted row is lowered by only a sixth of a card height
					// rather than a full one.
					matrix.postTranslate(margin, mCardHeight / 6);

				} else {
					matrix.setRotate(0);
					matrix.postTranslate(margin, 0);
				}
				canvas.drawBitmap(bitmaps.get(i), matrix, null);
				margin += mCardWidth /2;
			}
		}

	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		invalidate();
	}

	public void setCard(ArrayList<Card> cards){
		if (cards==null) {
			Log.e("setCard", "setCard null");
			return;
		}
		// The list is replaced by a new one rather than cleared, so a list handed in through
		// setBitmaps is left untouched. The stored card size comes from the last bitmap built; an
		// empty list keeps the previous size.
		int rs = 0;
		bitmaps = new ArrayList<Bitmap>();
		for(int i=0, length = cards.size(); i<length; i++){
			// Codes of zero or below have no image in the table and fall back to card1.
			if(cards.get(i).getCard()>0){
				rs = ImageId.card[cards.get(i).getCard()-1];
			}else{
				rs = R.drawable.card1;
			}

			Drawable drawable = GameApplication.getAppContext().getResources().getDrawable(rs);
			Bitmap bitmap = Utility.drawableToBitmap(drawable, getScale());
			mCardWidth = bitmap.getWidth();
			mCardHeight = bitmap.getHeight();
			bitmaps.add(bitmap);
		}
		invalidate();	
	}

	public void setCard(ArrayList<Card> cards, boolean upCard){
		setIsRotate(false);
		this.upCard = upCard;
		setCard(cards);
	}

	public void reset(){
		mCardWidth = 0;
		mCardHeight = 0;
		// clear() empties the current list object, which is the caller's own list if it came
		// through setBitmaps.
		bitmaps.clear();
		margin = 0;
		setFoldCards(false);		
		invalidate();
	}

	public boolean isRotate() {
		return isRotate;
	}

	public void setIsRotate(boolean isRotate) {
		this.isRotate = isRotate;
		invalidate();
	}

	public int getMyHeight() {
		return isRotate ? mCardHeight+mCardHeight/3 : mCardHeight;
	}

	public int getMyWidth() {
		// The flat width is n half-cards plus a final half: three 100-wide cards give 150 + 50 =
		// 200, the right edge of the last card at x = 100. The tilted width adds two full cards
		// instead, giving 350, which covers the one-card start offset plus room for the tilt.
		return isRotate ? (bitmaps.size()*mCardWidth/2+mCardWidth*2) : (bitmaps.size()*mCardWidth/2+mCardWidth/2);
	}

	public void setmCardWidth(int mCardWidth) {
		this.mCardWidth = mCardWidth;
	}
	public void setmCardHeight(int mCardHeight) {
		this.mCardHeight = mCardHeight;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isFoldCards() {
		return foldCards;
	}

	public void setFoldCards(boolean foldCards) {
		this.foldCards = foldCards;
	}


}
