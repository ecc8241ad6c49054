package com.cisco.wfapi;

import com.cisco.wfapi.step.CompilationReport;

/**
	Interface used to manage name-tuple objects.
*/
public interface WFNameValueTuple
{
	/**
		Preprocesses the script.
		@param definition context definition to preprocess
		@throws WFPreprocessException if failed to preprocess the definition.
	*/
	public void preprocess(WFContextDefinition definition) 
				throws WFPreprocessException;

	/**
		Compiles the preprocessed script.
		@param definition context definition to compile
        @param dataConverter a compilation report
	*/
	public void compile(WFContextDefinition definition, CompilationReport dataConverter);

	/**
		Evaluates the script.
		@param definition context to evaluate
		@return evaluation result
		@throws WFExecutionException if evaluation failed
	*/
	public Object evaluate(WFContextDefinition definition)
				throws WFExecutionException;

	/**
		Gets the name of the tuple.
		@return name of the tuple
	*/
	public String getName();

	/**
		Gets the type name of the tuple.
		@return type name of the tuple
	*/
	public String getTypeName();

	/**
		Gets the value of the tuple.
		@return value of the tuple
	*/
	public Object getValue();
}
