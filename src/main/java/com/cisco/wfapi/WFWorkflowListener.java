package com.cisco.wfapi;

import com.cisco.event.EventListener;

/**
	Receives the workflow events.
	@see com.cisco.wfapi.WFWorkflowEvent
	@see com.cisco.wfapi.WFWorkflowAdapter
*/
public interface WFWorkflowListener
			extends EventListener
{
	public void refreshScript(String scriptName);

	public void refreshScriptAll();
}
