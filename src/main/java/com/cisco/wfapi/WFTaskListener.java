package com.cisco.wfapi;

import com.cisco.event.EventListener;

/**
	Receives the task events.
	@see com.cisco.wfapi.WFTaskEvent
	@see com.cisco.wfapi.WFTaskAdapter
*/
public interface WFTaskListener
			extends EventListener
{
	public void taskStarted(WFTaskEvent e);

	public void taskEnded(WFTaskEvent e);

	public void taskAborted(WFTaskAbortedEvent e);

	/**
		Invoked when a running task is <b>requested</b> to stop.
	*/
	public void taskStop(WFTaskEvent e);
}
