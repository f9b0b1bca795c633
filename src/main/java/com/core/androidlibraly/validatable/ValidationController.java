/*
 * Keeps an ordered list of registered Validateable objects and an optional error message per
 * object, and answers questions across them. Registration order decides which element counts as
 * first for focus and message lookups. State changes are delegated to each Validateable's own
 * setValidationState. Beyond the list and the message map, the controller keeps only the Context
 * used to reach the input method service.
 */
package com.core.androidlibraly.validatable;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

public class ValidationController {
	public final static int PROPERTY_VALIDATION_MESSAGE = 1;
	/**
	 * Kept in registration order; registerValidatable keeps out duplicates as judged by equals.
	 */
	private ArrayList<Validateable> validateables;
	private HashMap<Validateable, String> errorMessages;
	private Context context;

	public ValidationController(Context context) {
		super();
		validateables = new ArrayList<Validateable>();
		errorMessages = new HashMap<Validateable, String>();
		this.context = context;
	}

	public void registerValidatable(Validateable validateable) {
		if (!validateables.contains(validateable)) {
			validateables.add(validateable);
		}
	}

	public void unregisterValidatable(Validateable validateable) {
		validateables.remove(validateable);
	}

	/**
	 * Only PROPERTY_VALIDATION_MESSAGE is stored, and other property codes are ignored; a later
	 * call for the same validateable replaces its message.
	 */
	public void addPropertyToValidatable(Validateable validateable,
			int property, String value) {
		switch (property) {
		case PROPERTY_VALIDATION_MESSAGE:
			errorMessages.put(validateable, value);
			break;
		}
	}

	/**
	 * An empty list counts as all valid, while an element still in the default state counts as not
	 * valid.
	 */
	public boolean areAllValid() {
		for (Validateable validateable : validateables) {
			if (validateable.getValidationState() != Validateable.VALIDATION_STATE_VALID) {
				return false;
			}
		}
		return true;
	}

	@Deprecated
	public void focusOnFirstInvalidElement() {
		focusOnFirstInvalidValidateable();
	}

	/**
	 * Only the first invalid element is considered, and it is focused only if it is an EditText;
	 * otherwise nothing happens, even if a later invalid element is an EditText. It is made
	 * focusable in touch mode first so that requestFocus succeeds in touch mode, then the soft
	 * keyboard is shown.
	 */
	public void focusOnFirstInvalidValidateable() {
		Validateable firstInvalidValidateable = getFirstInvalidValidatable();
		if (firstInvalidValidateable != null
				&& (firstInvalidValidateable instanceof EditText)) {
			EditText editText = (EditText) firstInvalidValidateable;
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();

			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText,
					InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Walks invalid elements in order and returns the first stored message, skipping invalid ones
	 * without a message; returns null when none qualifies or the property is unknown.
	 */
	public String getFirstInvalidValidateablePropertyValue(int property) {
		for (Validateable validateable : validateables) {
			if (validateable.getValidationState() != Validateable.VALIDATION_STATE_INVALID) {
				continue;
			}
			switch (property) {
			case PROPERTY_VALIDATION_MESSAGE:
				if (errorMessages.containsKey(validateable)) {
					return errorMessages.get(validateable);
				}
				break;
			}
		}
		return null;
	}

	public void markAllDefaultStateAsInvalid() {
		markAllDefaultStateAsInvalid(true);
	}

	/**
	 * Only elements still in the default state change; valid ones keep their state.
	 */
	public void markAllDefaultStateAsInvalid(boolean applyToBackground) {
		changeStates(Validateable.VALIDATION_STATE_DEFAULT,
				Validateable.VALIDATION_STATE_INVALID, applyToBackground);
	}

	/**
	 * Sets each element to the state it already has, so the given background choice is applied
	 * again.
	 */
	public void applyCurrentValidationState(boolean applyToBackground) {
		for (Validateable validateable : validateables) {
			validateable.setValidationState(
					validateable.getValidationState(), applyToBackground);
		}
	}

	public Validateable getFirstInvalidValidatable() {
		for (Validateable validateable : this.validateables) {
			if (validateable.getValidationState() == Validateable.VALIDATION_STATE_INVALID) {
				return validateable;
			}
		}
		return null;
	}

	private void setValidState(Validateable validateable) {
		validateable.setValidationState(Validateable.VALIDATION_STATE_VALID);
	}

	@SuppressWarnings("unused")
	private void setDefaultState(Validateable validateable) {
		validateable.setValidationState(Validateable.VALIDATION_STATE_DEFAULT);
	}

	@SuppressWarnings("unused")
	private void setInvalidState(Validateable validateable) {
		validateable.setValidationState(Validateable.VALIDATION_STATE_INVALID);
	}

	private void changeStates(int origState, int newState,
			boolean applyToBackground) {
		for (Validateable validateable : validateables) {
			if (validateable.getValidationState() == origState) {
				validateable.setValidationState(newState, applyToBackground);
			}
		}
	}
}
