package com.cisco.wfapi.step;

/**
 * Marker interface for a step that has been modified or can be replaced
 * by another type of step.
 */
public interface WFObsoleteStep extends WFConvertableStep
{

}
