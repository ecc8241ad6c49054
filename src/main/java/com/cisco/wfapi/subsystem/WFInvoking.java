/*
 * Lets a subsystem receive the engine's invoker at init, give it out through getInvoker, release
 * it at destroy, and keep listeners for workflow refreshes.
 */
package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFWorkflowListener;

/**
	A subsystem that invokes workflows.
*/
public interface WFInvoking
{
	public void initInvoking(WFInvoker invoker) throws WFSubsystemException;

	public void destroyInvoking();

	public WFInvoker getInvoker();

	public void addWorkflowListener(WFWorkflowListener l);

	public boolean removeWorkflowListener(WFWorkflowListener l);
}
