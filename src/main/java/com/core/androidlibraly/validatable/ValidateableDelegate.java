package com.core.androidlibraly.validatable;

public interface ValidateableDelegate {
	
	/**
	 * Sets the validation flags for this Validateable. Flags that are set will
	 * be applied. Other Flags will be ignored. To clear all flags just set
	 * <code>0</code>. This method might throw an IllegalArgumentException if an
	 * unsupported Flag has been set.
	 * 
	 * @param validationFlags
	 *            the flags that this Validateable supports
	 * @see #addValidationFlags(int)
	 * @see #getValidationFlags()
	 */
	public void setValidationFlags(int validationFlags);

	/**
	 * Adds the validation flags for this Validateable. Flags that are set will
	 * be applied. Other Flags will be ignored. This method might throw an
	 * IllegalArgumentException if an unsupported Flag has been set.
	 * 
	 * @param validationFlags
	 *            the flags that this Validateable supports
	 * @see #setValidationFlags(int)
	 * @see #getValidationFlags()
	 */
	public void addValidationFlags(int validationFlags);
	
	/**
	 * Returns the current validation flags set for this Validateable. This will
	 * initially be <code>0</code>
	 * 
	 * @return the Validation-Flags for this Validateable
	 * @see #addValidationFlags(int)
	 * @see #setValidationFlags(int)
	 */
	public int getValidationFlags();
	
}
