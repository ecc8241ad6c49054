// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.event;

public class TimedEvent extends Event
{
    public TimedEvent(Object source, int id)
    {
        super(source, id);
    }

    protected TimedEvent()
    {
    }
}
