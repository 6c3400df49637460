/*
 * An in-memory byte buffer that writes protobuf tags and varints.
 */
package ir.tapsell.plus;

import java.io.ByteArrayOutputStream;

/**
 * Protobuf-style byte output: tags and varints in wire format. writer is the field writer that
 * writes into this sink.
 */
public final class OutputSink extends ByteArrayOutputStream {
    public EntryWriter writer;

    public void writeTag(int fieldNumber, int wireType) {
        // Field 1 with wire type 2 gives (1 << 3) | 2 = 10, written as one byte.
        writeVarint((fieldNumber << 3) | wireType);
    }

    /**
     * Writes value as an unsigned 32-bit varint, seven bits a byte, low bits first.
     */
    public void writeVarint(int value) {
        // 300 gives 0xAC, then 0x02; a negative value takes five bytes because >>> shifts in
        // zeros.
        while ((value & ~0x7F) != 0) {
            write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        write(value);
    }
}
