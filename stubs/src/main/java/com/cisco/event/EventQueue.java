// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.event;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Delivers posted events in order, on one dispatch thread, to the listeners registered for them.
 */
public class EventQueue
{
    private final EventListenerMap map = new EventListenerMap();

    private final BlockingQueue events = new LinkedBlockingQueue();

    public EventQueue()
    {
        Thread dispatcher = new Thread("EventQueue") {
            public void run()
            {
                while (true) {
                    try {
                        dispatch((Event) events.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    public void addEventListener(EventListener listener, Class eventClass)
    {
        addEventListener(listener, eventClass, null);
    }

    /**
     * Registers a listener for the events of a class that come from the given source.
     */
    public void addEventListener(EventListener listener, Class eventClass, Object source)
    {
        map.add(listener, eventClass, source);
    }

    public boolean removeEventListener(EventListener listener, Class eventClass)
    {
        return removeEventListener(listener, eventClass, null);
    }

    public boolean removeEventListener(EventListener listener, Class eventClass, Object source)
    {
        return map.remove(listener, eventClass, source);
    }

    public void postEvent(Event event)
    {
        events.add(event);
    }

    private void dispatch(Event event)
    {
        for (Iterator i = map.listenersFor(event).iterator(); i.hasNext();) {
            try {
                event.dispatchEvent((EventListener) i.next(), map);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        event.dispatchDone(map);
    }
}
