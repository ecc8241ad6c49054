package com.cisco.wfapi.examples.steps;

import com.cisco.swing.TextArea;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.expression.Expression;
import com.cisco.wfapi.step.ExtendedCustomizerUI;
import com.cisco.wfapi.step.WFVariableOutputsStepCustomizerHelper;
import com.cisco.wfapi.util.Variable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A Customizer.
 */
public
class StepXMLTemplateCustomizer
    extends Container
    implements
    WindowListener,
    Customizer,
    ExtendedCustomizerUI,
    ItemListener {

    private static final String helpTag = "xmltemplate";
    protected WFVariableOutputsStepCustomizerHelper vosch = new WFVariableOutputsStepCustomizerHelper();
    /**
     * Tracks whether the bean had an error output branch when it was last loaded or saved. The
     * checkbox handler uses it to decide how output 1 is restored.
     */
    boolean orginalErrorBranchExist = true;

    /**
     * Creates new customizer StepXMLTemplateCustomizer
     */
    public
    StepXMLTemplateCustomizer() {
        // JPanel1 uses a null layout, so every child needs explicit bounds. The tab pane's bounds
        // also set the size reported by getPreferredSize.
        setSize(337,433);
        add(JTabbedPane1);
        JTabbedPane1.setBounds(0,0,324,420);
        JPanel1.setLayout(null);
        JTabbedPane1.add(JPanel1);
        JPanel1.setBounds(2,27,319,390);
        templateJLabel.setText("Template:");
        JPanel1.add(templateJLabel);
        templateJLabel.setForeground(Color.black);
        templateJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        templateJLabel.setBounds(10,9,60,24);
        JPanel1.add(templates);
        templates.setBackground(Color.white);
        templates.setBounds(70,9,240,24);
        outputJLabel.setText("Output To:");
        JPanel1.add(outputJLabel);
        outputJLabel.setForeground(Color.black);
        outputJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        outputJLabel.setBounds(10,45,60,24);
        JPanel1.add(stringVariableList);
        stringVariableList.setBackground(Color.white);
        stringVariableList.setBounds(70,45,240,24);
        useExceptionCheckBox.setText("Use Exception for Error");
        JPanel1.add(useExceptionCheckBox);
        useExceptionCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        useExceptionCheckBox.setBounds(10,81,168,24);
        substitutionJLabel.setText("Substitutions:");
        JPanel1.add(substitutionJLabel);
        substitutionJLabel.setForeground(Color.black);
        substitutionJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        substitutionJLabel.setBounds(10,117,84,24);
        JPanel1.add(textArea1);
        textArea1.setBounds(10,141,300,240);
        JTabbedPane1.setTitleAt(0,"General");
        getInsets();
	// This listener only reacts to the exception checkbox. The template combo is handled by this
	// class itself, registered in setObject.
	SymItem lSymItem = new SymItem();
	useExceptionCheckBox.addItemListener(lSymItem);
    }

    JTabbedPane JTabbedPane1 = new JTabbedPane();
    JPanel JPanel1 = new JPanel();
    JLabel templateJLabel = new JLabel();
    JComboBox templates = new JComboBox();
    JLabel outputJLabel = new JLabel();
    JComboBox stringVariableList = new JComboBox();
    JCheckBox useExceptionCheckBox = new JCheckBox();
    JLabel substitutionJLabel = new JLabel();
    TextArea textArea1 = new TextArea();
    StepXMLTemplate theBean;

    public
    void itemStateChanged(ItemEvent e) {
	// Switching from template A to B fires DESELECTED for A, then SELECTED for B. Only B is
	// applied, so the bean is updated once per change.
	if (e.getStateChange() == ItemEvent.SELECTED) {
	    String selTemplate = (String) templates.getSelectedItem();
	    theBean.setTemplate(selTemplate);
	    updateSubstitutionList(theBean.getSubstituteList());
	}
    }

    public
    void updateSubstitutionList(String[] substList) {
	// Each entry is written on its own line, so {"a","b"} becomes "a\nb\n". A null list clears the
	// text area.
	StringBuffer buffer = new StringBuffer();
	if (substList != null) {
	    for (int i = 0; i < substList.length; i++) {
		buffer.append(substList[i]);
		buffer.append("\n");
	    }
	}
	textArea1.setText(buffer.toString());
	textArea1.setVisible(true);
    }

    /**
     * Add a listener for the PropertyChange event.  The customizer should
     * fire a PropertyChange event whenever it changes the target bean in a
     * way that might require the displayed properties to be refreshed.
     *
     * @param listener  An object to be invoked when a PropertyChange
     *                  event is fired.
     */
    public void
	addPropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Removes a listener for the PropertyChange event.
     *
     * @param listener  The PropertyChange listener to be removed.
     */
    public void
	removePropertyChangeListener(PropertyChangeListener listener) {
    }

    public void
    setObject(Object bean) {
        theBean = (StepXMLTemplate)bean;
	WFContextDefinition context = getContext();
	// add items to the list
	templates.addItem("");
	// The empty first entry gives the list a blank choice. canClose rejects a blank or null
	// template.
	templates.addItem("Product Description");
	templates.addItem("Post Sales Followup");
	templates.addItem("Purchase Confirmation");
	// The listener is added before the stored selection is restored, so setSelectedItem below also
	// sets the template on the bean and refreshes the substitutions.
	templates.addItemListener(this);
	String curTemplate = theBean.getTemplate();
	if ((curTemplate != null) && (curTemplate.length() > 0)) {
	    templates.setSelectedItem(curTemplate);
	}
	else
	    templates.setSelectedIndex(-1);
	// The substitutions are shown for reading only; they come from the bean's template.
	textArea1.setEnabled(false);
	updateSubstitutionList(theBean.getSubstituteList());
	// Only context variables of type java.lang.String are offered, the same type canClose
	// requires.
	Variable.addVariableNames(context,stringVariableList,"java.lang.String");
	stringVariableList.addItem("");
        String output = theBean.getOutputVar();
        if ((output != null) && (output.length() > 0)) {
            stringVariableList.setSelectedItem(output);
        }
        else
            stringVariableList.setSelectedIndex(-1);
        // Exception mode uses one output branch with no error branch; otherwise two branches are
        // kept.
        if (theBean.isUseException()) {
            useExceptionCheckBox.setSelected(true);
            vosch.reset(1);
            // no error output branch
            orginalErrorBranchExist = false;
        }
        else {
            useExceptionCheckBox.setSelected(false);
            vosch.reset(2);
            // error output branch
            orginalErrorBranchExist = true;
        }
    }

    /**
     * Returns null if the bean has no container or the container has no context definition.
     */
    WFContextDefinition 
    getContext() {
	WFWorkflow container = theBean.getContainer();
	// Get our workflow definition
	if (container == null) {
	    return null;
	}
	WFContextDefinition context = container.getContextDefinition();
	if (context == null) {
	    return null;
	}
	return context;
    }
    /**
     * This method is used by the PropertySheet to determine the size of
     * the customizer GUI.
     *
     * @return  The size the customizer would like to be, as a Dimension.
     */
    public Dimension
	getPreferredSize() {
	// Reports the tab pane's 324x420 bounds, not the 337x433 size given to the container.
	Rectangle myRect = JTabbedPane1.getBounds();
	return new Dimension(myRect.getSize());
    }

    public String getHelpTag() {
	return helpTag;
    }

    /**
     * Indicates if the window can be closed.
     */
    public boolean
	canClose() {
        // Checks run in order: template, output variable, substitution expressions. The first
        // failure beeps, shows a dialog and returns false, so the window stays open. The template
        // is already written to the bean even if a later check fails.
        String selTemplate = (String) templates.getSelectedItem();
        if ((selTemplate != null) && (selTemplate.length() > 0)) {
	    theBean.setTemplate(selTemplate);
	}
	else {
	    Toolkit.getDefaultToolkit().beep();
	    JOptionPane.showMessageDialog(this, "Please Select Template",
					  "Missing Template",
					  JOptionPane.ERROR_MESSAGE);
	    return false;
	}
        WFContextDefinition context = getContext();
        String outputVar = "";
        // With no selection the name stays empty, and it must still pass the lookup below.
        int index = stringVariableList.getSelectedIndex();
        if (index != -1)
            outputVar = (String)stringVariableList.getSelectedItem();
	int idxOutput = context.indexOf(outputVar);
	// The output variable must exist in the context and be declared as java.lang.String.
	if ((idxOutput == -1) ||
	    (context.getTypeName(idxOutput).compareTo("java.lang.String") != 0)) {
	    Toolkit.getDefaultToolkit().beep();
	    JOptionPane.showMessageDialog(this, "Please define output variable " +
					  outputVar,
					  "Missing Output Variable",
					  JOptionPane.ERROR_MESSAGE);
	    return false;
	}
	theBean.setOutputVar(outputVar);

	String[] list = theBean.getSubstituteList();
	if (list != null) {
	    Expression expr;
	    for (int i = 0; i < list.length; i++) {
		try {
		    // Every substitution must validate as a String expression against the context. The
		    // first one that throws stops the loop.
		    expr = new Expression();
		    expr.validate(context, list[i],String.class,false);
		}
		catch (Exception e) {
		    Toolkit.getDefaultToolkit().beep();
		    JOptionPane.showMessageDialog(this, "Please check or define substitution expressions " +
						  list[i],
						  "Missing or Invalid Expression",
						  JOptionPane.ERROR_MESSAGE);
		    return false;
		}
	    }    
	}

	// Exception mode and mapping are written only after every check passes. The saved state then
	// becomes the baseline the checkbox handler compares against.
	theBean.setUseException(useExceptionCheckBox.isSelected(),vosch.getMapping());
        orginalErrorBranchExist = !useExceptionCheckBox.isSelected();
        vosch.reset();
	return true;
    }
    /**
     * Invoked when the window has been opened.
     *
     * @param we the WindowEvent
     */
    public void 
	windowOpened(WindowEvent we) {
	templates.setVisible(true);
	templates.requestFocus();
    }

    /**
     * Invoked when window starts to become active.
     *
     * @param we the WindowEvent
     */
    public
	void windowActivated(WindowEvent we) {
    }

    /**
     * Invoked when the window has been closed.
     *
     * @param we the WindowEvent
     */
    public
	void windowClosed(WindowEvent we) {
    }

    /**
     * Invoked when the window is closing.
     *
     * @param we the WindowEvent
     */
    public
	void windowClosing(WindowEvent we) {
    }

    /**
     * Invoked when the window stops being active.
     *
     * @param we the WindowEvent
     */
    public
	void windowDeactivated(WindowEvent we) {
    }

    /**
     * Invoked with the window state changes from iconified to normal.
     *
     * @param we the WindowEvent
     */
    public
	void windowDeiconified(WindowEvent we) {
    }

    /**
     * Invoked when the window state changes from normal to iconified.
     *
     * @param we the WindowEvent
     */
    public
	void windowIconified(WindowEvent we) {
    }
    
     /**
     * Add the window listener to the parent when a parent is created.
     */
    public void addNotify() {
	// Only a Dialog parent gets this window listener. Under any other parent, windowOpened never
	// runs and the template combo gets no initial focus.
	super.addNotify();
        Component cmp = getParent();
        if (cmp instanceof Dialog) {
            ((Dialog)cmp).addWindowListener(this);
        }
    }

    class SymItem implements ItemListener {
	public void itemStateChanged(ItemEvent event) {
	    Object object = event.getSource();
	    if (object == useExceptionCheckBox)
		useExceptionCheckBox_ItemStateChanged(event);
	}
    }
    
    /**
     * Selecting the box drops output 1. Clearing it adds output 1 back, and changeOutput(1,1) is
     * applied only if the error branch existed at the last load or save.
     */
    void useExceptionCheckBox_ItemStateChanged(ItemEvent event) {
	if (event.getStateChange() == ItemEvent.SELECTED)
	    vosch.removeOutput(1);
	else if (event.getStateChange() == ItemEvent.DESELECTED) {
	    if (orginalErrorBranchExist) {
                vosch.addOutput(1);
                vosch.changeOutput(1,1);
            }
            else
                vosch.addOutput(1);
	}
    }
    
}
