/*
 * Checks how the helper's mapping from output positions to original outputs shifts under add,
 * change and remove, and that reset restores it.
 */
package com.cisco.wfapi.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

public class WFVariableOutputsStepCustomizerHelperTest {

    private static List<Object> list(Enumeration e) {
        return Collections.list(e);
    }

    @Test
    public void editsShiftTheMapping() {
        WFVariableOutputsStepCustomizerHelper helper = new WFVariableOutputsStepCustomizerHelper();
        helper.reset(3);
        assertFalse(helper.isModified());

        // Inserts -1, a new output with no original, at position 1, so [0, 1, 2] becomes [0, -1,
        // 1, 2].
        helper.addOutput(1);
        assertEquals(Arrays.asList(0, -1, 1, 2), list(helper.getMapping()));
        // Position 1 now maps to original 2, giving [0, 2, 1, 2]; removing position 0 then leaves
        // [2, 1, 2].
        helper.changeOutput(1, 2);
        assertTrue(helper.removeOutput(0));
        assertEquals(Arrays.asList(2, 1, 2), list(helper.getMapping()));
        // Position 7 is out of range, so nothing is removed and false is returned.
        assertFalse(helper.removeOutput(7));
        assertTrue(helper.isModified());

        // With no count given, reset goes back to the 3 outputs of the last reset(3).
        helper.reset();
        assertEquals(Arrays.asList(0, 1, 2), list(helper.getMapping()));
        assertFalse(helper.isModified());
    }

    @Test
    public void getMappingIsACopy() {
        WFVariableOutputsStepCustomizerHelper helper = new WFVariableOutputsStepCustomizerHelper();
        helper.reset(2);
        Enumeration mapping = helper.getMapping();
        // The enumeration taken before this removal still yields [0, 1].
        helper.removeOutput(1);
        assertEquals(Arrays.asList(0, 1), list(mapping));
    }
}
