/*
 * Tests SerializingMarshaller, which turns Java objects into node trees. Serializable objects
 * become objects with a $class member, maps become objects, and arrays and collections become
 * arrays. Classes it cannot map fail with IOException unless a subclass supplies a handle method.
 */
package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.json.saj.ast.StringNode;
import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.marshall.SerializingMarshaller;
import com.ibm.json.saj.util.SAJUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class SerializingMarshallerTest {

    /**
     * Base supplies an inherited field, showing that superclass fields are written before the
     * subclass's own.
     */
    static class Base implements Serializable {
        long id = 7;
    }

    static class Item extends Base {
        /**
         * The static and transient fields are left out of the output.
         */
        static int count = 5;
        transient String secret = "s";
        String name = "n";
        short sh = 2;
        byte by = 3;
        char ch = 'c';
        /**
         * The float 2.5f is written as 2.5 and the null element as null.
         */
        Object[] parts = { 1, 2.5f, Boolean.FALSE, null };
        ArrayList<String> tags = new ArrayList<String>(Arrays.asList("t"));
    }

    static class Link implements Serializable {
        Object next;
    }

    /**
     * Supplies handleStringWriter, which the marshaller uses for a StringWriter instead of
     * failing, as the last test shows.
     */
    public static class WriterMarshaller extends SerializingMarshaller {
        public ValueNode handleStringWriter(StringWriter w) {
            return new StringNode(w.toString());
        }
    }

    static String marshall(Object o) throws IOException {
        return SAJUtils.valueNodeToString(new SerializingMarshaller().marshall(o));
    }

    @Test
    void serializableObjectsBecomeObjectsWithTheirClass() throws Exception {
        // $class comes first, then id from Base, then the fields in declaration order. short and
        // byte become numbers, and char becomes a one-letter string.
        assertEquals("{\"$class\":\"" + Item.class.getName()
                + "\",\"id\":7,\"name\":\"n\",\"sh\":2,\"by\":3,\"ch\":\"c\",\"parts\":[1,2.5,false,null],\"tags\":[\"t\"]}", marshall(new Item()));
    }

    @Test
    void mapsCollectionsAndScalars() throws Exception {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("b", true);
        map.put("l", 3L);
        map.put("n", null);
        map.put("s", new HashSet<Double>(Arrays.asList(1.5)));
        // The TreeMap gives keys in sorted order. The Long is written as 3 and a set of one double
        // as [1.5].
        assertEquals("{\"b\":true,\"l\":3,\"n\":null,\"s\":[1.5]}", marshall(map));
        assertEquals("null", marshall(null));
    }

    @Test
    void backReferencesFailButSharedObjectsAreWrittenTwice() throws Exception {
        Link shared = new Link();
        // The same object twice in one array is written in full both times, not as a reference.
        assertEquals("[{\"$class\":\"" + Link.class.getName() + "\",\"next\":null},{\"$class\":\""
                + Link.class.getName() + "\",\"next\":null}]", marshall(new Object[] { shared, shared }));
        Link child = new Link();
        child.next = Arrays.asList(shared);
        shared.next = child;
        // shared leads through child and a list back to itself, so marshalling fails with a
        // message naming the class.
        IOException e = assertThrows(IOException.class, () -> marshall(shared));
        assertEquals("Cyclic reference to an object of class " + Link.class.getName() + ".", e.getMessage());
    }

    @Test
    void unknownClassesUseAHandleMethodOrFail() throws Exception {
        StringWriter w = new StringWriter();
        w.write("text");
        assertEquals("[\"text\"]", SAJUtils.valueNodeToString(new WriterMarshaller().marshall(Arrays.asList(w))));
        IOException e = assertThrows(IOException.class, () -> marshall(w));
        assertEquals("Unable to marshall class of type java.io.StringWriter.", e.getMessage());
    }
}
