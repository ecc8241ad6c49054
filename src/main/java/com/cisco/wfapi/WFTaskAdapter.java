package com.cisco.wfapi;

/**
 * Every WFTaskListener callback is empty, so subclasses override only the events they need.
 */
public abstract class WFTaskAdapter
    implements WFTaskListener {

    public void taskStarted (final WFTaskEvent e) {

    }

    public void taskEnded (final WFTaskEvent e) {

    }

    public void taskAborted (final WFTaskAbortedEvent e) {

    }

    /**
        Invoked when a running task is <b>requested</b> to stop.
        @param e an event object.
    */
    public void taskStop (final WFTaskEvent e) {

    }
}
