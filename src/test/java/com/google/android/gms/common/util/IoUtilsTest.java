/*
 * Tests IoUtils copy, toByteArray and closeQuietly with in-memory streams whose close methods only
 * set a flag. This lets each test see whether IoUtils closed them.
 */
package com.google.android.gms.common.util;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IoUtilsTest {

    /**
     * Index 0 marks the input as closed and index 1 the output. JUnit creates a fresh instance,
     * and so fresh flags, for each test.
     */
    private final boolean[] closed = new boolean[2];

    private ByteArrayInputStream in(byte[] data) {
        return new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
    }

    /**
     * The same output receives both copies in the first test, so its size is their sum.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream() {
        @Override
        public void close() {
            closed[1] = true;
        }
    };

    @Test
    public void copyCountsBytesAndClosesBothWithTheFlag() throws IOException {
        // Copying with false must leave both streams open, and copying with true must close both.
        assertEquals(3000, IoUtils.copy(in(new byte[3000]), out, false));
        assertFalse(closed[0] || closed[1]);
        assertEquals(5, IoUtils.copy(in(new byte[5]), out, true));
        assertTrue(closed[0] && closed[1]);
        // 3000 plus 5 is 3005, which shows the second copy was appended after the first.
        assertEquals(3005, out.size());
    }

    @Test
    public void toByteArrayReturnsTheBytes() throws IOException {
        assertArrayEquals(new byte[]{1, 2, 3}, IoUtils.toByteArray(in(new byte[]{1, 2, 3}), false));
    }

    @Test
    public void closeQuietlyTakesNullAndSwallowsErrors() {
        // The cast selects the Closeable overload. The test passes when neither call throws.
        IoUtils.closeQuietly((Closeable) null);
        IoUtils.closeQuietly(() -> {
            throw new IOException();
        });
    }
}
