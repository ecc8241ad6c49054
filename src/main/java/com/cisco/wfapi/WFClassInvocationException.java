/*
 * Execution exception with a fixed class invocation message that can carry a cause, which
 * getRootCause returns.
 */
package com.cisco.wfapi;

public class WFClassInvocationException
        extends WFExecutionException
        implements WFExceptionCause {

    /**
     * Stays null when the no-argument constructor is used.
     */
    protected Throwable	rootCause;

    public WFClassInvocationException() {
        super ("Class invocation error.");
    }

    public WFClassInvocationException (Throwable cause) {
        super ("Class invocation error.", cause);
        rootCause = cause;
    }

    public java.lang.Throwable getRootCause () {
        return rootCause;
    }
}
