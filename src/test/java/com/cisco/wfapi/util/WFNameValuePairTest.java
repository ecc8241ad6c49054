/*
 * Checks WFNameValuePair's serialized form and its equality, using SerialBytes to write, edit and
 * read the bytes.
 */
package com.cisco.wfapi.util;

import static com.cisco.wfapi.SerialBytes.read;
import static com.cisco.wfapi.SerialBytes.replace;
import static com.cisco.wfapi.SerialBytes.versionBlock;
import static com.cisco.wfapi.SerialBytes.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class WFNameValuePairTest {

    @Test
    public void roundTripKeepsTheFields() throws Exception {
        WFNameValuePair copy = (WFNameValuePair) read(write(new WFNameValuePair("count", "java.lang.Integer", 3)));

        assertEquals("count", copy.getName());
        assertEquals("java.lang.Integer", copy.getTypeName());
        assertEquals(3, copy.getValue());
    }

    @Test
    public void unknownVersionLeavesTheFieldsNull() throws Exception {
        byte[] data = write(new WFNameValuePair("count", "java.lang.Integer", 3));

        // With the version block written as 9 instead of 1, the read still succeeds, but no field
        // is filled in.
        WFNameValuePair copy = (WFNameValuePair) read(replace(data, versionBlock(1), versionBlock(9)));

        assertNull(copy.getName());
        assertNull(copy.getTypeName());
        assertNull(copy.getValue());
    }

    @Test
    public void equalByNameAndClassOnly() {
        WFNameValuePair pair = new WFNameValuePair("count", "java.lang.Integer", 3);

        // The type name and value differ, yet the pairs are equal, because only the name and the
        // class count.
        assertEquals(pair, new WFNameValuePair("count", "java.lang.String", "x"));
        assertFalse(pair.equals(new WFNameValuePair("other", "java.lang.Integer", 3)));
        // An anonymous subclass has a different class, so it is not equal even with the same
        // fields.
        assertFalse(pair.equals(new WFNameValuePair("count", "java.lang.Integer", 3) {}));
        Set<WFNameValuePair> set = new HashSet<WFNameValuePair>();
        set.add(pair);
        set.add(new WFNameValuePair("count", "java.lang.String", "x"));
        // Equal pairs land on one entry, so hashCode must agree with equals.
        assertEquals(1, set.size());
    }
}
