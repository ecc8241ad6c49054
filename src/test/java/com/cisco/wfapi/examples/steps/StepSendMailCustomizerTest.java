/*
 * Checks that the send-mail customizer shows each formula of a loaded step in its own expression
 * panel, and that canClose writes an edited formula back to the step while the other fields keep
 * their values.
 */
package com.cisco.wfapi.examples.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.wfapi.expression.Expression;

import java.util.Arrays;

import org.junit.Test;

public class StepSendMailCustomizerTest {

    @Test
    public void showsTheFormulasAndWritesEditedOnesBack() throws Exception {
        StepSendMail step = (StepSendMail) Scripts.load("../stubs/scripts/sendmail").steps().next();
        StepSendMailCustomizer customizer = new StepSendMailCustomizer();

        customizer.setObject(step);

        // The panels hold formula text, not values: the attachment panel is expected to be empty
        // and the server panel to hold the quoted literal "localhost".
        assertEquals(Arrays.asList("Recipient", "Originator", "Subject", "Body", "", "\"localhost\""),
                Arrays.asList(customizer.expressionPanelTo.getFormula(), customizer.expressionPanelFrom.getFormula(),
                        customizer.expressionPanelSubject.getFormula(), customizer.expressionPanelBody.getFormula(),
                        customizer.expressionPanelAttachment.getFormula(),
                        customizer.expressionPanelMailServer.getFormula()));

        Expression edited = new Expression();
        edited.setFormula("\"bob@\" + \"localhost\"");
        // The edit reaches the step only through canClose, which returns true here because the new
        // formula is accepted.
        customizer.expressionPanelTo.setNewExpr(edited);
        assertTrue(customizer.canClose());
        assertEquals("\"bob@\" + \"localhost\"", step.getRecipientAddress());
        assertEquals("Body", step.getBody());
    }
}
