package com.cisco.wfapi;

import java.io.ObjectOutput;

/**
	Marker for an object output used to clone steps.
*/
public interface WFCloningObjectOutput
			extends ObjectOutput
{
}
