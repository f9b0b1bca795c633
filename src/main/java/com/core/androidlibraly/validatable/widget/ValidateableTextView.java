/*
 * Text view that carries a validation state and a set of validation flags, and reacts visually
 * when the state changes. Flags come from the validation_flags XML attribute (default 1) at
 * construction and are held by a ValidateableHelper. setValidationState stores the state, then,
 * depending on which flags the helper reports as set, copies it into the background drawable's
 * level or starts the helper's shake animation. Reading the state re-derives it from the text, so
 * getValidationState triggers the same effects. Only the flags survive instance-state saving,
 * through SavedState.
 */
package com.core.androidlibraly.validatable.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.core.androidlibraly.R;
import com.core.androidlibraly.customviews.TextView;
import com.core.androidlibraly.validatable.Validateable;
import com.core.androidlibraly.validatable.ValidateableHelper;

public class ValidateableTextView extends TextView implements Validateable {

	private int validationState = 0;
	private ValidateableHelper mValidateHelper;

	public ValidateableTextView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public ValidateableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ValidateableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mValidateHelper = new ValidateableHelper();

		// flag 1 marks the background with the validation state
		int flags = 1;
		if (attrs != null) {
			TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.Validateable, defStyle, 0);

			// Reads the attribute with the same default as the no-attributes path, so a view
			// declared in XML without validation_flags behaves like one built in code.
			flags = tArray.getInt(R.styleable.Validateable_validation_flags, 1);

			// The TypedArray must be recycled once it has been read.
			tArray.recycle();
		}

		mValidateHelper.setValidationFlags(flags);
	}

	@Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only the flags are saved; validationState is not part of the saved state, so a recreated
        // view starts at 0 until it is set or read again.
        ss.flags = mValidateHelper != null? mValidateHelper.getValidationFlags() : 0;

        return ss;
    }

	@Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not made by this class, such as a plain BaseSavedState, go straight to the
        // superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        if (mValidateHelper != null) {
        	mValidateHelper.setValidationFlags(ss.flags);
        }
    }
	
	@Override
	public void setValidationState(int validationState) {
		setValidationState(validationState, true);
	}
	
	@Override
	public void setValidationState(int validationState, boolean force) {
		this.validationState = validationState;

		if (mValidateHelper != null) {
			// With force false the state is stored but the background is left alone; the shake
			// check below still runs.
			if (force && mValidateHelper.isValidationFlagSet(1)) {
				applyValidationStateToBackground();
			}

			// any state other than valid (3) shakes the view when flag 2 is set
			if (validationState != 3 && mValidateHelper.isValidationFlagSet(2)) {
				startAnimation(mValidateHelper.getShakeAnimation(getContext()));
			}
		}
	}

	private void applyValidationStateToBackground() {
		// A level-aware drawable such as a LevelListDrawable uses the level to pick what it draws;
		// with no background the state is only stored.
		if (getBackground() != null) {
			getBackground().setLevel(validationState);
		}
	}

	@Override
	public int getValidationState() {
		// Empty or null text gives state 2 and anything else gives 3, through the forcing setter,
		// so each call repaints the background when flag 1 is set and shakes an empty view when
		// flag 2 is set.
		if (TextUtils.isEmpty(getText())) {
			setValidationState(2);
		} else {
			setValidationState(3);
		}

		return validationState;
	}

	@Override
	public void setValidationFlags(int flags) {
		if (mValidateHelper != null) {
			mValidateHelper.setValidationFlags(flags);
		}
	}

	@Override
	public void addValidationFlags(int flags) {
		if (mValidateHelper != null) {
			mValidateHelper.addValidationFlags(flags);
		}
	}

	@Override
	public int getValidationFlags() {
		return mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
	}

	public static class SavedState extends View.BaseSavedState {
		int flags;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Super state is written first, then flags; the Parcel constructor below reads in this
            // same order, and the two must stay in step.
            super.writeToParcel(out, flags);
            out.writeInt(this.flags);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        // Rebuilds a saved state from the parcel when the system restores the
                        // view.
                        return new SavedState(in);
                    }
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        private SavedState(Parcel in) {
            super(in);
            flags = in.readInt();
        }
	}
}
