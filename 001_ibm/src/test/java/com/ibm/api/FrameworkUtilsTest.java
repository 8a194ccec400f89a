/*
 * Tests how FrameworkUtils.processVariables expands ${...} references in a template and how
 * generateString turns a pattern into random text. Variables are looked up before properties, and
 * unknown names expand to nothing.
 */
package com.ibm.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.apache.jmeter.threads.JMeterVariables;
import org.junit.jupiter.api.Test;

class FrameworkUtilsTest {

	@Test
	void processVariablesExpandsFromVariablesThenProperties() {
		JMeterVariables vars = new JMeterVariables();
		vars.put("host", "${name}.example");
		vars.put("port", "80");
		vars.put("self", "${self}");
		Properties props = new Properties();
		props.put("name", "api");
		props.put("port", "8080");
		props.put("self", "p");
		// "port" is in both sources and the variable 80 wins. The value of host is itself
		// expanded, giving api.example. ${self} ends as the property p rather than as its own
		// variable text.
		assertEquals("http://api.example:80/p?x=", FrameworkUtils.processVariables(props, vars, "http://${host}:${port}/${self}?x=${unknown}"));
		// Spaces inside the braces are trimmed, and with null variables the property is used.
		assertEquals("8080", FrameworkUtils.processVariables(props, null, "${ port }"));
	}

	@Test
	void processVariablesGivesEmptyTextForNullOrBlank() {
		assertEquals("", FrameworkUtils.processVariables(null, null, null));
		assertEquals("", FrameworkUtils.processVariables(null, null, "  "));
		assertEquals("plain", FrameworkUtils.processVariables(null, null, "plain"));
	}

	@Test
	void processVariablesFillsGuidPatterns() {
		String id = FrameworkUtils.processVariables(new Properties(), new JMeterVariables(), "id-${guid%%%}-${guid}");
		// ${guid%%%} gives three digits and a bare ${guid} gives nothing.
		assertTrue(id.matches("id-[0-9]{3}-"), id);
	}

	@Test
	void generateStringFollowsEachCharacterClass() {
		assertEquals("", FrameworkUtils.generateString(null));
		assertEquals("", FrameworkUtils.generateString(""));
		for (int i = 0; i < 200; i++) {
			String s = FrameworkUtils.generateString("?^_%-x");
			// Over 200 runs, ? gives a letter or digit and ^ a digit or upper-case letter. _ gives
			// a digit or lower-case letter, % a digit, and other characters are copied.
			assertTrue(s.matches("[0-9A-Za-z][0-9A-Z][0-9a-z][0-9]-x"), s);
		}
	}
}
