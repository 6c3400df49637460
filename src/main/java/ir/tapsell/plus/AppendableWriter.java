/*
 * Adapts any Appendable, such as a StringBuilder, to the Writer API, so code that writes to a
 * Writer can fill it. flush and close reach the target only when it also implements Flushable or
 * Closeable; otherwise they do nothing.
 */
package ir.tapsell.plus;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/**
 * A Writer that writes into an Appendable.
 */
public final class AppendableWriter extends Writer {
    private final Appendable out;

    public AppendableWriter(Appendable out) {
        this.out = out;
    }

    @Override
    public void write(char[] chars, int offset, int length) throws IOException {
        // The range is copied into a String because Appendable has no char-array overload.
        out.append(new String(chars, offset, length));
    }

    @Override
    public void write(int c) throws IOException {
        out.append((char) c);
    }

    @Override
    public void write(String str, int offset, int length) throws IOException {
        // Appendable takes a start and an end, so the end is offset + length. For example, 3 chars
        // from offset 2 appends str[2..5).
        out.append(str, offset, offset + length);
    }

    @Override
    public void flush() throws IOException {
        if (out instanceof Flushable) {
            ((Flushable) out).flush();
        }
    }

    @Override
    public void close() throws IOException {
        if (out instanceof Closeable) {
            ((Closeable) out).close();
        }
    }
}
