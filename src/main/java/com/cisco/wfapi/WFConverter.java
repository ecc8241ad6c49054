package com.cisco.wfapi;

import com.cisco.wfapi.step.WFStep;

import java.io.IOException;
import java.net.URL;

/**
 * The base here is com.cisco.io.IOException, while these methods throw java.io.IOException.
 */
public interface WFConverter {

	public int getVersionId ();

	public java.util.Hashtable getContext ();

	/**
	  Add variable expression (pair: name, expression) to the context definition.
	  @param varName 
	  @param varExpr 
	 */	
	public void addVarExpr (String varName, String varExpr) throws IOException;

	/**
	  Add variable expression (tripplet: name, expression and attribute) to the context definition.
	  @param varName 
	  @param varExpr 
	  @param varAttr
	 */	
	public void addVarExpr (String varName, String varExpr, int varAttr)
		 throws IOException;

	/**
	  Add variable expression (tripplet: type, name, expression) to the context definition.
	  @param varName 
	  @param varExpr 
	  @param varType
	 */	
	public void addVarExpr (String varName, String varType, String varExpr)
		 throws IOException;

	/**
	  Add variable expression (4-tuple: type, name, expression, attribute) to the context definition.
	  @param varName 
	  @param varExpr 
	  @param varType
	  @param varAttr
	 */	
	public void addVarExpr (String varName, String varType, String varExpr, int varAttr)
		 throws IOException;

	/** 
	  Removes given variable from context definition. 
	  @param varName
	*/
	public void removeVar (String varName) throws IOException;

	/**
	  Add private variable 3-tuple: varName, varType, varValue.
	   
	  @param varName
	  @param varType
	  @param varValue
	 */
	public void addPrivateVar (String varName, String varType, Object varValue) throws IOException;

	/**
	  Remove private variable, given by name 'varName'
	   
	  @param varName
	 */
	public void removePrivateVar (String varName) throws IOException;

	/** Remove current step from container - replace it by nothing */
	public void remove () throws IOException;

	/** Return null is replacement to original step could not been created otherwise original step after its replacement */
	public WFStep replace (String plugin) throws IOException;
	/**
	 * A step is named by plugin alone, with a URL, or with a parameter string. As with the form
	 * above, null means no replacement could be created.
	 */
	public WFStep replace (String plugin, URL url) throws IOException;
	public WFStep replace (String plugin, String parameters) throws IOException;

	/** Replaces nested step in atpath coordinates within current step
	    The effect of the call to this method belong to the converter not to workflow;
	    in order to allow successive invocations without parent container update, nested block update
	    assures that stepi-nth() is not going to crash.
	 */
	public WFStep replace (String plugin, int[] atpath) throws IOException;
	/**
	 * atpath gives the nested step's position inside the current step, one index per nesting
	 * level. These calls change the converter, not the workflow, so several can run in a row
	 * without updating the parent container.
	 */
	public WFStep replace (String plugin, String parameters, int[] atpath) throws IOException;
	public WFStep replace (String plugin, URL url, int[] atpath) throws IOException;

	/** Insert new step before original one */
	public WFStep insertBefore (String plugin) throws IOException;
	public WFStep insertBefore (String plugin, URL url) throws IOException;
	public WFStep insertBefore (String plugin, String parameters) throws IOException;
	/**
	 * These forms take a WFConvertable alongside the plugin, optionally with a URL or parameter
	 * string.
	 */
	public WFStep insertBefore (String plugin, WFConvertable converter) throws IOException;
	public WFStep insertBefore (String plugin, URL url, WFConvertable converter) throws IOException;
	public WFStep insertBefore (String plugin, String parameters, WFConvertable converter) throws IOException;

	/** Insert new step after original one */
	public WFStep insertAfter (String plugin) throws IOException;
	public WFStep insertAfter (String plugin, URL url) throws IOException;
	public WFStep insertAfter (String plugin, String parameters) throws IOException;
	/**
	 * These mirror the insertBefore forms but place the new step after the original one.
	 */
	public WFStep insertAfter (String plugin, WFConvertable converter) throws IOException;
	public WFStep insertAfter (String plugin, URL url, WFConvertable converter) throws IOException;
	public WFStep insertAfter (String plugin, String parameters, WFConvertable converter) throws IOException;

	/**
	 Insert new step [plugin, parameters(indexedPrms)] at position 'pos'
	 inside parent's container.
	 position = 0 indicates the newly added step will be the first,
	                the old first step will become second, etc.

	 position = <size> add it as last <size> means 'container's size'

	 */
	public WFStep insertAt (int position, String plugin) throws IOException;
	/**
	 * position runs from 0 to the container size. For a size of 3, position 0 makes the new step
	 * first and shifts the old first to second. Position 3 appends it as fourth.
	 */
	public WFStep insertAt (int position, String plugin, URL url) throws IOException;
	public WFStep insertAt (int position, String plugin, String parameters) throws IOException;
	public WFStep insertAt (int position, String plugin, WFConvertable converter) throws IOException;
	public WFStep insertAt (int position, String plugin, URL url, WFConvertable converter) throws IOException;
	public WFStep insertAt (int position, String plugin, String parameters, WFConvertable converter) throws IOException;

	/** Updates steps that were invited through concatenation thechnics */
	public void updateStepBranch () throws IOException;
}
