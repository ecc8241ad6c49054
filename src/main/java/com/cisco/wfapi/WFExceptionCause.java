package com.cisco.wfapi;

/**
	Implemented by exceptions that keep the failure which caused them.
*/
public interface WFExceptionCause
{
	/**
		Gets the failure that caused this exception.
		@return the cause, or <i>null</i> if there is none
	*/
	public Throwable getRootCause();
}
