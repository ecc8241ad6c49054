/*
 * Keeps the outputs listeners of one step and, in fireOutputsChanged, passes a single event to
 * every listener registered at the moment of the call.
 */
package com.cisco.wfapi.step;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the listeners of a WFVariableOutputsStep and informs them of changes.
 */
public class WFVariableOutputsStepHelper
{
	Vector listeners = new Vector() ;

	public void addVariableOutputsListener(WFVariableOutputsListener ol)
	{
		// Duplicates are kept, so a listener added twice is told twice of each change.
		listeners.addElement(ol) ;
	}

	public boolean removeVariableOutputsListener(WFVariableOutputsListener ol)
	{
		// Returns false if the listener was not registered; when it was added twice, only the
		// first entry goes.
		return listeners.removeElement(ol) ;
	}

	public void fireOutputsChanged(WFVariableOutputsEvent evt)
	{
		// Walks a clone so that a listener which adds or removes listeners inside outputsChanged
		// does not disturb this loop; such changes count from the next fire.
		Enumeration e = ((Vector)listeners.clone()).elements() ;
		while (e.hasMoreElements())
		{
			((WFVariableOutputsListener)e.nextElement()).outputsChanged(evt) ;
		}
	}
}
