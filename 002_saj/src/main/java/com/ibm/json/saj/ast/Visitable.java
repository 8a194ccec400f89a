package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Causes the class to notify the visitor that it has
 * arrived at a point to parse the object.
 * 
 *
 */
public interface Visitable {

	/**
	 * Calls the proper visitor method based on the node type.
	 * @param v the visitor to call
	 */
	public void accept(NodeVisitor v) throws SajException;
}
