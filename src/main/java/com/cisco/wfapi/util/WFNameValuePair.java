package com.cisco.wfapi.util;

import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFNameValueTuple;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.step.CompilationReport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * This class provides a simple implementation of the WFNameValueTuple interface.
 */
public class WFNameValuePair implements WFNameValueTuple, Serializable, Cloneable {
  //
  // Static data members
  //

  private static final long serialVersionUID = 7071375396300649597L;

  /**
   * Written ahead of the fields and compared on read. Changing it sends every older stream to
   * readObjectIncompatibleVersion, which leaves all fields null.
   */
  private static final long	CURRENT_VERSION = 1;

  //
  // Instance data members
  //

  /**
   * The name of this tuple.
   *
   * @serial
   */
  private String    strName;

  /**
   * The name of the type of the value of this tuple.  This is stored as a
   * Java type name so that if the Class object is not available, the type name
   * can still be returned.  If the type is unknown, then the type is
   * stored as "null".
   *
   * @serial
   */
  private String    typeName;

  /**
   * The value of this tuple.
   *
   * @serial
   */
  private Object    objValue;

  //
  // Constructors
  //

  /**
   * This constructor creates a WFNameValuePair with the specified name, type
   * and initial value.
   * <p>Note that if the specified type is not available, it should be set to
   * "null".
   *
   * @param strName
   *    the name to assign to this tuple
   * @param typeName
   *    the name of the type of the initial value for this tuple
   * @param objValue
   *    the initial value for this tuple
   */
  public WFNameValuePair(String strName, String typeName, Object objValue) {
    this.strName = strName;
    this.typeName = typeName;
    this.objValue = objValue ;
  }

  //
  // WFNameValueTuple methods
  //

  /**
   * This method is inherited from the WFNameValueTuple interface.  This
   * implementation does nothing.
   *
   * @see com.cisco.wfapi.WFNameValueTuple#preprocess
   */
  public void preprocess(WFContextDefinition objContext)
      throws WFPreprocessException {
    // no op
  }

  /**
   * This method is inherited from the WFNameValueTuple interface.  It provides
   * the hook for compile mode; this implementation does nothing.
   */
  public void compile(WFContextDefinition objContext, CompilationReport objReport) {
    // no op
  }

  /**
   * This method is inherited from the WFNameValueTuple interface.  It simply
   * returns the value of this tuple.
   */
  public Object evaluate (WFContextDefinition objContext)
      throws WFExecutionException {
    // The context is not used; the stored value is returned as is.
    return objValue;
  }

  /**
   * This method prints a textual representation of the internal structure
   * of this tuple.
   *
   * @param out
   *      the output stream to which to direct the dump operation.
   */
  public void dump(PrintWriter out) {
    out.println("An object of " + getClass().getName());
    out.print("{" + strName + ", ");
    // Shows the short runtime class of the current value, which can differ from the declared
    // typeName, e.g. "Integer" for a value declared as "java.lang.Number".
    out.print(getType(objValue) + ", ");
    out.print(objValue + "}");
  }

  /**
   * This method is inherited from the WFNameValueTuple interface.  It returns
   * the name of this tuple.
   *
   * @return the name of this object
   */
  public String getName () {
    return strName;
  }

  /**
   * This method stores a value in this tuple.
   *
   * @param objValue
   *      the value to assign to this tuple
   */
  public void setValue (Object objValue) {
    this.objValue = objValue ;
  }

  /**
   * This method is inherited from the WFNameValueTuple interface.  It retrieves
   * and returns the current value assigned to this tuple.
   *
   * @return the value currently assigned to this object
   */
  public Object getValue () {
    return objValue;
  }

  /**
   * This method returns a Class object corresponding to the type expected
   * for the value of this tuple.
   *
   * @return the Class object corresponding to the type of this
   * WFNameValueTuple, or null if the type is unknown
   */
  public Class getType() {
    Class cls = null;

    try {
      // The "null" name stored for unknown types and primitive names such as "int" are not
      // loadable classes. Class.forName throws ClassNotFoundException for them, which becomes null
      // here.
      cls = Class.forName(typeName);
    }
    catch(ClassNotFoundException e) {
      cls = null;
    }

    return cls;
  }

