/*
 * IOException subtype signalling that a conversion is needed, which can also carry the name of the
 * file it concerns.
 */
package com.cisco.wfapi;

import com.cisco.io.IOException;

/**
	A class representing a 'conversion needed' <i>IOException</i>.
*/
public class WFConversionNeededException extends IOException {

	/**
	 * Stays null until setFileName is called, because no constructor sets it.
	 */
	String fileName = null;
	
	public WFConversionNeededException () {
		super ();
	}
	
	public WFConversionNeededException (String msg) {
		super (msg);
	}
	
	public WFConversionNeededException (String msg, Throwable cause) {
		super (msg, cause);
	}

	public void setFileName (String f) {
		fileName = f;
	}
	
	public String getFileName () {
		return fileName;
	}
}
