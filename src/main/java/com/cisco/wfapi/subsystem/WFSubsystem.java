/*
 * Contract for a subsystem with an integer lifecycle state, a config-driven init, keep-alive,
 * destroy and listener registration. The nested STATE class turns a state code into its name for
 * logs and event text.
 */
package com.cisco.wfapi.subsystem;

import com.cisco.wfapi.WFKeepAliveException;

public interface WFSubsystem {
    
    public final static class STATE {
        /**
         * Codes outside 0 to 7 fall to the default case, so 9 gives "unknown state: 9".
         */
        public static final String toString(int state) {
            switch (state) {
                case STATE_UNKNOWN:
                    return "UNKNOWN";
                case STATE_INITIALIZING:
                    return "INITIALIZING";
                case STATE_IN_SERVICE:
                    return "IN_SERVICE";
                case STATE_OUT_OF_SERVICE:
                    return "OUT_OF_SERVICE";
                case STATE_SHUTTING_DOWN:
                    return "SHUTTING_DOWN";
                case STATE_SHUTDOWN:
                    return "SHUTDOWN";
                case STATE_PARTIAL_SERVICE:
                    return "PARTIAL_SERVICE";
                case STATE_NOT_CONFIGURED:
                    return "NOT_CONFIGURED";
                default:
                    return "unknown state: " + state;
            }
        }
    }

    /**
     * State codes run from 0 to 7 and are matched in STATE.toString, so any new code needs a case
     * there as well.
     */
    public final static int STATE_UNKNOWN = 0;
    
    public final static int STATE_INITIALIZING = 1;
    
    public final static int STATE_IN_SERVICE = 2;
    
    public final static int STATE_OUT_OF_SERVICE = 3;
    
    public final static int STATE_SHUTTING_DOWN = 4;
    
    public final static int STATE_SHUTDOWN = 5;
    
    public final static int STATE_PARTIAL_SERVICE = 6;
    
    public final static int STATE_NOT_CONFIGURED = 7;
    
	public void init(WFSubsystemConfig config) throws WFSubsystemException;
    
	public void keepAlive() throws WFKeepAliveException;
    
    public void destroy();
    
    public String getInfo();
    
    public int getState();
    
    /**
     * WFGenericSubsystem also sends the new listener a snapshot of the current state.
     */
    public void addSubsystemListener(WFSubsystemListener l);
    
    public boolean removeSubsystemListener(WFSubsystemListener l);
}
