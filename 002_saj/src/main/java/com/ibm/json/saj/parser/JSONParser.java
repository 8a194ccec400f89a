/*
 * Builds a tree of ValueNode objects from the tokens that JSONTokenizer produces, by recursive
 * descent with one token of lookahead held in theToken. parse() reads the first token and calls
 * value(), which looks at the current token and hands off to object() or list() for containers, or
 * makes a leaf node itself. object() and list() push their container on nodeStack. properties()
 * and elements() peek at it to add children, and the same method that pushed then pops it. The
 * ParsingMode given at construction goes only to the tokenizer; the one-argument constructor uses
 * JSON_ECMA_404.
 */
package com.ibm.json.saj.parser;

import com.ibm.json.saj.SajException;
import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.FalseNode;
import com.ibm.json.saj.ast.Node;
import com.ibm.json.saj.ast.NullNode;
import com.ibm.json.saj.ast.NumberNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.PropertyNode;
import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.TrueNode;
import com.ibm.json.saj.ast.ValueNode;

import java.io.Reader;
import java.util.Stack;

public class JSONParser {

    public static enum ParsingMode {
		JSON_ECMA_404,
		JSON_SAJ,
		JSON5
	};
	
	/**
	 * Holds the containers being built. Each push is matched by a pop in the same method, so the
	 * stack is back to its earlier depth when a value finishes.
	 */
	Stack<Node> nodeStack = new Stack<Node>();
    JSONTokenizer tokenizer = null;
    /**
     * The current lookahead token, which accept() consumes only when its type matches; it is null
     * until the first shift().
     */
    Token theToken = null;

	public JSONParser(Reader reader) {
		tokenizer = new JSONTokenizer(reader, ParsingMode.JSON_ECMA_404);
	}
    /**
     * The mode decides whether the tokenizer accepts single-quoted strings and bare identifiers as
     * property names; JSON_ECMA_404 rejects both.
     */
    public JSONParser(Reader reader, ParsingMode pm) {
        tokenizer = new JSONTokenizer(reader, pm);
    }
	
	/**
	 * Reads exactly one value and requires end of input after it; trailing tokens or no value
	 * raise SajException, and parse errors are rewrapped with the same message.
	 */
	public ValueNode parse() throws SajException {
		ValueNode result = null;
		
        try {
    		// Fills the lookahead before value() inspects it.
    		shift();
    		result = value();
    		
    		// This test runs before the null test. So input "]" gives "Unexpected token", because
    		// value() returns null and the token is RBRACKET, not EOF. Empty input reaches EOF
    		// with a null result and gives "Expected value".
    		if(TokenType.EOF != theToken.getType()) {
    			throw new SajException("Unexpected token " + at());
    		}
    		if(result == null) {
    			throw new SajException("Expected value " + at());
    		}
        }catch(SajParseException e) {
            throw new SajException(e.getMessage(), e);
        }
        
        return result;
	}
	
	void push(Node node) {
		nodeStack.push(node);
	}
	
	Node peek() {
        if (nodeStack.size() == 0) {
            return null;
        } else {
            return nodeStack.peek();
        }
	}
	
	Node pop() {
		return nodeStack.pop();
	}

	/**
	 * Reports the position of the lookahead token, not of the token already consumed.
	 */
	String at() {
		if (theToken == null) {
    		return "end of stream";
		} else {
    		return new StringBuffer("at line ").append(theToken.getRow()).append(" column ").append(theToken.getColumn()).toString();
		}
	}

	void shift() throws SajParseException {
		theToken = tokenizer.nextToken();
	}
	
	void expect(TokenType type) throws SajParseException {

		if (!accept(type)) {
			throw new SajParseException("Expected " + type + " " + at());
		}
	}
	
	/**
	 * Lets callers try several types in turn, because nothing is consumed on a mismatch. A null
	 * lookahead is filled from the tokenizer first.
	 */
	boolean accept(TokenType type) throws SajParseException {
		if (theToken == null) {
			theToken = tokenizer.nextToken();
		}
		
		if (type == theToken.getType()) {
			theToken = tokenizer.nextToken();
			return true;
		}
		return false;
	}
	
	private ValueNode value() throws SajParseException {
		// The token is saved before accept() replaces theToken with the next one, since leaf nodes
		// take their text from it. Null is returned when no value starts here, and the caller
		// decides whether that is an error.
		Token t = theToken;
		ValueNode node = null;

		// Check for the kinds of values
		if (accept(TokenType.LBRACE)) {
			node = object();
		} else if (accept(TokenType.LBRACKET)) {
			node = list();
		} else if (accept(TokenType.STRING)) {
			node = new StringNode(t.getValue());
		} else if (accept(TokenType.NUMBER)) {
			node = new NumberNode( t.getValue());
		} else if (accept(TokenType.TRUE)) {
			node = new TrueNode();
		} else if (accept(TokenType.FALSE)) {
			node = new FalseNode();
		} else if (accept(TokenType.NULL)) {
			node = new NullNode();
		} else {
			return null;
		}
		
		push(node);
		return (ValueNode) pop();
	}


	private ValueNode object() throws SajParseException {

		push(new ObjectNode());
		// Lets "{}" skip properties(); any other token after "{" must begin a property.
		if (TokenType.RBRACE != theToken.getType()) {
			properties();
		}
		
		expect(TokenType.RBRACE);

		return (ValueNode) pop();
	}

	private void properties() throws SajParseException {
		
		// This is the ObjectNode pushed by object(). A false return from add() raises "Duplicate
		// property" inside the comma loop.
		ObjectNode object = (ObjectNode) peek();
		object.add(property());
		
		while (accept(TokenType.COMMA)) {
			if (!object.add(property())) {
				throw new SajParseException("Duplicate property " + at());
			}
		}
	}

	private PropertyNode property() throws SajParseException {
		Token t = theToken;
		PropertyNode property = null;
		
		// The second accept runs only if the first fails. IDENTIFIER tokens arrive only outside
		// JSON_ECMA_404 mode.
		if(!accept(TokenType.IDENTIFIER) && !accept(TokenType.STRING)) {
			throw new SajParseException("Expected identifier or string " + at());
		} 

		property = new PropertyNode(new StringNode(t.getValue()));
		
		// Keeps the stack nesting matched while the property's value is parsed; the pop below
		// returns the same node.
		push(property);
		expect(TokenType.COLON);
		property.setValue(requiredValue());
		
		return (PropertyNode) pop();
	}


	private ValueNode list() throws SajParseException {

		// There is no empty check here, unlike object(), because elements() treats a missing first
		// value as an empty array.
		push(new ArrayNode());
		elements();
		expect(TokenType.RBRACKET);
		
		return (ValueNode) pop();
	}


	/**
	 * A null first value means an empty array; a missing value after a comma is an error.
	 */
	private void elements() throws SajParseException {
		
		ArrayNode list = (ArrayNode) peek();
		
		ValueNode value = value();
		if(value != null) {
    		list.add(value);
    		// Uses requiredValue(), so "[1,]" fails with "Expected value" at the "]".
    		while (accept(TokenType.COMMA)) {
    			list.add(requiredValue());
    		}
        }
	}

	/**
	 * A value that must be there, after a colon or a comma.
	 */
	private ValueNode requiredValue() throws SajParseException {
		ValueNode value = value();
		if (value == null) {
			throw new SajParseException("Expected value " + at());
		}
		return value;
	}
}
