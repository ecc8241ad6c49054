package com.cisco.wfapi;

/**
	The host that holds a workflow.
*/
public interface WFWorkflowContainer
{
}
