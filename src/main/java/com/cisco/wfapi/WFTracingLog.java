package com.cisco.wfapi;

import com.cisco.services.alarm.ParameterList;

/**
	The interface has been created to allow the workflow tracing 
	usage in J2ME and J2EE environments.
*/
public interface WFTracingLog
{
	/**
		<i>DEBUG, INFO, NOTIFY, WARNING, ERROR</i>, messagess.
	*/
	int DEBUG = 7;
	/**
	 * Lower numbers are more severe: EMERGENCY is 0, and each level up to DEBUG at 7 is less
	 * severe.
	 */
	int INFO = 6;
	int NOTIFY = 5;
	int WARNING = 4;
	int ERROR = 3;

	/**
		<i>FATAL</i> message.
	*/
	int FATAL = 2;

	/**
		<i>ALERT</i> message.
	*/
	int ALERT = 1;

	/**
		<i>EMERGENCY</i> message.
	*/
	int EMERGENCY = 0;
	
	/** Names of Alarm Catalog Elements used to fire Alarms via 'sendAlarm()', send it along with description */

	/** Alarm, given by a catalog element name 'ProcessStart' */
	String PROCESS_START = "ProcessStart";
	/** Alarm, given by a catalog element name 'ProcessStop'  */               
	String PROCESS_STOP = "ProcessStop";
	/** Alarm, given by a catalog element name 'ModuleStart' */
	String MODULE_START = "ModuleStart";
	/** Alarm, given by a catalog element name 'ModuleStop' */
	String MODULE_STOP = "ModuleStop";
	/** Alarm, given by a catalog element name 'ModuleRunTimeFailure' */
	String MODULE_RUN_TIME_FAILURE = "ModuleRunTimeFailure";

	/** Parameter names, to be used inside ParameterList */
	String ProcessId = "ProcessId";
	/**
	 * These are keys for the ParameterList passed to sendAlarm, not alarm names.
	 */
	String ModuleName = "ModuleName";
	/**
	 * The constant name differs from its key: the value is "ModuleRunTimeFailureCause".
	 */
	String FailureCause = "ModuleRunTimeFailureCause";
	/**
	 * This holds the same key as ModuleFailureName, so both constants address one parameter.
	 */
	String FailureModuleName = "ModuleFailureName";
	String ModuleFailureMessage = "ModuleFailureMessage";
	/**
	 * This equals FailureModuleName's value, and a value stored under either name is found under
	 * the other.
	 */
	String ModuleFailureName = "ModuleFailureName";

	/** Values for the 'FailureCause' attribute */
	int OTHER_OR_UNSPECIFIED_FAILURE = 1; // None of the below or not known
	/**
	 * FailureCause values run from 1 to 16 and none is 0. OTHER_OR_UNSPECIFIED_FAILURE is the
	 * choice when no specific cause applies.
	 */
	int READ_ACCESS_FAILURE = 2; // Data base read failure
	int WRITE_ACCESS_FAILURE = 3; // Data base write failure. 
	int CREATE_FAILURE = 4; // Data creation failure  
	int DELETE_FAILURE = 5; // Data deletion failure
	int UPDATE_FAILURE = 6; // Data update (refresh, commit) failure
	int INIT_FAILURE = 7; // Module initialization failure  
	int LOAD_FAILURE = 8; // Load modules, classes failure. 
	int OUT_OF_RESOURCE = 9; // Shortage of any system resource . 
	int CALL_PROCESS_FAILURE = 10; // Inter-process call failure. 
	int REGISTRATION_FAILURE = 11; // Remote object registration failure  
	int DEREGISTRATION_FAILURE = 12; // Remote object de-registration failure 
	int CONNECTION_FAILURE = 13;  // Remote object connection failure
	int DISCONNECTION_FAILURE = 14; // Remote object disconnection failure
	int UNKNOWN_TARGET = 15; // Given target is unknown
	int UNREACHEABLE_TARGET = 16; // Given target is unreachable
	

	/**
		Checks whether a tracing is enabled for given level.
		@return status of the tracing
	*/
	public boolean isEnabled(int level);

	/**
		Enables tracing for given level.
	*/
	public void enable(int level);

	/**
		Disables tracing for given level.
	*/
	public void disable(int level);

	/**
		Prints <i>message</i> using specified tracing <i>level</i>.
		@param level level of the tracing
		@param message meesage represented as a string
	*/
	public void Trace(int level, String message);
	
	/**
	 * This takes the same level constants as Trace.
	 */
	public void debug(int level, String message);

	/** Trace is allowed to send E.164 number used by calling or called party.

	@param level
	@param message
	@param e164string a digits only without a leading '+' */
	public void Trace(int level, String message, String e164string);

	/**
		Prints <i>code</i> and default arguments using specified tracing <i>level</i>.
		@param level level of the tracing
		@param code code of the trace
	*/
	public void Trace(int level, int code);

	/**
		Prints <i>code</i> and specified arguments using specified tracing <i>level</i>.
		@param level level of the tracing
		@param code code of the trace
		@param args arguments to print as <i>code</i> arguments
	*/
	public void Trace(int level, int code, String[] args);

	/**
		Prints <i>message</i> and specified arguments using specified tracing <i>level</i>.
		@param level level of the tracing
		@param message message to print
		@param args arguments to print as <i>message</i> arguments
	*/
	public void Trace(int level, String message, String[] args);

	/**
		Prints <i>obj</i> and default arguments using specified tracing <i>level</i>.
		@param level level of the tracing
		@param obj object to print
	*/
	public void Trace(int level, Object obj);

	/**
		Prints <i>message</i> and specified arguments using specified tracing <i>level</i>.
		@param level level of the tracing
		@param message message to print
		@param obj arguments to print as <i>message</i> arguments
	*/
	public void Trace(int level, String message, Object obj);
	
	/**
		Returns if the step debugging tracing is enabled.
		@return <i>true</i> if the tracing is enabled, false otherwise
	*/
	public boolean isDebugTraceEnabled();

	/**
		Prints information message.
		@param msg meesage to print
	*/
	public void trace(String msg);

	/**
		Prints an information meesage.
		@param msg meesage to print
		@param exc exception to print
	*/
	public void trace(String msg, Throwable exc);

	
	/** Sends an alarm with 'id', description being 'message', params are params.

	@param id
	@param message
	@param params */
	public void sendAlarm (int id, String message, ParameterList params);
	
	/** Send an alarm with 'alarmName' as catalog element ID, with parameters sent in 'params'.

	@param alarmName
	@param params */
	public void sendAlarm (String alarmName, ParameterList params);
	
	/** Creates an instance of a ParameterList, need to instantiate a ParameterList for alarm's parameters.

	@return */
	public ParameterList createNewParameterList ();
	
	/** Creates an instance of a ParameterList, need to instantiate a ParameterList for alarm's parameters.

	@param name
	@param val
	@return */
	public ParameterList createNewParameterList (String name, String val);
	
	/**
	 * Sets module catalog data, used by caller to send alarms for that specific catalog 
	 * @param catalogName - catalog file name
	 * @param catalogAbbreviation - catalog abbreviation
	 * @param catalogId - catalog identifier
	 */
	public void setCatalog (String catalogName, String catalogAbbreviation, String catalogId);
}
