package com.cisco.wfapi.step.jbstep;

import java.beans.BeanInfo;
import java.io.InputStream;

/**
	Bean information of a step, with the bitmaps of its icons.
*/
public interface WFJBStepUISupport
			extends BeanInfo
{
	/**
		Gets a bitmap of the step's icon.
		@param nIconKind one of the <i>BeanInfo</i> icon kinds
		@return the bitmap, or <i>null</i> if there is none
	*/
	public InputStream getBitmapInputStream(int nIconKind);
}
