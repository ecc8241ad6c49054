package com.cisco.wfapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
    Utility class to print a stream through the WF tracing instance.
 */
public class WFTracingLogOutputStream
    extends OutputStream {
    /**
     * This holds the bytes of the current line until a separator character or flush sends it,
     * decoded with the platform's default charset.
     */
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

    private final WFTracingLog	trace;

    private final int traceType;

    private boolean	closed = false;

    private final String lineSeparator;

    /**
    	Prevents the default constructor.
    */
    private WFTracingLogOutputStream() {
        super();
        this.trace = null;
        this.traceType = 0;
        this.lineSeparator = null;
    }

    /**
        This stream sends its output using given tracing instance
        at given level.

        @param trace a tracing instance
    	@param traceType a tracing level given by one of <i>WFTracingLog</i> constants
    	@throws NullPointerException if a <i>null</i> tracing
    */
    public WFTracingLogOutputStream (final WFTracingLog trace, final int traceType) {
        super();

        if (trace == null)
            throw new NullPointerException ("invalid null tracing object");

        this.trace = trace;
        this.traceType = traceType;
        // The separator comes from the running platform, for example "\n" or "\r\n".
        lineSeparator = System.getProperty ("line.separator");
    }

    /**
        Writes the specified byte to this output stream.
        This method writes generated message on a line-per-line basis
        i.e. each line is sent outside as a separate tracing call.
    */
    public final synchronized void write (final int b)
        throws IOException {
        ensureOpen();

        // Any separator character ends a line. With "\r\n", the '\r' flushes the text and the '\n'
        // meets an empty buffer, so each line makes one Trace call.
        if (lineSeparator.indexOf (b) != -1)
            flush();
        else
            buf.write (b);
    }

    /**
        Flushes this output stream and forces any buffered output
    	bytes to be written out.
    */
    public final synchronized void flush()
        throws IOException {
        ensureOpen();

        // An empty buffer makes no Trace call, so blank lines are not traced.
        if (buf.size() > 0) {
            trace.Trace (traceType, buf.toString());
            buf.reset();
        }
    }

    /**
        Closes this output stream and releases any system resources
        associated with this stream. A sequence of calls to this method
    	has no effect.
    */
    public synchronized void close() {
        if (!closed) {
            try {
                // closed is still false here, so ensureOpen cannot throw. The catch only keeps
                // close from declaring IOException.
                flush();
            } catch (IOException e) {
            }

            closed = true;
        }
    }

    /**
        Checks if the stream has been opened.
        @throws IOException if stream is not opened
    */
    private final synchronized void ensureOpen()
        throws IOException {
        if (closed)
            throw new IOException ("Stream closed");
    }

    /**
     * This sends any unfinished line when the stream is collected without being closed.
     */
    protected void finalize() throws Throwable {
        close();
    }
}
