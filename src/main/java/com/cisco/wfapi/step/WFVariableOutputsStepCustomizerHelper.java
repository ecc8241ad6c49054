package com.cisco.wfapi.step;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class will be used by the customizer to exclusively manipulate the mapping 
 * of how the previous outputs should map to the new outputs.
 */
public class WFVariableOutputsStepCustomizerHelper
{
	/**
	 * Each element's position is the new output index. Its value is the old output index, or
	 * OUTPUT_NOT_MAPPED for a new output. addOutput(int, Object) lets the Step store other objects
	 * in the same vector.
	 */
	Vector outputMapping = null ;
	boolean modified = false ;
	
	public WFVariableOutputsStepCustomizerHelper()
	{
		outputMapping = new Vector() ;
	}
	
	/**
	 * reset the label values so that each output on the array 
	 * corresponds to previous old output array. Order is maintained.
	 */
	public void reset()
	{
		modified = false ;
		// The size is read before clearing so the identity mapping keeps the current output count,
		// for example three entries become {0,1,2}.
		int outputSize = outputMapping.size() ;
		outputMapping.removeAllElements() ;
		for(int i = 0 ; i < outputSize ; i++)
			{
				outputMapping.insertElementAt(new Integer(i), i) ;
			}
	}
	
	/**
	 * reset the label values so that each output on the array 
	 * corresponds to previous old output array. Order is maintained.
	 */
	public void reset(int numOutputs)
	{
		modified = false ;
		outputMapping.removeAllElements() ;
		for(int i = 0 ; i < numOutputs ; i++)
			{
				outputMapping.insertElementAt(new Integer(i), i) ;
			}
	}
	
	/**
	 * This will add an output whose position is unspecific in the output array.
	 * This essentially is the way to simply add an output 
	 */
	public void addOutput()
	{
		addOutput(outputMapping.size()) ;
	}
	
	/**
	 * this will insert a new output at position in the output array. All outputs
	 * will readjust itself to correspond to the new output. Any output at a newly
	 * inserted position does not map to any of the previous values.
	 */
	public void addOutput(int position)
	{
		modified = true ;
		Integer notMappedInt = new Integer(WFVariableOutputsEvent.OUTPUT_NOT_MAPPED) ;
		// Later entries shift up by one, so {0,1,2} with an insert at 1 becomes {0,-1,1,2}.
		outputMapping.insertElementAt(notMappedInt, position) ;
	}
	
	/**
	 * This will change the label value corresponding to the output at position
	 * in the output array.
	 */
	public void changeOutput(int position, int newValue)
	{
		modified = true ;
		// A position at or past the end leaves the mapping unchanged, though modified is already
		// set.
		if(position < outputMapping.size())
		{
			outputMapping.setElementAt(new Integer(newValue), position) ;
		}
	}
		
	/**
	 * This will remove an output from the array of outputs.
	 *
	 * @return boolean true if there are outputs to remove, false otherwise
	 */
	public boolean removeOutput(int position)
	{
		boolean retVal = true ;
		modified = true ;
		try 
		{
			// A bad position gives false instead of an exception. modified is set either way.
			outputMapping.removeElementAt(position) ;
		}
		catch(ArrayIndexOutOfBoundsException excpt)
		{
			retVal = false ;
		}
		return retVal ;
	}
	
	/**
	 * used by the customizer to get a copy of the output mapping.
	 */
	public Enumeration getMapping()
	{
		// The enumeration walks a clone, so later edits do not disturb a caller still walking it.
		return ((Vector)outputMapping.clone()).elements() ;
	}
	
	/**
	 * Used by the Step to determine if any changes have been made to the 
	 * configuration of the output nodes.
	 *
	 * @return boolean true if there are modifications to report, false if no changes.
	 */
	public boolean isModified()
	{
		return modified ;
	}
	
	/**
	 * Used by the Step to remove and return the Object that was associated with
	 * this ouput. An incorrect index would yield a null object. This returns an object rather 
	 * than the beginning output label. The order in which the outputs occur
	 * in the vector defines the new mapping.
	 */
	public Object returnAndRemoveOutput(int position)
	{
		try 
		{
			// Vector.remove throws ArrayIndexOutOfBoundsException for a bad index, and that
			// becomes a null return.
			return outputMapping.remove(position) ;
		}
		catch(ArrayIndexOutOfBoundsException excpt)
		{
		}
		return null ;
	}
	
	/**
	 * Used by the Step to request to add Object that will be associated with
	 * a new output. The order in which the outputs are added defines the new
	 * mapping.
	 */
	public void addOutput(int index, Object value)
	{
		// This does not set modified. It is the Step's rebuilding path, not a customizer edit.
		outputMapping.insertElementAt(value, index) ;
	}
	
}
