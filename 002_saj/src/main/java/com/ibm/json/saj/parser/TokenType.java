/*
 * Defines a fixed set of token kinds as static constants, with a private constructor so no others
 * can be made. Two instances are equal when their numeric codes match. The text from toString()
 * appears in parser messages such as "Expected }".
 */
package com.ibm.json.saj.parser;

class TokenType {
	static final TokenType LBRACE = new TokenType(0, "{");
	static final TokenType RBRACE = new TokenType(1, "}");
	static final TokenType LBRACKET = new TokenType(2, "[");
	static final TokenType RBRACKET = new TokenType(3, "]");
	static final TokenType COLON = new TokenType(4, ":");
	static final TokenType COMMA = new TokenType(5, ",");
	static final TokenType STRING = new TokenType(6, "<string>");
	static final TokenType NUMBER = new TokenType(7, "<number>");
	static final TokenType TRUE = new TokenType(8, "true");
	static final TokenType FALSE = new TokenType(9, "false");
	static final TokenType NULL = new TokenType(10, "null");
        static final TokenType IDENTIFIER = new TokenType(11, "<identifier>");
	static final TokenType EOF = new TokenType(12, "<eof>");

	private int code = -1;
	private String text = null;

	private TokenType(int code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Compares only the code, which matches hashCode() returning that same code.
	 */
	@Override
	public boolean equals(Object obj) {

		if(obj instanceof TokenType) {
			return code == ((TokenType)obj).code;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return code;
	}
	
	@Override
	public String toString() {
		return text;
	}
}
