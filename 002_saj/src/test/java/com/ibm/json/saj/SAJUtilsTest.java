/*
 * Tests the SAJUtils text helpers: number classification and conversion, boolean conversion and
 * identifier validation. Failures come as SajParseException or SajException.
 */
package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.saj.parser.SajParseException;
import com.ibm.json.saj.util.SAJUtils;

import org.junit.jupiter.api.Test;

class SAJUtilsTest {

    @Test
    void doublesAndIntegers() throws Exception {
        for (String d : new String[] { "1.5", "-2.0e10", "1e5", "-2E+3", "3.0E-2" }) {
            assertTrue(SAJUtils.isDouble(d), d);
            assertFalse(SAJUtils.isInteger(d), d);
        }
        // A double needs digits on both sides of the point or an exponent with digits. A plain
        // integer does not count.
        for (String s : new String[] { "12", "1.", ".5", "e5", "1e", "x" }) {
            assertFalse(SAJUtils.isDouble(s), s);
        }
        assertTrue(SAJUtils.isInteger("-12"));
        assertEquals(1500.0, SAJUtils.convertToDouble("1.5e3"));
        assertEquals(-2000.0, SAJUtils.convertToDouble("-2E+3"));
        assertEquals(0.25, SAJUtils.convertToDouble("0.25"));
        // convertToDouble refuses integer text rather than widening it.
        assertThrows(SajParseException.class, () -> SAJUtils.convertToDouble("42"));
        assertThrows(SajParseException.class, () -> SAJUtils.convertToDouble("1.x"));
        assertEquals(-7L, SAJUtils.convertToInteger("-7"));
        // Twenty digits exceed the long range, so conversion fails instead of wrapping.
        assertThrows(SajParseException.class, () -> SAJUtils.convertToInteger("99999999999999999999"));
    }

    @Test
    void booleans() throws Exception {
        // Case is ignored, but only the words true and false are accepted, and null fails.
        assertTrue(SAJUtils.convertToBoolean("TRUE"));
        assertFalse(SAJUtils.convertToBoolean("False"));
        assertThrows(SajParseException.class, () -> SAJUtils.convertToBoolean("yes"));
        assertThrows(SajParseException.class, () -> SAJUtils.convertToBoolean(null));
    }

    @Test
    void identifiersAndReservedWords() throws Exception {
        SAJUtils.validateIdentifier("$ok_1");
        SAJUtils.validateIdentifier("_");
        // Refused: a reserved word, a leading digit, empty text, and names holding - or a space.
        for (String bad : new String[] { "class", "1a", "", "a-b", "a b" }) {
            assertThrows(SajException.class, () -> SAJUtils.validateIdentifier(bad), bad);
        }
        assertTrue(SAJUtils.isReservedWord("class"));
        // The reserved-word check is case-sensitive.
        assertFalse(SAJUtils.isReservedWord("Class"));
    }
}
