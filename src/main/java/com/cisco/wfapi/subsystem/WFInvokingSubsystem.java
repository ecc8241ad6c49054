package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFWorkflowEvent;
import com.cisco.wfapi.WFWorkflowListener;

/**
 * Adds an invoker to the generic subsystem, along with workflow listener registration on the
 * container's event queue. initInvoking stores the invoker before its no-argument hook runs.
 */
public abstract class WFInvokingSubsystem extends WFGenericSubsystem implements WFInvoking
{
    public WFInvoker getInvoker() {
        return invoker;
    }

    protected WFInvoker invoker = null;

    public void initInvoking(WFInvoker invoker) throws WFSubsystemException {
        this.invoker = invoker;
        initInvoking();
    }

    public void initInvoking() throws WFSubsystemException {
    }
    
    public void destroyInvoking() {
    }
    
    /**
     * Registered for WFWorkflowEvent without the subsystem argument used for subsystem listeners,
     * and no snapshot is sent.
     */
    public final void addWorkflowListener(WFWorkflowListener l) {
        container.getEventQueue().addEventListener(l,WFWorkflowEvent.class);
    }

    public final boolean removeWorkflowListener(WFWorkflowListener l) {
        return container.getEventQueue().removeEventListener(l,WFWorkflowEvent.class);
    }
    
}
