package com.cisco.wfapi.step;

/**
* This enables the compile step to report on any errors that might
* arise during the compilation of a URLstep
*/

public interface CompilationReport
{

    /**
     * Severity values for nSeverityLevel. ERROR_LEVEL1 to ERROR_LEVEL4 are errors and WARNING is
     * 5. Nothing in this interface says whether level 1 or level 4 is the more severe.
     */
    public static final int ERROR_LEVEL1 = 1 ;
    public static final int ERROR_LEVEL2 = 2 ;
    public static final int ERROR_LEVEL3 = 3 ;
    public static final int ERROR_LEVEL4 = 4 ;
    public static final int WARNING = 5 ;

   /**
    * This should be called by the Compile method of the step when it
    * detects an error and encounters it too severe to be recoverable
    *
    * @param strDescription describes what error occured
    * @param nSeverityLevel the severity level
    */

    public void addCompileError(String strDescription,int nSeverityLevel) ;

   /**
    * This should be called by the Compile method of the step when it
    * detects an error and encounters it too severe to be recoverable.
    * This method is also handed an exception which may be the result
    * of the error that has occurred.
    *
    * @param strDescription describes what error occured
    * @param e the exception that was thrown
    * @param nSeverityLevel the severity level
    */

    public void addCompileError(String strDescription, Throwable e,int nSeverityLevel) ;

}
