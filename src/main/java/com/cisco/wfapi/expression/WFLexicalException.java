package com.cisco.wfapi.expression;

/**
	Signals that a formula holds a character or a literal that the language does not know.
*/
public class WFLexicalException extends WFExpressionException
{
	public WFLexicalException(String message)
	{
		super(message);
	}
}
