package com.cisco.wfapi.step;

/**
	Receives the changes of a step's description.
*/
public interface WFTextListener
{
	public void valueChanged(WFTextValueChangedEvent e);
}
