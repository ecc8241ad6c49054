/*
 * Checks that WFTracingLogOutputStream turns the bytes written to it into one Trace call per
 * non-blank line, at the level it was given. A trailing line without a line end is held back until
 * flush, and writing after close fails with an IOException.
 */
package com.cisco.wfapi;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WFTracingLogOutputStreamTest {

    private final List<String> traced = new ArrayList<String>();

    /** A tracing log that records the messages of its Trace(int, String) calls. */
    private final WFTracingLog log = (WFTracingLog) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {WFTracingLog.class}, new InvocationHandler() {
                // Records every call as method name, level and message; for example Trace(INFO,
                // "first") becomes "Trace 6 first", which is the form the assertions expect.
                public Object invoke(Object proxy, Method method, Object[] args) {
                    traced.add(method.getName() + " " + args[0] + " " + args[1]);
                    return null;
                }
            });

    @Test
    public void eachLineIsOneTraceAndBlankLinesNone() throws IOException {
        WFTracingLogOutputStream out = new WFTracingLogOutputStream(log, WFTracingLog.INFO);
        // Uses the platform separator so that the line splitting matches on every system; two
        // separators in a row make a blank line, which must give no trace at all.
        String nl = System.getProperty("line.separator");
        out.write(("first" + nl + nl + "second" + nl + "part").getBytes());
        assertEquals(Arrays.asList("Trace 6 first", "Trace 6 second"), traced);

        // "part" has no line end yet, so it is traced only when flush pushes it out.
        out.flush();
        assertEquals(Arrays.asList("Trace 6 first", "Trace 6 second", "Trace 6 part"), traced);
    }

    @Test(expected = IOException.class)
    public void writingAfterCloseThrows() throws IOException {
        WFTracingLogOutputStream out = new WFTracingLogOutputStream(log, WFTracingLog.INFO);
        out.close();
        out.write('x');
    }
}
