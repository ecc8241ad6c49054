package com.cisco.wfapi.step;

/**
	Receives the changes of the outputs of a WFVariableOutputsStep.
*/
public interface WFVariableOutputsListener
{
	public void outputsChanged(WFVariableOutputsEvent e);
}
