package com.cisco.wfapi;

import com.cisco.event.EventListener;
import com.cisco.event.EventListenerMap;
import com.cisco.event.SingleThreadModel;
import com.cisco.event.TimedEvent;

/**
    Fired when a task executor changes its state from running to
    ended.
    <p>
    <strong>Serialization</strong>: this class is <strong>not</strong>
    designed nor intended for the serialization purposes.
*/
public class WFTaskEvent
    extends TimedEvent
    implements SingleThreadModel {
    /**
        The first number in the range of ids used for task events.
    */
    public static final int	TASK_FIRST   	= 1;

    /**
        This event id indicates that a task has started
        initializing/running.
    */
    public static final int TASK_STARTED 	= 1;

    /**
        This event id indicates that a task has ended
        running successfully and the execution results are
        available.
    */
    public static final int TASK_ENDED   	= 2;

    /**
        This event id indicates that a task has ended its
        execution abruptly and without notice s.a. a critical failure,
        runtime exception, etc.
    <p>
    	The reduced implementations:
    <ul>
    	<li>are not obliged to fire these events,
    	<li>need not specify the target execution context.
    </ul>

    	@see com.cisco.wfapi.WFTaskEvent
    */
    public static final int TASK_ABORTED   	= 3;

    /**
        This event id indicates that a running task has received
        a signal indicating that its termination is requested.

        This event is to be fired <b>prior</b> to the completion
        of the execution (termination, actually), hence the species
        <i>TaskEvent</i> is not applicable except the <i>getTask</i>
        would be supported.
    */
    public static final int TASK_STOP   	= 4;

    /**
        The last number in the ranges of ids used for the task events.
    */
    public static final int TASK_LAST	    = 4;

    /**
        Creates a task even object.

    	@param source a concerned task object.
    	@param id a concerned event type.
    	@see #getTask
    */
    public WFTaskEvent (final WFTask source, final int id) {
        // The id range check runs only after the superclass constructor has finished.
        super (source, id);

        // Valid ids are 1 to 4; for example, 0 or 5 throws IllegalArgumentException.
        if (id < TASK_FIRST || id > TASK_LAST)
            throw new IllegalArgumentException ("invalid TaskEvent identifier: " + id);
    }

    /**
    	Gets the source of the event as a <i>WFTask</i>.

    	@see java.util.EventObject#getSource()
    */
    public final WFTask getTask() {
        // The cast holds because the constructor accepts only a WFTask source.
        return (WFTask)getSource();
    }

    protected void dispatchEvent (final EventListener l, final EventListenerMap m) {
        if (l instanceof WFTaskListener) {
            final WFTaskListener listener = (WFTaskListener)l;

            // TASK_ABORTED has no case here. WFTaskAbortedEvent overrides this method to call
            // taskAborted, and a plain WFTaskEvent with that id falls through to the superclass.
            switch (id) {
            case TASK_STARTED:
                listener.taskStarted (this);

                return;

            case TASK_ENDED:
                listener.taskEnded (this);

                return;

            case TASK_STOP:
                listener.taskStop (this);

                return;
            }
        }

        super.dispatchEvent (l, m);
    }

    /**
        Terminating events remove all listeners registered for the task.
    */
    protected final void dispatchDone (final EventListenerMap m) {
        // Ended and aborted are terminal, so listeners for this task are dropped and receive
        // nothing more. TASK_STARTED and TASK_STOP leave them registered.
        if (id == TASK_ENDED || id == TASK_ABORTED)
            m.removeAll (getSource());
    }

    public String paramString() {
        switch (id) {
        case TASK_STARTED:
            return "TASK_STARTED";

        case TASK_ENDED:
            return "TASK_ENDED";

        case TASK_STOP:
            return "TASK_STOP";

        // TASK_ABORTED lands here unless a subclass overrides paramString, as WFTaskAbortedEvent
        // does.
        default:
            return "unknown id: " + id;
        }
    }
}
