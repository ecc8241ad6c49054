/*
 * Client-side proxy for StressTestRemote. A static initializer looks up the four interface methods
 * once by reflection. Each override then forwards its call through the inherited RemoteRef,
 * passing the matching Method, an argument array and a per-method long identifier to
 * RemoteRef.invoke, and casts the reply to String. Runtime and remote exceptions pass through
 * unchanged, and any other checked exception is wrapped so that each method still throws only what
 * the interface declares.
 */
package com.cisco.wfapi.examples.subsystems;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 *
 * This class provides the codified RMI method callback onto the RMI Server
 * from the client side, note that the RMI Client must host this object in order
 * for the rmic-generated RMI Client stubs to function properly.
 *
 */
public final class StressTestRemoteImpl_Stub
        extends RemoteStub implements StressTestRemote, Remote
{
    private static final long serialVersionUID = 2L;

    /**
     * Method handles resolved once in the static block and reused by every call; each override
     * passes only its own handle to RemoteRef.invoke.
     */
    private static Method $method_pause_0;
    private static Method $method_resume_1;
    private static Method $method_start_2;
    private static Method $method_stop_3;
    /**
     * Cached Class objects filled lazily by the ternaries below, so within the static block each
     * class is loaded through loadClass at most once.
     */
    static java.lang.Class stressTestRemoteClass;
    static java.lang.Class stringClass;

    static
    {
        try
        {
            // On this first lookup stressTestRemoteClass is still null, so it gets loaded here;
            // the later lookups reuse the cached value.
            $method_pause_0 = (stressTestRemoteClass != null ?
                                    stressTestRemoteClass :
                                    (stressTestRemoteClass = loadClass("com.cisco.wfapi.examples.subsystems.StressTestRemote"))).getMethod("pause", new java.lang.Class[]{});
            $method_resume_1 = (stressTestRemoteClass != null ?
                                    stressTestRemoteClass :
                                    (stressTestRemoteClass = loadClass("com.cisco.wfapi.examples.subsystems.StressTestRemote"))).getMethod("resume", new java.lang.Class[]{});
            // start takes one String parameter, so its lookup passes String as the parameter type,
            // while the other three use an empty parameter list.
            $method_start_2 = (stressTestRemoteClass != null ?
                                    stressTestRemoteClass :
                                    (stressTestRemoteClass = loadClass("com.cisco.wfapi.examples.subsystems.StressTestRemote"))).getMethod("start",
                                        new java.lang.Class[]{(stringClass != null ?
                                                                stringClass :
                                                                (stringClass = loadClass("java.lang.String")))});
            $method_stop_3 = (stressTestRemoteClass != null ?
                                    stressTestRemoteClass :
                                    (stressTestRemoteClass = loadClass("com.cisco.wfapi.examples.subsystems.StressTestRemote"))).getMethod("stop", new java.lang.Class[]{});
        } 
        catch (java.lang.NoSuchMethodException e)
        {
            // A missing method becomes an Error, so class initialization fails and the stub cannot
            // be used at all.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public StressTestRemoteImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    // Method implementations
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        } 
        catch (java.lang.ClassNotFoundException e)
        {
            // Turns the checked exception into an Error, so the static initializer only has to
            // handle NoSuchMethodException.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    public java.lang.String pause() throws RemoteException
    {
        try
        {
            // The argument array is null because pause takes no parameters; the long value is the
            // identifier RemoteRef.invoke takes alongside the Method.
            Object $result = ref.invoke(this, $method_pause_0, null, 5487346036590966820L);
            return ((java.lang.String) $result);
        } 
        catch (java.lang.RuntimeException e)
        {
            // Unchecked and remote exceptions are rethrown as they are, so callers such as the
            // client's command loop see the remote failure directly.
            throw e;
        } 
        catch (java.rmi.RemoteException e)
        {
            throw e;
        } 
        catch (java.lang.Exception e)
        {
            // Any other checked exception is not allowed by the signature, so it is wrapped in
            // UnexpectedException, which is a RemoteException.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public java.lang.String resume()
            throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, $method_resume_1, null, 2809337191602678449L);
            return ((java.lang.String) $result);
        } 
        catch (java.lang.RuntimeException e)
        {
            throw e;
        } 
        catch (java.rmi.RemoteException e)
        {
            throw e;
        } 
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public java.lang.String start(java.lang.String workflowName)
            throws RemoteException
    {
        try
        {
            // The workflow name is the single element of the argument array, matching the one
            // String parameter resolved for start.
            Object $result = ref.invoke(this, $method_start_2,
                                        new java.lang.Object[]{workflowName},
                                        4320718420350105572L);
            return ((java.lang.String) $result);
        } 
        catch (java.lang.RuntimeException e)
        {
            throw e;
        } 
        catch (java.rmi.RemoteException e)
        {
            throw e;
        } 
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override
    public java.lang.String stop()
            throws RemoteException
    {
        try
        {
            // Same pattern as pause: no arguments, and the reply is cast to String.
            Object $result = ref.invoke(this, $method_stop_3, null, 8071837777718816517L);
            return ((java.lang.String) $result);
        } 
        catch (java.lang.RuntimeException e)
        {
            throw e;
        } 
        catch (java.rmi.RemoteException e)
        {
            throw e;
        } 
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

} // end-class StressTestRemoteImpl_Stub
