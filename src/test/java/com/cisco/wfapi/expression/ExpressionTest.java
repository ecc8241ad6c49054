/*
 * Checks the one-time manager slot of Expression and the blank test in ExpressionDialog.empty.
 */
package com.cisco.wfapi.expression;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.ExpressionLanguage;

public class ExpressionTest {

    /** Reaches the manager slot the way a manager does. */
    static abstract class Slot extends Expression.Manager {
        static void clear() {
            setManager2Null();
        }

        static void install(Expression.Manager manager) {
            setManager(manager);
        }
    }

    @Test
    public void managerIsNeededAndInstalledOnce() {
        // Cleared first, because the slot is static and another test may already have installed a
        // manager.
        Slot.clear();
        try {
            new Expression();
            throw new AssertionError("an expression was made without a manager");
        } catch (IllegalStateException expected) {
        }
        ExpressionLanguage.install();
        new Expression();
        try {
            // Once a manager is set, a second install is refused with SecurityException.
            Slot.install(new ExpressionLanguage());
            throw new AssertionError("a second manager was installed");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void emptyMeansOnlyBlanks() {
        // Tabs and line breaks count as blanks, and the empty string counts as empty too.
        assertTrue(ExpressionDialog.empty(" \t\r\n"));
        assertTrue(ExpressionDialog.empty(""));
        assertFalse(ExpressionDialog.empty(" x "));
    }
}
