package com.cisco.wfapi;

/**
	Signals that a step or an expression failed while a task was running.
*/
public class WFExecutionException extends WFException
{
	public WFExecutionException()
	{
		super();
	}

	public WFExecutionException(String detail)
	{
		super(detail);
	}

	public WFExecutionException(String detail, Throwable cause)
	{
		super(detail, cause);
	}
}
