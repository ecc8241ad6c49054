/*
 * Invoking subsystem that drives load tests. A caller starts a test on a named workflow over RMI,
 * and a worker thread then creates and invokes tasks in bursts separated by sleeps. Burst size and
 * interval are either fixed or drawn from seeded random generators. Task listener callbacks count
 * starts, ends, aborts and stops, and the worker waits until these balance before it reports. The
 * volatile stop and pause flags, together with park and unpark on the worker, carry control
 * between the remote calls and the worker. Settings and seeds are read from a properties file at
 * init and written back at destroy.
 */
package com.cisco.wfapi.examples.subsystems;

import com.cisco.services.alarm.ParameterList;
import com.cisco.wfapi.WFException;
import com.cisco.wfapi.WFSubsystemContainer;
import com.cisco.wfapi.WFTaskAbortedEvent;
import com.cisco.wfapi.WFTaskEvent;
import com.cisco.wfapi.WFTaskListener;
import com.cisco.wfapi.WFTracingLog;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowAdapter;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.subsystem.WFInvokingSubsystem;
import com.cisco.wfapi.subsystem.WFSubsystemAdapter;
import com.cisco.wfapi.subsystem.WFSubsystemException;
import com.cisco.wfapi.subsystem.WFSubsystemStateEvent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;

/**
 * Demonstrates how to create and use a subsystem.  This subsystem
 * will use its invoking service to schedule a task based on an
 * interval and burst rate.  This subsystem reports the number of
 * aborted, stopped, and completed tasks it received via the task
 * events.  A few operations are exposed through RMI.
 *
 */
