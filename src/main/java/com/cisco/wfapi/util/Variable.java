package com.cisco.wfapi.util;

import com.cisco.wfapi.WFContextDefinition;

import java.awt.Choice;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Static helpers that list the named variables of a WFContextDefinition and
 * add them, optionally filtered by type, to list controls.
 */
public class Variable {
	  /**
	   * This method returns an array of Strings containing the names of the
	   * named variables in the specified WFContextDefinition.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   */
	  public static String[]	getVariableNames(WFContextDefinition objContext) {
	    // Stays null only when no context is given, and callers add nothing in that case. A
	    // context with no names gives an empty array instead.
	    String[]	asVarNames = null;

	    if (objContext != null) {
	      Vector	buf = new Vector();
	      // The enumeration is drained into a Vector first because the number of names is not
	      // known until it ends.
	      Enumeration	varNames = objContext.getNames();
	      while (varNames.hasMoreElements()) {
	        buf.addElement(varNames.nextElement());
	      }

	      int	numElements = buf.size();

	      asVarNames = new String[numElements];
	      for (int i = 0; i < numElements; i++) {
	        // Every name must be a String; any other element makes this cast throw
	        // ClassCastException.
	        asVarNames[i] = (String)buf.elementAt(i);
	      }
	    }

	    return asVarNames;
	  }

	  /**
	   * This method adds the list of variable names from the specified context,
	   * filtered by type, to the specified Choice list.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   * @param objList
	   *	a list control that offers choices to the user
	   * @param objTypeFilter
	   *	a Class object.  Only those variables of this type will be included
	   *    in the specified Choice list.
	   */
	  public static void addVariableNames(WFContextDefinition objContext, Choice objList, Class objTypeFilter) {
	    // A null context yields null here and nothing is added. A null filter adds every name.
	    String[] asVars = Variable.getVariableNames(objContext);
	    if (asVars != null) {
	      if (objTypeFilter == null) {
	        for(int i = 0; i < asVars.length; i++) {
	          objList.addItem(asVars[i]);
	        }
	      } else {
	        // atypes[i] is paired with asVars[i] by position, so this relies on getNames()
	        // enumerating the same names in the same order on both calls.
	        Class[]	atypes = Variable.getVariableTypesFromContext(objContext);
	        for(int i = 0; i < asVars.length; i++) {
	          // isAssignableFrom also accepts subtypes, so a filter of Number.class matches a
	          // variable typed Integer. A variable whose type is unknown (null) does not match.
	          if (atypes[i] != null && objTypeFilter.isAssignableFrom(atypes[i])) {
	            objList.addItem(asVars[i]);
	          }
	        }
	      }
	    }
	  }

	  /**
	   * This method adds the list of variable names from the specified context,
	   * filtered by type, to the specified combo box.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   * @param objList
	   *	a list control that offers choices to the user
	   * @param objTypeFilter
	   *	a Class object.  Only those variables of this type will be included
	   *    in the specified combo box.
	   */
	  public static void addVariableNames(WFContextDefinition objContext, JComboBox objList, Class objTypeFilter) {
	    String[] asVars = Variable.getVariableNames(objContext);
	    if (asVars != null) {
	      if (objTypeFilter == null) {
	        for(int i = 0; i < asVars.length; i++) {
	          objList.addItem(asVars[i]);
	        }
	      } else {
	        // Same positional pairing with asVars as in the Choice overload: both arrays come from
	        // separate getNames() enumerations.
	        Class[]	atypes = Variable.getVariableTypesFromContext(objContext);
	        for(int i = 0; i < asVars.length; i++) {
	          if (atypes[i] != null && objTypeFilter.isAssignableFrom(atypes[i])) {
	            objList.addItem(asVars[i]);
	          }
	        }
	      }
	    }
	  }

