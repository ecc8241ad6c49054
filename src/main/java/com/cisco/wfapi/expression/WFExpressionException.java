package com.cisco.wfapi.expression;

import com.cisco.wfapi.WFException;

/**
	Signals that an expression is wrong.
*/
public class WFExpressionException extends WFException
{
	public WFExpressionException(String message)
	{
		super(message);
	}
}
