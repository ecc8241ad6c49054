package com.cisco.wfapi.examples.subsystems;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 
 * StressTestRemote declares the set of remotely callable 
 * 'Stress Test' control methods that must be implemented
 * within a StressTestRemote subsystem implementation class.
 * this interface must extend java.rmi.Remote so that it may
 * participate in the RMI framework
 * 
 */
public interface StressTestRemote extends Remote
{
    /**
     * The registry name the client appends to its URL; the server must bind under this exact
     * string.
     */
    public static final String SERVICE_NAME = "com.cisco.wfapi.stresstest";
    
    /**
     * Each call returns a String that the client prints verbatim.
     */
    public String start(String workflowName) throws RemoteException;
    public String stop() throws RemoteException;
    public String pause() throws RemoteException;
    public String resume() throws RemoteException;
}
