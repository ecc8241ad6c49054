package com.cisco.wfapi.subsystem;

import com.cisco.event.EventListener;

/**
	Receives the state events of a subsystem.
	@see com.cisco.wfapi.subsystem.WFSubsystemAdapter
*/
public interface WFSubsystemListener
			extends EventListener
{
	public void ssStateSnapshot(WFSubsystemStateEvent e);

	public void ssStateChanged(WFSubsystemStateEvent e);
}
