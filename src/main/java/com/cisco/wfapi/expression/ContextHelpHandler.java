/*
 * Opens context help for a tag. A static initializer takes the install path from the first of two
 * registry keys that yields one, or else a fixed default, and builds one shared help object from
 * it. handleHelp passes "TAG=" plus the tag to that object and turns unexpected failures into
 * IOException.
 */
package com.cisco.wfapi.expression;

import com.cisco.nm.help.ClientOnlyHelpAPI;
import com.cisco.util.RegistryProperties;

import java.io.IOException;

public class ContextHelpHandler {
  static RegistryProperties prop;

  static String appPath;

  static final String DEFAULT_PATH = "C:\\Program Files\\Wfavvid";

  static {
    prop = new RegistryProperties(
        "HKEY_LOCAL_MACHINE\\SOFTWARE\\Cisco Systems\\Application 2.0\\1.0");
    appPath = prop.getProperty("InstallPath");

    // fall back to the alternate registry key
    if (appPath == null) {
      prop = new RegistryProperties(
          "HKEY_LOCAL_MACHINE\\SOFTWARE\\Cisco Systems\\Application Editor\\1.0");
      appPath = prop.getProperty("InstallPath");

      // default
      if (appPath == null) {
        appPath = DEFAULT_PATH;
      }
    }
  }

  /**
   * Declared after the static block, so it is built only once appPath is set; moving it above the
   * block would pass null.
   */
  static ClientOnlyHelpAPI help = new ClientOnlyHelpAPI(appPath);

  public static void handleHelp(String tag) throws java.io.IOException {
    try {
      help.launchHelp("TAG=" + tag);
    } catch (StackOverflowError se) {
      throw se;
    } catch (OutOfMemoryError me) {
      throw me;
    } catch (ThreadDeath td) {
      throw td;
    } catch (java.io.IOException ioe) {
      throw ioe;
    } catch (Throwable t) {
      // any other failure is reported as an IOException
      throw new java.io.IOException(t.getMessage());
    }
  } // end of handleHelp

}
