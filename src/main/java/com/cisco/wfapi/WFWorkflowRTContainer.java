package com.cisco.wfapi;

/**
	The host that runs a workflow.
*/
public interface WFWorkflowRTContainer
			extends WFWorkflowContainer
{
	/**
		Creates a tracing service for the given facility.
		@param facility name of the facility
		@return the tracing service
	*/
	public WFTracingLog addTracingService(String facility);
}
