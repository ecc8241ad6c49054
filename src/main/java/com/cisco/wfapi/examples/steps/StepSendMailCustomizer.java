/*
 * A property customizer for a send-mail workflow step, showing one "Envelope" tab with expression
 * editors for recipient, originator, subject, body, attachment and SMTP server. setObject takes
 * the StepSendMail bean, looks up the workflow's context definition through it, and loads each
 * bean property into its panel as a String-typed formula. canClose checks the panels and writes
 * their formulas back to the bean, returning false when a field fails. addNotify hooks the
 * customizer to its parent dialog so that windowOpened can put focus on the recipient field.
 */
package com.cisco.wfapi.examples.steps;

import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.expression.Expression;
import com.cisco.wfapi.expression.ExpressionPanel;
import com.cisco.wfapi.step.ExtendedCustomizerUI;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class StepSendMailCustomizer extends java.awt.Container
    implements java.beans.Customizer, WindowListener, ExtendedCustomizerUI
{
    /**
     * Builds a fixed layout. Each label sits at x 10 and each expression panel at x 94, both 24
     * pixels high, and rows are spaced 36 pixels apart from y 9 down to y 189.
     */
    public StepSendMailCustomizer()
    {
        setSize(312,264);
        getInsets();
        add(JTabbedPane1);
        JTabbedPane1.setBounds(0,0,300,252);
        // The tab panel uses a null layout, so the setBounds calls below are the only thing that
        // places its children.
        Envelope.setLayout(null);
        JTabbedPane1.add(Envelope);
        Envelope.setBounds(2,27,295,222);
        toJLabel.setText("To:");
        Envelope.add(toJLabel);
        toJLabel.setForeground(java.awt.Color.black);
        toJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        toJLabel.setBounds(10,9,72,24);
        expressionPanelTo.setLayout(null);
        Envelope.add(expressionPanelTo);
        expressionPanelTo.setBackground(new java.awt.Color(204,204,204));
        expressionPanelTo.setForeground(java.awt.Color.black);
        expressionPanelTo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expressionPanelTo.setBounds(94,9,196,24);
        fromJLabel.setText("From:");
        Envelope.add(fromJLabel);
        fromJLabel.setForeground(java.awt.Color.black);
        fromJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fromJLabel.setBounds(10,45,72,24);
        expressionPanelFrom.setLayout(null);
        Envelope.add(expressionPanelFrom);
        expressionPanelFrom.setBackground(new java.awt.Color(204,204,204));
        expressionPanelFrom.setForeground(java.awt.Color.black);
        expressionPanelFrom.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expressionPanelFrom.setBounds(94,45,196,24);
        subjectJLabel.setText("Subject:");
        Envelope.add(subjectJLabel);
        subjectJLabel.setForeground(java.awt.Color.black);
        subjectJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        subjectJLabel.setBounds(10,81,72,24);
        expressionPanelSubject.setLayout(null);
        Envelope.add(expressionPanelSubject);
        expressionPanelSubject.setBackground(new java.awt.Color(204,204,204));
        expressionPanelSubject.setForeground(java.awt.Color.black);
        expressionPanelSubject.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expressionPanelSubject.setBounds(94,81,196,24);
        bodyJLabel.setText("Body:");
        Envelope.add(bodyJLabel);
        bodyJLabel.setForeground(java.awt.Color.black);
        bodyJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        bodyJLabel.setBounds(10,117,72,24);
        expressionPanelBody.setLayout(null);
        Envelope.add(expressionPanelBody);
        expressionPanelBody.setBackground(new java.awt.Color(204,204,204));
        expressionPanelBody.setForeground(java.awt.Color.black);
        expressionPanelBody.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expressionPanelBody.setBounds(94,117,196,24);
        attachmentJLabel.setText("Attachment:");
        Envelope.add(attachmentJLabel);
        attachmentJLabel.setForeground(java.awt.Color.black);
        attachmentJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        attachmentJLabel.setBounds(10,153,72,24);
        expressionPanelAttachment.setLayout(null);
        Envelope.add(expressionPanelAttachment);
        expressionPanelAttachment.setBackground(new java.awt.Color(204,204,204));
        expressionPanelAttachment.setForeground(java.awt.Color.black);
        expressionPanelAttachment.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expressionPanelAttachment.setBounds(94,153,196,24);
        expressionPanelMailServer.setLayout(null);
        Envelope.add(expressionPanelMailServer);
        expressionPanelMailServer.setBackground(new java.awt.Color(204,204,204));
        expressionPanelMailServer.setForeground(java.awt.Color.black);
        expressionPanelMailServer.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        expressionPanelMailServer.setBounds(94,189,196,24);
        serverJLabel.setText("SMTP Server:");
        Envelope.add(serverJLabel);
        serverJLabel.setForeground(java.awt.Color.black);
        serverJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        serverJLabel.setBounds(10,189,84,24);
        // Index 0 exists only because Envelope was added to the tabbed pane above, so this call
        // must stay after that add.
        JTabbedPane1.setTitleAt(0,"Envelope");
    }

    //{{DECLARE_CONTROLS
    JTabbedPane JTabbedPane1 = new JTabbedPane();
    JPanel Envelope = new JPanel();
    JLabel toJLabel = new JLabel();
    /**
     * Each ExpressionPanel edits one bean property as a formula, and the JLabel declared before it
     * is its caption.
     */
    ExpressionPanel expressionPanelTo = new ExpressionPanel();
    JLabel fromJLabel = new JLabel();
    ExpressionPanel expressionPanelFrom = new ExpressionPanel();
    JLabel subjectJLabel = new JLabel();
    ExpressionPanel expressionPanelSubject = new ExpressionPanel();
    JLabel bodyJLabel = new JLabel();
    ExpressionPanel expressionPanelBody = new ExpressionPanel();
    JLabel attachmentJLabel = new JLabel();
    ExpressionPanel expressionPanelAttachment = new ExpressionPanel();
    ExpressionPanel expressionPanelMailServer = new ExpressionPanel();
    JLabel serverJLabel = new JLabel();
    //}}

    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
    { }

    /**
     * Both listener methods ignore their argument. The customizer fires no property changes, and
     * edits reach the bean only when canClose writes them.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
    { }

    /**
     * Set by setObject and then dereferenced by getContext and canClose, so setObject must run
     * before either of them.
     */
    private StepSendMail theBean;
    /**
     * Each panel first receives the workflow context and then a fresh Expression holding the
     * matching bean getter's formula.
     */
    public void setObject(Object bean)
    {
        theBean = (StepSendMail)bean;
        WFContextDefinition context = getContext();

        // The bean is already stored when this early return happens, so the panels stay empty and
        // have no context, while canClose can still later write their contents into the bean.
        if(context == null)
            return;

        Expression expr;
        expressionPanelTo.setContext(context);
        expr = new Expression();
        expr.setFormula(theBean.getRecipientAddress());
        expressionPanelTo.setNewExpr(expr);

        expressionPanelFrom.setContext(context);
        expr = new Expression();
        expr.setFormula(theBean.getOriginatorAddress());
        expressionPanelFrom.setNewExpr(expr);

        expressionPanelSubject.setContext(context);
        expr = new Expression();
        expr.setFormula(theBean.getSubject());
        expressionPanelSubject.setNewExpr(expr);

        expressionPanelBody.setContext(context);
        expr = new Expression();
        expr.setFormula(theBean.getBody());
        expressionPanelBody.setNewExpr(expr);

        expressionPanelAttachment.setContext(context);
        expr = new Expression();
        expr.setFormula(theBean.getAttachment());
        expressionPanelAttachment.setNewExpr(expr);

        expressionPanelMailServer.setContext(context);
        expr = new Expression();
        expr.setFormula(theBean.getMailServer());
        expressionPanelMailServer.setNewExpr(expr);

        // Every panel is told its formula must produce a String. A core class lookup like this
        // resolves, so the catch exists only because forName declares a checked exception.
        try {
            expressionPanelTo.setExpectedReturnType(Class.forName("java.lang.String"));
            expressionPanelFrom.setExpectedReturnType(Class.forName("java.lang.String"));
            expressionPanelSubject.setExpectedReturnType(Class.forName("java.lang.String"));
            expressionPanelBody.setExpectedReturnType(Class.forName("java.lang.String"));
            expressionPanelAttachment.setExpectedReturnType(Class.forName("java.lang.String"));
            expressionPanelMailServer.setExpectedReturnType(Class.forName("java.lang.String"));
        }
        catch (ClassNotFoundException e)
        {

        }
    }

    /**
     * Walks from the bean to its container workflow and then to that workflow's context
     * definition. A null at either step yields null, which makes setObject skip loading the
     * panels.
     */
    WFContextDefinition getContext()
    {
        WFWorkflow container = theBean.getContainer();
        if(container == null)
            return(null);

        WFContextDefinition context = container.getContextDefinition();
        if(context == null)
            return(null);
        return(context);
    }

    /**
     * Reports the tabbed pane's bounds of 300 by 252, not the 312 by 264 size set in the
     * constructor.
     */
    public java.awt.Dimension getPreferredSize()
    {
        Rectangle myRect = JTabbedPane1.getBounds();

        return(new Dimension(myRect.getSize()));
    }

    /**
     * Returned unchanged by getHelpTag.
     */
    private static final String helpTag = "sendmail";
    public String getHelpTag()
    {
        return(helpTag);
    }

    /**
     * Fields are checked in this order: To, From, Subject, SMTP server, Body, Attachment. Each one
     * is written to the bean as soon as it passes. For example, with a valid To and From but an
     * invalid Subject, the bean already holds the new recipient and originator while subject,
     * server, body and attachment keep their old values, and the method returns false after the
     * dialog.
     */
    public boolean canClose()
    {
        // Recipient, originator, subject and server are always validated, so an empty required
        // field is accepted only if its panel's valid() accepts it.
        if(!expressionPanelTo.valid())
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog
            (
                this,
                "Invalid recipient email address",
                "Invalid Field",
                JOptionPane.ERROR_MESSAGE
            );
            return(false);
        }
        theBean.setRecipientAddress(expressionPanelTo.getFormula());

        if(!expressionPanelFrom.valid())
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog
            (
                this,
                "Invalid originator email address",
                "Invalid Field",
                JOptionPane.ERROR_MESSAGE
            );
            return(false);
        }
        theBean.setOriginatorAddress(expressionPanelFrom.getFormula());

        if(!expressionPanelSubject.valid())
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog
            (
                this,
                "Invalid subject",
                "Invalid Field",
                JOptionPane.ERROR_MESSAGE
            );
            return(false);
        }
        theBean.setSubject(expressionPanelSubject.getFormula());

        if(!expressionPanelMailServer.valid())
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog
            (
                this,
                "Invalid Mail Server",
                "Invalid Field",
                JOptionPane.ERROR_MESSAGE
            );
            return(false);
        }
        theBean.setMailServer(expressionPanelMailServer.getFormula());

        // The body is optional. A null or empty formula skips validation, and only non-empty text
        // must pass valid().
        String body = expressionPanelBody.getFormula();
        if((body != null) && (body.length() > 0))
        {
            if(!expressionPanelBody.valid())
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog
                (
                    this,
                    "Invalid body",
                    "Invalid Field",
                    JOptionPane.ERROR_MESSAGE
                );
                return(false);
            }
        }
        // Repeats the emptiness test so that a null formula is stored as an empty string instead
        // of null.
        if((body != null) && (body.length() > 0))
            theBean.setBody(expressionPanelBody.getFormula());
        else
            theBean.setBody("");

        // The attachment follows the same optional rule as the body: it is validated only when
        // non-empty, and a null or empty value becomes an empty string.
        String attachment = expressionPanelAttachment.getFormula();

        if((attachment != null) && (attachment.length() > 0))
        {
            if(!expressionPanelAttachment.valid())
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog
                (
                    this,
                    "Invalid attachment",
                    "Invalid Field",
                    JOptionPane.ERROR_MESSAGE
                );
                return(false);
            }
        }
        if((attachment != null) && (attachment.length() > 0))
            theBean.setAttachment(expressionPanelAttachment.getFormula());
        else
            theBean.setAttachment("");

        return(true);
    }

    /**
     * Called only when addNotify has registered this customizer on a parent Dialog. The recipient
     * panel is made visible and receives focus as the dialog opens.
     */
    public void windowOpened(WindowEvent e)
    {
        expressionPanelTo.setVisible(true);
        expressionPanelTo.setFocus();
    }

    /**
     * The remaining window callbacks do nothing, since only the opening event is used.
     */
    public void windowClosed(WindowEvent e)
    { }

    public void windowClosing(WindowEvent e)
    { }

    public void windowActivated(WindowEvent e)
    { }

    public void windowDeactivated(WindowEvent e)
    { }

    public void windowDeiconified(WindowEvent e)
    { }

    public void windowIconified(WindowEvent e)
    { }

    /**
    * This method adds a window listener when the stepcustomizer notifies
    * itself that it has been added to a parent.
    */
    public void addNotify()
    {
        // The superclass call runs before the parent check. When the direct parent is not a
        // Dialog, no listener is added and windowOpened never sets the initial focus.
        super.addNotify();
        Component cmp = getParent();
        if(cmp instanceof Dialog)
            ((Dialog)cmp).addWindowListener(this);
    }
}
