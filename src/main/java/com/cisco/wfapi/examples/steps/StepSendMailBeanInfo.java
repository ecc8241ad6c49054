/*
 * Supplies the JavaBeans metadata for StepSendMail. This includes a descriptor with the customizer
 * class and the display name "SendMail", which StepSendMail.getTypeName reads, the superclass's
 * bean info added as extra info, and icons loaded as class resources for the 16 and 32 pixel color
 * sizes.
 */
package com.cisco.wfapi.examples.steps;

import com.cisco.wfapi.step.jbstep.WFJBStepUISupport;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class StepSendMailBeanInfo extends SimpleBeanInfo implements
		WFJBStepUISupport {
	// -----------------------------------------------------------------------------------
	public BeanInfo[] getAdditionalBeanInfo() {

		// Append parent info to our info
		try {
			BeanInfo[] bi = new BeanInfo[1];
			// Bean info of the step's superclass, so its properties are merged with this class's.
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());

			return bi;

		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	// -----------------------------------------------------------------------------------
	public BeanDescriptor getBeanDescriptor() {
		// Names the customizer class and sets the display name.
		BeanDescriptor bd = new BeanDescriptor(beanClass,
				StepSendMailCustomizer.class);
		bd.setDisplayName("SendMail");
		return bd;
	}

	// -----------------------------------------------------------------------------------
	public java.awt.Image getIcon(int nIconKind) {
		// Only the two color sizes have icons; any other kind gives null.
		if (nIconKind == BeanInfo.ICON_COLOR_16x16) {
			java.awt.Image img = loadImage("StepSendMailIconColor16.gif");
			return img;
		} else if (nIconKind == BeanInfo.ICON_COLOR_32x32) {
			java.awt.Image img = loadImage("StepSendMailIconColor32.gif");
			return img;
		}

		return null;
	}

	// -----------------------------------------------------------------------------------
	public java.io.InputStream getBitmapInputStream(int nIconKind) {
		if (nIconKind == BeanInfo.ICON_COLOR_16x16) {
			// Looked up relative to this class's package; the stream is null when the resource is
			// absent.
			final java.io.InputStream fs = this.getClass()
					.getResourceAsStream("StepSendMailIconColor16.bmp");
			return fs;
		} else if (nIconKind == BeanInfo.ICON_COLOR_32x32) {
			final java.io.InputStream fs = this.getClass()
					.getResourceAsStream("StepSendMailIconColor32.bmp");
			return fs;
		}

		return null;
	}

	// -----------------------------------------------------------------------------------
	private final Class beanClass = StepSendMail.class;
}
