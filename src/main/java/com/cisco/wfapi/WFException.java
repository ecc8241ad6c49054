package com.cisco.wfapi;

/**
	Base of the checked exceptions of the workflow API.
*/
public class WFException extends Exception
{
	public WFException()
	{
		super();
	}

	public WFException(String detail)
	{
		super(detail);
	}

	public WFException(String detail, Throwable cause)
	{
		super(detail, cause);
	}
}
