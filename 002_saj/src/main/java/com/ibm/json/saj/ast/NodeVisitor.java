/*
 * Declares one visit overload per node class; each node's accept calls v.visit(this), so the
 * overload matching the node's own class runs without casts or instanceof checks.
 */
package com.ibm.json.saj.ast;

import com.ibm.json.saj.SajException;

/**
 * Visits those parsable Nodes in the AST.
 * 
 *
 */
public interface NodeVisitor {

	public void visit(ObjectNode o) throws SajException;
	
	public void visit(PropertyNode property) throws SajException;
	
	public void visit(IdentifierNode id) throws SajException;

	public void visit(ArrayNode array) throws SajException;
	
	public void visit(NumberNode number) throws SajException;
	
	public void visit(StringNode string) throws SajException;
	
	public void visit(TrueNode trueNode) throws SajException;
	
	public void visit(FalseNode falseNode) throws SajException;
	
	public void visit(NullNode nullNode) throws SajException;
}
