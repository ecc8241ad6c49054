package com.cisco.wfapi.examples.subsystems;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * 
 * StressTestClient provides the RMI client that communicates with
 * the StressTestRemoteImpl server implementation through the
 * StressTestRemote interface, reading control commands from the console.
 * 
 */
public class StressTestClient
{
    // private data members  
    private static final int MAX_RETRY = 2;
    private String stressTestServiceURL = null;
    private StressTestRemote stressTest = null;
    private BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    /*
     * the location of the server (host + TCP Port) must be specified
     * at construction time
     */
    StressTestClient(String host, String port)
    {
        stressTestServiceURL = "rmi://" + host + ":" + port + "/" + StressTestRemote.SERVICE_NAME;
    }

    /**
     * 
     * A factory method that returns a reference to this client's StressTestRemote interface
     * 
     * @return 
     *      StressTestRemote
     * 
     * @throws 
     *      NotBoundException
     *      RemoteException
     *      MalformedURLException
     * 
     * @see Naming.lookup(String)
     * 
     */
    public StressTestRemote bind() throws NotBoundException, MalformedURLException, RemoteException
    {
        // Only RemoteException is retried. With MAX_RETRY of 2 there are at most three lookups
        // about a second apart, and the last failure propagates.
        int attempts = 0;
        while (true)
        {
            try
            {
                System.out.println("RMI URL: " + stressTestServiceURL);
                stressTest = (StressTestRemote) Naming.lookup(stressTestServiceURL);
                break;
            } 
            catch (NotBoundException e)
            {
                // A missing binding or a bad URL cannot be cured by retrying, so these are
                // rethrown at once.
                throw e;
            } 
            catch (MalformedURLException e)
            {
                throw e;
            } 
            catch (RemoteException e)
            {
                if (attempts >= MAX_RETRY)
                {
                    throw e;
                } 
                else
                {
                    try
                    {
                        // The interrupt is swallowed and its status stays cleared, so the retry
                        // goes on regardless.
                        Thread.sleep(1000);
                    } 
                    catch (InterruptedException ie)
                    {
                        // nothing to do here
                    }
                    attempts++;
                    continue;
                }
            }
        }
        // The same reference is kept in stressTest for CommandLoop, so bind must succeed before
        // the loop is entered.
        return stressTest;
    }
    
    /**
     * Reads commands until "exit" or the end of the input. Input is trimmed and matched ignoring
     * case. A remote failure is printed and I/O failures are swallowed, so the prompt repeats.
     */
    public void CommandLoop()
    {
        boolean end = false;
        while (!end)
        {
            try
            {
                System.out.print("Command >");
                String cmd = in.readLine();
                if (cmd == null)
                    break;
                cmd = cmd.trim();

                if (cmd.equalsIgnoreCase("start"))
                {
                    System.out.print("Workflow Name >");
                    // The trimmed name is passed on as is, even if empty.
                    cmd = in.readLine();
                    if (cmd == null)
                        break;
                    cmd = cmd.trim();
                    System.out.println(stressTest.start(cmd));
                } 
                else if (cmd.equalsIgnoreCase("stop"))
                {
                    System.out.println(stressTest.stop());
                } 
                else if (cmd.equalsIgnoreCase("pause"))
                {
                    System.out.println(stressTest.pause());
                } 
                else if (cmd.equalsIgnoreCase("resume"))
                {
                    System.out.println(stressTest.resume());
                } 
                else if (cmd.equalsIgnoreCase("exit"))
                {
                    end = true;
                } 
                else
                {
                    System.out.println("Valid commands: start, stop, pause, resume, exit");
                }
            } 
            catch (RemoteException e)
            {
                System.out.println(e.getMessage());
            } 
            catch (IOException e)
            {
                // do nothing
            }
        }
    }
    
    /**
     * argv[0] sets the host and argv[1] the port, defaulting to localhost and the standard
     * registry port 1099. If binding fails, the stack trace is printed and the loop never starts.
     */
    public static void main(String[] argv)
    {
        String host = "localhost";
        String port = "1099";

        if (argv.length > 0)
            host = argv[0];

        if (argv.length > 1)
            port = argv[1];

        StressTestClient c = new StressTestClient(host, port);

        try
        {
            c.bind();
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        c.CommandLoop();
    }
}
