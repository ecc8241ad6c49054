/*
 * Wraps a formula in an object that forwards every operation to a Stub made by a single
 * process-wide Manager. A Manager subclass installs itself through the protected setManager, which
 * allows only one manager until setManager2Null clears it. The constructors, clone and
 * getFriendlyName all fetch the manager and throw IllegalStateException when none is installed, so
 * installation must come first. Each Expression keeps one Stub for its lifetime, and cloning asks
 * the manager to copy that Stub.
 */
package com.cisco.wfapi.expression;

import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFPreprocessException;

/**
 * An expression whose formula handling, type checking, validation and evaluation
 * are delegated to a Stub created by the installed Manager.
 */
public class Expression implements Cloneable
{
  //============================================================================================
  // Manager
  //============================================================================================

  public static abstract class  Manager
  {

    /**
     * Nested here so it can reach the private Expression.setManager; being protected, it can be
     * called only from Manager subclasses.
     */
    protected static final void setManager(Manager manager) throws SecurityException
    {
      Expression.setManager(manager);
    }

    protected static final void setManager2Null()
    {
      Expression.setManager2Null();
    }

    public abstract Stub defineStub();

    public abstract Stub clone(Stub stub);

    public abstract String getFriendlyName(String name);

    public abstract void destroy();

  }
  //============================================================================================
  // Stub
  //============================================================================================


  /**
   * Implementation behind an Expression, created by the Manager.
   */
  public interface
  Stub
  {
    void setFormula(String formula);

    String getFormula();

    Class getType();

    Class typeCheck(WFContextDefinition context) throws WFSemanticException;

    Object evaluate(WFContext context) throws WFEvaluationException;

    void preprocess(WFContextDefinition context) throws WFPreprocessException;

    boolean validate(WFContextDefinition context, String tempFormula, Class[] _expectedReturnTypes, boolean strict) throws WFLexicalException, WFParseException, WFSemanticException, Exception;

    boolean validate(WFContextDefinition context, String tempFormula, Class _expectedReturnType, boolean strict) throws WFLexicalException, WFParseException, WFSemanticException, Exception;

  }

  /**
   * Shared by all expressions; null means no manager is installed.
   */
  private static Manager manager = null;

  private static final void 
  setManager(Manager manager) throws SecurityException
  {
    // A second install without clearing first is rejected, so an installed manager cannot be
    // replaced.
    if (Expression.manager != null)
    {
      throw new SecurityException("expression manager is already defined");
    }
    Expression.manager = manager;
  }
  private static final void 
  setManager2Null()
  {
    manager = null;  
  }
  static final Manager
  getManager()
  {
    if (manager == null)
    {
      throw new IllegalStateException("expression manager is not initialized");
    }

    return manager;
  }

  private final Stub stub;

  public Expression()
  {
    this.stub = getManager().defineStub();
  }

  /**
   * Used only by clone: the copy gets its own Stub from Manager.clone rather than sharing the
   * original's, since stub is final and belongs to one instance.
   */
  private Expression(Expression e)
  {
    this.stub = getManager().clone(e.stub);
  }

  public void setFormula(String tempFormula)
  {
    this.stub.setFormula(tempFormula);
  }

  public String getFormula()
  {
    return(this.stub.getFormula());
  }

  public synchronized String toString()
  {
    // Normalize whitespace in formula, so it behaves nicely in a listbox.
    String result = getFormula().replace('\n',' ');
    result = result.replace('\t',' ');
    result = result.replace('\r',' ');
    // Example: "a +\n\tb\n" becomes "a +  b " and then "a +  b" after trim; each character is
    // replaced one for one, so runs of spaces are not collapsed.
    return result.trim();
  }

  public Class getType()
  {
    return(this.stub.getType());
  }

  /**
   * Does not call super.clone; the copy comes from the private copy constructor.
   */
  public Object clone()
  {
    return(new Expression(this));
  }

  public Class typeCheck(WFContextDefinition context) throws WFSemanticException
  {
    return(this.stub.typeCheck(context));
  }

  public static String getFriendlyName(String name)
  {
    return getManager().getFriendlyName(name);
  }

  public Object evaluate(WFContext context) throws WFEvaluationException
  {
    return(this.stub.evaluate(context));
  }

  public void preprocess(WFContextDefinition context) throws WFPreprocessException
  {
    this.stub.preprocess(context);
  }

  /**
   * Validates tempFormula rather than the stored formula, accepting a result of any listed type;
   * the overload below differs only in taking one Class.
   */
  public boolean validate(WFContextDefinition context, String tempFormula, Class[] _expectedReturnTypes, boolean strict) throws WFLexicalException, WFParseException, WFSemanticException, Exception
  {
    return(this.stub.validate(context, tempFormula, _expectedReturnTypes, strict));
  }

  public boolean validate(WFContextDefinition context, String tempFormula, Class _expectedReturnType, boolean strict) throws WFLexicalException, WFParseException, WFSemanticException, Exception
  {
    return(this.stub.validate(context, tempFormula, _expectedReturnType, strict));
  }
}
