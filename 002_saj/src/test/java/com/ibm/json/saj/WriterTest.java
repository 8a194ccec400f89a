package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.parser.JSONParser;
import com.ibm.json.saj.util.SAJUtils;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class WriterTest {

    static ValueNode parse(String text) throws Exception {
        return new JSONParser(new StringReader(text)).parse();
    }

    @Test
    void compactRoundTripEscapesNonAsciiTabAndQuote() throws Exception {
        String text = "{\"a\":[1,true,\"\\u00e9\\t\\\"x\"]}";
        assertEquals(text, SAJUtils.valueNodeToString(parse("{ \"a\" : [1, true, \"\u00e9\t\\\"x\"] }")));
        assertEquals(text, SAJUtils.valueNodeToString(parse(text)));
    }
}
