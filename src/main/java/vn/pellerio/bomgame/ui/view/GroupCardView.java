/*
 * Draws a row of card bitmaps on an ImageView canvas, each shifted half a card width right of the
 * one before. The setCard variants turn card numbers into bitmaps and take the card size from
 * them. setIsRotate and the upCard flag then choose between a flat row, a fan where each card gets
 * a fresh random tilt on every draw, and a fan whose order and fifth image depend on type.
 * getMyWidth and getMyHeight report the space the current mode needs, and onSaveInstanceState
 * keeps the bitmaps and flags across save and restore.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Random;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.util.Utility;

/**
 * 
 * view nay la holder dc the nhung xuong xml
 */
public class GroupCardView extends ImageView {
	private static final String KEY_SCALE = "key_scale";
	private static final String KEY_BITMAPS = "key_bitmap";
	private static final String KEY_TYPE = "key_type";
	private static final String KEY_ROTATE = "key_rotate";
	private static final String KEY_UPCARD = "key_upcard";

	public static final float SCALE = 0.8f;
	/**
	 * Seat positions. In upCard mode, TOP and LEFT draw in list order, RIGHT draws in reverse, and
	 * any other value draws nothing.
	 */
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_BOTTOM = 1;
	public static final int TYPE_RIGHT = 2;
	public static final int TYPE_TOP = 3;
	public static final int TYPE_LEFT = 4;
	private Paint mPaint;
	/**
	 * danh sach cac bitmap de ve
	 */
	private ArrayList<Bitmap> bitmaps;
	private Matrix matrix;
	private Random random;
	private boolean isRotate = false;
	private boolean upCard;
	private int type;

	/**
	 * x offset of the first card; onDraw advances it per card and sets it back afterwards.
	 */
	private int margin;
	private int mCardWidth;
	private int mCardHeight;

	public GroupCardView(Context context) {
		super(context);
		init();
	}

	/**
	 * Sets the card size before init, which does not touch it.
	 */
	public GroupCardView(Context context, int mCardWidth, int mCardHeight) {
		super(context);
		setmCardHeight(mCardHeight);
		setmCardWidth(mCardWidth);
		init();
	}

	public GroupCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GroupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mPaint = new Paint();
		bitmaps = new ArrayList<Bitmap>();
		matrix = new Matrix();
		random = new Random();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Saved so margin can be restored, and each draw starts from the same x.
		int startMargin = margin;

