// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.event;

/**
 * An event with a source and an id, dispatched by an EventQueue to each listener.
 */
public class Event
{
    private Object source;

    protected int id;

    public Event(Object source, int id)
    {
        this.source = source;
        this.id = id;
    }

    protected Event()
    {
    }

    public Object getSource()
    {
        return source;
    }

    public int getID()
    {
        return id;
    }

    public String paramString()
    {
        return "id=" + id;
    }

    /**
     * Called once for each listener registered for this event; subclasses call the listener.
     */
    protected void dispatchEvent(EventListener listener, EventListenerMap map)
    {
    }

    /**
     * Called after every listener has had the event.
     */
    protected void dispatchDone(EventListenerMap map)
    {
    }
}
