package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;
import com.ibm.json.saj.util.CharacterSequence;
import com.ibm.json.saj.util.CharacterUtils;

/**
 * Represents a string node in a tree structure of a json node.
 * 
 *
 */
public class StringNode implements ValueNode {
	
	/**
	 * Stores the string value.
	 */
	private String value = null;
	
	/**
	 * Constructor that provides the string value
	 * @param str the string value
	 */
	public StringNode(String str) {
		this.value = str;
	}
	
	/**
	 * Returns the original string.
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * @return the string
	 */
	public String toString() {
		return value;
	}
	
	/**
	 * @return the hashcode
	 */
	public int hashCode() {
		// A null value hashes to 0, matching what equals allows.
		if (value == null) return 0;
		return value.hashCode();
	}

	/**
	 * Gets the string that represents this object in an ASCII strict string
	 * format.
	 * @return the string which represents the json source for this object node.
	 */
	public String getJsonString() {
		StringBuilder b = new StringBuilder();
		
		b.append('"');
		
		CharacterSequence seq = new CharacterSequence(getValue());
		while(seq.canShift()) {
			
			char c = seq.current();
			
			// Characters that isUnicode accepts are escaped before the control and quote checks,
			// so those branches never see them.
			if (CharacterUtils.isUnicode(c)) {
				appendUnicodeEscape(b, c);
			}
			else if (CharacterUtils.isControlCharacter(c)) {
				switch(c) {
				case '\b': b.append("\\b"); break;
				case '\t': b.append("\\t"); break;
				case '\n': b.append("\\n"); break;
				case '\f': b.append("\\f"); break;
				case '\r': b.append("\\r"); break;
				default:
					// Other control characters come out as backslash-u escapes too; for example, 0x1
					// gives backslash-u0001.
					appendUnicodeEscape(b, c);
				}
			}
			else if (c == '\\'){
				b.append("\\\\");
			}
			else if (c == '\"'){
				b.append("\\\"");
			}
			else {
				b.append(c);
			}
			
			seq.shift();
		}

		b.append('"');

		return b.toString();
	}

	/**
	 * Appends c as a backslash-u escape with four hex digits.
	 */
	private static void appendUnicodeEscape(StringBuilder b, char c) {
		b.append("\\u");
		String s = Integer.toString(c, 16);
		// The number of zeros added is 4 minus the length of the hex string.
		for (int i = 0; i < 4 - s.length(); i++) 
			b.append('0');
		b.append(s);
	}
	
}
