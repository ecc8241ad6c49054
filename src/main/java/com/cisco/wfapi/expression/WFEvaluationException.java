package com.cisco.wfapi.expression;

/**
	Signals that a formula could not be evaluated.
*/
public class WFEvaluationException extends WFExpressionException
{
	public WFEvaluationException(String message)
	{
		super(message);
	}
}
