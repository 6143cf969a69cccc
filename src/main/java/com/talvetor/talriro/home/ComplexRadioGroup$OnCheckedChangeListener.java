package com.talvetor.talriro.home;

/**
 * Callback for changes of the group's checked id.
 */
public interface ComplexRadioGroup$OnCheckedChangeListener
{
	/**
	 * <p>Called when the checked radio button has changed.</p>
	 *
	 * @param group the group in which the checked radio button has changed
	 * @param checkedId the unique identifier of the newly checked radio button
	 */
	public void onCheckedChanged(ComplexRadioGroup group, int checkedId);
}
