/*
 * Tests JSONValueBuilder, a chained builder whose begin and end calls must nest. Values go into
 * arrays or into an open property, and properties go only into objects. Each end call must close
 * the innermost open item. The built tree is checked by writing it compact with SAJUtils.
 */
package com.ibm.json.saj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.json.saj.util.SAJUtils;

import org.junit.jupiter.api.Test;

class JSONValueBuilderTest {

    @Test
    void buildsNestedObjectsArraysAndProperties() throws Exception {
        JSONValueBuilder b = new JSONValueBuilder();
        b.beginObject().beginProperty("name").value("x").endProperty()
                .beginProperty("list").beginArray().value(1L).value(2.5).value(true).value((String) null)
                .beginObject().endObject().beginArray().endArray().endArray().endProperty()
                .beginProperty("inner").beginObject().beginProperty("k").value(false).endProperty().endObject()
                .endObject();
        // The cast picks the String overload, and a null string is written as JSON null. The long
        // 1 and the double 2.5 keep those forms.
        assertEquals("{\"name\":\"x\",\"list\":[1,2.5,true,null,{},[]],\"inner\":{\"k\":false}}",
                SAJUtils.valueNodeToString(b.getValue().getRootNode()));
    }

    @Test
    void misplacedCallsAreRefused() throws Exception {
        // Each case is refused: a value straight inside an object, a second property named a, a
        // second root value, a property with no object, a property inside an array, and an array
        // straight inside an object.
        assertThrows(SajException.class, () -> new JSONValueBuilder().beginObject().value("x"));
        assertThrows(SajException.class,
                () -> new JSONValueBuilder().beginObject().beginProperty("a").value(1L).endProperty().beginProperty("a"));
        assertThrows(SajException.class, () -> new JSONValueBuilder().value(1L).value(2L));
        assertThrows(SajException.class, () -> new JSONValueBuilder().beginProperty("a"));
        assertThrows(SajException.class, () -> new JSONValueBuilder().beginArray().beginProperty("a"));
        assertThrows(SajException.class, () -> new JSONValueBuilder().beginObject().beginArray());
    }

    @Test
    void endingWhatIsNotOpenIsRefused() throws Exception {
        assertThrows(SajException.class, () -> new JSONValueBuilder().endObject());
        assertThrows(SajException.class, () -> new JSONValueBuilder().endArray());
        assertThrows(SajException.class, () -> new JSONValueBuilder().endProperty());
        assertThrows(SajException.class, () -> new JSONValueBuilder().beginArray().endObject());
        assertThrows(SajException.class, () -> new JSONValueBuilder().beginObject().endArray());
        // The second endProperty comes when only the object is still open.
        assertThrows(SajException.class,
                () -> new JSONValueBuilder().beginObject().beginProperty("a").beginArray().endArray().endProperty().endProperty());
    }
}
