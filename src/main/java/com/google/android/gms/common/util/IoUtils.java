/*
 * Copies bytes from an input stream to an output stream through a fixed buffer, collects a stream
 * into a byte array, and closes streams or file descriptors while ignoring IOException.
 * toByteArray builds on copy, and copy builds on closeQuietly.
 */
package com.google.android.gms.common.util;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    public static long copy(InputStream in, OutputStream out, boolean closeInputStream) throws IOException {
        return copy(in, out, closeInputStream, 1024);
    }

    /**
     * Reads until read returns -1 and adds each chunk's length to count. With a 1024-byte buffer
     * and a 2500-byte stream, the chunks are 1024, 1024 and 452, so it returns 2500.
     */
    public static long copy(InputStream in, OutputStream out, boolean closeInputStream, int bufferSize) throws IOException {
        long count = 0;
        byte[] buffer = new byte[bufferSize];
        try {
            while (true) {
                int read = in.read(buffer, 0, buffer.length);
                if (read != -1) {
                    count += read;
                    out.write(buffer, 0, read);
                } else {
                    return count;
                }
            }
        } finally {
            // The finally block runs after the return and after an exception alike, so when the
            // flag is set, both the input and the output stream are closed either way.
            if (closeInputStream) {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }

    public static byte[] toByteArray(InputStream in, boolean closeInputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        copy(in, buffer, closeInputStream);
        return buffer.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static void closeQuietly(ParcelFileDescriptor pfd) {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
            }
        }
    }
}