public
class StressTest
    extends WFInvokingSubsystem
    implements WFTaskListener {

    /**
     * A relative name, so the file is read and written in the process's working directory.
     */
    private static final String CONFIG_FILE = "stresstest.properties";
    /** Prefix added to workflow names that are not file URLs. */
    private static final String FILE_URL_PREFIX = "file://";
    /**
     * These defaults hold when the properties file lacks a key or cannot be loaded;
     * loadConfiguration replaces them key by key.
     */
    private boolean bRandom = false;
    private boolean bSync = false;
    private boolean bReseed = true;
    private int maxInterval = 1000;
    private int minInterval = 10;
    private int burstRate = 20;
    private int repeat = 1;
    private long intervalSeed = 0;
    private long burstRateSeed = 0;
    /** Debug flag. */
    private boolean debug = false;

    /**
     * The task callbacks increment these and start resets them to zero; Test waits until the start
     * count equals the sum of the other three.
     */
    private long taskStartCount;
    private long taskEndCount;
    private long taskAbortCount;
    private long taskStopCount;

    /**
     * Remote calls write these and the worker thread reads them, hence volatile. Stop starts out
     * true, so the first start is accepted and pause is refused before any test runs.
     */
    private volatile boolean pause = false;
    private volatile boolean stop = true;
    private Thread workerThread = null;
    private StressTestRemoteImpl remote = null;
    private Random randomInterval = null;
    private Random randomBurstRate = null;
    private Properties config = new Properties();
    /** Trace the action of this subsystem. */
    private WFTracingLog trace = null;

    /**
     * Set by the constructor; the worker thread made in startTest calls Test through it.
     */
    static StressTest instance;
    /**
     * Constructor.
     */
    public
    StressTest() {
	instance = this;
    }

    /**
     * Initializes the Stress Test subsystem.
     */
    public
    void initInvoking()
	throws WFSubsystemException {
	// The state stays initializing until the RMI binding decides between in service and out of
	// service.
	setState(STATE_INITIALIZING);
	super.initInvoking();

	// Initialize tracing service for the subsystem.
	initTracing();
	trace.trace("Initializing Stress Test Subsystem");

	// Load the configuration file.
	loadConfiguration();

	// Initialize RMI service for the subsystem.
	if (initRMI()) {
	    // Initialize the random seeds of random numbers.
	    if (bRandom) {
		// The flags and seeds read by loadConfiguration decide this step, so that call has to come
		// first. Reseeding takes fresh seeds from the clock, and halving the time gives the burst
		// generator a seed that differs from the interval seed. With ReSeed false the seeds loaded
		// from the file are used, so a run repeats the earlier sequence.
		if (bReseed) {
		    intervalSeed = System.currentTimeMillis();
		    burstRateSeed = System.currentTimeMillis() / 2;
		}
		randomInterval = new Random(intervalSeed);
		randomBurstRate = new Random(burstRateSeed);
	    }

	    // Show the initial settings in the log.
	    trace.trace("Loop="+repeat+" Random "+bRandom);
	    // In fixed mode both getters return the configured constants and draw nothing, so the
	    // trace shows the exact values used.
	    if (!bRandom)
		trace.trace("Interval="+getNextInterval()+" Burst="+getNextBurstRate());
	    // The counters that Test waits on are driven by the task callbacks this registration
	    // enables.
	    getContainer().addTaskListener(this);
	    ParameterList paramList = trace.createNewParameterList();
	    paramList.addParameter("ModuleName", "Stress Subsystem");
	    trace.sendAlarm(6, "ModuleStart", paramList);
	    setState(STATE_IN_SERVICE);
	    // Both listeners register themselves in their constructors, so no reference to them is
	    // kept here.
	    new SimpleSubsystemListener();
	    new WorkflowEventListener();
	}
	else {
	    // When the RMI service cannot be bound, no listener is registered, and the subsystem
	    // reports out of service with a run-time failure alarm.
	    setState(STATE_OUT_OF_SERVICE);
	    ParameterList paramList = trace.createNewParameterList();
	    paramList.addParameter("ModuleName", "Stress Subsystem");
	    paramList.addParameter("ModuleRunTimeFailureCause", Integer.toString(WFTracingLog.REGISTRATION_FAILURE));
	    paramList.addParameter("FailureModuleName", "Stress Subsystem");
	    trace.sendAlarm("ModuleRunTimeFailure", paramList);
	}
    }

    /**
     * Destroys the Stress Test subsystem.
     */
    public
    void destroyInvoking() {
	setState(STATE_SHUTTING_DOWN);
	// Stop a running test and withdraw the remote service.
	stop();
	try {
	    // Removes the name from the registry and force-unexports the remote object. A failure is
	    // only traced, so the shutdown goes on to save the configuration.
	    LocateRegistry.getRegistry(getContainer().getRMIPort()).unbind(StressTestRemote.SERVICE_NAME);
	    UnicastRemoteObject.unexportObject(remote, true);
	}
	catch (Exception e) {
	    trace.trace("Fail to unbind service from RMI.", e);
	}
	// Save the current configuration.
	saveConfiguration();
	super.destroyInvoking();
	setState(STATE_SHUTDOWN);
	ParameterList paramList = trace.createNewParameterList();
	paramList.addParameter("ModuleName", "Stress Subsystem");
	trace.sendAlarm("ModuleStop", paramList);

    }

    public
    String getInfo() {
	return "Stress Test Subsystem";

    }
    /**
     * Binds the remote service of the subsystem in the RMI registry.
     *
     * @return true if initialization is success.
     */
    public
    boolean initRMI() {
        try {
            // Uses the registry at the container's RMI port; rebind replaces any object already
            // bound under the service name.
            Registry registry = LocateRegistry.getRegistry(getContainer().getRMIPort());
            trace.trace("Get RMI Registry at port " + getContainer().getRMIPort());
            remote = new StressTestRemoteImpl(this);
            registry.rebind(StressTestRemote.SERVICE_NAME, remote);

            trace.trace("RMI Service bound: " + StressTestRemote.SERVICE_NAME);
        }
        catch (RemoteException e) {
            // A false result makes initInvoking leave the subsystem out of service.
            trace.trace("Fail to register or bind service with RMI.", e);
	    trace.sendAlarm("RMI_REGISTER_FAIL", null);
            return false;
        }
        return true;
    }


    /**
     * Initializes Stress Test subsystem tracing service.
     */
    private
    void initTracing() {
        WFSubsystemContainer subsysContainer = getContainer();
        // All trace and alarm output of this class goes through the service registered here, so
        // this must run before anything traces.
        trace = subsysContainer.addTracingService("SS_STRESS");
    }

    public
    void
    taskStarted(WFTaskEvent tev) {
	taskStartCount++;
    }

    public
    void
    taskEnded(WFTaskEvent tev) {
	taskEndCount++;
    }

    public
    void
    taskAborted(WFTaskAbortedEvent taev) {
	// The exception may be null, and the trace then shows the word null.
	taskAbortCount++;
	Exception ex = taev.getException();
	String exStr = null;
	if (ex != null)
	    exStr = ex.toString();
	trace.trace("Task " +taev.getID() + " aborted with excetion " + exStr);
    }

    public
    void
    taskStop(WFTaskEvent tev) {
	taskStopCount++;
    }

    protected
    int getNextInterval() {
	// Random mode needs the generator created in initInvoking. With minInterval 10, maxInterval
	// 1000 and a draw of 0.5, the result is 10 + 0.5 * 990 = 505 milliseconds. Because nextFloat
	// stays below 1, maxInterval itself is never returned.
	if (!bRandom)
	    return maxInterval;
	return (int)(minInterval + randomInterval.nextFloat() * (maxInterval - minInterval));
    }

    protected
    int getNextBurstRate() {
	if (!bRandom)
	    return burstRate;
	// With burstRate 20 a draw of 0.5 gives 10. Results run from 0 to 19, and a burst of 0 invokes
	// no task in that round.
	return (int)(randomBurstRate.nextFloat() * burstRate);
    }

    public
    boolean loadConfiguration() {
	// A key that is present replaces its field, and a missing key keeps the current value. Any
	// failure, such as a missing file or a number that cannot be parsed, is traced, raised as an
	// alarm and reported as false. Keys applied before the failure stay in effect.
	try {
	    FileInputStream configFile = new FileInputStream(CONFIG_FILE);
	    if (configFile == null)
		throw new Exception("Cannot open config file.");
	    try {
		config.load(configFile);
	    }
	    finally {
		// Closing in finally releases the file even when load throws.
		configFile.close();
	    }
	    String prop;
	    prop = config.getProperty("Random");
	    if (prop != null)
		bRandom = Boolean.valueOf(prop).booleanValue();
	    prop = config.getProperty("MaxInterval");
	    if (prop != null)
		maxInterval = Integer.valueOf(prop).intValue();
	    prop = config.getProperty("MinInterval");
	    if (prop != null)
		minInterval = Integer.valueOf(prop).intValue();
	    prop = config.getProperty("MaxBurstRate");
	    if (prop != null)
		burstRate = Integer.valueOf(prop).intValue();
	    prop = config.getProperty("Synchronous");
	    if (prop != null)
		bSync = Boolean.valueOf(prop).booleanValue();

	    prop = config.getProperty("Repeat");
	    if (prop != null)
		repeat = Integer.valueOf(prop).intValue();

	    prop = config.getProperty("ReSeed");
	    if (prop != null)
		bReseed = Boolean.valueOf(prop).booleanValue();

	    prop = config.getProperty("IntervalSeed");
	    if (prop != null)
		intervalSeed = Long.valueOf(prop).longValue();

	    prop = config.getProperty("BurstRateSeed");
	    if (prop != null)
		burstRateSeed = Long.valueOf(prop).longValue();

	    prop = config.getProperty("Debug");
	    if (prop != null)
		debug = Boolean.valueOf(prop).booleanValue();

	}
        catch (Exception ex) {
            trace.trace("Fail to load config file: " + CONFIG_FILE, ex);
	    ParameterList paramList = trace.createNewParameterList();
	    paramList.addParameter("CONFIG_FILE_NAME", CONFIG_FILE);
	    trace.sendAlarm("LOAD_CONFIG_FAIL", paramList);
            return false;
        }

        trace.trace("Finished Loading configuration from: " + CONFIG_FILE);
        return true;
    }

    /**
     * Saving current configuration.
     */
    public
    void saveConfiguration() {
	try {
	    // Writes every property held in config, keys this class never reads included, together
	    // with the seeds in use. A later run with ReSeed false therefore reproduces this run's
	    // sequence. IOExceptions are ignored.
	    FileOutputStream configFile = new FileOutputStream(CONFIG_FILE);
	    PrintWriter writer = new PrintWriter(configFile);

	    // Remove current seeds if bReseed set to true.  Add new seeds.
	    if (bReseed) {
		config.remove("IntervalSeed");
		config.remove("BurstRateSeed");
	    }
	    config.put("IntervalSeed", Long.toString(intervalSeed));
	    config.put("BurstRateSeed", Long.toString(burstRateSeed));

	    config.store(writer, null);
	    // Closing the writer flushes its buffered text into the stream.
	    writer.close();
	    configFile.close();
	    trace.trace("Configuration Saved");
	} catch (IOException ex) {}
    }

    public
    void Test(WFWorkflow wf) {

	// The outer loop counts from 0 through repeat, so it runs repeat + 1 times: with repeat 1
	// there are two bursts, each followed by a sleep. Checking stop in both loops ends the test
	// between task invocations.
	for (int loop = 0; !stop && loop <= repeat; loop++) {
	    // calculate the burst rate
	    int burst = getNextBurstRate();
	    trace.trace("Burst size " + burst);
	    WFWorkflowTask wft = null;
	    for (int i = 0; !stop && i < burst; i++) {
		try {
		    // A null task is skipped; a failure to create or invoke is traced, and the burst moves
		    // on to the next task.
		    wft = getInvoker().createWorkflowTask(wf);
		    if (wft != null)
			getInvoker().invoke(wft,bSync);
		}
		catch (WFException e) {
		    trace.trace("Cannot create task.", e);
		}
		// Park this thread while paused. An unpark from resume or stop that comes before the
		// park is kept, so the wake-up is not lost.
		while (pause && !stop) {
		    // Park can also return with no unpark, so the loop checks both flags again.
		    LockSupport.park();
		}
	    }
	    // Go to sleep
	    try {
		// An interrupt only cuts this sleep short.
		Thread.sleep(getNextInterval());
	    }
	    catch (InterruptedException e) {}
	}
	// Wait for all tasks to be done.
	while (taskStartCount > (taskEndCount +
				 taskAbortCount + taskStopCount)) {
            // Polls once a second until every started task has ended, aborted or stopped; the wait
            // runs after a stop too.
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {}
	}
	if (stop) {
	    trace.trace("Test stopped by user");
	}
	else {
	    trace.trace("Stress Test Done");
	}
	trace.trace("tasks started=" + taskStartCount + " tasks aborted=" +
		    taskAbortCount + " tasks Stopped=" + taskStopCount);
	// Marks the service idle so pause is refused, and start is accepted once this thread exits.
	stop = true;
    }

    public
     String start(String workflowName) {
	 // A paused test has to be resumed or stopped before a new one can start.
	 if (pause)
	     return "Service is paused, start ignored. Use resume";

	 // A stopped worker still in its sleep or its wait for the tasks would go on with the new test.
	 if (!stop || (workerThread != null && workerThread.isAlive()))
	     return "Service is running, start ignored";

	 if (!workflowName.startsWith(FILE_URL_PREFIX)) {
	     workflowName = FILE_URL_PREFIX + workflowName;
	 }
	 WFWorkflow wf = null;
	 try {
	     // On a load failure, stop and the counters are left as they were and the caller gets an
	     // error string.
	     wf = getInvoker().loadWorkflow(workflowName);
	 }
	 catch (WFException e) {
	     trace.trace("Fail to load application.", e);
	     ParameterList paramList = trace.createNewParameterList();
	     paramList.addParameter("APPLICATION_NAME", workflowName);
	     trace.sendAlarm("LOAD_APPLICATION_FAIL", paramList);
	     return "Fail to load " + workflowName;
	 }

	 // The counters are zeroed before stop is cleared and the worker is created, so the completion
	 // wait in Test counts only this test's tasks.
	 taskStartCount = taskEndCount =	taskAbortCount = taskStopCount = 0;
	 stop = false;
	 // Passing false makes startTest return without joining the worker, so the remote call does
	 // not block for the whole test.
	 startTest(wf,false);
	 // Random mode reports no values, so none are drawn from the generators here.
	 if (bRandom)
	     return "Workflow " + workflowName + " started" +
		 " Loop=" + repeat +
		 " Interval=Random" +
		 " Burst=Random";
	 else
	     return "Workflow " + workflowName + " started" +
		 " Loop=" + repeat +
		 " Interval=" + getNextInterval() +
		 " Burst=" + getNextBurstRate();
     }

    public
	String stop() {
	stop = true;
	pause = false;
	// A paused worker has to be woken so it can see stop and leave its loops.
	if (workerThread != null && workerThread.isAlive()) {
	    // Returns Success whether or not a test was running.
	    LockSupport.unpark(workerThread);
	}
	return "Success";
    }

    public
	String pause() {
	// Only a running test can be paused; the worker parks after its next task invocation.
	if (!stop) {
	    pause = true;
	    return "Success";
	}
        return "Service is in stop mode, pause ignored";
    }

    public
	String resume() {
	// Pause is cleared in every case. While stop is false, start has already created a worker, and
	// that worker is unparked only while its thread is alive.
	pause = false;
	if (!stop && workerThread.isAlive()) {
	    LockSupport.unpark(workerThread);
	    return "Success";
	}
	return "Cannot resume. Test subsystem is stopped";
    }

    public
     void startTest(final WFWorkflow wf, boolean wait) {
	 trace.trace("Stress Test Started ...");
	 // Each test gets a new thread, and this assignment drops the reference to the previous one;
	 // with wait true the caller blocks until Test returns.
	 workerThread = new Thread() {
		 public void run () {
		     instance.Test(wf);
		 }
	     };
	 workerThread.start();
	 if (wait) {
	     try {
		 workerThread.join();
	     }
	     catch (InterruptedException e) {}
	 }
     }

    class SimpleSubsystemListener extends WFSubsystemAdapter {
        SimpleSubsystemListener() {
            try {
                // If the class cannot be loaded, or it loads but no SimpleSubsystem has been
                // constructed, this listener is never registered.
                Class.forName("com.cisco.wfapi.examples.subsystems.SimpleSubsystem");
            }
            catch(ClassNotFoundException ex) {
                return;
            }
            if (SimpleSubsystem.instance != null) {
                SimpleSubsystem.instance.addSubsystemListener(this);
            }
        }
        public void ssStateSnapshot(WFSubsystemStateEvent event) {
            // Snapshot and change events are traced alike, with the source subsystem's info string
            // and the event's parameters.
            trace.trace("Subsystem Event from "+event.getSubsystem().getInfo()+" "+event.paramString());
        }
        public void ssStateChanged(WFSubsystemStateEvent event) {
            trace.trace("Subsystem Event from "+event.getSubsystem().getInfo()+" "+event.paramString());
        }
    }
    class WorkflowEventListener
	extends WFWorkflowAdapter {
	WorkflowEventListener () {
	    // Registering in the constructor is what keeps this listener alive without a field in the
	    // subsystem.
	    addWorkflowListener(this);
	}

        public synchronized void refreshScript(String name) {
            // Only traces the name of the refreshed script.
            trace.trace("Received refresh script event for script: "+name );
        }
	/**
	 * Logs the refresh script all event.
	 */
        public synchronized void refreshScriptAll() {
            trace.trace("Received refresh script all event" );
        }

    }
}
