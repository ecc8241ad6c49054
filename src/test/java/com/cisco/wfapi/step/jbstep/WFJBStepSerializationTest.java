/*
 * Checks StepSendMail's custom serialized form through SerialBytes. It covers a plain round trip,
 * reading a rewritten version-1 stream, refusing another version, and leaving out the container
 * when the step is written to a stream marked WFCloningObjectOutput. The version tests edit the
 * written bytes directly, so they depend on the version block being followed by the container
 * object.
 */
package com.cisco.wfapi.step.jbstep;

import static com.cisco.wfapi.SerialBytes.read;
import static com.cisco.wfapi.SerialBytes.replace;
import static com.cisco.wfapi.SerialBytes.versionBlock;
import static com.cisco.wfapi.SerialBytes.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cisco.wfapi.WFCloningObjectOutput;
import com.cisco.wfapi.examples.steps.StepSendMail;
import com.cisco.wfapi.step.WFTextListener;
import com.cisco.wfapi.step.WFTextValueChangedEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.junit.Test;

import standin.Workflow;

public class WFJBStepSerializationTest {

    /**
     * Type codes of the Java serialization protocol, for a null reference and for the end of an
     * object's block data.
     */
    private static final int TC_NULL = 0x70, TC_ENDBLOCKDATA = 0x78;

    /**
     * Differs from a plain ObjectOutputStream only by the marker interface, and with this marker
     * the step is expected to leave its container out.
     */
    static class CloningOutput extends ObjectOutputStream implements WFCloningObjectOutput {
        CloningOutput(ByteArrayOutputStream out) throws IOException {
            super(out);
        }
    }

    @Test
    public void roundTripKeepsLabelsAndContainer() throws Exception {
        Workflow workflow = new Workflow("mail");
        StepSendMail step = new StepSendMail();
        workflow.addStep(step);
        step.setContainer(workflow);

        StepSendMail copy = (StepSendMail) read(write(step));

        assertEquals("mail", copy.getContainer().getName());
        assertEquals(2, copy.getNumberOfOutputPoints());
        assertEquals("Fail", copy.getOutputLabelAt(1));
        // The copy must accept a listener without throwing after it has been read.
        copy.addDescriptionListener(new WFTextListener() {
            public void valueChanged(WFTextValueChangedEvent e) {
            }
        });
    }

    @Test
    public void versionOneStreamReads() throws Exception {
        byte[] current = write(new StepSendMail());
        // Version 1 holds a name after the container and another after the labels: both null here.
        byte[] v1 = replace(current, versionBlock(2, TC_NULL), versionBlock(1, TC_NULL, TC_NULL));
        // Puts a null in front of the end marker that comes before the version-1 block, so the
        // second name sits after the labels.
        v1 = replace(v1, concat(TC_ENDBLOCKDATA, versionBlock(1)), concat(TC_NULL, concat(TC_ENDBLOCKDATA, versionBlock(1))));

        StepSendMail step = (StepSendMail) read(v1);

        assertEquals("Success", step.getOutputLabelAt(0));
        assertEquals("Fail", step.getOutputLabelAt(1));
    }

    @Test(expected = IOException.class)
    public void otherVersionThrows() throws Exception {
        // Version 3 is neither 1 nor 2, so the read is expected to fail with IOException.
        read(replace(write(new StepSendMail()), versionBlock(2, TC_NULL), versionBlock(3, TC_NULL)));
    }

    @Test
    public void cloningStreamWritesNoContainer() throws Exception {
        StepSendMail step = new StepSendMail();
        step.setContainer(new Workflow("mail"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new CloningOutput(bytes);
        out.writeObject(step);
        out.close();

        StepSendMail copy = (StepSendMail) read(bytes.toByteArray());

        assertNull(copy.getContainer());
    }

    /**
     * Prepends one byte; for example, concat(0x70, {1, 2}) gives {0x70, 1, 2}.
     */
    private static byte[] concat(int first, byte[] rest) {
        byte[] all = new byte[rest.length + 1];
        all[0] = (byte) first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }
}
