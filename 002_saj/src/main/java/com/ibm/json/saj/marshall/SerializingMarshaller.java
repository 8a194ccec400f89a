/*
 * Turns a Java object graph into a ValueNode tree by recursive type dispatch in buildNode.
 * Strings, characters, the six boxed number types, booleans and null become leaf nodes, object
 * arrays and collections become ArrayNode, and maps become ObjectNode keyed by each key's
 * toString. Other serializable objects become an ObjectNode holding a $class entry and their
 * non-static, non-transient fields. Any other class goes to a reflective call of a handle method
 * named after its simple class name.
 */
package com.ibm.json.saj.marshall;

import com.ibm.json.saj.ast.ArrayNode;
import com.ibm.json.saj.ast.FalseNode;
import com.ibm.json.saj.ast.NullNode;
import com.ibm.json.saj.ast.NumberNode;
import com.ibm.json.saj.ast.ObjectNode;
import com.ibm.json.saj.ast.PropertyNode;
import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.TrueNode;
import com.ibm.json.saj.ast.ValueNode;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class SerializingMarshaller implements Marshaller {
	
	/**
	 * The serializable objects being marshalled on the current path, compared by identity, so a
	 * back-reference is reported instead of recursing without end.
	 */
	private Set marshalling = Collections.newSetFromMap(new IdentityHashMap());
	
	/**
	 * The marshalling set is empty between top-level calls, because each entry is removed in a
	 * finally block as the recursion unwinds, even when an exception escapes.
	 */
	public ValueNode marshall(Object obj) throws IOException {	
		return buildNode(obj);
	}
	
	public Object unmarshall(ValueNode document) {
		return document;
	}
	
	/**
	 * The order of checks matters: String, Character, Boolean, the boxed numbers and common maps
	 * and lists such as HashMap and ArrayList are also Serializable, so an earlier Serializable
	 * test would dump their internal fields instead.
	 */
	protected ValueNode buildNode(Object obj) throws IOException {
		if (obj == null) {
			return handleNull();
		}
		else if (obj instanceof String) {
			return handleString((String)obj);
		}
		else if (obj instanceof Long ||
		 	     obj instanceof Integer ||
		 	     obj instanceof Short ||
		 	     obj instanceof Byte ||
		 	     obj instanceof Double ||
		 	     obj instanceof Float) {
			return handleNumber((Number)obj);
		}
		else if (obj instanceof Character) {
			return handleString(obj.toString());
		}
		else if (obj instanceof Boolean) {
			return handleBoolean((Boolean)obj);
		}
		else if (obj instanceof Object[]) {
			return handleArray((Object[])obj);
		}
		else if (obj instanceof Map) {
			return handleMap((Map)obj);
		}
		else if (obj instanceof Collection) {
			return handleCollection((Collection)obj);
		}
		else if (obj instanceof Serializable) {
			// Set.add returns false when this same instance is already on the current path, such
			// as an object whose field refers back to itself; reaching it again from a sibling
			// path is allowed and marshals it twice.
			if (!marshalling.add(obj)) {
				throw new IOException(
					MessageFormat.format(
						"Cyclic reference to an object of class {0}.", //$NON-NLS-1$
						obj.getClass().getName()
						)
					);
			}
			try {
				return handleSerializable((Serializable)obj);
			} finally {
				marshalling.remove(obj);
			}
		}
		else {
			//
			// dynamic dispatch to handle<ClassName>
			//
			Throwable cause = null;
			try {
				String className = obj.getClass().getName();
				// Keeps the text after the last dot, so a class a.b.Point yields handlePoint,
				// while a class with no package keeps its whole name.
				if (className.indexOf(".") != -1) {
					className = className.substring(className.lastIndexOf(".")+1);
				}
				String methodName = "handle" + className; //$NON-NLS-1$
				Class[] parameterTypes = new Class[] { obj.getClass() };
				// getDeclaredMethod finds only methods declared on this marshaller's runtime
				// class, with a parameter of exactly the object's class; no match throws
				// NoSuchMethodException, which the catch wraps in an IOException.
				Method handleMethod = this.getClass().getDeclaredMethod(methodName, parameterTypes);
				if (handleMethod.getReturnType().equals(ValueNode.class)) {
					return (ValueNode)handleMethod.invoke(this, new Object[] { obj });
				}
			} catch (Throwable ex) {
				throw new IOException(
					MessageFormat.format(
						"Unable to marshall class of type {0}.", //$NON-NLS-1$
						obj.getClass().getName()
						),
					ex
					);
			}
			
			// Reached when a matching method exists but does not return ValueNode.
			throw new IOException(
				MessageFormat.format(
					"Unable to marshall class of type {0}.", //$NON-NLS-1$
					obj.getClass().getName()
					)
				);
		}
	}
	
	protected ValueNode handleSerializable(Serializable serializable) throws IOException {
		// Pushes the class and each superclass up to Object, so popping visits the topmost class
		// first: for B extends A, fields come out in the order Object, A, then B.
		Stack<Class> superclasses = new Stack<Class>();
		superclasses.push(serializable.getClass());
		while (superclasses.peek().getSuperclass() != null) {
			superclasses.push(superclasses.peek().getSuperclass());
		}

		ObjectNode node = new ObjectNode();
		PropertyNode property = null;
		
		// Added first, so a field named $class is later rejected by ObjectNode.add as a duplicate
		// name.
		property = new PropertyNode(new StringNode("$class")); 
		property.setValue(new StringNode(serializable.getClass().getName()));
		node.add(property);

		while (!superclasses.empty()) {
			Class currentClass = superclasses.pop();
			
			Field[] fields = currentClass.getDeclaredFields();

			for (int i=0; i<fields.length; i++) {
				Field field = fields[i];
				
				// skip static and transient fields
				if (Modifier.isStatic(field.getModifiers()) || 
					Modifier.isTransient(field.getModifiers())) {
					continue;
				}
				
				property = new PropertyNode(new StringNode(field.getName()));
				// set field accessible public
				field.setAccessible(true);
				try {
					// buildNode reports a back-reference to an object on the current path. A field
					// that shadows a superclass field of the same name is dropped as a duplicate.
					property.setValue(buildNode(field.get(serializable)));
				}
				catch(ClassCastException cce) {
					throw new IOException(
						MessageFormat.format(
							"Field {0} of class {1} does not implement java.io.Serializable", //$NON-NLS-1$
							new Object[] {field.getName(), currentClass.getName()}
						)
					);
				}
				catch(IllegalArgumentException iae) {
					throw new IOException(iae.getMessage());
				}
				catch(IllegalAccessException iae) {
					throw new IOException(iae.getMessage());
				}
				node.add(property);
			}
		}
		return node;
	}
	
	protected ValueNode handleMap(Map map) throws IOException {
		Object key = null;
		ObjectNode node = new ObjectNode();
		PropertyNode property = null;
		
		// Entries follow the map's own key order; two keys with the same toString text keep only
		// the first, since ObjectNode.add rejects the second name.
		Iterator i = map.keySet().iterator();
		while (i.hasNext()){
			key = i.next();
			try {
				property = new PropertyNode(new StringNode(key.toString()));
				property.setValue(buildNode(map.get(key)));				
				node.add(property);
			}
			catch(ClassCastException cce) {
				throw new IOException(
					MessageFormat.format(
						"Value of key {0} does not implement java.io.Serializable", //$NON-NLS-1$
						new Object[] {key.toString()}
					)
				);
			}
		}
		return node;
	}
	
	protected ValueNode handleList(List list) throws IOException {
		ArrayNode node = new ArrayNode();
		Iterator i = list.iterator();
		while (i.hasNext()) {
			node.add(buildNode(i.next()));
		}
		return node;
	}
	
	protected ValueNode handleCollection(Collection c) throws IOException {
		ArrayNode node = new ArrayNode();
		Iterator i = c.iterator();
		// Elements keep the collection's iteration order, and null elements become NullNode
		// through buildNode.
		while (i.hasNext()) {
			node.add(buildNode(i.next()));
		}
		return node;
	}
	
	protected ValueNode handleArray(Object[] array) throws IOException {
		ArrayNode node = new ArrayNode();
		for (int i=0; i<array.length; i++) {
			node.add(buildNode(array[i]));
		}
		return node;
	}
	
	protected ValueNode handleBoolean(Boolean bool) {
		if (bool.booleanValue()) {
			return new TrueNode();
		}
		else {
			return new FalseNode();
		}
	}
	
	protected ValueNode handleNumber(Number number) {
		// Keeps the Java text form, for example "1.0E10". NaN and the infinities have no JSON
		// number form and become null.
		double value = number.doubleValue();
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return handleNull();
		}
		// toString keeps every digit of a long: Long.MAX_VALUE gives 9223372036854775807, which
		// doubleValue would round.
		return new NumberNode(number.toString());
	}
	
	protected ValueNode handleString(String s) {
		return new StringNode(s);
	}
	
	/**
	 * Any two NullNode instances compare equal, because NullNode equality checks only the type.
	 */
	protected ValueNode handleNull() {
		return new NullNode();
	}
}
