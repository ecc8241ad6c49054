// Stand-in for the workflow engine, a host program that cannot be had here. It loads workflows
// from script files or from workflows saved by Java serialization, and runs them.
package standin;

import com.cisco.wfapi.step.WFStep;

import java.beans.PropertyDescriptor;
import java.beans.Introspector;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class Engine
{
    public static void main(String[] args) throws Exception
    {
        ExpressionLanguage.install();
        if (args.length == 2 && args[0].equals("run")) {
            execute(new Task(load(args[1])));
        } else {
            System.out.println("usage: " + Engine.class.getName() + " run <script file>");
        }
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
