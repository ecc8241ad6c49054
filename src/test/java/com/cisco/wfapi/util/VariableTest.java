/*
 * Checks Variable.addVariableNames, which fills a Swing or AWT list with the names of context
 * variables. Matching by Class accepts that class or a subclass of it, while matching by type name
 * accepts only an exact match.
 */
package com.cisco.wfapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Choice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

import standin.Context;

public class VariableTest {

    private final Context context = new Context();

    {
        context.add("Name", "java.lang.String", "Ann");
        context.add("Count", "java.lang.Integer", 1);
        context.add("Amount", "java.lang.Number", 2.5);
        context.add("Total", "null", 3);
    }

    private static List<Object> items(JComboBox box) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < box.getItemCount(); i++)
            items.add(box.getItemAt(i));
        return items;
    }

    @Test
    public void byClassSubtypesMatch() {
        JComboBox box = new JComboBox();
        // Count is an Integer and Amount is a Number, so both match; Name is a String and Total's
        // type is unknown, so both are left out.
        Variable.addVariableNames(context, box, Number.class);
        assertEquals(Arrays.asList("Count", "Amount"), items(box));
    }

    @Test
    public void byClassOnAChoiceSkipsUnknownTypes() {
        assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        Choice choice = new Choice();
        Variable.addVariableNames(context, choice, Number.class);
        assertEquals(2, choice.getItemCount());
        assertEquals("Amount", choice.getItem(1));
    }

    @Test
    public void byTypeNameOnlyTheExactTypeMatches() {
        JComboBox box = new JComboBox();
        Variable.addVariableNames(context, box, "java.lang.Number");
        // Count's Integer is a Number, but its type name differs, so only Amount matches.
        assertEquals(Arrays.asList("Amount"), items(box));
    }
}
