// Stand-in for the workflow engine's task; the engine is a host program that cannot be had here.
// A task runs a workflow on its own copy of the workflow's variables.
package standin;

import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFWorkflowTask;

public class Task implements WFWorkflowTask
{
    private final Workflow workflow;

    private final Context context;

    public Task(Workflow workflow)
    {
        this.workflow = workflow;
        this.context = workflow.getContextDefinition().copy();
    }

    public Workflow getWorkflow()
    {
        return workflow;
    }

    public WFContext getContext()
    {
        return context;
    }
}
