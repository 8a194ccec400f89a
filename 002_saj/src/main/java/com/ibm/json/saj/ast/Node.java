package com.ibm.json.saj.ast;

/**
 * A Node in the Abstract Syntax Tree defining a operator, or syntax
 * expressed as an operator.
 * 
 *
 */

public interface Node extends Visitable {

}
