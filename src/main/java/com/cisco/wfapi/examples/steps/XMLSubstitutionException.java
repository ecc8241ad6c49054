/*
 * Execution exception that keeps the throwable that caused it, and hands it back through
 * getRootCause for the exception-cause interface.
 */
package com.cisco.wfapi.examples.steps;

import com.cisco.wfapi.WFExceptionCause;
import com.cisco.wfapi.WFExecutionException;

public class XMLSubstitutionException
    extends WFExecutionException
    implements WFExceptionCause {
    Throwable rootCause = null;
    public XMLSubstitutionException(String message,Throwable ex) {
	super(message);
	rootCause = ex;
    }

    public Throwable getRootCause() {
	return rootCause;
    }
}
