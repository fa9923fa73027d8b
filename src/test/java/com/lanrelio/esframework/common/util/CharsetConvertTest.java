/*
 * Round-trips GBK text through ISO-8859-1 characters with both utilities, on plain strings and on
 * beans, arrays, lists and a PageList. The plain methods convert in place, while the clone and
 * build methods return converted copies and leave their argument as it was.
 */
package com.lanrelio.esframework.common.util;

import com.lanrelio.esframework.common.model.PageList;
import com.lanrelio.esframework.dic.model.DicProperty;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * GBK text to ISO-8859-1 characters and back, with CharsetConvertUtil and ISO88591Util.
 */
public class CharsetConvertTest extends TestCase {

    private static final String GBK = "中文名称";

    /**
     * The four Chinese characters take two GBK bytes each; read back as ISO-8859-1 they become
     * eight characters, which the first assertion checks.
     */
    private static final String ISO = CharsetConvertUtil.convertStringCharset(GBK, "GBK", "ISO-8859-1");

    private static DicProperty bean(String value) {
        DicProperty p = new DicProperty();
        p.setPropCode("CODE");
        p.setPropValue(value);
        return p;
    }

    public void testCharsetConvertUtil() {
        assertEquals(8, ISO.length());
        assertEquals(ISO, CharsetConvertUtil.gbkToIso(GBK));
        assertEquals(GBK, CharsetConvertUtil.isoToGbk(ISO));

        DicProperty p = bean(GBK);
        // The same bean comes back, converted in place; the ASCII code text is unchanged and a
        // null field stays null.
        assertSame(p, CharsetConvertUtil.gbkToIso(p));
        assertEquals(ISO, p.getPropValue());
        assertEquals("CODE", p.getPropCode());
        assertNull(p.getDataType());

        // This is a converted copy; the bean passed in keeps its ISO text.
        DicProperty copy = (DicProperty) CharsetConvertUtil.cloneAndIsoToGbk(p);
        assertEquals(GBK, copy.getPropValue());
        assertEquals(ISO, p.getPropValue());

        PageList page = new PageList();
        page.setList(Arrays.asList(new Object[] {bean(ISO)}));
        DicProperty[] array = {bean(ISO)};
        // An Object[] argument is walked element by element, which reaches both the beans inside a
        // PageList's list and a bean given directly.
        CharsetConvertUtil.isoToGbk(new Object[] {page, array[0]});
        assertEquals(GBK, ((DicProperty) page.getList().get(0)).getPropValue());
        assertEquals(GBK, array[0].getPropValue());
        // Strings in an array, and in a bean's list, are replaced by their conversions.
        Object[] strings = {ISO};
        // Arrays.asList gives a fixed-size list that still allows set, so its string can be
        // replaced in place.
        page.setList(Arrays.asList(new Object[] {ISO}));
        CharsetConvertUtil.isoToGbk(new Object[] {strings, page});
        assertEquals(GBK, strings[0]);
        assertEquals(GBK, page.getList().get(0));
        page.setList(Arrays.asList(new Object[] {bean(GBK)}));
        // The clone is converted; the page itself keeps its text.
        PageList clone = (PageList) CharsetConvertUtil.cloneAndGbkToIso(page);
        assertEquals(ISO, ((DicProperty) clone.getList().get(0)).getPropValue());
        assertEquals(GBK, ((DicProperty) page.getList().get(0)).getPropValue());
    }

    public void testISO88591Util() {
        assertEquals(ISO, ISO88591Util.GBKtoISO88591(GBK));
        assertEquals(GBK, ISO88591Util.ISO88591toGBK(new StringBuffer(ISO)));

        DicProperty p = bean(GBK);
        ISO88591Util.GBKtoISO88591(p);
        assertEquals(ISO, p.getPropValue());

        // Copies first, then converts the copy, so p keeps its ISO value.
        DicProperty built = (DicProperty) ISO88591Util.buildObjectAndISO88591toGBK(p);
        assertNotSame(p, built);
        assertEquals(GBK, built.getPropValue());
        assertEquals(ISO, p.getPropValue());

        // Returns a new list of converted copies; the bean passed in stays GBK.
        List list = ISO88591Util.buildListAndGBKtoISO88591(Arrays.asList(new Object[] {built}));
        assertEquals(ISO, ((DicProperty) list.get(0)).getPropValue());
        assertEquals(GBK, built.getPropValue());
        ISO88591Util.ISO88591toGBK(list);
        assertEquals(GBK, ((DicProperty) list.get(0)).getPropValue());

        // buildObject copies the array and its bean: converting the copy below leaves p in ISO.
        // The Integer passes through unchanged.
        Object[] array = (Object[]) ISO88591Util.buildObject(new Object[] {p, new Integer(3)});
        ISO88591Util.ISO88591toGBK(array);
        assertEquals(GBK, ((DicProperty) array[0]).getPropValue());
        assertEquals(new Integer(3), array[1]);
        assertEquals(ISO, p.getPropValue());

        Object[] strings = {GBK};
        // String elements of arrays and lists are replaced in place, in both directions.
        ISO88591Util.GBKtoISO88591(strings);
        assertEquals(ISO, strings[0]);
        ISO88591Util.ISO88591toGBK(strings);
        assertEquals(GBK, strings[0]);
        List texts = Arrays.asList(new Object[] {GBK});
        ISO88591Util.GBKtoISO88591(texts);
        assertEquals(ISO, texts.get(0));
        ISO88591Util.ISO88591toGBK(texts);
        assertEquals(GBK, texts.get(0));
    }
}
