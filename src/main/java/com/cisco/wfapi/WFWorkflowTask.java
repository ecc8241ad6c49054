package com.cisco.wfapi;

/**
	A running task of a workflow.
*/
public interface WFWorkflowTask
			extends WFTask
{
	/**
		Gets the variables of this task.
		@return the context of this task
	*/
	public WFContext getContext();
}
