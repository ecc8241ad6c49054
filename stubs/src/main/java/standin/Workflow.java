// Stand-in for the workflow engine's workflow; the engine is a host program that cannot be had
// here. A workflow has a name, its variables and its steps in order; it is also the runtime
// container that its steps ask for tracing.
package standin;

import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFTracingLog;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowContainer;
import com.cisco.wfapi.WFWorkflowRTContainer;
import com.cisco.wfapi.step.WFStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workflow implements WFWorkflow, WFWorkflowRTContainer, Serializable
{
    private final String name;

    private final Context context = new Context();

    private final List steps = new ArrayList();

    public Workflow(String name)
    {
        this.name = name;
    }

    public void addStep(WFStep step)
    {
        steps.add(step);
    }

    public WFWorkflowContainer getContainer()
    {
        return this;
    }

    public WFTracingLog addTracingService(String facility)
    {
        return new TracingLog(facility);
    }

    public String getName()
    {
        return name;
    }

    public Context getContextDefinition()
    {
        return context;
    }

    public WFContextDefinition getContextDefinitionPrivate()
    {
        return null;
    }

    public String[] getLabels()
    {
        return new String[0];
    }

    public Iterator steps()
    {
        return steps.iterator();
    }
}
