package com.cisco.wfapi.step;

import com.cisco.wfapi.WFConvertable;

/**
	A step that a <i>WFConverter</i> can convert.
*/
public interface WFConvertableStep
			extends WFStep, WFConvertable
{
}