		if (upCard) {
			switch (type) {
			case TYPE_TOP:
			case TYPE_LEFT:
				for (int i = 0; i < bitmaps.size(); i++) {
					if (isRotate) {
						if (i % 2 == 0) {
							// Tilt is chosen at random on every draw: even indices get 0 to 14
							// degrees and odd ones 0 to -4, turned about the bitmap's top-left
							// corner before the shift.
							matrix.setRotate(random.nextInt(15));
						} else {
							matrix.setRotate(-random.nextInt(5));
						}
						// Shifting down by one card height leaves room above for the tilted
						// corners; getMyHeight reserves 2h + h/3 for this.
						matrix.postTranslate(margin, mCardHeight);
					}
					// With five or more bitmaps the fifth slot repeats bitmaps.get(0), which after
					// setCard(list, true) is the icon_card_default image.
					if (bitmaps.size() >= 5 && i == 4) {
						canvas.drawBitmap(bitmaps.get(0), matrix, null);
					} else {
						canvas.drawBitmap(bitmaps.get(i), matrix, null);
					}
					margin = margin + mCardWidth / 2;
				}
				break;
			case TYPE_RIGHT:
				// Same fan, walked from the last bitmap to the first.
				for (int i = bitmaps.size() - 1; i >= 0; i--) {
					if (isRotate) {
						if (i % 2 == 0) {
							matrix.setRotate(random.nextInt(15));
						} else {
							matrix.setRotate(-random.nextInt(5));
						}
						matrix.postTranslate(margin, mCardHeight);
					}
					if (bitmaps.size() >= 5 && i == 4) {
						canvas.drawBitmap(bitmaps.get(0), matrix, null);
					} else {
						canvas.drawBitmap(bitmaps.get(i), matrix, null);
					}
					margin = margin + mCardWidth / 2;
				}
				break;
			default:
				break;
			}
		} else {
			for (int i = 0; i < bitmaps.size(); i++) {
				if (isRotate) {
					if (i % 2 == 0) {
						matrix.setRotate(random.nextInt(15));
					} else {
						matrix.setRotate(-random.nextInt(5));
					}
					matrix.postTranslate(margin, mCardHeight);
				} else {
					// Flat row with no tilt and no vertical shift; with card width 60 and margin
					// 0, cards start at x 0, 30, 60 and so on.
					matrix.setRotate(0);
					matrix.postTranslate(margin, 0);
				}
				canvas.drawBitmap(bitmaps.get(i), matrix, null);
				margin = margin + mCardWidth / 2;
			}
		}
		margin = startMargin;

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Bitmap is Parcelable, so the bitmaps go into the bundle with the flags and the
		// superclass state.
		Bundle bundle = new Bundle();
		bundle.putParcelable("SUPER", super.onSaveInstanceState());
		bundle.putParcelableArrayList(KEY_BITMAPS, bitmaps);
		bundle.putInt(KEY_TYPE, type);
		bundle.putBoolean(KEY_ROTATE, isRotate);
		bundle.putBoolean(KEY_UPCARD, upCard);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable parcel) {
		// Expects the Bundle built by onSaveInstanceState.
		Bundle bundle = (Bundle) parcel;
		super.onRestoreInstanceState(((Bundle) parcel).getParcelable("SUPER"));
		bitmaps = bundle.getParcelableArrayList(KEY_BITMAPS);
		type = bundle.getInt(KEY_TYPE);
		isRotate = bundle.getBoolean(KEY_ROTATE);
		upCard = bundle.getBoolean(KEY_UPCARD);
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

	/**
	 * Keeps the caller's list; card size and margin are not recalculated.
	 */
	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		invalidate();
	}

	/**
	 * 
	 * @param cards
	 *            ve nhom la bai
	 */
	public void setCard(ArrayList<Card> cards) {
		// Each card becomes a bitmap at factor 0.4. The card size comes from the last bitmap, and
		// an empty list keeps the old size with no bitmaps. margin is zeroed, so setIsRotate(true)
		// must follow for the fan's left offset to use the new height.
		bitmaps = new ArrayList<Bitmap>();
		margin = 0;
		for (int k = 0, length = cards.size(); k < length; ++k) {
			Bitmap bitmap = Utility.drawableToBitmap(GameApplication
					.getAppContext().getResources()
					.getDrawable(ImageId.card[cards.get(k).getCard() - 1]),
					0.4f);
			mCardWidth = bitmap.getWidth();
			mCardHeight = bitmap.getHeight();
			bitmaps.add(bitmap);
		}
		invalidate();
	}

	/**
	 * 
	 * @param isFold
	 *            la gap hay dang ngua?
	 * @param cards
	 *            ve nhom la bai
	 */
	public void setCard(boolean isFold, ArrayList<Card> cards) {
		bitmaps = new ArrayList<Bitmap>();
		margin = 0;
		for (int k = 0, length = cards.size(); k < length; ++k) {
			Drawable drawable;
			// Face-down shows the card1 image for every card; only the count of cards matters.
			if (isFold) {
				drawable = GameApplication.getAppContext().getResources()
						.getDrawable(R.drawable.card1);
			} else {

				drawable = GameApplication
						.getAppContext()
						.getResources()
						.getDrawable(ImageId.card[cards.get(k).getCard() - 1]);
			}
			Bitmap bitmap = Utility.drawableToBitmap(drawable, 0.4f);
			mCardWidth = bitmap.getWidth();
			mCardHeight = bitmap.getHeight();
			bitmaps.add(bitmap);
		}
		invalidate();
	}

	/**
	 * 
	 * @param cards
	 *            ve nhom la bai
	 */
	public void setCard(ArrayList<Integer> cards, boolean upCard) {
		setIsRotate(true);
		// margin takes the height held before c1 is measured below, so on a view built without
		// sizes it is 0.
		margin = mCardHeight;
		bitmaps = new ArrayList<Bitmap>();
		int length = cards.size();
		Drawable drawableTemp = GameApplication.getAppContext()
				.getResources().getDrawable(R.drawable.c1);
		Bitmap bitmapTemp = Utility.drawableToBitmap(drawableTemp, SCALE);
		mCardWidth = bitmapTemp.getWidth();
		mCardHeight = bitmapTemp.getHeight();
		this.upCard = upCard;
		// A default image goes first, so bitmaps holds one more entry than cards.
		if (upCard) {
			Drawable drawable = GameApplication.getAppContext()
					.getResources()
					.getDrawable(R.drawable.icon_card_default);
			Bitmap bitmap = Utility.drawableToBitmap(drawable, SCALE);
			bitmaps.add(bitmap);
		}
		for (int k = 0; k < length; ++k) {
			Drawable drawable = GameApplication
					.getAppContext()
					.getResources()
					.getDrawable(ImageId.card[cards.get(k) - 1]);
			Bitmap bitmap = Utility.drawableToBitmap(drawable, SCALE);
			bitmaps.add(bitmap);
		}
		invalidate();
	}

	/**
	 * Changes only the upCard flag and redraws; the bitmaps stay as they are.
	 */
	public void XitoupCard(boolean upCard) {
		this.upCard = upCard;
		invalidate();
	}

	/**
	 * isRotate, upCard and type are left unchanged.
	 */
	public void reset() {
		mCardWidth = 0;
		mCardHeight = 0;
		bitmaps = new ArrayList<Bitmap>();
		margin = 0;
		invalidate();
	}

	/**
	 * 
	 * @return true neu la ve nhom cards bai
	 */
	public boolean isRotate() {
		return isRotate;
	}

	public void setIsRotate(boolean isRotate) {
		if (isRotate) {
			// A rotated fan starts one card height in from the left.
			margin = mCardHeight;
		}
		this.isRotate = isRotate;
		invalidate();
	}

	public int getMyHeight() {
		// For h = 100 the rotated height is 200 + 33 = 233.
		return isRotate ? mCardHeight * 2 + mCardHeight / 3 : mCardHeight;
	}

	public int getMyWidth() {
		if (isRotate) {
			// With four cards of width 60 and height 100, the width is 120 + 200 = 320 rotated, or
			// 120 + 30 = 150 flat.
			return bitmaps.size() * mCardWidth / 2 + 2 * mCardHeight;
		} else {
			return bitmaps.size() * mCardWidth / 2 + mCardWidth / 2;

		}
	}

	public void setmCardWidth(int mCardWidth) {
		this.mCardWidth = mCardWidth;
	}

	public void setmCardHeight(int mCardHeight) {
		this.mCardHeight = mCardHeight;
	}

}
