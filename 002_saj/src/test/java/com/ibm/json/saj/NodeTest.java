/*
 * Tests the node classes directly. ObjectNode keeps properties with unique names in insertion
 * order. ArrayNode gives and removes elements by index or by node. equals compares whole trees by
 * structure.
 */
package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.PropertyNode;
import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.util.SAJUtils;

import org.junit.jupiter.api.Test;

class NodeTest {

    @Test
    void objectNodeAddsGetsAndRemovesProperties() throws Exception {
        ObjectNode o = new ObjectNode();
        PropertyNode a = new PropertyNode(new StringNode("a"));
        a.setValue(new StringNode("x"));
        assertTrue(o.add(a));
        // add returns false for a name already present and keeps the first property, whose value
        // stays x.
        assertFalse(o.add(new PropertyNode(new StringNode("a"))));
        assertTrue(o.add(new PropertyNode(new StringNode("b"))));
        assertSame(a, o.getProperty("a"));
        assertNull(o.getProperty("c"));
        // A property added without a value is written as null.
        assertEquals("{\"a\":\"x\",\"b\":null}", SAJUtils.valueNodeToString(o));
        assertTrue(o.remove("a"));
        // Removing a name that is already gone returns false.
        assertFalse(o.remove("a"));
        assertEquals("{\"b\":null}", SAJUtils.valueNodeToString(o));
    }

    @Test
    void arrayNodeGetsAndRemovesElements() throws Exception {
        ArrayNode a = (ArrayNode) ParserTest.parse("[1,\"two\",3]");
        ValueNode two = a.get(1);
        assertEquals("two", two.getValue());
        // Number nodes hold their source text, so the removed first element gives "1".
        assertEquals("1", a.remove(0).getValue());
        assertSame(two, a.remove(two));
        // remove(node) returns the removed node, or null when no element matches.
        assertNull(a.remove(new StringNode("absent")));
        assertEquals("[3]", SAJUtils.valueNodeToString(a));
    }

    @Test
    void structuralEquality() throws Exception {
        ValueNode o = ParserTest.parse("{\"a\":1,\"b\":[1,{\"c\":null}],\"d\":true}");
        // Object member order is ignored. Array order, different values and a missing member all
        // make trees unequal.
        assertTrue(o.equals(ParserTest.parse("{\"d\":true,\"b\":[1,{\"c\":null}],\"a\":1}")));
        assertFalse(o.equals(ParserTest.parse("{\"a\":1,\"b\":[{\"c\":null},1],\"d\":true}")));
        assertFalse(o.equals(ParserTest.parse("{\"a\":2,\"b\":[1,{\"c\":null}],\"d\":true}")));
        assertFalse(o.equals(ParserTest.parse("{\"a\":1,\"b\":[1,{\"c\":null}]}")));
        assertFalse(ParserTest.parse("[1]").equals(ParserTest.parse("[1,1]")));
        assertFalse(ParserTest.parse("true").equals(ParserTest.parse("false")));
    }
}
