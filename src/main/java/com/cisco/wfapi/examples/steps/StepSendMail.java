/*
 * Sends one email through an SMTP host as a workflow step, with output point 0 for success and 1
 * for failure. compile checks each configured expression against the workflow's context
 * definition, checking body and attachment only when they are non-empty. preprocess registers the
 * tracing log that execute uses for traces and alarms, so it must run before execute. execute
 * evaluates the expressions into transient fields, builds a MIME message from them, sends it, and
 * on any failure raises a SEND_MAIL_FAIL alarm. Serialization stores a version number followed by
 * the six expression strings.
 */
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
import com.cisco.wfapi.step.jbstep.WFJBStep;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A custom Java Builder step for Scripting API, that sends an email to a valid email address using the specified mail
 * server and the mailid specified
 * 
 */
public class StepSendMail extends WFJBStep {
    private static final long serialVersionUID = 4231163436168681556L;
    static final String STEP_NAME = "SendMail";
    static final String SUBFACILITYNAME = "STEP_SDK_EXAMPLE";

    /**
     * Output labels; the index of each label is also the value execute returns to choose that
     * branch.
     */
    static final String STEP_CONNECTION_0 = "Success";
    static final String STEP_CONNECTION_1 = "Fail";
    /**
     * Indices of the two output points set up in the constructor; execute returns one of these.
     */
    static final int STEP_CONNECTION_SUCCESS = 0;
    static final int STEP_CONNECTION_FAIL = 1;

    /**
     * Cache for getTypeName, filled on its first call.
     */
    private String strTypeName = null;
    /**
     * Set by preprocess through registerTracingService; transient, so it is not kept across
     * serialization.
     */
    private transient WFTracingLog tLog = null;
    /**
     * Expression texts configured through the setters and evaluated in execute; these six strings
     * are the only state writeObject stores.
     */
    private String recipientAddressExpr = "";
    private String mailServerExpr = "";
    private String originatorAddressExpr = "";
    private String subjectExpr = "";
    private String bodyExpr = "";
    private String attachmentExpr = "";
    /**
     * Turns on javax.mail session debugging in execute; writeObject does not store it.
     */
    private boolean maildebug = false;

    /**
     * Results of evaluating the expressions, overwritten on each execute call.
     */
    private transient String recipientAddress = null;
    private transient String subject = null;
    private transient String body = null;
    private transient String attachment = null;
    private transient String originatorAddress = null;
    private transient String mailServer = null;

    public StepSendMail() {
        super();
        /*
         * Following lines of code specify the connections for this step.
         */
        this.setNumberOfOutputPoints(2);
        // Index 0 gets the "Success" label and index 1 the "Fail" label.
        this.setOutputLabelAt(STEP_CONNECTION_SUCCESS, STEP_CONNECTION_0);
        this.setOutputLabelAt(STEP_CONNECTION_FAIL, STEP_CONNECTION_1);
    }

    /**
     * Performs the compilation of the step
     * 
     */
    public void compile(com.cisco.wfapi.step.CompilationReport report) {
        // Context definition of the workflow that holds this step, used to check that each
        // expression yields a String.
        WFContextDefinition context = getContainer().getContextDefinition();
        Expression expr = new Expression();

        // An exception thrown by any validate call is reported as one compile error, and the
        // checks after it are skipped.
        try {
            // validate the recipientAddressExpr
            if (!expr.validate(context, recipientAddressExpr, String.class, false)) {
                report.addCompileError(getDescription() + ": Invalid recipient address " + recipientAddressExpr,
                        1);
            }

            // validate the mailServerExpr
            if (!expr.validate(context, mailServerExpr, String.class, false)) {
                report.addCompileError(getDescription() + ": Invalid mail server " + mailServerExpr, 1);
            }

            // validate the originatorAddressExpr
            if (!expr.validate(context, originatorAddressExpr, String.class, false)) {
                report.addCompileError(getDescription() + ": Invalid orginator address " + originatorAddressExpr,
                        1);
            }

            // validate the subjectExpr
            if (!expr.validate(context, subjectExpr, String.class, false)) {
                report.addCompileError(getDescription() + ": Invalid  subject " + subjectExpr, 1);
            }

            // body is optional so validate if there is some value specified
            if (bodyExpr != null && bodyExpr.length() > 0 && !expr.validate(context, bodyExpr, String.class, false)) {
                report.addCompileError(getDescription() + ": Invalid  body " + bodyExpr, 1);
            }

            // attachment is optional so validate if there is some value specified
            if (attachmentExpr != null && attachmentExpr.length() > 0) {
                if (!expr.validate(context, attachmentExpr, String.class, false)) {
                    report.addCompileError(getDescription() + ": Invalid  attachmentExpr " + attachmentExpr,
                            1);
                }
            }
        } catch (WFExpressionException e) {
            report.addCompileError(getDescription() + ": " + e.getMessage(), 1);
        } catch (Exception e) {
            report.addCompileError(getDescription() + ": " + e.getMessage(), 1);
        }
    }

