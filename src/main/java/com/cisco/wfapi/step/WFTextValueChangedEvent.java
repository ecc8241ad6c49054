package com.cisco.wfapi.step;

import java.util.EventObject;

/**
	Fired when a step's description changes.
*/
public class WFTextValueChangedEvent extends EventObject
{
	public WFTextValueChangedEvent(Object source)
	{
		super(source);
	}
}
