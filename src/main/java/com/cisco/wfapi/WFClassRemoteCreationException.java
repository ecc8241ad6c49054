/*
 * Execution exception with a fixed remote creation message that can keep a cause for getRootCause.
 */
package com.cisco.wfapi;

public class WFClassRemoteCreationException
    extends WFExecutionException
    implements WFExceptionCause {

    protected Throwable	rootCause;

    public WFClassRemoteCreationException() {
        super ("Class remote creation error.");
    }

    public WFClassRemoteCreationException (Throwable cause) {
        // The cause is not handed to the superclass constructor here; only the rootCause field
        // stores it.
        super ("Class remote creation error.");
        rootCause = cause;
    }

    public Throwable getRootCause () {
        return rootCause;
    }
}
