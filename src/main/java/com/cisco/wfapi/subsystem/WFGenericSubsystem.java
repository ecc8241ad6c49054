/*
 * Base subsystem that keeps a lifecycle state and posts each change to the container's event
 * queue. init stores the config and its container, moves to INITIALIZING, then runs the
 * no-argument hook. destroy moves to SHUTDOWN. Listeners are registered on the same queue and each
 * gets the current state straight away.
 */
package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFKeepAliveException;
import com.cisco.wfapi.WFSubsystemContainer;

public abstract class WFGenericSubsystem implements WFSubsystem
{
    /**
     * Hands the current state to one listener directly, not through the queue, and ignores a null
     * listener. Errors thrown by the listener are swallowed, except OutOfMemoryError,
     * StackOverflowError and ThreadDeath, which are rethrown.
     */
    private void synchSubsystemListener(WFSubsystemListener listener) {
        if (null == listener)
            return ;
        try {
            listener.ssStateSnapshot(new WFSubsystemStateEvent(this, WFSubsystemEvent.SS_STATE_SNAPSHOT, getState()));
        } catch (OutOfMemoryError oome) {
            throw oome;
        } catch (StackOverflowError soe) {
            throw soe;
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable t) {
        }
    }
    
    public WFSubsystemConfig getConfig() {
        return config;
    }

    public WFSubsystemContainer getContainer() {
        return container;
    }

    private int state = STATE_UNKNOWN;

    protected WFSubsystemConfig config = null;

    protected WFSubsystemContainer container = null;
    
    public void init(WFSubsystemConfig config) throws WFSubsystemException {
        this.config = config;
        // The container must be set before setState, because setState posts through it.
        this.container = config.getContainer();
        setState(STATE_INITIALIZING);
        init();
    }

    // stub method
    public void init() throws WFSubsystemException {
    }

    public void keepAlive() throws WFKeepAliveException {
    }

    public void destroy() {
        setState(STATE_SHUTDOWN);
    }

    public String getInfo() {
        return "";
    }

    public final int getState() {
        return state;
    }

    protected synchronized void setState(int state) {
        if (this.state != state) {
            // Once the state is SHUTTING_DOWN, only SHUTDOWN is accepted, and SHUTDOWN itself is
            // final. From 4, a request for 2 is dropped, while a request for 5 is applied and
            // posted. Setting the current state again posts nothing.
            if (this.state == STATE_SHUTTING_DOWN && state != STATE_SHUTDOWN)
                return; // silent denial of state change request
            if (this.state == STATE_SHUTDOWN)
                return; // silent denial of state change request
            this.state = state;
            container.getEventQueue().postEvent(
                    new WFSubsystemStateEvent(this, WFSubsystemEvent.SS_STATE_CHANGED, state));
        }
    }

    public final void addSubsystemListener(WFSubsystemListener l) {
        container.getEventQueue().addEventListener(l, WFSubsystemEvent.class, this);
        synchSubsystemListener(l);
    }

    public final boolean removeSubsystemListener(WFSubsystemListener l) {
        return container.getEventQueue().removeEventListener(l, WFSubsystemEvent.class, this);
    }
    
}
