/*
 * Tests JSONParser: strict parsing into the node tree, the exact error messages with line and
 * column, and the relaxed modes. Its parse and member helpers are also used by the package's other
 * tests.
 */
package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.FalseNode;
import com.ibm.json.saj.ast.NullNode;
import com.ibm.json.saj.ast.NumberNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.StringNode;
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

    static ValueNode parse(String text) throws SajException {
        // Without a mode the parser refuses bare names, as the first error case shows.
        return new JSONParser(new StringReader(text)).parse();
    }

    static ValueNode member(ValueNode object, String name) {
        // Throws NullPointerException for an absent name, because getProperty then gives null.
        return ((ObjectNode) object).getProperty(name).getValue();
    }

    @Test
    void strictModeBuildsTheNodeTree() throws Exception {
        ValueNode root = parse("{ \"o\" : {\"n\": -1.5e2}, \"a\": [12, true, false, null, []],\n"
                + " \"s\": \"l1\\nq\\\"\\u0041\\101\", \"e\": {} }");
        // Numbers keep their source text, with sign and exponent, rather than a converted value.
        assertEquals("-1.5e2", ((NumberNode) member(member(root, "o"), "n")).getValue());
        ArrayNode a = (ArrayNode) member(root, "a");
        assertEquals(5, a.size());
        assertEquals("12", ((NumberNode) a.get(0)).getValue());
        assertTrue(a.get(1) instanceof TrueNode && a.get(2) instanceof FalseNode && a.get(3) instanceof NullNode);
        assertEquals(0, ((ArrayNode) a.get(4)).size());
        assertEquals("l1\nq\"AA", ((StringNode) member(root, "s")).getValue());
        assertEquals(0, ((ObjectNode) member(root, "e")).getProperties().size());
    }

    @Test
    void strictModeErrorsGiveLineAndColumn() {
        String[][] cases = {
                { "{a:1}", "Invalid token at line 1 column 4" },
                { "\"abc", "Unterminated string constant at line 1 column 5" },
                { "[1, 2", "Expected ] at line 1 column 6" },
                { "{\"a\":1", "Expected } at line 1 column 7" },
                { "{\"a\":1,\n\"a\":2}", "Duplicate property at line 2 column 7" },
                { "[1] 2", "Unexpected token at line 1 column 6" },
                { "'a'", "Invalid token at line 1 column 2" },
                { "\"\\q\"", "Unexpected escape sequence \"\\q\" at line 1 column 4" },
                { "\"\\u00g1\"", "Expecting hex digit at line 1 column 7" },
                { "\"\\18\"", "Expecting octal digit at line 1 column 5" },
                { "1.x", "Malformed numeric literal at line 1 column 4" },
                { "[1,]", "Expected value at line 1 column 5" },
                { "[1,,2]", "Expected value at line 1 column 6" },
                { "{\"a\":}", "Expected value at line 1 column 7" },
                { "{\"a\":,\"b\":1}", "Expected value at line 1 column 8" }, };
        for (String[] c : cases) {
            SajException e = assertThrows(SajException.class, () -> parse(c[0]), c[0]);
            assertEquals(c[1], e.getMessage(), c[0]);
        }
    }

    @Test
    void relaxedModesReadSingleQuotesAndBareNames() throws Exception {
        // JSON_SAJ and JSON5 both accept single-quoted strings with \' escapes and unescaped
        // double quotes inside. They also accept bare names holding $ and _.
        for (ParsingMode mode : new ParsingMode[] { ParsingMode.JSON_SAJ, ParsingMode.JSON5 }) {
            ValueNode o = parse("{a:1, $b_2 : 'it\\'s \"x\"'}", mode);
            assertEquals("1", member(o, "a").getValue());
            assertEquals("it's \"x\"", member(o, "$b_2").getValue());
            assertEquals("1", member(parse("{a:1}", mode), "a").getValue());
            assertTrue(parse("true", mode) instanceof TrueNode);
        }
        // JSON_ECMA_404 refuses the bare name, and only the position part of its message is
        // checked.
        SajException e = assertThrows(SajException.class, () -> parse("{a:1}", ParsingMode.JSON_ECMA_404));
        assertTrue(e.getMessage().contains("line 1 column"), e.getMessage());
    }
}
