// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.services.alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The named parameters of an alarm.
 */
public class ParameterList
{
    private final List parameters = new ArrayList();

    public void addParameter(String name, String value)
    {
        parameters.add(name + "=" + value);
    }

    public String toString()
    {
        return parameters.toString();
    }
}
