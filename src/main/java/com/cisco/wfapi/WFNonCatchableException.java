package com.cisco.wfapi;

/**
	Marker for exceptions that a workflow script must not catch.
*/
public interface WFNonCatchableException
{
}
