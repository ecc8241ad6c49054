// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.event;

/**
 * Marker for events that are dispatched on one thread.
 */
public interface SingleThreadModel
{
}
