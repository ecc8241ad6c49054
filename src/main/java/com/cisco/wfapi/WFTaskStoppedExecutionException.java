/*
 * Final execution exception marking a task that was stopped on purpose; it also implements
 * WFNonCatchableException, and each constructor passes its arguments to the superclass.
 */
package com.cisco.wfapi;

/**
    signal that the execution has been voluntary terminated.
*/
public final class WFTaskStoppedExecutionException
    extends WFExecutionException
    implements WFNonCatchableException {

    public WFTaskStoppedExecutionException() {
        super();
    }

    public WFTaskStoppedExecutionException(String detailMessage) {
        super(detailMessage);
    }

    public WFTaskStoppedExecutionException (String msg, Throwable rootCause) {
        super (msg, rootCause);
    }
}
