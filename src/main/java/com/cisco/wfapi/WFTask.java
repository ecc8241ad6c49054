package com.cisco.wfapi;

/**
	Marker for a running task, the source of task events.
*/
public interface WFTask
{
}
