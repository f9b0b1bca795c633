/*
 * Renders a string of digits and signs as a horizontal row of images, one ImageView per character,
 * taken from the win or lose image set. Every constructor runs init, which records the size of one
 * digit drawable, sets the orientation and builds the row. setMyString swaps the text and the set,
 * then rebuilds the row.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.ImageId;

public class StringView extends LinearLayout {
	private boolean isRotate = false;
	/**
	 * updateView replaces this with the chosen set before it reads any entry, so the initial
	 * contents are never used.
	 */
	private int[] ids = new int[ImageId.numberLose.length];
	private String myString;
	private int myHeight, myWidth;
	private boolean isWin;

	public StringView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init();
	}

	public StringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StringView(Context context) {
		super(context);
		init();
	}

	/**
	 * The fields are set before init, so the first updateView already draws the given string.
	 */
	public StringView(Context context, String data, boolean iswin) {
		super(context);
		myString = data;
		isWin = iswin;
		init();
	}

	@Override
	public boolean isInEditMode() {
		return true;
	}

	private void init() {
		Drawable drawable = GameApplication.getAppContext().getResources()
				.getDrawable(R.drawable.gold_number_9);
		// The size of one digit image, exposed through the getters. It is not applied to this
		// layout here.
		myHeight = drawable.getIntrinsicHeight();
		myWidth = drawable.getIntrinsicWidth();
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		updateView();
	}

	/**
	 * Clears old children first so repeated calls don't stack images. A null string leaves the row
	 * empty. For "-12" with isWin false the images are numberLose[last], numberLose[1] and
	 * numberLose[2]. Any character other than a digit, '-' or '+' makes Integer.parseInt throw.
	 */
	public void updateView() {
		removeAllViews();
		if (myString != null) {
			if (isWin)
				ids = ImageId.numberWin;
			else
				ids = ImageId.numberLose;
			for (int i = 0; i < myString.length(); i++) {
				char character = myString.charAt(i);
				String chuoi = String.valueOf(character);
				// signs use the last image of the set, digits use their own index
				if (chuoi.equals("-") || chuoi.equals("+")) {
					ImageView imageView = createImage();
					imageView.setImageResource(ids[ids.length - 1]);
					addView(imageView);
				} else {
					ImageView imageView = createImage();
					imageView.setImageResource(ids[Integer.parseInt(chuoi)]);
					addView(imageView);
				}
			}

		}
	}

	public boolean isRotate() {
		return isRotate;
	}

	public void setIsRotate(boolean isRotate) {
		this.isRotate = isRotate;
	
	}

	public String getMyString() {
		return myString;
	}

	public void setMyString(boolean isWin, String myString) {
		this.myString = myString;
		this.isWin = isWin;
		updateView();
		invalidate();

	}

	private ImageView createImage() {
		ImageView imageView = new ImageView(getContext());
		LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		return imageView;
	}

	

	public int getMyWidth() {
		return myWidth;
	}

	public void setMyWidth(int myWidth) {
		this.myWidth = myWidth;
	}

	public int getMyHeight() {
		return myHeight;
	}

	public void setMyHeight(int myHeight) {
		this.myHeight = myHeight;
	}

	

}
