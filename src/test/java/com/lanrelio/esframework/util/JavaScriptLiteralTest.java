/*
 * Checks the two helpers that write beans, lists and maps as JavaScript object and array literals.
 * They differ on null: AjaxUtil writes the text 'null', while ListMapUtil writes an empty string,
 * writes {} for a null list element and gives "[]" for a null map.
 */
package com.lanrelio.esframework.util;

import com.lanrelio.esframework.common.util.AjaxUtil;
import com.lanrelio.esframework.dic.model.DicProperty;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * JavaScript literals from AjaxUtil and ListMapUtil.
 */
public class JavaScriptLiteralTest extends TestCase {

    private static DicProperty bean(String code, String value) {
        DicProperty p = new DicProperty();
        p.setPropCode(code);
        p.setPropValue(value);
        return p;
    }

    private static Map map() {
        Map map = new LinkedHashMap();
        map.put("1", "One");
        map.put("2", null);
        return map;
    }

    /**
     * Property names are written bare and values in single quotes, with quote, backslash and
     * newline escaped as \', \\ and \n. The checks use > 0 because each literal starts with "{".
     * An empty list gives "[]".
     */
    public void testAjaxUtil() throws Exception {
        String object = AjaxUtil.model2StrMap(bean("A", "x"));
        assertTrue(object.startsWith("{") && object.endsWith("}"));
        assertTrue(object.indexOf("propCode:'A'") > 0);
        assertTrue(object.indexOf("dataType:'null'") > 0);
        assertTrue(AjaxUtil.model2StrMap(bean("A", "it's\\\n")).indexOf("propValue:'it\\'s\\\\\\n'") > 0);
        String array = AjaxUtil.list2StrArray(Arrays.asList(new Object[] {bean("A", "x"), bean("B", "y")}));
        assertTrue(array.startsWith("[{") && array.indexOf("},{") > 0 && array.endsWith("}]"));
        assertEquals("[]", AjaxUtil.list2StrArray(Arrays.asList(new Object[0])));
        assertEquals("[{key:'1',value:'One'},{key:'2',value:'null'}]", AjaxUtil.map2StrArray(map()));
    }

    public void testListMapUtil() throws Exception {
        assertEquals("[{key:'1',value:'One'},{key:'2',value:''}]", ListMapUtil.map2StrArray(map()));
        assertEquals("[]", ListMapUtil.map2StrArray(null));
        assertTrue(ListMapUtil.object2StrMap(bean("A", null)).indexOf("propValue:''") > 0);
        assertTrue(ListMapUtil.object2StrMap(bean("A", "it's")).indexOf("propValue:'it\\'s'") > 0);
        String array = ListMapUtil.list2StrArray(Arrays.asList(new Object[] {bean("A", "x"), null}));
        assertTrue(array.startsWith("[{") && array.endsWith("},{}]"));

        // B's value is null, so list2Map leaves B out, and the map keeps the order A then C. An
        // empty array gives null, not an empty list.
        List beans = ListMapUtil.array2List(new Object[] {bean("A", "x"), bean("B", null), bean("C", "z")});
        Map map = ListMapUtil.list2Map(beans, "getPropCode", "getPropValue");
        assertEquals(Arrays.asList(new Object[] {"A", "C"}), Arrays.asList(map.keySet().toArray()));
        assertNull(ListMapUtil.array2List(new Object[0]));
    }
}
