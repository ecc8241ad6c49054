/*
 * Provides an editing window for one formula: a text area, a combo of context variable names that
 * inserts the picked name at the caret, and Ok, Cancel and Help buttons. The caller sets the
 * context, the expected return types and the strictness, and then the owning ExpressionPanel,
 * whose expression is cloned and whose formula fills the text area. Ok validates the text against
 * the clone and, unless an exception is thrown, hands the clone back to the panel through
 * backToStep. Every closing path goes through release, which also disposes the parent frame.
 */
package com.cisco.wfapi.expression;

import com.cisco.swing.TextArea;
import com.cisco.wfapi.WFContextDefinition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ExpressionDialog extends JDialog
{
  WFContextDefinition context;
  Expression newExpr;
  Class[] expectedReturnTypes;
  ExpressionPanel exprPanel;
  boolean strictValidation = true;
  private static final String helpTag = "expressioneditor";

  public ExpressionDialog(Frame parent)
  {
    super(parent);
    // Null layout: every component gets absolute bounds inside the 299x217 size, which addNotify
    // later enlarges by the window insets.
    getContentPane().setLayout(null);
    setSize(299,217);
    setVisible(false);
    // The component fields are declared further down, but instance field initializers run before
    // this constructor body, so they already exist here.
    getContentPane().add(textArea1);
    textArea1.setBounds(12,12,276,120);
    variableJLabel.setText("Variables:");
    getContentPane().add(variableJLabel);
    variableJLabel.setForeground(java.awt.Color.black);
    variableJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    variableJLabel.setBounds(12,144,60,24);
    varChoice.setAlignmentX(0.0F);
    varChoice.setOpaque(true);
    getContentPane().add(varChoice);
    varChoice.setBackground(java.awt.Color.white);
    varChoice.setFont(new Font("Dialog", Font.PLAIN, 12));
    varChoice.setBounds(84,144,204,24);
    okButton.setAlignmentY(0.5F);
    okButton.setText("Ok");
    okButton.setActionCommand("Ok");
    getContentPane().add(okButton);
    okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    okButton.setBounds(12,180,84,24);
    cancelbutton.setAlignmentY(0.5F);
    cancelbutton.setText("Cancel");
    cancelbutton.setActionCommand("Ok");
    getContentPane().add(cancelbutton);
    cancelbutton.setFont(new Font("Dialog", Font.PLAIN, 12));
    cancelbutton.setBounds(108,180,84,24);
    helpButton.setAlignmentY(0.5F);
    helpButton.setText("Help");
    helpButton.setActionCommand("Ok");
    getContentPane().add(helpButton);
    helpButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    helpButton.setBounds(204,180,84,24);

    // Both listeners dispatch on the event source, so the "Ok" action command shared by all three
    // buttons has no effect.
    SymItem lSymItem = new SymItem();
    varChoice.addItemListener(lSymItem);
    SymAction lSymAction = new SymAction();
    okButton.addActionListener(lSymAction);
    cancelbutton.addActionListener(lSymAction);
    helpButton.addActionListener(lSymAction);
  }

  public ExpressionDialog()
  {
    this((java.awt.Frame)null);
  }

  public ExpressionDialog(String sTitle)
  {
    this();
    setTitle(sTitle);
  }

  public ExpressionDialog(Frame parent, String title, boolean modal)
  {
    this(parent);
    setTitle(title);
    setModal(modal);
  }

  public void setVisible(boolean b)
  {
    if (b)
    {
      setLocation(50, 50);
    }
    super.setVisible(b);
  }

  public static void main(String args[])
  {
    (new ExpressionDialog()).setVisible(true);
  }

  public void addNotify()
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();

    super.addNotify();

    // The insets are added only on the first addNotify, so creating the peer again does not grow
    // the window again.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;

    // Adjust size of frame according to the insets
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
  }

  // Used by addNotify
  boolean frameSizeAdjusted = false;

  TextArea textArea1  = new TextArea();
  JLabel variableJLabel = new JLabel();
  JComboBox varChoice = new JComboBox();
  JButton okButton = new JButton();
  JButton cancelbutton = new JButton();
  JButton helpButton = new JButton();

  class SymItem implements java.awt.event.ItemListener
  {
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
      Object object = event.getSource();
      if (object == varChoice)
        varChoice_itemStateChanged(event);
    }
  }

  void varChoice_itemStateChanged(java.awt.event.ItemEvent event)
  {
    // Picking another variable also fires a DESELECTED event for the old one; only the
    // selection inserts a name.
    if (event.getStateChange() != ItemEvent.SELECTED)
      return;
    String name = (String)varChoice.getSelectedItem();
    if (name == null)
      return;
    if (name.length() > 0)
    {
      // With no selection the name is padded with spaces, the leading one only when the caret is
      // not at 0; a selection is replaced by the bare name. Example: caret at 5 in "x + y" and
      // name "count" inserts " count " and moves the caret to 12.
      int start = textArea1.getSelectionStart();
      int end = textArea1.getSelectionEnd();
      if (start == end)
      {
        if (start > 0)
          name = " " + name;
        name = name + " ";
      }
      textArea1.replaceRange(name, start, end);
      textArea1.setCaretPosition(start + name.length());
    }
  }

  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      Object object = event.getSource();
      if (object == okButton)
        okButton_actionPerformed(event);
      else if (object == cancelbutton)
        cancelbutton_actionPerformed(event);
      else if (object == helpButton)
        helpButton_actionPerformed(event);
    }
  }

  void okButton_actionPerformed(java.awt.event.ActionEvent event)
  {
    String tempFormula = textArea1.getText();
    // A blank formula closes the dialog without validating or changing the panel's expression.
    if (empty(tempFormula))
    {
      release();
      return;
    }
    try
    {
      // The boolean result is not used; only a thrown exception keeps the dialog open, showing its
      // message, or "Parse Error" when it has none or is of another type.
      newExpr.validate(this.context, tempFormula, this.expectedReturnTypes, strictValidation);
      backToStep(newExpr);
      release();
    }
    catch (WFExpressionException e)
    {
      if (e.getMessage() != null)
        popErrorDlg("Error", e.getMessage());
      else
        popErrorDlg("Error", "Parse Error");
    }
    catch (Exception e)
    {
      popErrorDlg("Error", "Parse Error");
    }
  }

  void cancelbutton_actionPerformed(java.awt.event.ActionEvent event)
  {
    release();
  }

  void helpButton_actionPerformed(java.awt.event.ActionEvent event)
  {
    try
    {
      com.cisco.wfapi.expression.ContextHelpHandler.handleHelp(helpTag);
    }
    catch (java.io.IOException e)
    {
      // Any IOException from the help handler, including wrapped failures, becomes this one fixed
      // message.
      popErrorDlg("Help","Help not available");
    }

  }

  public void setContext(WFContextDefinition c)
  {
    this.context = c;

    if (context == null) return;

    // Names are appended to whatever the combo already holds; a null context leaves the combo
    // unchanged.
    Enumeration e = this.context.getNames();
    while (e.hasMoreElements())
    {
      String name = (String)e.nextElement();
      varChoice.addItem(name);
    }

    // Adding to an empty JComboBox selects the first item; clearing that selection lets the user's
    // first pick fire a SELECTED event and insert a name.
    varChoice.setSelectedIndex(-1);
  }

  public void setExpectedReturnTypes(Class[] types)
  {
    expectedReturnTypes = types;
  }

  public void setExprPanel(ExpressionPanel _exprPanel)
  {
    this.exprPanel = _exprPanel;
    // Works on a clone, so edits reach the panel only through backToStep on Ok; the panel must
    // already hold an expression, because its getNewExpr result is cloned.
    this.newExpr = (Expression)exprPanel.getNewExpr().clone();
    textArea1.setText(exprPanel.getFormula());
  }

  public void setStrictValidation(boolean strictValidation)
  {
    this.strictValidation = strictValidation;
  }

  public static boolean empty(String formula)
  {
    // Only space, newline, carriage return and tab count as blank: "" and " \t\n" are empty, while
    // any other character, other whitespace included, makes the formula non-empty.
    for (int i = 0; i < formula.length(); i++)
    {
      char c = formula.charAt(i);
      if (c != ' ' && c != '\n' && c != '\r' && c != '\t')
        return false;
    }
    return true;
  }

  public void release()
  {
    // Hides the dialog and disposes both it and its parent, which ExpressionPanel creates as a
    // throwaway Frame for each edit; the cast requires the parent to be a Frame.
    setVisible(false);
    ((java.awt.Frame)getParent()).dispose();
    dispose();
  }

  public void backToStep(Expression e)
  {
    this.exprPanel.setNewExpr(e);
    this.release();
  }

  private Object makeObj(final String item)
  {
    return new Object()
    {
      public String toString()
      {
        return item;
      }
    };
  }

  void popErrorDlg(String title, String errMsg)
  {
    java.awt.Toolkit.getDefaultToolkit().beep();
    JOptionPane.showMessageDialog(this, errMsg, title, JOptionPane.ERROR_MESSAGE);
  }


}
