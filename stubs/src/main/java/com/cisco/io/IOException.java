// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.io;

public class IOException extends java.io.IOException
{
    public IOException()
    {
        super();
    }

    public IOException(String message)
    {
        super(message);
    }

    public IOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
