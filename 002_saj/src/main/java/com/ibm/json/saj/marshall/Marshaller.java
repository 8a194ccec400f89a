/*
 * Converts Java objects into ValueNode trees, and ValueNode documents back into objects.
 */
package com.ibm.json.saj.marshall;

import com.ibm.json.saj.ast.ValueNode;

import java.io.IOException;

public interface Marshaller {
	
	public ValueNode marshall(Object object) throws IOException;
	
	public Object unmarshall(ValueNode document);
}
