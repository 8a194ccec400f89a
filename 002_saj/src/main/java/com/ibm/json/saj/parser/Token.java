package com.ibm.json.saj.parser;

class Token {
	public static final Token LBRACE = new Token(TokenType.LBRACE,"{");
	public static final Token RBRACE = new Token(TokenType.RBRACE,"}");
	public static final Token LBRACKET = new Token(TokenType.LBRACKET,"[");
	public static final Token RBRACKET = new Token(TokenType.RBRACKET,"]");
	public static final Token COMMA = new Token(TokenType.COMMA,",");
	public static final Token COLON = new Token(TokenType.COLON,":");

	public static final Token TRUE = new Token(TokenType.TRUE, "true");
	public static final Token FALSE = new Token(TokenType.FALSE, "false");
	public static final Token NULL = new Token(TokenType.NULL, "null");

    public static final Token EOF = new Token(TokenType.EOF,"\u0000");
    
    private int row = -1;
    private int column = -1;
    private TokenType type;
    private String value;
  
    public Token(int r, int c, TokenType t, String v) {
        row = r;
        column = c;
        type = t;
        value = v;
    }
  
    public Token (int r, int c, TokenType t) {
    	this(r, c, t, null);
    }

    public Token (int r, int c, Token prototype) {
    	this(r, c, prototype.type, prototype.value);
    }

    public Token (TokenType t, String v) {
    	this(-1, -1, t, v);
    }
      
    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        value = v;
    }
      
    public TokenType getType() {
        return type;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
