package com.cisco.wfapi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/** Java serialization to bytes and back, and edits of the bytes to make other versions' streams. */
public class SerialBytes {

    public static byte[] write(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return bytes.toByteArray();
    }

    public static Object read(byte[] data) throws IOException, ClassNotFoundException {
        return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    }

    /** The bytes that a writeObject method's writeLong(value) puts first in its block data. */
    public static byte[] versionBlock(long version, int... following) {
        ByteBuffer b = ByteBuffer.allocate(10 + following.length).put((byte) 0x77).put((byte) 8).putLong(version);
        for (int f : following)
            b.put((byte) f);
        return b.array();
    }

    /** Replaces the first run of bytes equal to from by to. */
    public static byte[] replace(byte[] data, byte[] from, byte[] to) {
        String text = new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
        int at = text.indexOf(new String(from, java.nio.charset.StandardCharsets.ISO_8859_1));
        if (at < 0)
            throw new AssertionError("bytes not found");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, 0, at);
        out.write(to, 0, to.length);
        out.write(data, at + from.length, data.length - at - from.length);
        return out.toByteArray();
    }
}
