/*
 * Tests JSONValue, a wrapper over a parsed node tree. toObject turns it into Java maps, lists,
 * Long, Double, Boolean, String and null. The typed getters each read one node and refuse a node
 * of another type with SajException. The object and array getters wrap each member in a further
 * JSONValue.
 */
package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JSONValueTest {

    /**
     * Parses with ParserTest's default parser, which refuses bare names, so inputs here must be
     * strict JSON.
     */
    static JSONValue value(String text) throws SajException {
        return new JSONValue(ParserTest.parse(text));
    }

    @Test
    void toObjectGivesJavaValues() throws Exception {
        Map map = (Map) value("{\"s\":\"x\",\"i\":12,\"d\":1.5,\"t\":true,\"n\":null,\"a\":[-3,{\"k\":false}]}").toObject();
        // The keys print in sorted order, not in the order they were given.
        assertEquals("{a=[-3, {k=false}], d=1.5, i=12, n=null, s=x, t=true}", map.toString());
        assertEquals(Long.class, map.get("i").getClass());
        assertEquals(Double.class, map.get("d").getClass());
        assertNull(value("null").toObject());
    }

    @Test
    void typedGettersAndTheirErrors() throws Exception {
        JSONValue s = value("\"x\""), i = value("12"), d = value("1.5"), b = value("false"), n = value("null");
        assertEquals("x", s.getStringValue());
        assertEquals(12, i.getIntegerValue());
        assertEquals(1.5, d.getDoubleValue());
        assertFalse(b.getBooleanValue());
        assertTrue(s.isString() && s.isSimple() && n.isNull() && n.isSimple() && b.isBoolean());
        assertTrue(i.isInteger() && !i.isDouble() && d.isDouble() && !d.isInteger());
        // The number getters do not convert: an integer node refuses getDoubleValue and a decimal
        // node refuses getIntegerValue.
        assertThrows(SajException.class, () -> i.getDoubleValue());
        assertThrows(SajException.class, () -> d.getIntegerValue());
        assertThrows(SajException.class, () -> n.getStringValue());
        assertThrows(SajException.class, () -> s.getBooleanValue());
        assertThrows(SajException.class, () -> s.getObjectValue());
        assertThrows(SajException.class, () -> s.getArrayValue());
        // A null node answers the object and array getters with null instead of an exception.
        assertNull(n.getObjectValue());
        assertNull(n.getArrayValue());
    }

    @Test
    void objectAndArrayValuesWrapTheirMembers() throws Exception {
        JSONValue o = value("{\"a\":[1,\"y\"]}");
        assertTrue(o.isObject() && !o.isSimple());
        // Members come back as JSONValue, so each needs a cast before its typed getter.
        JSONValue a = (JSONValue) o.getObjectValue().get("a");
        assertTrue(a.isArray());
        List items = a.getArrayValue();
        assertEquals(1, ((JSONValue) items.get(0)).getIntegerValue());
        assertEquals("y", ((JSONValue) items.get(1)).getStringValue());
    }

    @Test
    void numbersWithAnExponentAreDoubles() throws Exception {
        // An exponent alone makes a number a double, so 1e5 becomes 100000.0 and not a Long.
        assertEquals(Arrays.asList(100000.0, -2000.0, 150.0), value("[1e5,-2E+3,1.5e2]").toObject());
        JSONValue e = value("1e5");
        assertTrue(e.isDouble());
        assertFalse(e.isInteger());
        assertEquals(100000.0, e.getDoubleValue());
        assertThrows(SajException.class, () -> e.getIntegerValue());
    }
}
