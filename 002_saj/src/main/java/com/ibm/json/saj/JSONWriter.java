package com.ibm.json.saj;

import com.ibm.json.saj.ast.ValueNode;

import java.io.IOException;
import java.io.Writer;

/**
 * A Writer that writes JSON node trees to the Writer it wraps, in the layout of a JSONWriteMode.
 */
public class JSONWriter extends Writer {

    /**
     * The wrapped writer is owned: close closes it too.
     */
    private Writer out = null;

    public JSONWriter(Writer out) {
        this.out = out;
    }

    /**
     * Writes the tree below node with a new visitor of the given mode. A SajException comes out as
     * an IOException whose cause it is.
     */
    public void writeJSON(ValueNode node, JSONWriteMode mode) throws IOException {
        // The visitor writes back through this writer, so all output reaches the wrapped one;
        // callers get the original SajException from getCause.
        try {
            node.accept(mode.newInstance(this));
        } catch (SajException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * No buffering here; every write goes straight through.
     */
    public void write(char[] cbuf, int off, int len) throws IOException {
        out.write(cbuf, off, len);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }
}
