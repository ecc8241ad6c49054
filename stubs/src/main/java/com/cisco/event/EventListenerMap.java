// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The listeners registered with an EventQueue: each for an event class and, optionally, a source.
 */
public class EventListenerMap
{
    private final List registrations = new ArrayList();

    private static class Registration
    {
        final EventListener listener;
        final Class eventClass;
        final Object source;

        Registration(EventListener listener, Class eventClass, Object source)
        {
            this.listener = listener;
            this.eventClass = eventClass;
            this.source = source;
        }
    }

    synchronized void add(EventListener listener, Class eventClass, Object source)
    {
        registrations.add(new Registration(listener, eventClass, source));
    }

    synchronized boolean remove(EventListener listener, Class eventClass, Object source)
    {
        for (Iterator i = registrations.iterator(); i.hasNext();) {
            Registration r = (Registration) i.next();
            if (r.listener == listener && r.eventClass == eventClass && r.source == source) {
                i.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the listeners registered for the given source.
     */
    public synchronized void removeAll(Object source)
    {
        for (Iterator i = registrations.iterator(); i.hasNext();) {
            if (((Registration) i.next()).source == source)
                i.remove();
        }
    }

    /**
     * The listeners registered for the event's class, and for its source when one was given.
     */
    synchronized List listenersFor(Event event)
    {
        List listeners = new ArrayList();
        for (Iterator i = registrations.iterator(); i.hasNext();) {
            Registration r = (Registration) i.next();
            if (r.eventClass.isInstance(event) && (r.source == null || r.source == event.getSource()))
                listeners.add(r.listener);
        }
        return listeners;
    }
}