	  /**
	   * This method adds the list of variable names from the specified context,
	   * filtered by type, to the specified Choice list.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   * @param objList
	   *	a list control that offers choices to the user
	   * @param strTypeFilter
	   *	the name of a Java type.  Only variables of that type will be added
	   *    to the specified list.
	   */
	  public static void addVariableNames(WFContextDefinition objContext, Choice objList, String strTypeFilter) {
	    String[] asVars = Variable.getVariableNames(objContext);
	    if (asVars != null) {
	      // A null filter and an empty filter both mean no filtering, so every name is added.
	      if ((strTypeFilter == null) || (strTypeFilter.length() == 0)) {
	        for (int i = 0; i < asVars.length; i++) {
	          objList.addItem(asVars[i]);
	        }
	      } else {
	        String[]	astypes = Variable.getVariableTypeNamesFromContext(objContext);
	        for (int i = 0; i < asVars.length; i++) {
	          // Exact match on the declared type name, with no subtypes, and "java.lang.String"
	          // does not match "String". Calling equals on the filter lets a null entry in astypes
	          // simply not match.
	          if (strTypeFilter.equals(astypes[i])) {
	            objList.addItem(asVars[i]);
	          }
	        }
	      }
	    }
	  }

	  /**
	   * This method adds the list of variable names from the specified context,
	   * filtered by type, to the specified combo box.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   * @param objList
	   *	a list control that offers choices to the user
	   * @param strTypeFilter
	   *	the name of a Java type.  Only variables of that type will be added
	   *    to the specified list.
	   */
	  public static void addVariableNames(WFContextDefinition objContext, JComboBox objList, String strTypeFilter) {
	    String[] asVars = Variable.getVariableNames(objContext);
	    if (asVars != null) {
	      // A null filter and an empty filter both mean no filtering.
	      if ((strTypeFilter == null) || (strTypeFilter.length() == 0)) {
	        for (int i = 0; i < asVars.length; i++) {
	          objList.addItem(asVars[i]);
	        }
	      } else {
	        String[]	astypes = Variable.getVariableTypeNamesFromContext(objContext);
	        for (int i = 0; i < asVars.length; i++) {
	          if (strTypeFilter.equals(astypes[i])) {
	            objList.addItem(asVars[i]);
	          }
	        }
	      }
	    }
	  }

	  /**
	   * This utility method returns an array of Class objects that corresponds
	   * to the array returned by Variable.getVariableNames for the specified
	   * context.  Each element in the array corresponds to the object with the
	   * same indexical location in the array that is returned by
	   * Variable.getVariableNames.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   */
	  private static Class[]	getVariableTypesFromContext(WFContextDefinition objContext) {
	    Class[]	aclasses = null;

	    if (objContext != null) {
	      Vector	buf = new Vector();

	      // Iterate and get a Class object (that might be null) for
	      // each variable in the specified WFContextDefinition.
	      Enumeration	varNames = objContext.getNames();
	      while (varNames.hasMoreElements()) {
	        // One getType lookup per name, in enumeration order, so index i lines up with
	        // getVariableNames only while getNames() keeps its order.
	        Class	c = objContext.getType((String)varNames.nextElement());
	        buf.addElement(c);
	      }

	      int	numElements = buf.size();

	      // Store the Class objects in the array to return to the caller.
	      aclasses = new Class[numElements];
	      for (int i = 0; i < numElements; i++) {
	        aclasses[i] = (Class)buf.elementAt(i);
	      }
	    }

	    return aclasses;
	  }

	  /**
	   * This utility method returns an array of String objects that corresponds
	   * to the array returned by Variable.getVariableNames for the specified
	   * context.  Each element in the array corresponds to the object with the
	   * same indexical location in the array that is returned by
	   * Variable.getVariableNames.
	   *
	   * @param objContext
	   *	a WFContextDefinition
	   */
	  private static String[]	getVariableTypeNamesFromContext(WFContextDefinition objContext) {
	    String[]	asnames = null;

	    if (objContext != null) {
	      Vector	buf = new Vector();

	      // Iterate and get a String (that might be null) for
	      // each variable type in the specified WFContextDefinition.
	      Enumeration	varNames = objContext.getNames();
	      while (varNames.hasMoreElements()) {
	        // One getTypeName lookup per name, in the same order as getVariableNames.
	        String	tName = objContext.getTypeName((String)varNames.nextElement());
	        buf.addElement(tName);
	      }

	      int	numElements = buf.size();

	      // Store the type names in the array to return to the caller.
	      asnames = new String[numElements];
	      for (int i = 0; i < numElements; i++) {
	        asnames[i] = (String)buf.elementAt(i);
	      }
	    }

	    return asnames;
	  }
	}