    /**
     * Performs the preprocessing on this step
     * 
     */
    public void preprocess() throws WFPreprocessException {
        // Register the tracing service
        registerTracingService(SUBFACILITYNAME);
    }

    /**
     * The execute() method is called by the Workflow Handler every time this step is to be processed.
     * 
     */
    public int execute(WFWorkflowTask task) throws WFExecutionException {

        // The runtime context of this task, against which each expression is evaluated.
        WFContext context = task.getContext();
        Expression expr = null;

        try {
            // One Expression is reused, and evaluate takes no expression argument, so each
            // evaluate relies on the validate call just before it and the pairs must stay in this
            // order.
            expr = new Expression();

            expr.validate(context, recipientAddressExpr, String.class, false);
            recipientAddress = (String) expr.evaluate(context);

            expr.validate(context, originatorAddressExpr, String.class, false);
            originatorAddress = (String) expr.evaluate(context);

            expr.validate(context, subjectExpr, String.class, false);
            subject = (String) expr.evaluate(context);

            expr.validate(context, mailServerExpr, String.class, false);
            mailServer = (String) expr.evaluate(context);

            // Only the recipient is checked for emptiness; a null result from any evaluation
            // raises a NullPointerException here or later, which the catch below also handles.
            if (recipientAddress.length() == 0) {
                throw new Exception("Recipient Address is empty in Send Mail Step");
            }

            // A blank body expression leaves body null, so no text part is added to the message.
            if (bodyExpr != null && bodyExpr.length() > 0) {
                expr.validate(context, bodyExpr, String.class, false);
                body = (String) expr.evaluate(context);
            } else {
                body = null;
            }

            // A blank attachment expression leaves attachment null, so no file part is added.
            if (attachmentExpr != null && attachmentExpr.length() > 0) {
                expr.validate(context, attachmentExpr, String.class, false);
                attachment = (String) expr.evaluate(context);
            } else {
                attachment = null;
            }
        } catch (Exception e) {
            // Any evaluation failure is traced, raised as an alarm naming the script and the error
            // message, and sends the workflow down the Fail branch without trying to mail.
            tLog.trace("Exception occurred in processing properties of Send Mail Step", e);
            ParameterList paramList = tLog.createNewParameterList();
            paramList.addParameter("SCRIPT_NAME", getContainer().getName());
            paramList.addParameter("ERROR_MESSAGE", e.getMessage());
            tLog.sendAlarm("SEND_MAIL_FAIL", paramList);
            return STEP_CONNECTION_FAIL;
        }

        try {
            // A fresh Properties object is made on each call, so the host and debug flag set here
            // apply only to this message.
            Properties newprops = new Properties();
            Session session = Session.getInstance(newprops, null);
            Properties props = session.getProperties();
            // The host is put into the session's own properties after the session is built;
            // Transport.send reads it from there.
            props.put("mail.smtp.host", mailServer);

            if (maildebug) {
                props.put("mail.debug", "true");
            }

            session.setDebug(maildebug);

            Message msg = new MimeMessage(session);
            // The two-argument InternetAddress also uses the address as the display name; this
            // constructor can throw UnsupportedEncodingException, handled by the last catch.
            msg.setFrom(new InternetAddress(originatorAddress, originatorAddress));
            // Replies go back to the originator address.
            Address[] reply = { new InternetAddress(originatorAddress, originatorAddress) };
            msg.setReplyTo(reply);
            InternetAddress[] address = { new InternetAddress(recipientAddress, recipientAddress) };
            msg.setRecipients(Message.RecipientType.TO, address);
            msg.setSubject(subject);
            msg.setSentDate(new Date());
            // The message is multipart. The text part comes first and the attachment second, and
            // either may be left out; with neither, an empty text is sent instead.
            Multipart mp = new MimeMultipart();

            if (body != null) {
                MimeBodyPart mbp1 = new MimeBodyPart();
                mbp1.setText(body);
                mp.addBodyPart(mbp1);
            }

            // The attachment is read from the local file path produced by the expression; getName
            // gives the last part of that path, which becomes the attachment's file name.
            if (attachment != null && attachment.length() > 0) {
                MimeBodyPart mbp2 = new MimeBodyPart();
                FileDataSource fds = new FileDataSource(attachment);
                mbp2.setDataHandler(new DataHandler(fds));
                mbp2.setFileName(fds.getName());
                mp.addBodyPart(mbp2);
            }

            // With no body and no attachment the multipart is empty, for example a blank body
            // expression and a blank attachment expression, so a plain empty text is sent instead.
            if (mp.getCount() == 0) {
                msg.setText("");
            } else {
                msg.setContent(mp);
            }
            // Sends through the host in mail.smtp.host; delivery problems surface as
            // MessagingException.
            Transport.send(msg);
            return STEP_CONNECTION_SUCCESS;
        } catch (MessagingException mex) {
            tLog.trace("Exception Occurred in SendMail Step", mex);
            ParameterList paramList = tLog.createNewParameterList();
            paramList.addParameter("SCRIPT_NAME", getContainer().getName());
            paramList.addParameter("ERROR_MESSAGE", mex.getMessage());

            // A SendFailedException lists the addresses the server rejected; they are joined with
            // no separator, so a@x and b@y give "Invalid Addresses a@xb@y".
            if (mex instanceof SendFailedException) {
                SendFailedException sfex = (SendFailedException) mex;
                Address[] invalid = sfex.getInvalidAddresses();
                if (invalid != null) {
                    StringBuffer msg = new StringBuffer("Invalid Addresses ");

                    for (int i = 0; i < invalid.length; i++) {
                        msg.append(invalid[i]);
                    }

                    tLog.trace("Invalid Address " + msg.toString());
                    paramList.addParameter("INVALID_ADDRESS", msg.toString());
                }
            }

            // The alarm carries the script name, the error message and, when present, the invalid
            // addresses.
            tLog.sendAlarm("SEND_MAIL_FAIL", paramList);
            return STEP_CONNECTION_FAIL;
        } catch (UnsupportedEncodingException uex) {
            ParameterList paramList = tLog.createNewParameterList();
            paramList.addParameter("SCRIPT_NAME", getContainer().getName());
            paramList.addParameter("ERROR_MESSAGE", uex.getMessage());
            tLog.sendAlarm("SEND_MAIL_FAIL", paramList);
            return STEP_CONNECTION_FAIL;
        }
    }

