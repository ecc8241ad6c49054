package com.cisco.wfapi.step.jbstep;

import com.cisco.wfapi.WFCloningObjectOutput;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.WFStep;
import com.cisco.wfapi.step.WFTextListener;
import com.cisco.wfapi.step.WFTextValueChangedEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Common abstract class that can be a representation for a single step in a 
 * workflow. What constitutes a step is an object that implements the WFStep 
 * interface.
 */
	public abstract class WFJBStep implements WFStep {
  /**
   * <code>serialVersionUID</code>
   *
   */
  private static final long serialVersionUID = 5323981555717654321L;

	protected WFWorkflow	container = null;
	/** Label for each of the output point */	
	protected	Vector		outputLabels = new Vector();
	
	/**
	 * writeObject writes this first. readObject accepts it or 1 and throws on anything else. If
	 * the layout in writeObjectCurrentVersion changes, raise this and keep reading the old layout
	 * in readObjectIncompatibleVersion.
	 */
	private static final long CURRENT_VERSION = 2;

		/**
	 * Sets the numeber of output points defined for the step implementation.
	 * The Workflow Designer will make uses of this to determine number of
	 * outputs points.
	 * @param	nNumberOfOutputPoints	
	 */	
	public void setNumberOfOutputPoints(int nNumberOfOutputPoints) {
		// Vector.setSize pads with null labels when growing and drops trailing labels when
		// shrinking.
		outputLabels.setSize(nNumberOfOutputPoints);
	}


    
    /**
	 * Sets the output label for the step implementation.
	 * The Workflow Designer will make uses of this to determine
	 * label for output points.
	 * @param	nIndex		Index of the output point.
	 * @param	strLabel	Label for the output point.
	 */	
	public void setOutputLabelAt(int nIndex, String strLabel) {
		// nIndex must be below getNumberOfOutputPoints(), because setElementAt does not grow the
		// vector.
		outputLabels.setElementAt(strLabel, nIndex);
	}


	/*
	 * (non-Javadoc)
	 * @see com.cisco.wfapi.step.WFStep#setContainer(com.cisco.wfapi.WFWorkflow)
	 */
    public void setContainer(WFWorkflow container) {
        WFWorkflow oldContainer = this.container;
      
        // A move brackets the switch, so removingFromContainer sees the old container and
        // addedToContainer sees the new one.
        if (oldContainer != null && container != null && oldContainer != container) {
            /* The step is switched from one container to other. Need to remove
             * and than add again.
             */     
            removingFromContainer();
            
            this.container = container;
            
            addedToContainer();
        } else if (container == null) {
            removingFromContainer();
            
            this.container = container;
         
        } else  {
            // This is reached on first attach and when the same container is set again, so
            // addedToContainer can run twice for one container.
            this.container = container;
            addedToContainer();
            
        } 
       
    }

		
	/**
	 * Gets the workflow to which the step belongs.
	 */	
    public WFWorkflow getContainer() {
        return container;
    }
    /**
     * Get the variable definition, default steps can return null
     */
    public WFContextDefinition getContextDefinitionPrivate()
    { return null; }
    

	/**
	 * Gets the numeber of output points defined for the step implementation.
	 * This has to be implemented by all implementation of WFStep.
	 */	
    public int getNumberOfOutputPoints() 
    {
        return outputLabels.size();
    }
    /**
	 * Gets the output label for the step implementation.
	 * @param	nIndex	Index of the output point.
	 */	
	public String getOutputLabelAt(int nIndex) {
		// An output whose label was never set returns null.
		return (String) outputLabels.elementAt(nIndex);
	}
    
    /**
	 * Called by the workflow manager BEFORE the workflow is run.
	 */
	public void preprocess() throws WFPreprocessException
    {
        //Default, nothing to do!
        return; 
    }
  

	public void addedToContainer()
    {
        //Default, nothing to do!
    }
	
	public void removingFromContainer()
    {
        //Default, nothing to do!
    }
    
	
	/**
	 * Executes the command for the step implementation.
	 * The command can return an integer or boolean value
	 * that indicates which output point has been activated.
	 * The return value starts from zero (0) to
	 * (number of output points - 1). Under WFJBStep, the default
	 * implementation of this method is to return the first
	 * active output point.
	 *
	 * @param	task	the workflow task
	 */
	public int execute(WFWorkflowTask task) throws WFExecutionException
    {
		return (0);
	}
    
    public void addDescriptionListener(WFTextListener listener) { 
        descriptionListeners.addElement(listener);
    }
    public void removeDescriptionListener(WFTextListener listener) {
        descriptionListeners.removeElement(listener);
    }
    /**
     * This is transient and comes back null after deserialization, so readObject rebuilds it.
     * Listeners are not carried across.
     */
    private transient Vector descriptionListeners = new Vector();
    protected void informDescriptionListeners() { 
        WFTextValueChangedEvent ev = new WFTextValueChangedEvent(this);
        // This holds the monitor Vector's own methods use, so other threads cannot add or remove
        // listeners mid-walk.
        synchronized(descriptionListeners) {
            Enumeration e = descriptionListeners.elements();
            while (e.hasMoreElements()) {
                WFTextListener listener = (WFTextListener) e.nextElement();
                listener.valueChanged(ev);
            }
        }
    }

    public WFJBStep() { }
	
  public String[] getResourceDescriptions()
  {
    return null;
  }

  public void compile(CompilationReport report) {
    }
    
    ////  SERIALIZATION VERSIONING ////// 
    private long getVersionID() {
        return CURRENT_VERSION;
    } 
      	
	private void readObject( ObjectInputStream in) throws IOException,ClassNotFoundException {
  		
		// The version long precedes the fields, matching writeObject.
		long objectVersion = in.readLong();
		
		if (objectVersion == getVersionID() )
			readObjectCurrentVersion(in);
		else
			readObjectIncompatibleVersion(objectVersion, in);
        // Without this, add/removeDescriptionListener would throw NullPointerException on a
        // deserialized step.
        descriptionListeners = new Vector(); 
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeLong(getVersionID());
		writeObjectCurrentVersion(out);
	}
	
	
	private void readObjectCurrentVersion(ObjectInputStream in) throws IOException,ClassNotFoundException
	{
		container = (WFWorkflow)in.readObject();
		outputLabels = (Vector) in.readObject();
	}
	
	private void writeObjectCurrentVersion(ObjectOutputStream out) throws IOException
	{
		
		// A cloning stream gets a null container, so the copy is not tied to the original's
		// workflow and the workflow is not written into it.
		if (out instanceof WFCloningObjectOutput)
			out.writeObject(null);
		else
			out.writeObject(container);
			
		out.writeObject(outputLabels);
	}
	
	
	
    private void readObjectIncompatibleVersion(long versionID, ObjectInputStream in) throws IOException,ClassNotFoundException
    {
        // Version 1 streams carry two extra Strings. They are read and dropped only to stay
        // aligned with the stream.
        if (versionID == 1)
        {
            container = (WFWorkflow)in.readObject();
            String strName = (String) in.readObject();
            outputLabels = (Vector) in.readObject();
        
            String stepName = (String) in.readObject();
        }
        else
            throw new IOException("Incompatible Version="+versionID +" WFJBStep Object");
    }	

}
