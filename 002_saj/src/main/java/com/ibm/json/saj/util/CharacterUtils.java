package com.ibm.json.saj.util;

/**
 * Character classes used by the tokenizer, by identifier validation and by the JSON string
 * writer.
 */
public class CharacterUtils {

	/**
	 * Characters outside 7-bit ASCII, which the ASCII strict string format writes as a backslash-u escape.
	 */
	public static boolean isUnicode(char c) {
		// Char is unsigned, so every UTF-16 unit above 0x7F tests true, surrogate halves included.
		return c > 0x7F;
	}

	/**
	 * Characters below a space, which a JSON string may not hold unescaped.
	 */
	public static boolean isControlCharacter(char c) {
		// DEL (0x7F) is not counted.
		return c < 0x20;
	}

	/**
	 * A letter, '$' or '_'. The character 0, which marks end of input, is not.
	 */
	public static boolean canBeUsedAsFirstCharacterInIdentifier(char c) {
		// Character.isLetter also accepts non-ASCII letters.
		return Character.isLetter(c) || c == '$' || c == '_';
	}

	/**
	 * The characters allowed first, and digits.
	 */
	public static boolean canBeUsedInIdentifier(char c) {
		// Character.isDigit also accepts non-ASCII digits.
		return canBeUsedAsFirstCharacterInIdentifier(c) || Character.isDigit(c);
	}

	public static boolean isOctalDigit(char c) {
		return c >= '0' && c <= '7';
	}

	public static boolean isHexDigit(char c) {
		// Both cases of a to f are accepted.
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
	}
}
