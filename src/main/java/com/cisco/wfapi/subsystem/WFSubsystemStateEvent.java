/*
 * Subsystem event that carries a state code and routes itself to the matching WFSubsystemListener
 * callback.
 */
package com.cisco.wfapi.subsystem;

public class WFSubsystemStateEvent extends WFSubsystemEvent {

    private final int state;
    
    /**
     * When set, a snapshot goes only to this listener; null means every listener gets it.
     */
    private final WFSubsystemListener listener;
    
    protected WFSubsystemStateEvent() {
        this.state = WFSubsystem.STATE_UNKNOWN;
        listener = null;
    }
    
    public WFSubsystemStateEvent(WFSubsystem source, int id, int state) {
        super(source, id);
        this.state = state;
        this.listener = null;
    }

    /**
     * Always builds a snapshot event aimed at the given listener.
     */
    public WFSubsystemStateEvent(WFSubsystem source, int state, WFSubsystemListener listener) {
        super(source, WFSubsystemEvent.SS_STATE_SNAPSHOT);
        this.state = state;
        this.listener = listener;
    }
    
    public final int getState() {
        return state;
    }

    protected void dispatchEvent(com.cisco.event.EventListener listener, com.cisco.event.EventListenerMap map) {
        if (listener instanceof WFSubsystemListener) {
            WFSubsystemListener l = (WFSubsystemListener) listener;
            // Snapshots go to ssStateSnapshot and changes go to ssStateChanged. Other listener
            // types or ids fall through to the superclass dispatch.
            switch (id) {
                case SS_STATE_SNAPSHOT:
                    if (this.listener != null && this.listener != l)
                        return; // a targeted snapshot goes only to its own listener
                    l.ssStateSnapshot(this);
                    return;
                case SS_STATE_CHANGED:
                    l.ssStateChanged(this);
                    return;
            }
        }
        super.dispatchEvent(listener, map);
    }

    public String paramString() {
        // Adds the state name, for example ",state=IN_SERVICE" for code 2.
        return (super.paramString() + ",state=" + WFSubsystem.STATE.toString(state));
    }

}