    /**
     * Returns the type name of this step, taken from the display name of its bean descriptor.
     * 
     */
    public String getTypeName() {
        // The placeholder "null" is stored before introspection, so a failed lookup returns "null"
        // on every later call and is not retried; with the descriptor from StepSendMailBeanInfo
        // the result is "SendMail".
        if (strTypeName == null) {
            strTypeName = "null";
            try {
                BeanDescriptor bd = Introspector.getBeanInfo(this.getClass()).getBeanDescriptor();

                if (bd != null) {
                    strTypeName = bd.getDisplayName();
                }
            } catch (IntrospectionException e) {
            } catch (Exception e) {
            }
        }

        return strTypeName;
    }

    /**
     * Returns the description of this step, naming the recipient address expression.
     * 
     */
    public String getDescription() {
        // Used as the prefix of every compile error message.
        return "SendMail to " + recipientAddressExpr;
    }

    /**
     * returns the name of the company developing the Step.
     * 
     */
    public String getCompanyName() {
        return "Your Company Name";
    }

    /**
     * @return the major version of this component
     */
    public int getMajorVersion() {
        return 1;
    }

    /**
     * @return the minor version of this component
     */
    public int getMinorVersion() {
        return 0;
    }

    // =========================================================================
    // If any change is done in any variable in this step, this constant has to
    // be incremented.
    private static final long CURRENT_VERSION = 1L;

    // =========================================================================
    private long getVersionID() {
        // Written ahead of the fields by writeObject and compared by readObject to pick the
        // reading method.
        return StepSendMail.CURRENT_VERSION;
    }

