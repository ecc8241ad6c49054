package com.cisco.wfapi;

import com.cisco.event.EventListener;
import com.cisco.event.EventListenerMap;

public class WFTaskAbortedEvent
    extends WFTaskEvent {
    /**
        Event payload field: holds an exception object describing the abortion cause.
    */
    private final Exception e;

    /**
        Creates a new task aborted event object.
    */
    public WFTaskAbortedEvent (final WFTask source, final Exception e) {
        super (source, TASK_ABORTED);

        // A null cause is rejected, so getException never returns null.
        if (e == null)
            throw new IllegalArgumentException ("invalid null exception");

        this.e = e;
    }

    /**
        Gets the exception which caused an abortion.
        @return an exception.
    */
    public final Exception getException() {
        return e;
    }

    protected void dispatchEvent (final EventListener l, final EventListenerMap m) {
        // Only WFTaskListener gets taskAborted; other listener types go to the superclass
        // dispatch.
        if (l instanceof WFTaskListener) {
            final WFTaskListener listener = (WFTaskListener)l;

            listener.taskAborted (this);
        } else
            super.dispatchEvent (l, m);
    }

    public String paramString () {
        return "TASK_ABORTED,exception=" + e;
    }
}
