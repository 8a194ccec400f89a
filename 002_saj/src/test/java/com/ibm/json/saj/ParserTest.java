package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.TrueNode;
import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.parser.JSONParser;
import com.ibm.json.saj.parser.JSONParser.ParsingMode;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class ParserTest {

    static ValueNode parse(String text, ParsingMode mode) throws SajException {
        return new JSONParser(new StringReader(text), mode).parse();
    }

    @Test
    void relaxedModesReadBareNamesAtEndOfText() throws Exception {
        for (ParsingMode mode : new ParsingMode[] { ParsingMode.JSON_SAJ, ParsingMode.JSON5 }) {
            ObjectNode o = (ObjectNode) parse("{a:1}", mode);
            assertEquals("1", o.getProperty("a").getValue().getValue());
            assertTrue(parse("true", mode) instanceof TrueNode);
        }
        SajException e = assertThrows(SajException.class, () -> parse("{a:1}", ParsingMode.JSON_ECMA_404));
        assertTrue(e.getMessage().contains("line 1 column"), e.getMessage());
    }
}
