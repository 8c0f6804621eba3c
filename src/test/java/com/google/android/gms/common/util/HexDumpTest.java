/*
 * Checks HexDump.dump on arrays whose bytes equal their indices. It covers row layout from an
 * offset, eight-digit addresses for long input, and null for empty or out-of-range requests.
 */
package com.google.android.gms.common.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HexDumpTest {

    private static byte[] bytes(int count) {
        byte[] array = new byte[count];
        for (int i = 0; i < count; i++) {
            // The cast wraps every 256, so byte i reads as the low two hex digits of its own
            // address.
            array[i] = (byte) i;
        }
        return array;
    }

    @Test
    public void dumpsRowsFromOffset() {
        // Offset 2 and length 20 give a full row 02 to 11, split by a dash after eight bytes, then
        // four bytes 12 to 15 at address 0012. The boolean only drops the final newline.
        String rows = "0002: 02 03 04 05 06 07 08 09 - 0A 0B 0C 0D 0E 0F 10 11\n0012: 12 13 14 15";
        assertEquals(rows + "\n", HexDump.dump(bytes(22), 2, 20, false));
        assertEquals(rows, HexDump.dump(bytes(22), 2, 20, true));
    }

    @Test
    public void longDumpKeepsEightDigitAddresses() {
        // 65552 is 0x10010, which needs more than four hex digits, so every address is written
        // with eight digits.
        String dump = HexDump.dump(bytes(65552), 0, 65552, false);
        assertTrue(dump.startsWith("00000000:"));
        assertTrue(dump.contains("\n00010000:"));
    }

    @Test
    public void nothingToDumpGivesNull() {
        assertNull(HexDump.dump(null, 0, 1, false));
        assertNull(HexDump.dump(new byte[0], 0, 1, false));
        assertNull(HexDump.dump(bytes(4), 0, 0, false));
        // Offset 3 plus length 20 is 23, one past the 22 bytes.
        assertNull(HexDump.dump(bytes(22), 3, 20, false));
    }
}
