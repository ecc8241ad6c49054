package com.cisco.wfapi.step;

import java.util.Enumeration;
import java.util.EventObject;

/**
 * This class defines the event that occurs when a WFVariableOutputsStep requests an 
 * update in the number of outputs or changes the mapping of any output node.
 * The mapping is passed along with this event by means of an Enumeration of Integer
 * objects. The Enumeration may be empty, which implies that no further changes need
 * to be performed. Otherwise, the length of the Enumeration should be used to 
 * determine the length of the new arrays of outputs. For example, if the Enumeration
 * has four elements, the four-element array goes from 0 to 3. A value of -1 as one of 
 * the elements indicates that one of the outputs should not be mapped to any of the 
 * previous outputs. In other words, it is to be treated as a newly added output.
 */
public class WFVariableOutputsEvent extends EventObject 
{
	/**
	 * Holds the value of the mapping from one output to another
	 */	
	Enumeration mapping = null ;
	/**
	 * value to be used when an output is a newly added one, and does not
	 * edit a previous output.
	 */	
	public static final int OUTPUT_NOT_MAPPED = -1 ;
	
	/**
	 * The enumeration is stored as given, not copied, and may be null. An Enumeration can be
	 * walked only once, so every reader shares one pass over the mapping.
	 */
	public WFVariableOutputsEvent(Object source, Enumeration _enum) 
	{
		super(source);
		mapping = _enum ;
	}
	/**
	 * outputsMapping shows which outputs have changed. For example, if the new
	 * array of modified labels is {"0","1","2","3"}, then we may have the following
	 * values for outputsMapping: {0,1,2,3} that is, no change in any labels. The 
	 * label for the first output node is changed: {1,0,2,3}. The labels for node
	 * 2 and 3 have been editted, and a new node is added : {1,0,2,3,-1} etc etc.
	 *
	 * @return Enumeration an Enumeration of Integer values depicting the new output labels.
	 */	
	public Enumeration getOutputsMapping()
	{
		// This returns the same object on every call. After one listener has walked it, others see
		// it exhausted.
		return mapping;
	}
}
