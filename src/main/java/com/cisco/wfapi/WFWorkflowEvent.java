package com.cisco.wfapi;

import com.cisco.event.Event;
import com.cisco.event.EventListener;
import com.cisco.event.EventListenerMap;
import com.cisco.event.SingleThreadModel;

/**
	Fired when the workflow changes its state.
	<p>
	<strong>Serialization</strong>: this class is <strong>not</strong> designed nor
	intended for serialization purposes.
*/
public class WFWorkflowEvent 
			extends Event
			implements SingleThreadModel
{
	/**
		The first number in the range of ids used for the workflow events.
		@see com.cisco.wfapi.WFWorkflowListener
		@see com.cisco.wfapi.WFWorkflowAdapter
	*/
	public static final int	WF_FIRST = 1;

	/**
		This event id indicates that all scripts in the workflow should be refreshed.
		@see com.cisco.wfapi.WFWorkflowEvent
	*/
	public static final int WF_REFRESH_ALL = WF_FIRST;
	
	/**
		This event id indicates that the script of the given name should be refreshed.
		@see com.cisco.wfapi.WFWorkflowEvent
	*/
	public static final int WF_REFRESH = 2;
	
	/**
		The last number in the ranges of ids used for the workflow events.
		@see com.cisco.wfapi.WFWorkflowListener
		@see com.cisco.wfapi.WFWorkflowAdapter
	*/
	public static final int WF_LAST = 2;
	
	/**
	 * This stays null unless the three-argument constructor is used.
	 */
	private String scriptName = null;

	public String getScriptName() {return scriptName;}
	
	/**
		Creates a workflow event object.
		@param source a workflow object.
		@param id a concerned event id.
	*/
	public WFWorkflowEvent(Object source, int id)
	{
		super(source, id);

		// Valid ids are 1 and 2; any other value throws after the superclass constructor has run.
		if ((id < WF_FIRST) || (id > WF_LAST))
			throw new IllegalArgumentException("invalid WFWorkflowEvent identifier: " + id);
	}
	
	public WFWorkflowEvent(Object source, int id, String scriptName_) {
		super(source, id);
		scriptName = scriptName_;				
				
		if ((id < WF_FIRST) || (id > WF_LAST))
			throw new IllegalArgumentException("invalid WFWorkflowEvent identifier: " + id);
	}
		
	protected void dispatchEvent(EventListener L, EventListenerMap map)
	{
		// Listeners that are not WFWorkflowListener get no call at all, not even the superclass
		// dispatch.
		if 	(L instanceof WFWorkflowListener)
		{
			WFWorkflowListener listener = (WFWorkflowListener)L;

			switch (id)
			{
				case WF_REFRESH_ALL:
					listener.refreshScriptAll();
					return;
				case WF_REFRESH:
					// A WF_REFRESH event without a script name reaches no listener.
					if (getScriptName() != null) 
						listener.refreshScript(getScriptName());
					return;
				// Both constructors limit ids to WF_FIRST..WF_LAST, so events built here never
				// reach this branch.
				default:
					super.dispatchEvent(L, map);
					return;
			}
		}
	}
	
	public String paramString()
	{
		switch (id)
		{
			case WF_REFRESH_ALL:
				return "WF_REFRESH_ALL";
			case WF_REFRESH:						
				// There is no separator, so script "main" gives "WF_REFRESHmain", and a null name
				// gives "WF_REFRESHnull".
				return "WF_REFRESH" + getScriptName();
		}
		
		return "unknown id: " + id;
	}
}
