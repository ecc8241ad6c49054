// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.log;

public interface LogMnemonics
{
}
