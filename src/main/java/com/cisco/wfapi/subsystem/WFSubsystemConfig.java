package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFSubsystemContainer;

/**
	The configuration that a subsystem gets at init.
*/
public interface WFSubsystemConfig
{
	public WFSubsystemContainer getContainer();
}
