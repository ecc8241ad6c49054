package com.cisco.wfapi.examples.steps;

import com.cisco.wfapi.step.jbstep.WFJBStepUISupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;
import java.io.InputStream;

public class StepXMLTemplateBeanInfo extends SimpleBeanInfo implements WFJBStepUISupport
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		}
		catch (IntrospectionException e)
		{
			throw new Error(e.toString());
		}
	}
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(beanClass, StepXMLTemplateCustomizer.class);
		bd.setDisplayName("XMLTemplate");
		return bd;
	}

	public java.awt.Image getIcon(int nIconKind)
	{
		if (nIconKind == BeanInfo.ICON_COLOR_16x16)
		{
			Image img = loadImage("StepXMLTemplateIconColor16.gif");
			return img;
		}
		else if (nIconKind == BeanInfo.ICON_COLOR_32x32)
		{
			Image img = loadImage("StepXMLTemplateIconColor32.gif");
			return img;
		}
		else
			return null;
	}

	public InputStream getBitmapInputStream(int nIconKind)
	{
		if (nIconKind == BeanInfo.ICON_COLOR_16x16)
		{
			InputStream fs = getClass().getResourceAsStream("StepXMLTemplateIconColor16.bmp");
			return fs;
		}
		else if (nIconKind == BeanInfo.ICON_COLOR_32x32)
		{
			InputStream fs = getClass().getResourceAsStream("StepXMLTemplateIconColor32.bmp");
			return fs;
		}
		else
			return null;
	}

	private final Class beanClass = StepXMLTemplate.class;
}
