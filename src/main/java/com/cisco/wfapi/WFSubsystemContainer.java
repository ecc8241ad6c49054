package com.cisco.wfapi;

import com.cisco.event.EventQueue;

/**
	The host of the subsystems.
*/
public interface WFSubsystemContainer
{
	/**
		Gets the event queue shared by the subsystems.
	*/
	public EventQueue getEventQueue();

	/**
		Registers a listener for the task events of every task.
	*/
	public void addTaskListener(WFTaskListener listener);

	/**
		Gets the port of the RMI registry.
	*/
	public int getRMIPort();

	/**
		Creates a tracing service for the given facility.
	*/
	public WFTracingLog addTracingService(String facility);
}
