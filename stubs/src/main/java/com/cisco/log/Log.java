// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.log;

/**
 * A named log that prints to standard output.
 */
public class Log
{
    private final String name;

    private Log(String name)
    {
        this.name = name;
    }

    public static Log getLog(String name)
    {
        return new Log(name);
    }

    public boolean isEnabled(int level)
    {
        return true;
    }

    public void debug(int level, String message)
    {
        System.out.println(name + ": " + message);
    }
}
