// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.util;

/**
 * Settings under a Windows registry key. There is no registry here, so each value comes from
 * the Java system property of the same name (for example -DInstallPath=...), whatever the key.
 */
public class RegistryProperties
{
    public RegistryProperties(String key)
    {
    }

    public String getProperty(String name)
    {
        return System.getProperty(name);
    }
}