  /**
   * This method is inherited from the WFNameValueTuple interface.  It returns
   * the name of the type expected for the value of this tuple.
   *
   * @return the name of the type declared for the value of this tuple
   */
  public String getTypeName() {
    return typeName;
  }

  //
  // java.lang.Object methods
  //

  /**
   * This method tests if the specified object is equal to this object.
   * Equality is true if the candidate object is another object with the
   * same Java type and the same tuple name.
   *
   * @param obj
   *      a java.lang.Object
   */
  public boolean equals(Object obj) {
    boolean    boolValue;

    boolValue = true;
    if (obj == null) {
      boolValue = false;
    }
    else if (obj instanceof WFNameValuePair) {
      WFNameValuePair    candidate;

      candidate = (WFNameValuePair)obj;
      // Only the name and the exact runtime class are compared; type name and value are ignored,
      // so two pairs with the same name and different values are equal. A subclass instance never
      // equals a plain WFNameValuePair.
      if (candidate.getName().compareTo(this.getName()) != 0) {
        boolValue = false;
      }
      else if (!candidate.getClass().equals(this.getClass())) {
        boolValue = false;
      }
    }
    else {
      boolValue = false;
    }

    return boolValue;
  }

  /**
   * This method returns a hash code that agrees with equals: pairs with the
   * same name have the same hash code.
   */
  public int hashCode() {
    return (strName == null) ? 0 : strName.hashCode();
  }

  //
  // Utility methods
  //

  /**
   * Reads the version of the serialized form and then the fields written
   * for that version.
   */
  private void readObject(ObjectInputStream in) throws IOException,
      ClassNotFoundException {
    // The version long precedes the fields, matching the order in writeObject.
    long objectVersion = in.readLong();

    if (objectVersion == this.getVersionID()) // it's same version
    {
      readObjectCurrentVersion(in);
    }
    else // it's an older or newer version that we may simply not know about
    {
      // Nothing is read for an unknown version, so strName, typeName and objValue stay null.
      readObjectIncompatibleVersion(objectVersion, in);
    }
  }

  /**
   * Writes the version followed by the current version of the serialized
   * form.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeLong(this.getVersionID());
    writeObjectCurrentVersion(out);
  }

  /**
   * Defines the current version of the serialized form.
   */
  private long getVersionID()
  {
    return CURRENT_VERSION;
  }

  /**
   * Current version of the readObject call.
   */
  private void readObjectCurrentVersion(ObjectInputStream stream) throws IOException, ClassNotFoundException
  {
    // Read order must match the write order in writeObjectCurrentVersion: name, type name, value.
    strName = (String)stream.readObject();
    typeName = (String)stream.readObject();
    objValue = stream.readObject();
  }

  /**
   * Current version of the writeObject call.
   */
  private void writeObjectCurrentVersion(ObjectOutputStream stream) throws IOException
  {
    stream.writeObject(strName);
    stream.writeObject(typeName);
    stream.writeObject(objValue);
  }

  /**
   * Handles streams that are not current streams.  Nothing is read, so the
   * fields keep their default values.
   */
  private void readObjectIncompatibleVersion(long versionID, ObjectInputStream stream) throws IOException, ClassNotFoundException
  {
  }

  protected String getType(Object value) {
    String strTypeName;
    int nIndex;

    if (value == null) {
      return "null";
    }
    strTypeName = value.getClass().getName();
    // "java.lang.Integer" gives "Integer". A class in the default package has no dot and keeps its
    // full name, and a nested class keeps its "$" suffix.
    nIndex = strTypeName.lastIndexOf('.');
    if (nIndex == -1) {
      return strTypeName;
    }
    return strTypeName.substring(nIndex + 1);
  }

  public String toString() {
    // Uses the declared type name rather than the value, e.g. "<java.lang.String foo>".
    return "<" + typeName + " " + strName + ">";
  }
}
