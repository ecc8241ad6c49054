/*
 * Abstract listener whose refresh callbacks do nothing, so subclasses override only the ones they
 * need.
 */
package com.cisco.wfapi;

public abstract class WFWorkflowAdapter
    implements WFWorkflowListener {
    public void refreshScript (final String scriptName) {
    }

    public void refreshScriptAll() {
    }
}
