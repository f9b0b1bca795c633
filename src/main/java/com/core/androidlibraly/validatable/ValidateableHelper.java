package com.core.androidlibraly.validatable;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.core.androidlibraly.R;

/**
 * Facilitates to extend the class instead to re-implementing the same or
 * delegating.
 */
public class ValidateableHelper implements ValidateableDelegate {
	/**
	 * Stores internally the current validation flags. This will initially be
	 * <code>0</code> see Validatable flags.
	 */
	private int mFlags = 0;
	/**
	 * Stores a Shake Animation to be reused
	 */
	private Animation mAnimation = null;

	@Override
	public void setValidationFlags(int validationFlags) {
		mFlags = validationFlags;
	}

	@Override
	public void addValidationFlags(int validationFlags) {
		mFlags |= validationFlags;
	}

	@Override
	public int getValidationFlags() {
		return mFlags;
	}

	/**
	 * True only when every bit in flag is set, so a combined mask needs all its flags present; a
	 * flag of 0 is always true.
	 */
	public boolean isValidationFlagSet(int flag) {
		int f = mFlags & flag;
		return f == flag;
	}

	/**
	 * The animation is loaded once and reused, so every caller shares the same instance and its
	 * state.
	 */
	public Animation getShakeAnimation(Context context) {
		if (mAnimation == null) {
			mAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
		}
		return mAnimation;
	}
}
