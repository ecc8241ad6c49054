/*
 * Shows an expression as an editable combo box next to a "..." button. The list holds the current
 * formula and the names of context variables whose type fits an expected return type.
 * setExpectedReturnTypes rebuilds that list, and setContext repeats the rebuild when types are
 * already set. setNewExpr installs an expression and selects its formula, getFormula returns what
 * is selected or typed, and valid checks that text against the context with the stored strictness.
 * The button opens a modal ExpressionDialog that edits a clone and writes it back through
 * setNewExpr.
 */
package com.cisco.wfapi.expression;

import com.cisco.wfapi.WFContextDefinition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ExpressionPanel extends JPanel
{
  Expression newExpr;
  WFContextDefinition context;
  Class[] expectedReturnTypes;
  boolean strictValidation = true;

  public ExpressionPanel()
  {
    setLayout(null);
    setBackground(new Color(204,204,204));
    setForeground(java.awt.Color.black);
    setFont(new Font("Dialog", Font.PLAIN, 12));
    setSize(196,24);
    formulaBox.setEditable(true);
    formulaBox.setAlignmentX(0.0F);
    formulaBox.setOpaque(true);
    add(formulaBox);
    formulaBox.setBackground(java.awt.Color.white);
    formulaBox.setFont(new Font("Dialog", Font.PLAIN, 12));
    formulaBox.setBounds(0,0,168,24);
    exprEditorBtn.setAlignmentY(0.5F);
    exprEditorBtn.setText("...");
    exprEditorBtn.setActionCommand("jbutton");
    add(exprEditorBtn);
    exprEditorBtn.setFont(new Font("Dialog", Font.PLAIN, 12));
    exprEditorBtn.setBounds(170,0,24,24);

    SymAction lSymAction = new SymAction();
    exprEditorBtn.addActionListener(lSymAction);
  }

  javax.swing.JComboBox formulaBox = new javax.swing.JComboBox();
  JButton exprEditorBtn = new JButton();

  public void setNewExpr(Expression _newExpr)
  {
    this.newExpr = _newExpr;
    this.setFormula(this.newExpr.getFormula());
    // Selects by the formula String, not by the wrapper added by setFormula; an editable combo
    // accepts this, and getFormula reads either through toString.
    this.formulaBox.setSelectedItem(this.newExpr.getFormula());
  }

  public Expression getNewExpr()
  {
    return(this.newExpr);
  }

  public void setContext(WFContextDefinition _context)
  {
    this.context = _context;

    // Rebuilds the variable list once a context exists, so the two setters can be called in either
    // order. Each rebuild replaces the items.
    if (this.expectedReturnTypes != null)
    {
      this.setExpectedReturnTypes(expectedReturnTypes);
    }
  }

  public void setExpectedReturnTypes(Class[] types)
  {
    this.expectedReturnTypes = types;
    // Kept so the current choice survives the clear and rebuild.
    Object selected = formulaBox.getSelectedItem();
    formulaBox.removeAllItems();

    try
    {
      // Even on this early return, the finally block still restores the current formula into the
      // list and the selection.
      if (this.context == null) return;

      try
      {
        for (Enumeration e = this.context.getNames(); e.hasMoreElements();)
        {
          String name = (String)e.nextElement();
          Class type = this.context.getType(name);
          // A variable is added once for each expected type it is assignable to, so it can appear
          // more than once. A variable of unknown (null) type is not added. A null types array
          // fails here, and the catch below only prints it.
          for (int i = 0; i < types.length; i++)
          {
            // Example: with types {Object, Number} an Integer variable is added twice; with types
            // {String} it is skipped.
            if (type != null && types[i].isAssignableFrom(type))
            {
              formulaBox.addItem(makeObj(name));
            }
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    finally
    {
      if (this.newExpr != null) this.setFormula(newExpr.getFormula());
      if (selected != null) formulaBox.setSelectedItem(selected);
    }
  }

  public void setExpectedReturnType(Class _expectedReturnType)
  {
    this.setExpectedReturnTypes(new Class[]{_expectedReturnType});
  }

  public void setFormula(String formula)
  {
    // Adds the trimmed formula as a new entry unless an entry with the same text exists; it does
    // not select it.
    if(!isAddedItem(formula.trim()))
      formulaBox.addItem(makeObj(formula.trim()));
  }

  private boolean isAddedItem(String formula)
  {
    int itemCount = formulaBox.getItemCount();
    if(itemCount > 0)
    {
      for(int i = 0; i < itemCount; i++)
      {
        // Compares by toString, so String items and wrapper items match alike.
        String item = formulaBox.getItemAt(i).toString();
        if(item.equals(formula))
          return true;
      }
    }
    return false;
  }

  private Object makeObj(final String item)
  {
    // Each wrapper is a distinct object compared by identity, so equal texts stay separate list
    // entries while displaying as plain text.
    return new Object()
    {
      public String toString()
      {
        return item;
      }
    };
  }

  public String getFormula()
  {
    Object obj = formulaBox.getSelectedItem();
    if(obj != null)
    {
      return(obj.toString());
    }
    // When nothing is selected or typed, this gives an empty string rather than null.
    return "";
  }

  public void setStrictValidation(boolean strictValidation)
  {
    this.strictValidation = strictValidation;
  }

  public boolean isStrictValidation()
  {
    return(this.strictValidation);
  }

  public void setEnabled(boolean bool)
  {
    // Only the box and the button change; the panel's own enabled state is left as it was.
    formulaBox.setEnabled(bool);
    exprEditorBtn.setEnabled(bool);
  }

  public boolean valid(String title)
  {
    try
    {
      // Requires newExpr to be set; on any exception an error box with the given title is shown
      // and false is returned.
      return(newExpr.validate(this.context, this.getFormula(), this.expectedReturnTypes, this.strictValidation));
    }
    catch (WFExpressionException e)
    {
      if (e.getMessage() != null)
        popErrorDlg(title, e.getMessage());
      else
        popErrorDlg(title, "Parse Error");
    }
    catch (Exception e)
    {
      popErrorDlg(title, "Parse Error");
    }
    return false;
  }

  public boolean valid()
  {
    return(valid("Error"));
  }

  void popErrorDlg(String title, String errMsg)
  {
    java.awt.Toolkit.getDefaultToolkit().beep();
    JOptionPane.showMessageDialog(this, errMsg, title, JOptionPane.ERROR_MESSAGE);
  }

  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      Object object = event.getSource();
      if (object == exprEditorBtn)
        exprEditorBtn_ActionPerformed(event);
    }
  }

  void exprEditorBtn_ActionPerformed(java.awt.event.ActionEvent event)
  {
    // A fresh Frame that is never shown owns each dialog; ExpressionDialog.release disposes it
    // when the dialog closes.
    java.awt.Frame tmpFrame = new java.awt.Frame();
    tmpFrame.setLayout(null);
    tmpFrame.setSize(400, 300);
    tmpFrame.setLocation(100, 50);
    ExpressionDialog exprDialog = new ExpressionDialog(tmpFrame, "Expression Editor", true);
    exprDialog.setContext(this.context);
    exprDialog.setExpectedReturnTypes(this.expectedReturnTypes);
    exprDialog.setStrictValidation(this.strictValidation);
    // Set last: it clones this panel's expression and copies its formula into the dialog's text
    // area.
    exprDialog.setExprPanel(this);
    // Blocks here until the dialog closes, since it was created modal.
    exprDialog.setVisible(true);
  }


  public java.awt.Dimension getPreferredSize()
  {
    return new java.awt.Dimension(196, 46);
  }

  public void setFocus()
  {
    this.formulaBox.setVisible(true);
    this.formulaBox.requestFocus();
  }
}