    // =========================================================================
    private void readObject(ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {

        // read in the version on which the serialized object depends
        long objectVersion = in.readLong();

        // read object as per it's serialized version
        if (objectVersion == getVersionID()) {
            // Only a stream written with the same version number is read field by field.
            readObjectCurrentVersion(in);
        } else {
            // no writeObjectPrevVersion() for previous version
            readObjectIncompatibleVersion(objectVersion, in);
        }
    }

    // =========================================================================
    private void writeObject(ObjectOutputStream out) throws java.io.IOException {
        // write the object's version
        out.writeLong(getVersionID());

        // always call the current version's write method
        writeObjectCurrentVersion(out);
    }

    // =========================================================================
    private void readObjectCurrentVersion(ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {

        // The read order must match writeObjectCurrentVersion exactly; adding a field means
        // changing both methods and incrementing CURRENT_VERSION.
        recipientAddressExpr = (String) stream.readObject();
        mailServerExpr = (String) stream.readObject();
        originatorAddressExpr = (String) stream.readObject();
        subjectExpr = (String) stream.readObject();
        bodyExpr = (String) stream.readObject();
        attachmentExpr = (String) stream.readObject();
    }

    // =========================================================================
    private void writeObjectCurrentVersion(ObjectOutputStream stream) throws java.io.IOException {

        // Same order as readObjectCurrentVersion reads them.
        stream.writeObject(recipientAddressExpr);
        stream.writeObject(mailServerExpr);
        stream.writeObject(originatorAddressExpr);
        stream.writeObject(subjectExpr);
        stream.writeObject(bodyExpr);
        stream.writeObject(attachmentExpr);

    }

    // =========================================================================
    private void readObjectIncompatibleVersion(long versionID, ObjectInputStream stream) throws java.io.IOException,
            ClassNotFoundException {

        // Called for a serialized version other than the current one; nothing is read.

    }

    /**
     * Returns the container of this step's workflow if it is a WFWorkflowRTContainer, otherwise null.
     * 
     */
    private WFWorkflowRTContainer getWorkflowRTContainer() {
        // The step's workflow, and then the container that holds that workflow.
        WFWorkflow myContainer = this.getContainer();
        WFWorkflowContainer wfc = myContainer.getContainer();
        // Returns null when the workflow is not held by a runtime container.
        if (wfc != null && wfc instanceof WFWorkflowRTContainer) {
            return (WFWorkflowRTContainer) wfc;
        } else {
            return null;
        }
    }

    // =========================================================================
    /**
     * Register the Tracing Service
     * 
     */
    protected void registerTracingService(String facility) {
        /*
         * Following method obtains a reference to the Workflow Runtime Container to use for tracing.
         */
        WFWorkflowRTContainer rtc = getWorkflowRTContainer();
        // The log returned here is the one execute uses for traces and alarms.
        tLog = rtc.addTracingService(facility);
    }

    /**
     * @return Gets recipientAddressExpr.
     */
    public String getRecipientAddress() {
        // Returns the expression text, not its evaluated value; the same holds for the other
        // getters.
        return recipientAddressExpr;
    }

    /**
     * sets recipientAddressExpr.
     * 
     */
    public void setRecipientAddress(String recipient) {
        // Stores expression text that compile checks and execute evaluates; the other setters work
        // the same way.
        this.recipientAddressExpr = recipient;
    }

    /**
     * @return mailServerExpr
     */
    public String getMailServer() {
        return mailServerExpr;
    }

    /**
     * sets mailServerExpr
     * 
     */
    public void setMailServer(String server) {
        this.mailServerExpr = server;
    }

    /**
     * Gets the originatorAddressExpr
     * 
     */
    public String getOriginatorAddress() {
        return originatorAddressExpr;
    }

    /**
     * sets originatorAddressExpr
     * 
     */
    public void setOriginatorAddress(String originator) {
        this.originatorAddressExpr = originator;
    }

    /**
     * Gets subjectExpr
     * 
     */
    public String getSubject() {
        return subjectExpr;
    }

    /**
     * sets subjectExpr
     * 
     */
    public void setSubject(String sub) {
        this.subjectExpr = sub;
    }

    /**
     * Gets bodyExpr
     * 
     */
    public String getBody() {
        return bodyExpr;
    }

    /**
     * sets bodyExpr
     * 
     */
    public void setBody(String msg) {
        this.bodyExpr = msg;
    }

    /**
     * Gets attachmentExpr
     * 
     */
    public String getAttachment() {
        return attachmentExpr;
    }

    /**
     * sets attachmentExpr
     * 
     */
    public void setAttachment(String att) {
        this.attachmentExpr = att;
    }

}
