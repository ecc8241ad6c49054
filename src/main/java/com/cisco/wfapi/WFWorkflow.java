package com.cisco.wfapi;

import java.util.Iterator;

/**
	Interface to a workflow definition and properties.
*/
public interface WFWorkflow
{
	/** 
		Gets a container of this workflow.
		@return a container of this workflow. 
	*/
	public WFWorkflowContainer getContainer();
	
	/**
		Gets the name of the workflow.
		@return name of the workflow
	*/
	public String getName();
	
	/**
		Gets the context definition of the workflow.
		@return the context definition of the workflow
	*/
	public WFContextDefinition getContextDefinition();
	
	/** 
		Gets a private definition of this workflow.
		@return a private definition of this workflow.
	*/   
	public WFContextDefinition getContextDefinitionPrivate();

    /**
     * Gets an array of workflow labels.
     * @return - an array of workflow labels.
     */
    public String[] getLabels();
	
	/**
		Gets an iterator over the list of the workflow steps.
		@return an iterator over the list of the workflow steps
	*/
	public Iterator steps();
}
