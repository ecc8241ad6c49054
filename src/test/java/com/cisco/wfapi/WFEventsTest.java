/*
 * Tests how the event queue delivers task and workflow events to listeners registered for one
 * source or for all sources, and that the event constructors reject ids outside their range. Each
 * test posts its events, then calls settle before asserting, because checks made right after
 * postEvent could run before the queue has delivered anything. Settle itself sends a marker event
 * through the same queue and waits for it.
 */
package com.cisco.wfapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.event.EventQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WFEventsTest {

    /**
     * Records each callback as text so that a test can compare both which calls came and their
     * order; the list is synchronized because callbacks may run on a thread other than the test's.
     */
    static class Recorder extends WFTaskAdapter implements WFWorkflowListener {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        public void taskStarted(WFTaskEvent e) { calls.add("started"); }
        public void taskEnded(WFTaskEvent e) { calls.add("ended"); }
        public void taskAborted(WFTaskAbortedEvent e) { calls.add("aborted " + e.getException().getMessage()); }
        public void refreshScript(String name) { calls.add("refresh " + name); }
        public void refreshScriptAll() { calls.add("refresh all"); }
    }

    private final EventQueue queue = new EventQueue();

    private void settle() throws InterruptedException {
        settle(queue);
    }

    /** Waits until every event posted to the queue so far has been dispatched. */
    public static void settle(EventQueue queue) throws InterruptedException {
        // Works only because the queue delivers events in the order they were posted: once the
        // marker's refresh-all reaches its listener, every event posted earlier has been
        // dispatched. The marker is a fresh source, so listeners registered for other sources
        // never see it.
        final CountDownLatch done = new CountDownLatch(1);
        Object marker = new Object();
        queue.addEventListener(new WFWorkflowAdapter() {
            public void refreshScriptAll() { done.countDown(); }
        }, WFWorkflowEvent.class, marker);
        queue.postEvent(new WFWorkflowEvent(marker, WFWorkflowEvent.WF_REFRESH_ALL));
        // Fails the test after five seconds rather than hanging when the marker is never
        // delivered.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void terminalTaskEventsDropTheTasksListenersOnly() throws Exception {
        WFTask task = new WFTask() {};
        Recorder ofTask = new Recorder();
        Recorder ofAll = new Recorder();
        // ofTask gets only the events whose source is this task, and ofAll gets the task events of
        // every source.
        queue.addEventListener(ofTask, WFTaskEvent.class, task);
        queue.addEventListener(ofAll, WFTaskEvent.class);

        queue.postEvent(new WFTaskEvent(task, WFTaskEvent.TASK_STARTED));
        queue.postEvent(new WFTaskEvent(task, WFTaskEvent.TASK_ENDED));
        // This second start comes after the end. The assertions expect ofTask not to see it,
        // because the ended event drops the listeners registered for that task, while ofAll keeps
        // getting events.
        queue.postEvent(new WFTaskEvent(task, WFTaskEvent.TASK_STARTED));
        settle();

        assertEquals(Arrays.asList("started", "ended"), ofTask.calls);
        assertEquals(Arrays.asList("started", "ended", "started"), ofAll.calls);
    }

    @Test
    public void abortCarriesTheExceptionAndEndsTheTask() throws Exception {
        WFTask task = new WFTask() {};
        Recorder ofTask = new Recorder();
        queue.addEventListener(ofTask, WFTaskEvent.class, task);

        // An abort also ends the task, so the start that follows reaches no one. The text "aborted
        // boom" shows that getException returns the exception given to the constructor.
        queue.postEvent(new WFTaskAbortedEvent(task, new Exception("boom")));
        queue.postEvent(new WFTaskEvent(task, WFTaskEvent.TASK_STARTED));
        settle();

        assertEquals(Arrays.asList("aborted boom"), ofTask.calls);
    }

    @Test
    public void refreshEventsReachTheWorkflowListeners() throws Exception {
        Object engine = new Object();
        Recorder recorder = new Recorder();
        queue.addEventListener(recorder, WFWorkflowEvent.class, engine);

        // Of these three events only two produce calls: the named refresh calls
        // refreshScript("letter"), the refresh-all calls refreshScriptAll, and a WF_REFRESH with
        // no script name calls neither.
        queue.postEvent(new WFWorkflowEvent(engine, WFWorkflowEvent.WF_REFRESH, "letter"));
        queue.postEvent(new WFWorkflowEvent(engine, WFWorkflowEvent.WF_REFRESH));
        queue.postEvent(new WFWorkflowEvent(engine, WFWorkflowEvent.WF_REFRESH_ALL));
        settle();

        assertEquals(Arrays.asList("refresh letter", "refresh all"), recorder.calls);
    }

    @Test(expected = IllegalArgumentException.class)
    public void taskEventIdOutOfRangeThrows() {
        // TASK_LAST + 1 is the first id past the task range, so the constructor must throw.
        new WFTaskEvent(new WFTask() {}, WFTaskEvent.TASK_LAST + 1);
    }

    @Test(expected = IllegalArgumentException.class)
    public void workflowEventIdOutOfRangeThrows() {
        // WF_FIRST - 1 is just below the workflow range, so the constructor must throw.
        new WFWorkflowEvent(new Object(), WFWorkflowEvent.WF_FIRST - 1, "letter");
    }
}
