package com.cisco.wfapi.subsystem;

/**
 * Empty callbacks, so a subclass overrides only the notification it needs.
 */
public abstract class WFSubsystemAdapter implements WFSubsystemListener {

    public void ssStateSnapshot(WFSubsystemStateEvent e) {
    }
    
    public void ssStateChanged(WFSubsystemStateEvent e) {
    }

}
