package com.cisco.wfapi;

import java.io.IOException;

/**
	Interface for converting services.
*/
public interface WFConvertableContextDefinition 
		extends WFContextDefinition
{
	/**
		Called by an owner <i>WFConverter</i>. A conversion should be done here. An implementation of this method
		must be done by a version-dependent class.
		@param conv a converter for this context
		@throws IOException when I/O error occured
	*/
	public void convert(WFConverter conv) throws IOException;
}
