package com.cisco.wfapi.expression;

/**
	Signals that a formula does not follow the grammar.
*/
public class WFParseException extends WFExpressionException
{
	public WFParseException(String message)
	{
		super(message);
	}
}
