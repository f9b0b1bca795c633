/*
 * An ImageView that looks up an animation resource in its first MImageButton styleable attribute
 * and, if one is set, loads that animation and attaches it to itself during construction.
 */
package vn.pellerio.bomgame.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import vn.pellerio.ivip.R;

public class MImageButton extends ImageView {
	private int animationId;
	private Animation mAnimation;

	public MImageButton(Context context) {
		super(context);
		init(null, 0);
	}

	public MImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public MImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MImageButton, defStyle,
				0);
		// Index 0 is the first entry of R.styleable.MImageButton, and the default of 0 means no
		// animation is attached.
		animationId = a.getResourceId(0, 0);
		a.recycle();
		if (animationId != 0) {
			mAnimation = AnimationUtils.loadAnimation(getContext(), animationId);
			setAnimation(mAnimation);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public int getAnimationId() {
		return animationId;
	}

	/**
	 * Only updates the stored id; the animation attached in init is not reloaded or replaced.
	 */
	public void setAnimationId(int animationId) {
		this.animationId = animationId;
	}

}
