package com.cisco.wfapi.expression;

/**
	Signals that a formula names what the context does not hold, or mixes types.
*/
public class WFSemanticException extends WFExpressionException
{
	public WFSemanticException(String message)
	{
		super(message);
	}
}
