// Stand-in for the workflow engine, a host program that cannot be had here. It loads workflows
// from script files or from workflows saved by Java serialization, and runs them; it also hosts
// subsystems: it is their container, their config and their invoker.
package standin;

import com.cisco.event.EventQueue;
import com.cisco.wfapi.WFException;
import com.cisco.wfapi.WFSubsystemContainer;
import com.cisco.wfapi.WFTaskAbortedEvent;
import com.cisco.wfapi.WFTaskEvent;
import com.cisco.wfapi.WFTaskListener;
import com.cisco.wfapi.WFTracingLog;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowEvent;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.WFStep;
import com.cisco.wfapi.subsystem.WFInvoker;
import com.cisco.wfapi.subsystem.WFInvoking;
import com.cisco.wfapi.subsystem.WFSubsystem;
import com.cisco.wfapi.subsystem.WFSubsystemConfig;

import java.beans.PropertyDescriptor;
import java.beans.Introspector;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class Engine implements WFSubsystemContainer, WFSubsystemConfig, WFInvoker
{
    private static final String FILE_URL_PREFIX = "file://";

    private final EventQueue eventQueue = new EventQueue();

    private final int rmiPort = Integer.getInteger("RMIPort", 1099).intValue();

    /** The subsystems started, the last one first. */
    private final List subsystems = new ArrayList();

    public static void main(String[] args) throws Exception
    {
        ExpressionLanguage.install();
        if (args.length == 2 && args[0].equals("run")) {
            execute(new Task(load(args[1])));
        } else if (args.length > 1 && args[0].equals("subsystems")) {
            final Engine engine = new Engine();
            LocateRegistry.createRegistry(engine.getRMIPort());
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run()
                {
                    engine.stop();
                }
            });
            for (int i = 1; i < args.length; i++)
                engine.start(args[i]);
            Thread.currentThread().join();
        } else {
            System.out.println("usage: " + Engine.class.getName() + " run <script file>");
            System.out.println("       " + Engine.class.getName() + " subsystems <subsystem class>...");
        }
    }

    /**
     * Creates a subsystem and starts it, with its invoking service if it has one.
     */
    public void start(String subsystemClass) throws Exception
    {
        WFSubsystem subsystem = (WFSubsystem) Class.forName(subsystemClass).newInstance();
        subsystems.add(0, subsystem);
        subsystem.init(this);
        if (subsystem instanceof WFInvoking)
            ((WFInvoking) subsystem).initInvoking(this);
    }

    /**
     * Shuts the subsystems down in the reverse order of their start.
     */
    public void stop()
    {
        for (Iterator i = subsystems.iterator(); i.hasNext();) {
            WFSubsystem subsystem = (WFSubsystem) i.next();
            if (subsystem instanceof WFInvoking)
                ((WFInvoking) subsystem).destroyInvoking();
            subsystem.destroy();
        }
        subsystems.clear();
    }

    public WFSubsystemContainer getContainer()
    {
        return this;
    }

    public EventQueue getEventQueue()
    {
        return eventQueue;
    }

    public void addTaskListener(WFTaskListener listener)
    {
        eventQueue.addEventListener(listener, WFTaskEvent.class);
    }

    public int getRMIPort()
    {
        return rmiPort;
    }

    public WFTracingLog addTracingService(String facility)
    {
        return new TracingLog(facility);
    }

    /**
     * Loads a script or a saved workflow from a file:// URL. Each load reads the script afresh,
     * so it posts WF_REFRESH with the script's name.
     */
    public WFWorkflow loadWorkflow(String url) throws WFException
    {
        try {
            Workflow workflow = load(url.startsWith(FILE_URL_PREFIX) ? url.substring(FILE_URL_PREFIX.length()) : url);
            eventQueue.postEvent(new WFWorkflowEvent(this, WFWorkflowEvent.WF_REFRESH, workflow.getName()));
            return workflow;
        } catch (Exception e) {
            throw new WFException("cannot load " + url, e);
        }
    }

    public WFWorkflowTask createWorkflowTask(WFWorkflow workflow)
    {
        return new Task((Workflow) workflow);
    }

    /**
     * Runs a task as the engine's run does, posting TASK_STARTED, then TASK_ENDED, or
     * TASK_ABORTED with the exception that ended it.
     */
    public void invoke(final WFWorkflowTask task, boolean synchronous)
    {
        Runnable run = new Runnable() {
            public void run()
            {
                eventQueue.postEvent(new WFTaskEvent(task, WFTaskEvent.TASK_STARTED));
                Exception failure = execute((Task) task);
                if (failure == null)
                    eventQueue.postEvent(new WFTaskEvent(task, WFTaskEvent.TASK_ENDED));
                else
                    eventQueue.postEvent(new WFTaskAbortedEvent(task, failure));
            }
        };
        if (synchronous)
            run.run();
        else
            new Thread(run).start();
    }

    /**
     * Loads a script or a saved workflow, attaches each step to it and preprocesses each.
     */
    public static Workflow load(String path) throws Exception
    {
        Workflow workflow;
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            in.mark(2);
            boolean serialized = in.read() == 0xAC && in.read() == 0xED;
            in.reset();
            workflow = serialized ? (Workflow) new ObjectInputStream(in).readObject() : readScript(in);
        } finally {
            in.close();
        }
        for (Iterator i = workflow.steps(); i.hasNext();) {
            WFStep step = (WFStep) i.next();
            step.setContainer(workflow);
            step.preprocess();
        }
        return workflow;
    }

    /**
     * Reads a script: its name, its variables (each a type and an initial value text), and its
     * steps (each a class and its bean properties).
     */
    private static Workflow readScript(InputStream in) throws Exception
    {
        Properties script = new Properties();
        script.load(in);
        Workflow workflow = new Workflow(script.getProperty("name"));
        for (StringTokenizer names = new StringTokenizer(script.getProperty("variables", "")); names.hasMoreTokens();) {
            String name = names.nextToken();
            String[] variable = script.getProperty(name).trim().split("\\s+", 2);
            Object value = variable.length > 1 ? newValue(Class.forName(variable[0]), variable[1]) : null;
            workflow.getContextDefinition().add(name, variable[0], value);
        }
        for (int n = 1; script.getProperty("step." + n) != null; n++) {
            WFStep step = (WFStep) Class.forName(script.getProperty("step." + n).trim()).newInstance();
            PropertyDescriptor[] properties = Introspector.getBeanInfo(step.getClass()).getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                String text = script.getProperty("step." + n + "." + properties[i].getName());
                if (text != null && properties[i].getWriteMethod() != null)
                    properties[i].getWriteMethod().invoke(step, newValue(properties[i].getPropertyType(), text));
            }
            workflow.addStep(step);
        }
        return workflow;
    }

    private static Object newValue(Class type, String text) throws Exception
    {
        return type.getConstructor(new Class[] {String.class}).newInstance(new Object[] {text});
    }

    /**
     * Runs the task's steps in order, printing the output each took, and then its variables.
     *
     * @return the exception that ended the task, or null
     */
    public static Exception execute(Task task)
    {
        Exception failure = null;
        try {
            for (Iterator i = task.getWorkflow().steps(); i.hasNext();) {
                WFStep step = (WFStep) i.next();
                int output = step.execute(task);
                System.out.println(step.getTypeName() + " -> " + step.getOutputLabelAt(output));
            }
        } catch (Exception e) {
            System.out.println("task aborted: " + e);
            failure = e;
        }
        for (Enumeration names = task.getContext().getNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            System.out.println(name + " = " + task.getContext().getValue(name));
        }
        return failure;
    }
}
