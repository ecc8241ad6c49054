/*
 * Opens the XML template customizer on a newly loaded letter workflow before each test. The tests
 * check that choosing a template updates the step and lists its fields, that only String variables
 * are offered as the output, that the use-exception box changes the step's outputs, and that the
 * settings survive a save and reload. A listener added in setup records every outputs mapping the
 * step fires, in order.
 */
package com.cisco.wfapi.examples.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Editor;
import standin.Workflow;

public class StepXMLTemplateCustomizerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Workflow workflow;

    private StepXMLTemplate step;

    private final StepXMLTemplateCustomizer customizer = new StepXMLTemplateCustomizer();

    private final List<Object> mappings = new ArrayList<Object>();

    @Before
    public void openTheCustomizer() throws Exception {
        // Count is an Integer, unlike the String variables, so its absence from the offered list
        // shows that the customizer filters by type.
        workflow = Scripts.load(Scripts.write(dir.getRoot(),
                "name=letter",
                "variables=FirstName LastName Product Undersign Letter Count",
                "FirstName=java.lang.String Ann",
                "LastName=java.lang.String Smith",
                "Product=java.lang.String Widget",
                "Undersign=java.lang.String Sales",
                "Letter=java.lang.String",
                "Count=java.lang.Integer 0",
                "step.1=com.cisco.wfapi.examples.steps.StepXMLTemplate",
                "step.1.template=Product Description",
                "step.1.outputVar=Letter"));
        step = (StepXMLTemplate) workflow.steps().next();
        // Copies each mapping into a list at once, since an enumeration can be read only once and
        // later comparisons need the values.
        step.addVariableOutputsListener(new WFVariableOutputsListener() {
            public void outputsChanged(WFVariableOutputsEvent e) {
                mappings.add(Collections.list(e.getOutputsMapping()));
            }
        });
        customizer.setObject(step);
    }

    @Test
    public void choosingATemplateShowsItsFields() {
        // Selecting a template updates the step without canClose. The text area lists that
        // template's field names one per line, each followed by a newline.
        customizer.templates.setSelectedItem("Purchase Confirmation");

        assertEquals("Purchase Confirmation", step.getTemplate());
        assertEquals("FirstName\nProduct\nDateOfPurchase\nLeadTimeInDays\nUndersign\n", customizer.textArea1.getText());
    }

    @Test
    public void outputListOffersTheStringVariables() {
        List<Object> offered = new ArrayList<Object>();
        for (int i = 0; i < customizer.stringVariableList.getItemCount(); i++)
            offered.add(customizer.stringVariableList.getItemAt(i));

        // The String variables come in declaration order, with Count left out and an empty entry
        // last.
        assertEquals(Arrays.asList("FirstName", "LastName", "Product", "Undersign", "Letter", ""), offered);
    }

    @Test
    public void useExceptionDropsTheFailOutput() {
        // With use-exception on, the step keeps one output and fires the mapping [0]. Turning it
        // off brings back a second output, and the mapping fired is [0, -1], with -1 for the added
        // output. Each canClose fires once, so mappings ends with two entries.
        customizer.useExceptionCheckBox.setSelected(true);
        assertTrue(customizer.canClose());
        assertEquals(1, step.getNumberOfOutputPoints());

        customizer.useExceptionCheckBox.setSelected(false);
        assertTrue(customizer.canClose());
        assertEquals(2, step.getNumberOfOutputPoints());
        assertEquals(Arrays.asList(Arrays.asList(0), Arrays.asList(0, -1)), mappings);
    }

    @Test
    public void savedWorkflowKeepsTheSettingsAndRuns() throws Exception {
        customizer.useExceptionCheckBox.setSelected(true);
        assertTrue(customizer.canClose());
        File saved = dir.newFile("saved");

        // The saved file is read back through Scripts.load, so the reloaded step shows which
        // settings the save keeps.
        Editor.save(workflow, saved.getPath());
        Workflow reloaded = Scripts.load(saved.getPath());
        StepXMLTemplate loaded = (StepXMLTemplate) reloaded.steps().next();

        assertTrue(loaded.isUseException());
        assertEquals("Product Description", loaded.getTemplate());
        assertEquals("Letter", loaded.getOutputVar());
        Scripts.Run run = Scripts.run(reloaded);
        assertTrue(run.output, run.output.contains("XMLTemplate -> Success"));
        // The reloaded workflow still holds the initial FirstName and LastName values, so the
        // letter starts "Dear Ann Smith,".
        assertTrue(run.output, ((String) run.value("Letter")).startsWith("Dear Ann Smith,"));
    }
}
