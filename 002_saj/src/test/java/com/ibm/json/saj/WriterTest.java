package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.util.SAJUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import org.junit.jupiter.api.Test;

class WriterTest {

    static String write(String text, JSONWriteMode mode) throws Exception {
        StringWriter sw = new StringWriter();
        new JSONWriter(sw).writeJSON(ParserTest.parse(text), mode);
        return sw.toString();
    }

    @Test
    void compactRoundTripEscapesNonAsciiTabAndQuote() throws Exception {
        String text = "{\"a\":[1,true,\"\\u00e9\\t\\\"x\"]}";
        assertEquals(text, SAJUtils.valueNodeToString(ParserTest.parse("{ \"a\" : [1, true, \"\u00e9\t\\\"x\"] }")));
        assertEquals(text, SAJUtils.valueNodeToString(ParserTest.parse(text)));
    }

    @Test
    void compactWritingOfEmptyContainersAndScalars() throws Exception {
        assertEquals("{\"o\":{},\"a\":[],\"n\":null,\"f\":false,\"d\":-1.5e2}",
                write("{ \"o\" : { }, \"a\" : [ ], \"n\" : null, \"f\" : false, \"d\" : -1.5e2 }", JSONWriteMode.COMPACT));
    }

    @Test
    void jsonStringEscapes() {
        assertEquals("\"\\b\\t\\n\\f\\r\\u0001\\\\\\\"\\u00e9\\u20ac/ok\"",
                new StringNode("\b\t\n\f\r\u0001\\\"\u00e9\u20ac/ok").getJsonString());
    }

    @Test
    void writerFailuresReachTheCaller() {
        Writer failing = new Writer() {
            public void write(char[] cbuf, int off, int len) throws IOException {
                throw new IOException("disk full");
            }
            public void flush() {}
            public void close() {}
        };
        for (JSONWriteMode mode : new JSONWriteMode[] { JSONWriteMode.COMPACT, JSONWriteMode.PRETTY }) {
            for (String text : new String[] { "{\"a\":1}", "\"x\"", "1", "true" }) {
                IOException e = assertThrows(IOException.class,
                        () -> new JSONWriter(failing).writeJSON(ParserTest.parse(text), mode), text);
                assertEquals("disk full", e.getMessage());
            }
        }
    }

    @Test
    void writeModeWithoutAWriterConstructorFailsAsIOException() {
        IOException e = assertThrows(IOException.class,
                () -> new JSONWriter(new StringWriter()).writeJSON(new StringNode("x"), new JSONWriteMode(Object.class)));
        assertTrue(e.getCause() instanceof SajException);
    }

    @Test
    void prettyWritingLinesUpBrackets() throws Exception {
        assertEquals("[\n  {\n    \"a\" : 1\n  },\n  [\n    2\n  ]\n]", write("[{\"a\":1},[2]]", JSONWriteMode.PRETTY));
        assertEquals("{\n  \"a\" :\n    [\n      1,\n      {\n        \"b\" : null\n      }\n    ],\n"
                + "  \"c\" :\n    {\n\n    },\n  \"d\" : \"x\"\n}",
                write("{\"a\":[1,{\"b\":null}],\"c\":{},\"d\":\"x\"}", JSONWriteMode.PRETTY));
    }
}
