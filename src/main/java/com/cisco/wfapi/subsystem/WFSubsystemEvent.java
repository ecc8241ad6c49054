/*
 * Base event for subsystem notifications. Its source is the subsystem and its id is limited to the
 * SS_ codes.
 */
package com.cisco.wfapi.subsystem;

public class WFSubsystemEvent extends com.cisco.event.TimedEvent implements com.cisco.event.SingleThreadModel {

    protected WFSubsystemEvent() {
    }
    
    public WFSubsystemEvent(WFSubsystem source, int id) {
        super(source, id);
        // Only ids 1 and 2 are accepted, so an id of 3 throws IllegalArgumentException. The
        // protected no-argument constructor skips this check.
        if (id < SS_FIRST || id > SS_LAST)
            throw new IllegalArgumentException("invalid SubsystemEvent identifier: " + id);
    }
    
    public final WFSubsystem getSubsystem() {
        return (WFSubsystem) getSource();
    }

    protected void dispatchEvent(com.cisco.event.EventListener listener, com.cisco.event.EventListenerMap map) {
        super.dispatchEvent(listener, map);
    }

    /**
     * SS_FIRST and SS_LAST bound the constructor check and must be widened for any new id.
     */
    public final static int SS_FIRST = 1;

    public final static int SS_STATE_SNAPSHOT = 1;

    public final static int SS_STATE_CHANGED = 2;

    public final static int SS_LAST = 2;

    public String paramString() {
        switch (id) {
	        case SS_STATE_SNAPSHOT:
	            return "SS_STATE_SNAPSHOT";
	        case SS_STATE_CHANGED:
	            return "SS_STATE_CHANGED";
	        default:
	            return "unknown id: " + id;
        }
	}

}
