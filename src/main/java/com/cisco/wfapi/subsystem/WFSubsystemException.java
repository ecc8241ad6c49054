package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFException;

/**
	Signals that a subsystem failed to start or stop.
*/
public class WFSubsystemException extends WFException
{
}
