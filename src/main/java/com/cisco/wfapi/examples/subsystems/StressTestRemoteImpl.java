package com.cisco.wfapi.examples.subsystems;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * 
 * A remote class for executing the stress test
 * this is the remote RMI server class that wraps the StressTest
 * implementation class which must extend java.rmi.server.UnicastRemoteObject so
 * that the class may participate in the RMI framework
 * 
 */

public class StressTestRemoteImpl extends UnicastRemoteObject implements StressTestRemote
{

    /**
     * Every remote call is delegated to this object; it is stored as given.
     */
    private StressTest st = null;

    /**
     * The UnicastRemoteObject superclass constructor exports this object, which is why
     * RemoteException can be thrown here.
     */
    StressTestRemoteImpl(StressTest impl) throws RemoteException
    {
        this.st = impl;
    }

    public String start(String workflowName) throws RemoteException
    {
        return st.start(workflowName);
    }

    public String stop() throws RemoteException
    {
        return st.stop();
    }

    public String pause ( ) throws RemoteException
    {
        return st.pause();
    }

    public String resume ( ) throws RemoteException
    {
        return st.resume();
    }
}
