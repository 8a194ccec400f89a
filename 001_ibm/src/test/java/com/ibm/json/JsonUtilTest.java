/*
 * Tests JsonUtil. compare flattens two JSON texts into paths and gives each path a numeric return
 * code, and compareString matches header blocks line by line. The helpers convert, pretty-print
 * and demo. Results are maps keyed "result" and "resultMsg", and for JSON also "resultList", which
 * holds JsonResult rows.
 */
package com.ibm.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class JsonUtilTest {

	/**
	 * Collects each row's path and code into a sorted map, so one string comparison checks the
	 * whole set.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, String> codes(Map<String, Object> result) {
		Map<String, String> codes = new TreeMap<String, String>();
		for (JsonResult row : (List<JsonResult>) result.get("resultList")) {
			codes.put(row.getJsonPath(), row.getReturnCode());
		}
		return codes;
	}

	@Test
	void compareGivesACodeForEachFlattenedPath() {
		Map<String, Object> result = JsonUtil.compare(
				"{\"a\":\"<ignore>\",\"b\":2,\"c\":{\"g\":1},\"e\":[[1],{\"h\":\"x\"}],\"m\":\"exp\"}",
				"{\"a\":1,\"b\":3,\"c\":{\"g\":1},\"e\":[[1],{\"h\":\"x\"}],\"n\":\"api\"}");
		assertEquals("error", result.get("result"));
		// The codes seen here are 4 for equal, 5 for a different value, 6 for an expected
		// "<ignore>", 7 for a path only in the API and 8 for a path only in the expected data.
		// Nested members join with dots and array items with [i].
		assertEquals("{a=6, b=5, c.g=4, e[0][0]=4, e[1].h=4, m=8, n=7}", codes(result).toString());
	}

	@Test
	void compareOfMatchingJsonSucceedsWithIgnoreAsTheOnlyDifference() {
		Map<String, Object> result = JsonUtil.compare("{\"a\":\"<ignore>\",\"b\":[1,2]}", "{\"b\":[1,2],\"a\":5}");
		assertEquals("success", result.get("result"));
		// Member order does not matter, and an ignored member alone still leaves the overall
		// result success.
		assertEquals("{a=6, b[0]=4, b[1]=4}", codes(result).toString());
	}

	@Test
	void compareErrorResults() {
		assertEquals("API data is null", JsonUtil.compare("{}", null).get("resultMsg"));
		assertEquals("API data is null", JsonUtil.compare("{}", new String("")).get("resultMsg"));
		Map<String, Object> result = JsonUtil.compare("plain", "{\"a\":1}");
		assertEquals("error", result.get("result"));
		assertEquals("Expected result is not json format", result.get("resultMsg"));
		assertEquals("API result is not json format", JsonUtil.compare("{\"a\":1}", "plain").get("resultMsg"));
		// When neither side is JSON, the two texts are compared as plain strings.
		result = JsonUtil.compare("plain", "plain");
		assertEquals("success", result.get("result"));
		assertEquals("Expected result and API result are matched", result.get("resultMsg"));
		result = JsonUtil.compare("plain", "other");
		assertEquals("error", result.get("result"));
		assertEquals("Expected result and API result are mismatch", result.get("resultMsg"));
	}

	@Test
	void compareStringMatchesHeaderBlocksLineByLine() {
		Map<String, String> result = JsonUtil.compareString(
				"OK\nContent-Type: application/json\nDate:<ignore>\n<ignore>X-Trace: 1",
				"OK\n  Content-Type:application/json  \nDate: Mon, 14 Jan 2019");
		assertEquals("success", result.get("result"));
		assertEquals("Expected Header and API header are matched", result.get("resultMsg"));
		assertEquals("success", JsonUtil.compareString("A: 1", "A: 1").get("result"));
	}

	@Test
	void compareStringReportsMissingMismatchedAndExtraHeaders() {
		Map<String, String> result = JsonUtil.compareString("A: 1\nB: 2", "A: 9\nC: 3");
		assertEquals("error", result.get("result"));
		String msg = result.get("resultMsg");
		assertTrue(msg.contains("B is missed in api header \n"), msg);
		assertTrue(msg.contains("A value are mismatch. expectd value: 1; api value: 9;\n"), msg);
		assertTrue(msg.contains("C is missed in expected header \n"), msg);
		// OK without a colon maps to a placeholder value while OK: does not, so the two lines
		// differ.
		assertEquals("error", JsonUtil.compareString("OK", "OK:").get("result"));
		assertEquals("API header is null", JsonUtil.compareString("A: 1", new String("")).get("resultMsg"));
		assertEquals("API header is null", JsonUtil.compareString("A: 1", null).get("resultMsg"));
	}

	@Test
	void convertToMapTakesTheValueAfterTheFirstColon() {
		// Only the first colon splits, so the time keeps its own colons, and a line without a
		// colon maps to the placeholder text.
		Map<String, String> map = JsonUtil.convertToMap(new String[] { "  A:bc", "Date: 01:07:51", "OK" });
		assertEquals("bc", map.get("A"));
		assertEquals("01:07:51", map.get("Date"));
		assertEquals("<no value, just key>", map.get("OK"));
	}

	@Test
	void formatJsonPrettyPrints() throws Exception {
		// Carriage returns are removed so the expected text holds under either line separator.
		assertEquals("{\n  \"b\" : 2,\n  \"a\" : [ 1, \"x\" ]\n}", JsonUtil.formatJson("{\"b\":2,\"a\":[1,\"x\"]}").replace("\r", ""));
	}

	@Test
	void mainPrintsTheFormattedSampleAndOneRandomCharacter() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and put back in finally, so a failure cannot leave
		// later output going into the buffer.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			JsonUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString("UTF-8").replace("\r", "").split("\n");
		assertEquals("\"a\" : \"<ignore>\",", lines[2].trim());
		assertTrue(lines[lines.length - 1].matches("[0-9a-z]"), lines[lines.length - 1]);
	}
}
