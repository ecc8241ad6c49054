// Stand-in for the workflow engine's tracing; the engine is a host program that cannot be had
// here. Every trace and alarm is printed to standard output as "<facility>: <message>".
package standin;

import com.cisco.services.alarm.ParameterList;
import com.cisco.wfapi.WFTracingLog;

import java.util.Arrays;

public class TracingLog implements WFTracingLog
{
    private final String facility;

    public TracingLog(String facility)
    {
        this.facility = facility;
    }

    private void print(String message)
    {
        System.out.println(facility + ": " + message);
    }

    public boolean isEnabled(int level)
    {
        return true;
    }

    public void enable(int level)
    {
    }

    public void disable(int level)
    {
    }

    public void Trace(int level, String message)
    {
        print(message);
    }

    public void debug(int level, String message)
    {
        print(message);
    }

    public void Trace(int level, String message, String e164string)
    {
        print(message + " " + e164string);
    }

    public void Trace(int level, int code)
    {
        print("code " + code);
    }

    public void Trace(int level, int code, String[] args)
    {
        print("code " + code + " " + Arrays.asList(args));
    }

    public void Trace(int level, String message, String[] args)
    {
        print(message + " " + Arrays.asList(args));
    }

    public void Trace(int level, Object obj)
    {
        print(String.valueOf(obj));
    }

    public void Trace(int level, String message, Object obj)
    {
        print(message + " " + obj);
    }

    public boolean isDebugTraceEnabled()
    {
        return true;
    }

    public void trace(String msg)
    {
        print(msg);
    }

    public void trace(String msg, Throwable exc)
    {
        print(msg + " " + exc);
    }

    public void sendAlarm(int id, String message, ParameterList params)
    {
        print("alarm " + message + " " + params);
    }

    public void sendAlarm(String alarmName, ParameterList params)
    {
        print("alarm " + alarmName + " " + params);
    }

    public ParameterList createNewParameterList()
    {
        return new ParameterList();
    }

    public ParameterList createNewParameterList(String name, String val)
    {
        ParameterList params = new ParameterList();
        params.addParameter(name, val);
        return params;
    }

    public void setCatalog(String catalogName, String catalogAbbreviation, String catalogId)
    {
    }
}
