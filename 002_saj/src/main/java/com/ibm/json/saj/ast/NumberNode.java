package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;
import com.ibm.json.saj.parser.SajParseException;
import com.ibm.json.saj.util.SAJUtils;

/**
 * Stores a representation of a number in a json javascript object.
 * 
 *
 */
public class NumberNode implements ValueNode {

	/**
	 * The actual numeric representation.
	 */
	private String value = null;
	
	/**
	 * Constructor that specifies the numeric representation.
	 * @param num a number value
	 */
	public NumberNode(String num) {
		this.value = num;
	}
	
	/**
	 * @see com.ibm.json.saj.ast.ValueNode#getValue()
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * @see com.ibm.json.saj.ast.ValueNode#accept(NodeVisitor)
	 */
	public void accept(NodeVisitor v) throws SajException {
		v.visit(this);
	}
	
	/**
	 * @return the numeric representation
	 */
	public String toString() {
		return value;
	}


	/**
	 * Returns true if this number should be represented as an INTEGER>
	 * @return true if the number is an integer. false otherwise.
	 */
	public boolean isInteger() {
		return SAJUtils.isInteger(value);
	}

	/**
	 * Returns true if this number should be represented as a DOUBLE.
	 * @return true if the value should be represented as a double, else false.
	 */
	public boolean isDouble() {
		return SAJUtils.isDouble(value);
	}

	/**
	 * Converts to a number as stored in this object.
	 * @return the integer version of this number, if it should be.
	 * 
	 * @see com.ibm.json.saj.ast.NumberNode#isInteger()
	 */
	public long getIntegerValue() {
		try {
			// Long.MIN_VALUE stands for an unparseable value, so a real Long.MIN_VALUE cannot be
			// told apart from a failure; check isInteger() first.
			return SAJUtils.convertToInteger(value);
		}
		catch(SajParseException se) {
			return Long.MIN_VALUE;
		}
	}

	/**
	 * Converts to a numeric representation as stored in this object.
	 * @return the double value of this object, if it is a double.
	 * 
	 * @see com.ibm.json.saj.ast.NumberNode#isDouble()
	 */
	public double getDoubleValue() {
		try {
			return SAJUtils.convertToDouble(value);
		} catch (SajParseException e) {
			// NaN marks a failed conversion; NaN never equals itself, so compare with
			// Double.isNaN.
			return Double.NaN;
		}
	}
}
