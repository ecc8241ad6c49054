package com.cisco.wfapi;

/**
	Signals that a step or a context could not be pre-processed before the workflow runs.
*/
public class WFPreprocessException extends WFException
{
	public WFPreprocessException()
	{
		super();
	}

	public WFPreprocessException(String detail)
	{
		super(detail);
	}

	public WFPreprocessException(String detail, Throwable cause)
	{
		super(detail, cause);
	}
}
