/*
 * Renders each JSP tag into a MockPageContext and checks the HTML text. The checks cover escaping
 * of names and values, which option or box is marked, and refusal with JspTagException when a
 * required attribute is missing or the data has the wrong shape. The last test parses the tag
 * library descriptor and checks that every declared attribute has a writable property on its tag
 * class, so the descriptor and the tag setters have to change together.
 */
package com.lanrelio.esframework.taglib;

import com.lanrelio.esframework.common.util.DateUtil;
import com.lanrelio.esframework.common.web.CalendarTag;
import com.lanrelio.esframework.common.web.InputTag;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The six JSP tags rendered into a page, and their descriptor.
 */
public class TagsTest extends TestCase {

    /**
     * A list element with an id and a value.
     */
    public static class Item {
        /**
         * FormSelectTag and FormRadioTag read these fields through the getter names given to
         * setGetId and setGetValue.
         */
        private String id;
        private String value;

        public Item(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Shared list for the tags that take a list of beans instead of a map.
     */
    private static final List ITEMS = Arrays.asList(new Object[] {new Item("1", "One"), new Item("2", "Two")});

    /**
     * LinkedHashMap keeps insertion order, so the tags write "a" before "b" and the exact-output
     * checks hold.
     */
    private static Map map() {
        Map map = new LinkedHashMap();
        map.put("a", "Apple");
        map.put("b", "Banana");
        return map;
    }

    /**
     * Each call uses a fresh page context, so output from earlier renders never adds up. Flushing
     * the writer is needed before the mock response holds all the text.
     */
    private static String render(TagSupport tag) throws Exception {
        MockPageContext pageContext = new MockPageContext();
        tag.setPageContext(pageContext);
        tag.doStartTag();
        tag.doEndTag();
        pageContext.getOut().flush();
        return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
    }

    /**
     * Passes only when rendering throws JspTagException; any other exception goes up and fails the
     * test.
     */
    private static void assertRefused(TagSupport tag) throws Exception {
        try {
            render(tag);
            fail("rendered without a required attribute");
        } catch (JspTagException expected) {
        }
    }

    private static void assertContains(String part, String html) {
        assertTrue(html + " lacks " + part, html.indexOf(part) >= 0);
    }

    /**
     * The "<" in the name is written as an entity both in the input name and in the script call.
     * With no value the tag fills in today's date as yyyy-MM-dd. When it is disabled, the calendar
     * link is left out and the given value is used.
     */
    public void testCalendarTag() throws Exception {
        CalendarTag tag = new CalendarTag();
        tag.setName("start<");
        String html = render(tag);
        assertContains("<input name=\"start&lt;\"  value=\"" + DateUtil.date2String(new Date(), "yyyy-MM-dd") + "\"", html);
        assertContains("gfPop.fPopCalendar(document.all.start&lt;)", html);

        tag.setDisabled(true);
        tag.setValue("2008-01-02");
        html = render(tag);
        assertContains("value=\"2008-01-02\"", html);
        assertEquals(-1, html.indexOf("<A HREF"));
    }

    /**
     * A list type writes a select, and the default "B" marks key "b" as selected. A checkbox over
     * beans checks only the item whose id is "2". A text type writes just the name of the default
     * item, "Two". An empty type or an empty name is refused.
     */
    public void testInputTag() throws Exception {
        InputTag tag = new InputTag();
        tag.setInputName("fruit");
        tag.setInputType("list");
        tag.setDicObjects(map());
        tag.setDefaultValue("B");
        String html = render(tag);
        assertContains("<select name=\"fruit\"", html);
        assertContains("<option value=\"b\" selected>Banana</option>", html);
        assertContains("<option value=\"a\">Apple</option>", html);

        tag.setInputType("checkbox");
        tag.setDicObjects(ITEMS);
        tag.setDefaultValue("2");
        html = render(tag);
        assertContains("value=\"2\"  desc=\"Two\"  checked", html);
        assertEquals(-1, html.indexOf("value=\"1\"  desc=\"One\"  checked"));

        tag.setInputType("radio");
        assertContains("<input type=\"radio\"", render(tag));

        tag.setInputType("text");
        assertEquals("Two", render(tag));

        tag.setInputType("");
        assertRefused(tag);
        tag.setInputType("text");
        tag.setInputName("");
        assertRefused(tag);
    }

    /**
     * The path is put in front of calendar.htm, and the output ends with the closing iframe tag.
     */
    public void testCalendarIFrameTag() throws Exception {
        CalendarIFrameTag tag = new CalendarIFrameTag();
        tag.setPath("js/");
        String html = render(tag);
        assertContains(" src=\"js/calendar.htm\"", html);
        assertTrue(html, html.endsWith("</iframe>"));
    }

    /**
     * The quote in the name becomes &quot;, and the validator text is copied into the select tag
     * as it is. emptyOption adds an option with an empty value. With beans, the getter names pick
     * each option's value and text, and options keep list order. A null name is refused.
     */
    public void testFormSelectTag() throws Exception {
        FormSelectTag tag = new FormSelectTag();
        tag.setName("fruit\"");
        tag.setDataObject(map());
        tag.setDefaultValue("a");
        tag.setEmptyOption("true");
        tag.setValidator("required=\"true\"");
        String html = render(tag);
        assertTrue(html.startsWith("<select name=\"fruit&quot;\" required=\"true\">"));
        assertContains("<option value=\"\"></option>", html);
        assertContains("<option value=\"a\" selected>Apple</option>", html);

        tag.setDataObject(ITEMS);
        tag.setGetId("getId");
        tag.setGetValue("getValue");
        tag.setDefaultValue("2");
        html = render(tag);
        assertTrue(html.indexOf("<option value=\"1\">One") < html.indexOf("<option value=\"2\" selected>Two"));

        tag.setName(null);
        assertRefused(tag);
    }

    /**
     * The exact output shows the validator text after the value of an unchecked box, while a box
     * whose key is in defaultValues gets "checked" instead. Given the bean list with no getter
     * names set, the tag refuses to render.
     */
    public void testFormCheckboxTag() throws Exception {
        FormCheckboxTag tag = new FormCheckboxTag();
        tag.setName("fruit");
        tag.setDataObject(map());
        tag.setDefaultValues(Arrays.asList(new Object[] {"b"}));
        tag.setValidator("v");
        String html = render(tag);
        assertEquals("<input type=\"checkbox\" name=\"fruit\" value=\"a\" v>Apple"
                + "<input type=\"checkbox\" name=\"fruit\" value=\"b\" checked>Banana", html);

        tag.setDataObject(ITEMS);
        assertRefused(tag);
    }

    /**
     * The column arrangement ends each radio with <br>, and a plain string as data is refused.
     */
    public void testFormRadioTag() throws Exception {
        FormRadioTag tag = new FormRadioTag();
        tag.setName("n");
        tag.setDataObject(ITEMS);
        tag.setGetId("getId");
        tag.setGetValue("getValue");
        tag.setDefaultValue("1");
        tag.setArrange("column");
        assertEquals("<input type=\"radio\" name=\"n\" value=\"1\" checked>One<br>"
                + "<input type=\"radio\" name=\"n\" value=\"2\">Two<br>", render(tag));

        tag.setDataObject("not a map");
        assertRefused(tag);
    }

    /**
     * BeanWrapperImpl.isWritableProperty is true only when the class has a setter for that
     * property name, and Class.forName fails the test if a tag-class cannot be loaded.
     */
    public void testDescriptorAttributesHaveSetters() throws Exception {
        InputStream in = getClass().getResourceAsStream("/META-INF/esframework.tld");
        Document tld = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        NodeList tags = tld.getElementsByTagName("tag");
        assertEquals(6, tags.getLength());
        for (int i = 0; i < tags.getLength(); i++) {
            Element tag = (Element) tags.item(i);
            String className = tag.getElementsByTagName("tag-class").item(0).getTextContent();
            BeanWrapperImpl bean = new BeanWrapperImpl(Class.forName(className));
            NodeList attributes = tag.getElementsByTagName("attribute");
            for (int j = 0; j < attributes.getLength(); j++) {
                String name = ((Element) attributes.item(j)).getElementsByTagName("name").item(0).getTextContent();
                assertTrue(className + " has no setter for " + name, bean.isWritableProperty(name));
            }
        }
    }
}
