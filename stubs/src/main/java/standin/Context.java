// Stand-in for the workflow engine's variables; the engine is a host program that cannot be had
// here. Variables are kept in order, each with its name, the full class name of its type, and
// its value.
package standin;

import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFNameValueTuple;
import com.cisco.wfapi.step.CompilationReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Keeps variables in three lists that share one index, so each lookup by name goes through
 * indexOf; an unknown name gives -1, and the list access then throws. A type name that
 * Class.forName cannot load gives null from getType, and every attribute is PARAM.
 */
public class Context implements WFContext, Serializable
{
    private final List names = new ArrayList();

    private final List typeNames = new ArrayList();

    private final List values = new ArrayList();

    public void add(String name, String typeName, Object value)
    {
        names.add(name);
        typeNames.add(typeName);
        values.add(value);
    }

    /**
     * A copy with the same variables and values, for a task of its own.
     */
    public Context copy()
    {
        Context copy = new Context();
        copy.names.addAll(names);
        copy.typeNames.addAll(typeNames);
        copy.values.addAll(values);
        return copy;
    }

    public void preprocess()
    {
    }

    public void compile(CompilationReport report)
    {
    }

    public int getSize()
    {
        return names.size();
    }

    public Enumeration getNames()
    {
        return Collections.enumeration(names);
    }

    public int indexOf(String name)
    {
        return names.indexOf(name);
    }

    public String getName(int index)
    {
        return (String) names.get(index);
    }

    public boolean contains(String name)
    {
        return names.contains(name);
    }

    public Object getValue(String name)
    {
        return getValue(indexOf(name));
    }

    public Object getValue(int index)
    {
        return values.get(index);
    }

    public String getTypeName(String name)
    {
        return getTypeName(indexOf(name));
    }

    public String getTypeName(int index)
    {
        return (String) typeNames.get(index);
    }

    public Class getType(String name)
    {
        return getType(indexOf(name));
    }

    public Class getType(int index)
    {
        try {
            return Class.forName(getTypeName(index));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public int getAttribute(String name)
    {
        return PARAM;
    }

    public int getAttribute(int index)
    {
        return PARAM;
    }

    public void setValue(String name, Object value)
    {
        setValue(indexOf(name), value);
    }

    public void setValue(int index, Object value)
    {
        values.set(index, value);
    }

    public void evaluate()
    {
    }

    public void init(int steps, WFNameValueTuple engine)
    {
    }
}
