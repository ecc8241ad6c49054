/*
 * Runs the XML template step on letter scripts and checks the text it fills in for each known
 * template, the Fail output or the exception for an unknown one, the field formulas a template
 * substitutes, and the compile errors about the output variable. Every script has the same
 * variable values; only the template and the output variable differ.
 */
package com.cisco.wfapi.examples.steps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Workflow;

public class StepXMLTemplateTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A null template or output variable writes an empty line instead of the property, so the
     * loaded step has that property unset.
     */
    private Workflow load(String template, String outputVar) throws Exception {
        return Scripts.load(Scripts.write(dir.getRoot(),
                "name=letter",
                "variables=FirstName LastName Product Undersign DateOfPurchase LeadTimeInDays Letter Count Total",
                "FirstName=java.lang.String Ann",
                "LastName=java.lang.String Smith",
                "Product=java.lang.String Widget",
                "Undersign=java.lang.String Sales",
                "DateOfPurchase=java.lang.String May 1",
                "LeadTimeInDays=java.lang.String 3",
                "Letter=java.lang.String",
                "Count=java.lang.Integer 0",
                "Total=int",
                "step.1=com.cisco.wfapi.examples.steps.StepXMLTemplate",
                template == null ? "" : "step.1.template=" + template,
                outputVar == null ? "" : "step.1.outputVar=" + outputVar));
    }

    @Test
    public void sampleScriptFillsTheProductDescription() throws Exception {
        // The sample script's path is relative to the working directory the tests run in.
        Scripts.Run run = Scripts.run(Scripts.load("../stubs/scripts/letter"));

        assertTrue(run.output, run.output.contains("XMLTemplate -> Success"));
        // The first line shows that Product Description fills the full name as a single field,
        // "Ann Smith", and its sign-off shows Undersign "Sales" followed by " Team".
        assertEquals("Dear Ann Smith,\n\nThankyou for your interest in our Widget.\n"
                + "Attached is a detailed description of the features and pricing model.\n\n\n"
                + "Yours Sincerely,\nSales Team", run.value("Letter"));
    }

    @Test
    public void otherTemplatesFillTheirFields() throws Exception {
        assertEquals("Dear Ann,\n\nThis is to confirm your order of Widget on May 1\n"
                + "You should receive the product within 3 days.\n\n\nYours Sincerely,\nSales",
                Scripts.run(load("Purchase Confirmation", "Letter")).value("Letter"));
        assertEquals("Dear Ann,\n\nThankyou for your recent purchase of our Widget on May 1\n"
                + "Hope everything works out fine.\n\n\nYours Sincerely,\nSales",
                Scripts.run(load("Post Sales Followup", "Letter")).value("Letter"));
    }

    @Test
    public void unknownTemplateFailsOrThrows() throws Exception {
        // "Price List" is a template the step does not know. Without use-exception the step takes
        // its Fail output; after useException changes this same loaded step, the run instead
        // returns an XMLSubstitutionException as its failure.
        Workflow workflow = load("Price List", "Letter");
        assertTrue(Scripts.run(workflow).output.contains("XMLTemplate -> Fail"));

        Scripts.useException(workflow);
        assertTrue(Scripts.run(workflow).failure instanceof XMLSubstitutionException);
    }

    @Test
    public void substituteListNamesTheFields() throws Exception {
        StepXMLTemplate step = (StepXMLTemplate) load("Product Description", "Letter").steps().next();

        // The substitute list holds formulas rather than names; the first joins FirstName and
        // LastName with a space.
        assertArrayEquals(new String[] {"FirstName + \" \" + LastName", "Product", "Undersign"}, step.getSubstituteList());
    }

    @Test
    public void compileChecksTheOutputVariable() throws Exception {
        // A missing output variable gives two errors, the second naming "null" as no variable.
        // Every message starts "Generate <variable> from <template>: ". Count, an Integer, and
        // Total, an int, are both rejected as not String compatible, and only Letter passes.
        assertEquals(Arrays.asList("Generate null from Product Description: Missing output variable",
                "Generate null from Product Description: null is not a variable"), compile(null));
        assertEquals(Arrays.asList("Generate Nope from Product Description: Nope is not a variable"), compile("Nope"));
        assertEquals(Arrays.asList("Generate Count from Product Description: Count is not a String compatible type"),
                compile("Count"));
        assertEquals(Arrays.asList("Generate Total from Product Description: Total is not a String compatible type"),
                compile("Total"));
        assertEquals(Arrays.asList(), compile("Letter"));
    }

    /**
     * Loads a fresh workflow on each call, so the report holds only the errors for that one output
     * variable.
     */
    private java.util.List<String> compile(String outputVar) throws Exception {
        Scripts.Report report = new Scripts.Report();
        ((StepXMLTemplate) load("Product Description", outputVar).steps().next()).compile(report);
        return report.errors;
    }
}
