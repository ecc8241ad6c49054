package com.cisco.wfapi;

/**
	Signals that a subsystem failed its keep-alive check.
*/
public class WFKeepAliveException extends WFException
{
}
