package com.cisco.wfapi.step;

/**
	A step whose number of outputs or their mapping can change.
*/
public interface WFVariableOutputsStep
{
	public void addVariableOutputsListener(WFVariableOutputsListener ol);

	public boolean removeVariableOutputsListener(WFVariableOutputsListener ol);
}
