package com.cisco.wfapi.examples.steps;

import com.cisco.services.alarm.ParameterList;
import com.cisco.wfapi.WFContext;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFTracingLog;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowContainer;
import com.cisco.wfapi.WFWorkflowRTContainer;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.expression.Expression;
import com.cisco.wfapi.expression.WFExpressionException;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;
import com.cisco.wfapi.step.WFVariableOutputsStep;
import com.cisco.wfapi.step.WFVariableOutputsStepHelper;
import com.cisco.wfapi.step.jbstep.WFJBStep;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class StepXMLTemplate extends WFJBStep implements WFVariableOutputsStep
{
	private static final long serialVersionUID = 4231163436168681512L;

	// Default step name.
	static final String STEP_NAME = "XMLTemplate";

	// Facility name used for tracing and alarms.
	// Name cannot have spaces.
	static final String SUBFACILITYNAME = "STEP_SDK_EXAMPLE";

	// General Step Paramters used for Graphical Step Display
	// and turned into Output Connection Points(Outputs).
	static final String STEP_CONNECTION_0 = "Success";

	static final String STEP_CONNECTION_1 = "Fail";

	private String strTypeName = null;

	private transient WFTracingLog tLog = null;

	/*Output connection indices.
	 0=Success
	 1=Fail
	 */
	static final int STEP_CONNECTION_SUCCESS = 0;
	static final int STEP_CONNECTION_FAIL = 1;

	// Hardcoded Templates
	static final String ProductTemplate =
		"<?xml version=\"1.0\"?>\n"
			+ "<document>\n"
			+ "<message>\n"
			+ "Dear <field>FirstName + \" \" + LastName</field>,\n\n"
			+ "Thankyou for your interest in our <field>Product</field>.\n"
			+ "Attached is a detailed description of the features and pricing model.\n\n\n"
			+ "Yours Sincerely,\n"
			+ "<field>Undersign</field>\n"
			+ "</message>\n"
			+ "</document>\n";

	static final String PurchaseConfirmation =
		"<?xml version=\"1.0\"?>\n"
			+ "<document>\n"
			+ "<message>\n"
			+ "Dear <field>FirstName</field>,\n\n"
			+ "This is to confirm your order of <field>Product</field> on <field>DateOfPurchase</field>\n"
			+ "You should receive the product within <field>LeadTimeInDays</field> days.\n\n\n"
			+ "Yours Sincerely,\n"
			+ "<field>Undersign</field>\n"
			+ "</message>\n"
			+ "</document>\n";

	static final String PostSalesFollowup =
		"<?xml version=\"1.0\"?>\n"
			+ "<document>\n"
			+ "<message>\n"
			+ "Dear <field>FirstName</field>,\n\n"
			+ "Thankyou for your recent purchase of our <field>Product</field> on <field>DateOfPurchase</field>\n"
			+ "Hope everything works out fine.\n\n\n"
			+ "Yours Sincerely,\n"
			+ "<field>Undersign</field>\n"
			+ "</message>\n"
			+ "</document>\n";

	private boolean useException = false;

	//the template name
	private String template;

	//an output variable name
	private String outputVar;

	private transient WFVariableOutputsStepHelper vosHelper = new WFVariableOutputsStepHelper();

	public boolean isUseException()
	{
		return useException;
	}

	public void addVariableOutputsListener(WFVariableOutputsListener ol)
	{
		verifyHelper();
		vosHelper.addVariableOutputsListener(ol);
	}

	public boolean removeVariableOutputsListener(WFVariableOutputsListener ol)
	{
		verifyHelper();
		return vosHelper.removeVariableOutputsListener(ol);
	}

	protected void fireOutputsChanged(WFVariableOutputsEvent evt)
	{
		vosHelper.fireOutputsChanged(evt);
	}

	private void verifyHelper()
	{
		if (vosHelper == null)
		{
			vosHelper = new WFVariableOutputsStepHelper();
		}
	}

	// Sets up the output points according to useException.
	public StepXMLTemplate()
	{
		if (useException)
		{
			setNumberOfOutputPoints(1);
			setOutputLabelAt(STEP_CONNECTION_SUCCESS, STEP_CONNECTION_0);
		}
		else
		{
			setNumberOfOutputPoints(2);
			setOutputLabelAt(STEP_CONNECTION_SUCCESS, STEP_CONNECTION_0);
			setOutputLabelAt(STEP_CONNECTION_FAIL, STEP_CONNECTION_1);
		}
	}

	//Notify any listeners of changes made in Step Customizer.
	void setUseException(boolean useExceptionFlag, Enumeration mapping)
	{
		useException = useExceptionFlag;

		if (useException)
		{
			setNumberOfOutputPoints(1);
			setOutputLabelAt(STEP_CONNECTION_SUCCESS, STEP_CONNECTION_0);
		}
		else
		{
			setNumberOfOutputPoints(2);
			setOutputLabelAt(STEP_CONNECTION_SUCCESS, STEP_CONNECTION_0);
			setOutputLabelAt(STEP_CONNECTION_FAIL, STEP_CONNECTION_1);
		}
		if (mapping != null)
			fireOutputsChanged(new WFVariableOutputsEvent(this, mapping));
	}

	public int execute(WFWorkflowTask task) throws WFExecutionException
	{
		//Get reference to current Workfolw Environment
		WFContext context = task.getContext();

		try
		{
			processTemplate(context);
			return STEP_CONNECTION_SUCCESS;
		}
		catch (Exception ex)
		{
			if (useException)
			{
				throw new XMLSubstitutionException("Error in processing substitution", ex);
			}
			else
				return STEP_CONNECTION_FAIL;

		}

	}

	public void compile(CompilationReport report)
	{
		// ensure that the output is not null
		if (null == outputVar || outputVar.length() == 0)
			report.addCompileError(getDescription() + ": Missing output variable", 1);

		// check to see that it is a string
		WFContextDefinition context = this.getContainer().getContextDefinition();
		int index = context.indexOf(outputVar);
		if (index >= 0)
		{
			Class outputType = context.getType(outputVar);
			// A variable of unknown (null) type is not String compatible either.
			if (outputType == null || !String.class.isAssignableFrom(outputType))
				report.addCompileError(getDescription() + ": " + outputVar + " is not a String compatible type", 1);
		}
		else
		{
			// output variable is not present in context
			report.addCompileError(getDescription() + ": " + outputVar + " is not a variable", 1);
		}

		return;
	}
	public void preprocess() throws WFPreprocessException
	{
		registerTracingService(SUBFACILITYNAME);
	}

	/**
	 * Method getTypeName.<br>
	 * Returns the display name from the bean descriptor, or "null" if none is available.
	 * @return String
	 */
	public String getTypeName()
	{
		if (strTypeName == null)
		{
			strTypeName = "null";
			try
			{
				BeanDescriptor bd = Introspector.getBeanInfo(getClass()).getBeanDescriptor();
				if (bd != null)
				{
					strTypeName = bd.getDisplayName();
				}
			}
			catch (IntrospectionException intros)
			{
				//Present default description
			}
			catch (Exception e)
			{
				//Present default description
			}
		}
		return strTypeName;
	}

	public String getDescription()
	{
		return "Generate " + outputVar + " from " + template;
	}

	public String getCompanyName()
	{
		return "Your Company Name";
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	// Version Checking Methods Go Here.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		long objectVersion = in.readLong();
		if (objectVersion == getVersionID())
			readObjectCurrentVersion(in);
		else
			readObjectIncompatibleVersion(objectVersion, in);
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeLong(getVersionID());
		writeObjectCurrentVersion(out);
	}

	private long getVersionID()
	{
		return CURRENT_VERSION;
	}

	//--------------------------------------------------------------------------
	private void readObjectCurrentVersion(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		template = (String) stream.readObject();
		outputVar = (String) stream.readObject();
		useException = stream.readBoolean();
	}

	//--------------------------------------------------------------------------
	private void writeObjectCurrentVersion(ObjectOutputStream stream) throws IOException
	{
		stream.writeObject(template);
		stream.writeObject(outputVar);
		stream.writeBoolean(useException);
	}

	//--------------------------------------------------------------------------
	private void readObjectIncompatibleVersion(long versionID, ObjectInputStream stream)
		throws IOException, ClassNotFoundException
	{
		if (versionID == 1L)
		{
			template = (String) stream.readObject();
			outputVar = (String) stream.readObject();
			//old API
		}
		//what you would do here is specify default values for the
		//new properties that you are adding or removing.
		useException = false;

	}

	private static final long CURRENT_VERSION = 2L;

	private WFWorkflowRTContainer getWorkflowRTContainer()
	{
		WFWorkflow myContainer = this.getContainer();
		WFWorkflowContainer wfc = myContainer.getContainer();

		if (wfc != null && wfc instanceof WFWorkflowRTContainer)
		{
			return (WFWorkflowRTContainer) wfc;
		}
		return null;
	}

	protected void registerTracingService(String facility)
	{
		WFWorkflowRTContainer rtc = getWorkflowRTContainer();
		tLog = rtc.addTracingService(facility);
	}

	//Property Accessors Go Here.
	public String getTemplate()
	{
		return template;
	}

	public void setTemplate(String tmplt)
	{
		template = tmplt;
	}

	public String getOutputVar()
	{
		return outputVar;
	}

	public void setOutputVar(String ovar)
	{
		outputVar = ovar;
	}

	public StringReader getTemplateStream()
	{

		// check for missing template
		if (null == template)
			return null;

		if (template.compareTo("Product Description") == 0)
		{
			return new StringReader(ProductTemplate);
		}
		else if (template.compareTo("Post Sales Followup") == 0)
		{
			return new StringReader(PostSalesFollowup);
		}
		else if (template.compareTo("Purchase Confirmation") == 0)
		{
			return new StringReader(PurchaseConfirmation);
		}

		return null;

	}

	public String lookupSubstitution(WFContext context, String key)
	{
		String substr = "";
		try
		{
			Expression subExpr = new Expression();
			subExpr.validate(context, key, String.class, false);
			subExpr.preprocess(context);
			substr = (String) subExpr.evaluate(context);
		}
		catch (WFExpressionException e)
		{
			substr = "";
		}
		catch (Exception ex)
		{
			substr = "";
		}
		return substr;
	}

	public String[] getSubstituteList()
	{
		Node docNode = null;
		try
		{
			NonValidatingDOMParser parser = new NonValidatingDOMParser();
			StringReader templateStream = getTemplateStream();
			if (templateStream == null)
				return null;

			org.w3c.dom.Document document = parser.parse(new InputSource(templateStream));

			docNode = document.getDocumentElement();
			if (docNode == null) {
				return null;
			}
		}
		catch (Exception e)
		{
			tLog.trace("Error in parsing", e);
			return null;
		}
		Node message = ((Element) docNode).getElementsByTagName("message").item(0);
		NodeList fields = ((Element) message).getElementsByTagName("field");
		int len = fields.getLength();
		String[] list = new String[len];
		for (int i = 0; i < len; i++)
		{
			Node fieldText = fields.item(i).getFirstChild();
			if (fieldText instanceof Text)
			{
				list[i] = fieldText.getNodeValue();
			}
		}
		return list;
	}

	//Replaces each field of the message with its evaluated value and appends the text to Result.
	public boolean substitute(WFContext context, org.w3c.dom.Node docNode, StringBuffer Result)
	{
		if (docNode == null)
		{
			return false;
		}

		Node message = ((Element) docNode).getElementsByTagName("message").item(0);
		NodeList fields = ((Element) message).getElementsByTagName("field");
		int i = 0;
		while (i < fields.getLength())
		{
			Node fieldText = fields.item(i).getFirstChild();
			if (fieldText instanceof Text)
			{
				String substr = lookupSubstitution(context, fieldText.getNodeValue());
				Node clone = fieldText.cloneNode(false);
				((Text) clone).setData(substr);
				//substitute the field name with value
				message.replaceChild(clone, fields.item(i));
			}
			else
			{
				//a replaced field leaves the live list, so only skip fields that were not replaced
				i++;
			}
		}

		//merge adjacent textnodes
		message.normalize();
		NodeList textList = message.getChildNodes();

		//write the message to string
		int len = textList.getLength();

		for (int j = 0; j < len; j++)
		{
			Node child = textList.item(j);
			if (child instanceof Text)
			{
				String str = child.getNodeValue();
				Result.append(str.trim());
			} //else
			// do not append and leave it as it is
		} //for

		return true;
	}

	public void processTemplate(WFContext context) throws Exception
	{

		try
		{

			NonValidatingDOMParser parser = new NonValidatingDOMParser();

			// Use non-validating parser to get DOM object.
			org.w3c.dom.Document document = parser.parse(new InputSource(getTemplateStream()));

			StringBuffer Result = new StringBuffer();
			substitute(context, document.getDocumentElement(), Result);

			//set the contextvariable to the generated text
			context.setValue(outputVar, Result.toString());

		} //try
		catch (SAXException se)
		{
			//if the parser wrapped another exception, log and rethrow that one;
			//otherwise log and rethrow the SAXException itself.

			if (se.getException() != null)
			{
				tLog.trace("Error in parsing", se.getException());
				throw se.getException();
			}
			else
			{
				tLog.trace("Error in parsing", se);
				throw se;
			}

		}
		catch (Exception e)
		{
			tLog.trace("Error in parsing", e);
			throw e;
		}

	} //processTemplate

	public class NonValidatingDOMParser implements ErrorHandler
	{

		public NonValidatingDOMParser()
		{
			//tell the parser to be non-validating
			try
			{
				parser.setFeature("http://xml.org/sax/features/validation", false);
			}
			catch (org.xml.sax.SAXException e)
			{
				tLog.trace("error in setting up parser feature", e);
			}

			//set the error handler
			parser.setErrorHandler(this);
		}

		org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();

		public org.w3c.dom.Document parse(String uri) throws Exception
		{
			parser.parse(uri);

			return parser.getDocument();
		}

		public org.w3c.dom.Document parse(org.xml.sax.InputSource source)
			throws org.xml.sax.SAXException, java.io.IOException
		{
			parser.parse(source);
			return parser.getDocument();
		}

		// ErrorHandler
		public void warning(SAXParseException ex)
		{
			tLog.trace("Exception occurred parsing template", ex);

			ParameterList paramList; // parameters for alarm
			paramList = tLog.createNewParameterList();
			paramList.addParameter("WARNING_MESSAGE", getLocationString(ex) + ": " + ex.getMessage());
			tLog.sendAlarm("PARSE_XML_WARNING", paramList);

		} //warning

		public void error(SAXParseException ex)
		{

			tLog.trace("Exception occurred parsing template", ex);

			ParameterList paramList; // parameters for alarm
			paramList = tLog.createNewParameterList();
			paramList.addParameter("ERROR_MESSAGE", getLocationString(ex) + ": " + ex.getMessage());
			tLog.sendAlarm("PARSE_XML_ERROR", paramList);

		} // error

		public void fatalError(SAXParseException ex) throws SAXException
		{

			tLog.trace("Exception occurred parsing template", ex);

			ParameterList paramList = tLog.createNewParameterList();

			paramList.addParameter("ERROR_MESSAGE", "");
			tLog.sendAlarm(2, "PARSE_XML_ERROR", paramList);

		} // fatalError

		/** Returns a string of the location. */
		private String getLocationString(SAXParseException ex)
		{
			StringBuffer str = new StringBuffer();

			String systemId = ex.getSystemId();
			if (systemId != null)
			{
				int index = systemId.lastIndexOf('/');
				if (index != -1)
					systemId = systemId.substring(index + 1);
				str.append(systemId);
			}
			str.append(':');
			str.append(ex.getLineNumber());
			str.append(':');
			str.append(ex.getColumnNumber());

			return str.toString();

		} // getLocationString(SAXParseException):String

	} // class NonValidatingDOMParser

} // class StepXMLTemplate
