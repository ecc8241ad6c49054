package com.cisco.wfapi.step;

import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;

import java.io.Serializable;

/**
	A single step of a workflow.
*/
public interface WFStep
			extends Serializable
{
	public void setContainer(WFWorkflow container);

	public WFWorkflow getContainer();

	public WFContextDefinition getContextDefinitionPrivate();

	public int getNumberOfOutputPoints();

	public String getOutputLabelAt(int nIndex);

	/**
		Called before the workflow is run.
	*/
	public void preprocess() throws WFPreprocessException;

	/**
		Executes the step.
		@return the index of the output point taken
	*/
	public int execute(WFWorkflowTask task) throws WFExecutionException;

	public void addDescriptionListener(WFTextListener listener);

	public void removeDescriptionListener(WFTextListener listener);

	public String[] getResourceDescriptions();

	public void compile(CompilationReport report);

	public String getTypeName();

	public String getDescription();

	public String getCompanyName();

	public int getMajorVersion();

	public int getMinorVersion();
}
