/*
 * Checks that an ExpressionPanel offers only the variables whose type fits the expected return
 * type. It also checks that picking variables in an ExpressionDialog writes each picked name once
 * into its text area.
 */
package com.cisco.wfapi.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.Test;

import standin.Context;
import standin.ExpressionLanguage;

public class ExpressionDialogTest {

    @Test
    public void panelListsTheVariablesOfTheExpectedType() {
        Context context = new Context();
        // Class.forName cannot load "int", so this variable has no known type and is left out.
        context.add("Total", "int", null);
        context.add("Name", "java.lang.String", "Ann");
        ExpressionPanel panel = new ExpressionPanel();
        panel.setContext(context);

        panel.setExpectedReturnType(String.class);

        assertEquals(1, panel.formulaBox.getItemCount());
        assertEquals("Name", panel.formulaBox.getItemAt(0).toString());
    }

    @Test
    public void pickingAVariableInsertsItsNameOnce() {
        assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        Context context = new Context();
        context.add("Name", "java.lang.String", "Ann");
        context.add("Count", "java.lang.Integer", 1);
        // An Expression cannot be made until a manager is installed, as ExpressionTest shows.
        ExpressionLanguage.install();
        ExpressionPanel panel = new ExpressionPanel();
        panel.setNewExpr(new Expression());
        ExpressionDialog dialog = new ExpressionDialog();
        dialog.setContext(context);
        dialog.setExprPanel(panel);

        dialog.varChoice.setSelectedItem("Name");
        // Two picks, two names: the expected text holds each name once, with the spacing shown.
        dialog.varChoice.setSelectedItem("Count");

        assertEquals("Name  Count ", dialog.textArea1.getText());
        dialog.dispose();
    }
}
