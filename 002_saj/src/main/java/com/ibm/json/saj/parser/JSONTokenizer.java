/*
 * Turns characters from a Reader into Tokens that carry a line and column, with one character of
 * lookahead in theChar advanced by shift(). The constructor reads the first character. nextToken()
 * then skips whitespace and chooses a token kind from the current character, handing off to
 * string(), number() or identifier() for the longer tokens. The character value 0 stands for end
 * of input. Outside JSON_ECMA_404 mode, single-quoted strings and non-keyword identifiers are
 * accepted. The Enumeration methods wrap nextToken(), turning parse errors into
 * NoSuchElementException.
 */
package com.ibm.json.saj.parser;

import com.ibm.json.saj.util.CharacterUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class JSONTokenizer implements Enumeration {
	
	private Reader reader = null;
	
	/**
	 * Set to 0 at end of input and on a read failure. A NUL character in the input is also 0, so
	 * it too ends the token stream.
	 */
	private char theChar = 0;
	
	/**
	 * Counts characters read on the current line; a newline resets it to 1 and increments line.
	 */
	private int column = 1;
	private int line = 1;
	
	/**
	 * Set only when nextToken() returns EOF, so hasMoreElements() stays true until then.
	 */
	private boolean eofReached = false;

        private JSONParser.ParsingMode mode = JSONParser.ParsingMode.JSON_ECMA_404;
	
	JSONTokenizer(String s) {
		this(new StringReader(s==null ? "" : s), JSONParser.ParsingMode.JSON_ECMA_404);
	}
        JSONTokenizer(String s, JSONParser.ParsingMode pm) {
                this(new StringReader(s==null ? "" : s), pm);
        }
	public JSONTokenizer(Reader in, JSONParser.ParsingMode pm) {
        this.mode = pm;
		initialize(in);
	}
	
	private void initialize(Reader in) {
		reader = in;
		
		// This is always true here, because eofReached starts false, so the first character is
		// always read.
		if (hasMoreElements()) {
			try {
       		 	shift();
			} catch (SajParseException e) {
				assert false : "Somehow, a SajParseException was thrown, even after we checked to make sure there is data " +
						"to tokenize.";
			}
		}
	}
	
	@Override
	public boolean hasMoreElements() {
		return !eofReached;
	}

	@Override
	public Object nextElement() {

		try {
			return nextToken();
		} catch (SajParseException e) {
			throw new NoSuchElementException();
		}
	}
	
	public Token nextToken() throws SajParseException {
		// Skip whitespace
		while (Character.isWhitespace(current())) {
			shift();
		}
		
        // Each call at end of input builds a new EOF token, so calls after the end keep returning
        // EOF.
        if((char)0 == current()) {
        	eofReached = true;
        	return createToken(Token.EOF);
        }

		if ('{' == current()) {
			shift();
			return createToken(Token.LBRACE);
		} else if ('}' == current()) {
			shift();
			return createToken(Token.RBRACE);
		} else if ('[' == current()) {
			shift();
			return createToken(Token.LBRACKET);
		} else if (']' == current()) {
			shift();
			return createToken(Token.RBRACKET);
		} else if (',' == current()) {
			shift();
			return createToken(Token.COMMA);
		} else if (':' == current()) {
			shift();
			return createToken(Token.COLON);
		} else if ('"' == current() || (!mode.equals(JSONParser.ParsingMode.JSON_ECMA_404) && '\'' == current()) ) {
		        return string();
		} else if ('-' == current() || Character.isDigit(current())) {
			return number();
        } else if (CharacterUtils.canBeUsedAsFirstCharacterInIdentifier(current())  ) {
            return identifier();
		} else {
			throw new SajParseException("Invalid token " + at()); 
		}
	}

	Token string() throws SajParseException {
		Token result = createToken(TokenType.STRING);
        // The string ends only on the same quote it began with, so 'say "hi"' keeps its double
        // quotes as plain characters.
        char endQuote = current();
		shift();
		
		StringBuffer buffer = new StringBuffer();

		// Each pass leaves current() on the last character of what it read, and the shift at the
		// end of the pass moves past it.
		while (current() != endQuote) {
			if (current() == '\\') {
				shift();
				switch (current()) {
				case '\\' :
				case '/' :
				case '"' :
				case '\'' :
				    buffer.append(current());
				    break;
				case 'b' :
					buffer.append('\b');
					break;
				case 'f' :
					buffer.append('\f');
					break;
				case 'n' :
					buffer.append('\n');
					break;
				case 'r' :
					buffer.append('\r');
					break;
				case 't' :
					buffer.append('\t');
					break;
				case '0' :
				case '1' :
				case '2' :
				case '3' :
				case '4' :
				case '5' :
				case '6' :
				case '7' :
					// The first digit is already current after the backslash is skipped, and
					// exactly three digits are required. For example, \101 is 65, which is 'A',
					// while \12x fails with "Expecting octal digit".
					char[] octal = new char[3];
					int i = 0;
					
					while (i < 3) {
						if (!CharacterUtils.isOctalDigit(current())) {
							throw new SajParseException("Expecting octal digit " + at()); 
						}
						octal[i++] = current();
						
						// Skips the shift after the third digit because the shift at the end of
						// the outer loop moves past it.
						if (i < 3) {
							shift();
						}
					}
					int charCode = Integer.parseInt(new String(octal), 8);
					buffer.append((char) charCode);
					break;

				case 'u' :
					shift();
					char[] unicode = new char[4];
					i = 0;
					
					while (i < 4) {
						if (!CharacterUtils.isHexDigit(current())) {
							throw new SajParseException("Expecting hex digit " + at()); 
						}
						unicode[i++] = current();
						
						if (i < 4) {
							shift();
						}
					}
					charCode = Integer.parseInt(new String(unicode), 16);
					buffer.append((char) charCode);
					break;
				default :
					throw new SajParseException("Unexpected escape sequence \"\\" + current() + "\" " + at());
				}
			} else if (current() == (char)0 || current() == '\n') {
				throw new SajParseException("Unterminated string constant " + at());
			} else {
			    buffer.append(current());	
			}
			
        	shift();        
        }
		
		// Moves past the closing quote.
		shift();

		result.setValue(buffer.toString());
		
		return result;
	}


	/**
	 * A value such as 1.5e+10 is read with the sign and the digits taken by the exponent branch.
	 */
	Token number() throws SajParseException {
		Token result = createToken(TokenType.NUMBER);
		StringBuffer buffer = new StringBuffer();
		
		// A minus sign must be followed by a digit, so "-" or "-x" fails.
		if ('-' == current()) {
			buffer.append(current());
			shift();
			if (!Character.isDigit(current())) {
				throw new SajParseException("Malformed numeric literal " + at());
			}
		}
		
		// Scan digits 
		while (Character.isDigit(current())) {
			buffer.append(current());
			shift();
			
			// See if we have a fractional part
			if ('.' == current()) {
				buffer.append(current());
				shift();
				if (!Character.isDigit(current())) {
					throw new SajParseException("Malformed numeric literal " + at());
				}

				while (Character.isDigit(current())) {
					buffer.append(current());
					shift();
				}
			}
			
			// See if we have an exponent
			if ('e' == current() || 'E' == current()) {
				buffer.append(current());
				shift();
				
				// See if we have a sign; the exponent digits must follow it
				if ('-' == current() || '+' == current()) {
					buffer.append(current());
					shift();
					
				}
				if (Character.isDigit(current())) {

					// Read exponent
					while (hasMoreElements() && Character.isDigit(current())) {
						buffer.append(current());
						shift();
						
						// See if we have a fractional part
						if ('.' == current()) {
							buffer.append(current());
							shift();

							while (hasMoreElements() && Character.isDigit(current())) {
								buffer.append(current());
								shift();
							}
						}						
					}
				} else {
		        	throw new SajParseException("Invalid numeric literal " + at());
				}
			}
		}
		
		// The number is kept as text; JSONParser passes this text to NumberNode.
		result.setValue(buffer.toString());
		
		return result;
	}

	Token identifier() throws SajParseException {
		// The start position is saved before reading, because shift() advances line and column.
		// Other tokens record the position after their characters are consumed.
		int beginLine = line;
		int beginColumn = column;
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(current());
		shift();

		while(CharacterUtils.canBeUsedInIdentifier(current())) {
		    buffer.append(current());
            shift();
		}
		
		String str = buffer.toString();
		// true, false and null become keyword tokens in every mode. Any other word becomes an
		// IDENTIFIER carrying its text, but only outside JSON_ECMA_404 mode.
		if ("false".equals(str)) {
			return new Token(beginLine, beginColumn, Token.FALSE);
		} else if ("true".equals(str)) {
			return new Token(beginLine, beginColumn, Token.TRUE);
		} else if ("null".equals(str)) {
			return new Token(beginLine, beginColumn, Token.NULL);
        } else {
                if(mode.equals(JSONParser.ParsingMode.JSON_ECMA_404))
                    throw new SajParseException("Invalid token " + at()); 
                else 
                    return new Token(beginLine, beginColumn, TokenType.IDENTIFIER, str);
		}
	}
	
	private void shift() throws SajParseException {
		try {
			int c = reader.read();
			if (c != -1) {
				theChar = (char)c;
				if (theChar == 0x000A) {
					line++;
					column = 1;
				} else {
					column++;
				}
			} else {
				theChar = (char)0;
			}
		} catch (IOException e) {
			// A read failure is treated as end of input
			theChar = (char)0;
		}
	}
		
	private char current() {
		return theChar;
	}

	private String at() {
		return "at line " + line + " column " + column;
	}
	
	/**
	 * Copies the prototype's type and value with the current position, so the shared constants in
	 * Token never carry a position.
	 */
	private Token createToken(Token prototype) {
		return new Token(line, column, prototype);
	}
	
	private Token createToken(TokenType type) {
		return new Token(line, column, type);
	}
}
