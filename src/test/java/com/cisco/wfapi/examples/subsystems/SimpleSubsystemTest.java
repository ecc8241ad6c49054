/*
 * Checks that a SimpleSubsystem started by an Engine tells a listener about real state changes
 * only, and that engine shutdown overrides later state requests. The event queue is drained before
 * the listener is added and again before the checks, so the list holds exactly what the listener
 * received.
 */
package com.cisco.wfapi.examples.subsystems;

import static com.cisco.wfapi.subsystem.WFSubsystem.STATE_IN_SERVICE;
import static com.cisco.wfapi.subsystem.WFSubsystem.STATE_OUT_OF_SERVICE;
import static com.cisco.wfapi.subsystem.WFSubsystem.STATE_SHUTDOWN;
import static com.cisco.wfapi.subsystem.WFSubsystem.STATE_SHUTTING_DOWN;
import static org.junit.Assert.assertEquals;

import com.cisco.wfapi.WFEventsTest;
import com.cisco.wfapi.subsystem.WFSubsystem;
import com.cisco.wfapi.subsystem.WFSubsystemAdapter;
import com.cisco.wfapi.subsystem.WFSubsystemStateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import standin.Engine;

public class SimpleSubsystemTest {

    /**
     * Synchronized because the listener adds from the queue's dispatch thread, while the test
     * thread reads the list at the end.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void stateEventsFollowTheStateRules() throws Exception {
        Engine engine = new Engine();
        engine.start(SimpleSubsystem.class.getName());
        SimpleSubsystem subsystem = SimpleSubsystem.instance;
        assertEquals(STATE_IN_SERVICE, subsystem.getState());
        // Drains the events posted during start, so none of them reach the listener added next.
        WFEventsTest.settle(engine.getEventQueue());

        // Registering is expected to deliver one snapshot of the current state, IN_SERVICE, before
        // any change.
        subsystem.addSubsystemListener(new WFSubsystemAdapter() {
            public void ssStateSnapshot(WFSubsystemStateEvent e) {
                events.add("snapshot " + WFSubsystem.STATE.toString(e.getState()));
            }

            public void ssStateChanged(WFSubsystemStateEvent e) {
                events.add("changed " + WFSubsystem.STATE.toString(e.getState()));
            }
        });
        subsystem.setState(STATE_OUT_OF_SERVICE);
        // The same state again: the expected list has one OUT_OF_SERVICE change, so a repeat gives
        // no event.
        subsystem.setState(STATE_OUT_OF_SERVICE);
        subsystem.setState(STATE_SHUTTING_DOWN);
        // Expected to be refused, since no IN_SERVICE change follows SHUTTING_DOWN in the list.
        subsystem.setState(STATE_IN_SERVICE);
        engine.stop();
        // After stop the state stays SHUTDOWN, so this request is ignored as well.
        subsystem.setState(STATE_IN_SERVICE);
        WFEventsTest.settle(engine.getEventQueue());

        assertEquals(STATE_SHUTDOWN, subsystem.getState());
        assertEquals(Arrays.asList("snapshot IN_SERVICE", "changed OUT_OF_SERVICE", "changed SHUTTING_DOWN",
                "changed SHUTDOWN"), events);
    }
}
