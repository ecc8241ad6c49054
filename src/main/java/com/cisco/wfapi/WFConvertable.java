package com.cisco.wfapi;

import java.io.IOException;

/**
	Implemented by objects that a <i>WFConverter</i> can convert.
*/
public interface WFConvertable
{
	/**
		Called by an owner <i>WFConverter</i>. A conversion should be done here.
		@param conv a converter
		@throws IOException when I/O error occured
	*/
	public void convert(WFConverter conv) throws IOException;
}
