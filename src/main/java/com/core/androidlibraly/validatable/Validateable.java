package com.core.androidlibraly.validatable;

public interface Validateable extends ValidateableDelegate {
	/**
	 * A flag that indicates that the validation should set the according
	 * validation color as the background of the Views of this Validateable
	 * instance.
	 */
	public static final int FLAG_BACKGROUND = 1;
	
	/**
	 * A flag that indicates that the validation should shake the Views of this
	 * Validateable instance.
	 */
	public static final int FLAG_SHAKE = 1 << 1;
	
	/**
	 * Indicates the current validation state is the default state.
	 */
	public static final int VALIDATION_STATE_DEFAULT = 0;
	
	/**
	 * Indicates the current validation state is the invalid state.
	 */
	public static final int VALIDATION_STATE_INVALID = 2;
	
	/**
	 * Indicates the current validation state is the valid state.
	 */
	public static final int VALIDATION_STATE_VALID = 3;
	
	/**
	 * Returns the current validation state.
	 * 
	 * @return the current validation state
	 */
	public int getValidationState();
	
	/**
	 * Sets the validation state. The default states for valid/invalid need to
	 * be set as a background for all views in this Validatable. This method
	 * should throw an IllegalArgumentException if the given validation state is
	 * not supported.
	 * 
	 * @param state
	 *            the current validation state
	 */
	public void setValidationState(int state);

	/**
	 * Sets the validation state. If applyToBackground is set true, the default
	 * states for valid/invalid need to be set as a background for all views in
	 * this Validatable. This method should throw an IllegalArgumentException if
	 * the given validation state is not supported.
	 * 
	 * @param state
	 *            the current validation state
	 * @param applyToBackground
	 *            applies the color to the background of all Views
	 */
	public void setValidationState(int state, boolean applyToBackground);
	
}
