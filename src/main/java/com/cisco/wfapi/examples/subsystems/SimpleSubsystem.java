/*
 * Sample subsystem whose background thread, started by init, moves the state through partial
 * service, out of service and in service, thirty seconds per step, until destroy interrupts it.
 * The constructor publishes itself in a static field for other subsystems. Destroy uses the log
 * opened in init, so init has to run first.
 */
package com.cisco.wfapi.examples.subsystems;

import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.cisco.log.LogMnemonics;
import com.cisco.log.LogRealTimeFailures;
import com.cisco.wfapi.subsystem.WFGenericSubsystem;
import com.cisco.wfapi.subsystem.WFSubsystemException;

public class SimpleSubsystem
    extends WFGenericSubsystem
    implements LogLevels, LogRealTimeFailures, LogMnemonics {

    /**
     * Read by the listener in StressTest so it can attach itself; null until a constructor runs.
     */
    static SimpleSubsystem instance;
    private static Log log = null;
    
    private EventThread eventThread = new EventThread();
    public SimpleSubsystem() {
	instance = this;
    }

    protected void setState(int state) {
	super.setState(state);
    }

    /** Cycles the subsystem state every 30 seconds. */
    class EventThread extends Thread {
	/**
	 * One full cycle takes ninety seconds, and an interrupt during any of the three sleeps ends
	 * the loop and the thread.
	 */
	public void run() {
	    try {
		while(true) {
		    sleep(30000);
		    setState(STATE_PARTIAL_SERVICE);
		    sleep(30000); // 30 seconds
		    setState(STATE_OUT_OF_SERVICE);
		    sleep(30000); // 30 seconds
		    setState(STATE_IN_SERVICE);
		}
	    } catch (InterruptedException e) {}
	}
    }	
    
    public
    void init()
	throws WFSubsystemException {
	setState(STATE_INITIALIZING);
	super.init();

	log = Log.getLog("SS_SIMPLE");
	if(log.isEnabled(DEBUG)) {
		log.debug(DEBUG, "Simple Subsystem is initializing");
	}
	// A Thread can be started only once, so init is meant to run once per instance; the first
	// state change comes thirty seconds later.
	eventThread.start();
	setState(STATE_IN_SERVICE);
	if(log.isEnabled(DEBUG)) {
		log.debug(DEBUG, "Simple Subsystem is running");
	}
    }
    
    public
    void destroy() {
	// Interrupting the thread ends it in whichever sleep it is in. Waiting for it keeps it from
	// setting a state after the shut-down state below.
	eventThread.interrupt();
	try {
	    eventThread.join();
	} catch (InterruptedException e) {}
	setState(STATE_SHUTDOWN);
	if(log.isEnabled(DEBUG)) {
		log.debug(DEBUG, "Simple Subsystem is shut down");
	}
    }
    
    public
    String getInfo() {
	return "Simple Subsystem";
	
    }
}
