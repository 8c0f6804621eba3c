package com.google.android.gms.common.util;

public final class HexDump {

    /**
     * Returns null for a null or empty array, a non-positive length, or offset + length past the
     * array's end; dumping starts at offset.
     */
    public static String dump(byte[] array, int offset, int length, boolean stripTrailingNewline) {
        if (array == null || array.length == 0 || length <= 0 || offset + length > array.length) {
            return null;
        }
        // each row of 16 bytes takes up to 57 characters
        int numLines = (((length + 16) - 1) / 16) * 57;
        StringBuilder buf = new StringBuilder(numLines);
        int row = 0;
        String addressFormat = length < 65536 ? "%04X:" : "%08X:";
        for (int i = offset; length > 0; i++) {
            if (row == 0) {
                // The address is the byte index, printed with four hex digits when the length
                // asked for is under 65536, else eight.
                buf.append(String.format(addressFormat, i));
            } else if (row == 8) {
                // A dash splits each 16-byte row after its eighth byte.
                buf.append(" -");
            }
            buf.append(String.format(" %02X", array[i] & 255));
            length--;
            row++;
            // The final row ends with a newline even when it is short; stripTrailingNewline drops
            // it below.
            if (row == 16 || length == 0) {
                buf.append('\n');
                row = 0;
            }
        }
        return stripTrailingNewline ? buf.substring(0, buf.length() - 1) : buf.toString();
    }
}
