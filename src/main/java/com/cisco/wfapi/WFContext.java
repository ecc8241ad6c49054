package com.cisco.wfapi;

/**
	Interface used to manage context defintion (during the design-time) and context (during the runtime).
*/
public interface WFContext 
			extends WFContextDefinition
{
	/**
		Sets value of the variable of the specified <i>name</i>.
		@param name name of the variable
		@param value new value of the variable
	*/
	public void setValue(String name, Object value);
	
	/**
		Sets value of the variable of the specified <i>index</i>.
		@param index index of the variable
		@param value new value of the variable
	*/
	public void setValue(int index, Object value);
	
	/**
		Calculates values of script-defined variables.
		@throws WFExecutionException when runtime error occured
	*/
	public void evaluate() throws WFExecutionException;
	
	/**
		Initializes a context of a definition wrapped by this context.
		@param steps a number of steps in the owner workflow
		@param engine a reference to the named variables engine
		@throws ClassNotFoundException when a class of any of the variables can not be found
	*/
	public void init(int steps, WFNameValueTuple engine) throws ClassNotFoundException;
}
