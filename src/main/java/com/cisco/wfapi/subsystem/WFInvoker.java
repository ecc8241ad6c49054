package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFException;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;

/**
	The engine's service that loads and runs workflows for a subsystem.
*/
public interface WFInvoker
{
	public WFWorkflow loadWorkflow(String url) throws WFException;

	public WFWorkflowTask createWorkflowTask(WFWorkflow workflow) throws WFException;

	/**
		Runs a task.
		@param task the task to run
		@param synchronous <i>true</i> to run it on the caller's thread
	*/
	public void invoke(WFWorkflowTask task, boolean synchronous) throws WFException;
}
