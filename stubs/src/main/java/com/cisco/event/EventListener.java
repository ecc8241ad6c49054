// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.event;

/**
 * Marker for the listeners that an EventQueue calls.
 */
public interface EventListener
{
}
