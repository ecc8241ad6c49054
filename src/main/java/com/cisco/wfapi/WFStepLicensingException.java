package com.cisco.wfapi;

/**
	Used to signal that the step can not be executed because of some
	license restriction.
*/
public class WFStepLicensingException extends WFPreprocessException
{

	/**
	 * As a WFPreprocessException subtype, it can be thrown from preprocess methods declared with
	 * that type.
	 */
	public WFStepLicensingException()
	{
		super();
	}

	public WFStepLicensingException(String detail)
	{
		super(detail);
	}

	public WFStepLicensingException(String detail, Throwable cause)
	{
		super(detail, cause);
	}
}
