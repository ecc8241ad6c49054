package com.cisco.wfapi;

import com.cisco.wfapi.step.CompilationReport;

import java.util.Enumeration;

/**
	Interface to defintion of the context of the workflow.
*/
public interface WFContextDefinition
{
	/**
		Constant value representing the in parameter type in the workflow context.
	*/
	public static final int IN_PARAM  = 1;

	/**
		Constant value representing the out parameter type in the workflow context.
	*/
	public static final int OUT_PARAM = 2;
	
	/**
		Constant value representing the in-out parameter type in the workflow context.
	*/
	public static final int PARAM  = (IN_PARAM | OUT_PARAM);
	
	/**
		Constant value representing the final parameter type in the workflow context.
	*/
	public static final int FINAL  = 4;
	
	/**
		Creates an internal, pre-processed, definition based on the existing workflow context.
		@throws WFPreprocessException when a pre-processing problem occured
	*/
	public void preprocess() throws WFPreprocessException;
	
	/** Compiles the context of the workflow but ignores the workflow script.
	    @param dat - a compilation report */
	public void compile(CompilationReport dat);
	
	/**
		Gets the size of the context.
		@return the size of the context
	*/
	public int getSize();
	
	/**
		Returns an enumeration of variable names.
		@return enumeration of variable names
	*/
	public Enumeration getNames();
	
	/**
		Gets an index of the variable.
		@return index of the specifiec variable or -1 if not found
	*/
	public int indexOf(String name);
	
	/**
		Gets the name of the variable with specified <i>index</i>.
		@param index index of the variable
		@return the name of the variable or <i>null</i> if not found
	*/
	public String getName(int index);
	
	/**
		Checks if variable with given <i>name</i> exists in the definition.
		@param name name of the variable
		@return <i>true</i> if the variable exists, <i>false</i> otherwise
	*/
	public boolean contains(String name);
	
	/**
		Gets the value of the specified variable.
		@param name name of the variable
		@return value of the variable
	*/
	public Object getValue(String name);
	
	/**
		Gets the value of the specified variable.
		@param index index of the variable
		@return value of the variable
	*/
	public Object getValue(int index);
	
	/**
		Gets the type name of the specifed variable.
		@param name name of the variable
		@return type name of the variable
	*/
	public String getTypeName(String name);
	
	/**
		Gets the type name of the specifed variable.
		@param index index of the variable
		@return type name of the variable
	*/
	public String getTypeName(int index);
	
	/**
		Gets the type of the specifed variable.
		@param name name of the variable
		@return type of the variable
	*/
	public Class getType(String name);
	
	/**
		Gets the type of the specifed variable.
		@param index index of the variable
		@return type of the variable
	*/
	public Class getType(int index);
	
	/**
		Gets the attribute of the specifed variable.
		@param name name of the variable
		@return the attribute of the variable
	*/
	public int getAttribute(String name);
	
	/**
		Gets the attribute of the specifed variable.
		@param index index of the variable
		@return the attribute of the variable
	*/
	public int getAttribute(int index);
}
