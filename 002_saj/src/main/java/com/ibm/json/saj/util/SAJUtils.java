package com.ibm.json.saj.util;

import com.ibm.json.saj.JSONWriteMode;
import com.ibm.json.saj.JSONWriter;
import com.ibm.json.saj.SajException;
import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.parser.SajParseException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.regex.Pattern;

public class SAJUtils {
	private static final Pattern DOUBLE_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+|(\\.\\d+)?e[-\\+]?\\d+)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern INTEGER_PATTERN = Pattern.compile("^-?\\d+$");
	
	/**
	 * Validates whether or not a string is a standard double primitive.
	 * 
	 * @param value The value to validate.
	 * @return True if value is a double primitive.
	 */
	public static boolean isDouble(String value) {
	    return DOUBLE_PATTERN.matcher(value).matches();
	}
	
	/**
	 * Attempts to convert a string to a double.
	 * 
	 * @param value The string to convert.
	 * @return The double value of the string.
	 * @throws SajParseException Thrown if the string can't be converted to a
	 *         double.
	 */
	public static double convertToDouble(String value) throws SajParseException {
		// NumberFormatException from any parse step is rethrown as SajParseException with the
		// input in the message.
		try {
			CharacterSequence s = new CharacterSequence(value);
			StringBuffer buffer = new StringBuffer();
			double base = Double.NaN;
			
			// Splits the text at 'e' or 'E': the part before becomes the base and the rest
			// collects the exponent.
			while (s.canShift()) {
				switch (s.current()) {
					case 'E': // fall through
					case 'e':
						// A second 'e' parses the exponent collected so far as the new base, so
						// "1e2e3" gives 100 * 10^3 = 100000.
						base = Double.parseDouble(buffer.toString());
						buffer = new StringBuffer();
						break;
					default:
						buffer.append(s.current());
						break;
				}
				s.shift();
			}
			
			// NaN means no exponent marker was seen.
			if (Double.isNaN(base)) {
				// Without an exponent a decimal point is required, so "42" is rejected while
				// "42.0" is accepted.
				if (buffer.toString().indexOf('.') > -1) {
					return Double.parseDouble(buffer.toString());
				} else {
					throw new SajParseException("Could not parse \"" + value + "\" as a double.");
				}
			} else {
				double exp = Double.parseDouble(buffer.toString());
				// "1.5e3" gives base 1.5 and exp 3, so the result is 1.5 * 10^3 = 1500.0.
				double scale = Math.pow(10, exp);
				return (base * scale);
			}
		} catch (NumberFormatException e) {
			throw new SajParseException("Could not parse \"" + value + "\" as a double.", e);
		}
	}
	
	/**
	 * Validates whether or not a string is a standard integer primitive.
	 * 
	 * @param value The value to validate.
	 * @return True if value is a integer primitive.
	 */
	public static boolean isInteger(String value) {
	    return INTEGER_PATTERN.matcher(value).matches();
	}
	
	/**
	 * Attempts to convert this string to an integer.
	 * 
	 * @param value The string to convert.
	 * @return The integer value of the string.
	 * @throws SajParseException Thrown if the string can't be converted to an
	 *         integer.
	 */
	public static long convertToInteger(String value) throws SajParseException {
		try {
			// Values outside the long range fail here and come back as SajParseException.
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw new SajParseException("Could not parse \"" + value + "\" as an integer.", e);
		}
	}

	public static boolean convertToBoolean(String value) throws SajParseException {
		// Case is ignored, so "TRUE" and "False" are accepted; null and any other text throw.
		if ("true".equalsIgnoreCase(value)) {
			return true;
		} else if ("false".equalsIgnoreCase(value)) {
			return false;
		} else {
			throw new SajParseException("Could not parse \"" + value + "\" as a boolean.");
		}
	}
	
	/**
	 * Validates an identifier. It checks for reserved keywords.
	 * 
	 * @param identifier The identifier to validate.
	 * @throws SajException Thrown if the identifier is not valid.
	 */
	public static void validateIdentifier(String identifier) throws SajException {
		// Reserved words are rejected before the character checks, even when their characters are
		// valid.
		if (isReservedWord(identifier)) {
			throw new SajException("\"" + identifier + "\" is a reserved word.");
		}

		char[] chars = identifier.toCharArray();

		// An empty identifier is rejected, since it has no first character.
		if (chars.length == 0 || !CharacterUtils.canBeUsedAsFirstCharacterInIdentifier(chars[0])) {
			throw new SajException("Invalid identifier \"" + identifier + "\"");
		}

		// Checking starts at 1 because the first character has its own rule above.
		for (int i = 1; i < chars.length; i++) {
			if (!CharacterUtils.canBeUsedInIdentifier(chars[i])) {
				throw new SajException("Invalid identifier \"" + identifier + "\"");
			}
		}
	}
	
	/**
	 * Checks to see if a string is a reserved word.
	 * 
	 * @param word The word to verify.
	 * @return True if the word is a reserved word.
	 */
	public static boolean isReservedWord(String word) {
		// Matching is case-sensitive, so "Class" is not reserved while "class" is.
		return ("abstract".equals(word) || "as".equals(word) || "boolean".equals(word) || "break".equals(word)
				|| "byte".equals(word) || "case".equals(word) || "catch".equals(word) || "char".equals(word)
				|| "class".equals(word) || "continue".equals(word) || "const".equals(word) || "debugger".equals(word)
				|| "default".equals(word) || "delete".equals(word) || "do".equals(word) || "double".equals(word)
				|| "else".equals(word) || "enum".equals(word) || "export".equals(word) || "extends".equals(word)
				|| "false".equals(word) || "final".equals(word) || "finally".equals(word) || "float".equals(word)
				|| "for".equals(word) || "function".equals(word) || "goto".equals(word) || "if".equals(word)
				|| "implements".equals(word) || "import".equals(word) || "in".equals(word) || "instanceof".equals(word)
				|| "int".equals(word) || "interface".equals(word) || "is".equals(word) || "long".equals(word)
				|| "namespace".equals(word) || "native".equals(word) || "new".equals(word) || "null".equals(word)
				|| "package".equals(word) || "private".equals(word) || "protected".equals(word) || "public".equals(word)
				|| "return".equals(word) || "short".equals(word) || "static".equals(word) || "super".equals(word)
				|| "switch".equals(word) || "synchronized".equals(word) || "this".equals(word) || "throw".equals(word)
				|| "throws".equals(word) || "transient".equals(word) || "true".equals(word) || "try".equals(word)
				|| "typeof".equals(word) || "use".equals(word) || "var".equals(word) || "void".equals(word)
				|| "volatile".equals(word) || "while".equals(word) || "with".equals(word));
	}

	public static String valueNodeToString(ValueNode vn) throws IOException {
		StringWriter sw = new StringWriter();
		JSONWriter w = new JSONWriter(sw);
		// COMPACT mode is used for the output.
		w.writeJSON(vn, JSONWriteMode.COMPACT);
		// Flush and close run before reading the buffer, so all output written by the JSONWriter
		// is in the returned string.
		w.flush();
		w.close();
		return sw.toString();
	}
}
