package com.cisco.wfapi.step;

/**
	Implemented by step customizers that the editor asks before closing them.
*/
public interface ExtendedCustomizerUI
{
	/**
		Checks the customizer's fields and writes them to the step.
		@return <i>true</i> if the customizer can be closed
	*/
	public boolean canClose();

	/**
		Gets the tag of the customizer's help page.
	*/
	public String getHelpTag();
}
