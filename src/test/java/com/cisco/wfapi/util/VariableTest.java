package com.cisco.wfapi.util;

import static org.junit.Assert.assertEquals;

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
        Variable.addVariableNames(context, box, Number.class);
        assertEquals(Arrays.asList("Count", "Amount"), items(box));
    }

    @Test
    public void byTypeNameOnlyTheExactTypeMatches() {
        JComboBox box = new JComboBox();
        Variable.addVariableNames(context, box, "java.lang.Number");
        assertEquals(Arrays.asList("Amount"), items(box));
    }
}
