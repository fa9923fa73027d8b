/*
 * Renders an HTML select element for a JSP page from a Map or List of choices. doEndTag validates
 * the attributes through checkAttributes, then makeHtml builds the markup. The select tag gets the
 * base attributes, plus optional multiple, size and validator text. An optional leading empty
 * option comes next, then one option per entry of the map that object2Map derives from dataObject,
 * with the entry whose key matches defaultValue (ignoring case) marked selected. Option values and
 * labels are HTML-escaped.
 */
package com.lanrelio.esframework.taglib;

import com.lanrelio.esframework.util.ListMapUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @goal 下拉列表选择框
 * @desc 通过取得表单对象、defaultValue参数实现根据参数值来钩选的下拉列表选择框
 */
public class FormSelectTag extends FormBaseTag {

    /**
     * Choices to render; checkAttributes accepts only a Map or a List here.
     */
    private Object dataObject;
    private String defaultValue;
    /**
     * Only the exact string "true" adds the leading empty option, whose label comes from
     * emptyOptionDesc.
     */
    private String emptyOption;
    private String emptyOptionDesc;
    /**
     * Likewise only "true" adds the multiple attribute; any other value, including null, leaves it
     * off.
     */
    private String multiple;
    private String size;
    /**
     * Property names passed to ListMapUtil.list2Map when dataObject is a List, the first for
     * option keys and the second for labels.
     */
    private String getId;
    private String getValue;

    public int doEndTag() throws JspException {
        // Runs outside the try, so a bad attribute aborts the tag with a JspTagException before
        // anything is written.
        checkAttributes();
        try {
            String aHTML = this.makeHtml();
            pageContext.getOut().write(aHTML);
        } catch (IOException e) {
            // Write and render failures are only printed; the tag still returns EVAL_PAGE, so the
            // rest of the page renders without the select.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EVAL_PAGE;
    }

    private void checkAttributes() throws JspException {
        if (StringUtils.isEmpty(getName()))
            throw new JspTagException("表单对象名称为空！");
        if (null == dataObject)
            throw new JspTagException("列表数据为空！");
        // A Map is used as is, while a List needs both property names to be turned into a map; any
        // other type fails.
        if (!(dataObject instanceof Map)) {
            if (dataObject instanceof List) {
                if (StringUtils.isEmpty(this.getGetId()))
                    throw new JspTagException("列表的id取得方法为空！");
                if (StringUtils.isEmpty(this.getGetValue()))
                    throw new JspTagException("列表的value取得方法为空！");
            } else
                throw new JspTagException("数据对象类型不合法，应该是Map或List！");
        }
    }

    /**
     * 渲染
     *
     * @return String
     */
    private String makeHtml() throws Exception {

        StringBuffer aHTML = new StringBuffer();
        aHTML.append("<select").append(makeBaseHtml());

        // 是否允许多选
        if ("true".equals(getMultiple()))
            aHTML.append(" multiple");
        // 设定同时显示选项个数
        if (StringUtils.isNotEmpty(getSize()))
            aHTML.append(" size=\"").append(getSize()).append("\"");

        // Validator text is appended raw after a space, once on the select element itself rather
        // than on each option.
        if (StringUtils.isNotEmpty(getValidator()))
            aHTML.append(new StringBuffer(" ").append(getValidator()).toString());

        aHTML.append(">\n ");

        // 插入最前面的空选项
        if ("true".equals(this.getEmptyOption())) {
            // The empty option has value "" and its label is emptyOptionDesc trimmed, or nothing
            // when that is null.
            aHTML.append(" <option value=");
            aHTML.append("\"\">").append(StringUtils.trimToEmpty(this.getEmptyOptionDesc()));
            aHTML.append("</option>\n");
        }

        Map map = object2Map(getDataObject());
        // Options follow the key iteration order of the map, so a HashMap gives no fixed order.
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            Object id = iter.next();
            // Matches on the key's string form ignoring case: defaultValue "abc" selects key
            // "ABC". A null defaultValue selects nothing, and keys differing only in case can both
            // be selected.
            if (id.toString().equalsIgnoreCase(getDefaultValue())) {
                aHTML.append(" <option value=\"").append(StringEscapeUtils.escapeHtml(id.toString())).append("\" selected>");
                // A null label becomes an empty string through ObjectUtils.toString.
                aHTML.append(StringEscapeUtils.escapeHtml(ObjectUtils.toString(map.get(id)))).append("</option>\n");
            } else {
                aHTML.append(" <option value=\"").append(StringEscapeUtils.escapeHtml(id.toString())).append("\">");
                aHTML.append(StringEscapeUtils.escapeHtml(ObjectUtils.toString(map.get(id)))).append("</option>\n");
            }
        }
        aHTML.append(" </select>\n");
        return aHTML.toString();
    }

    /**
     * 将数据对象转换成Map
     */
    private Map object2Map(Object object) throws Exception {
        // Through doEndTag, checkAttributes has already rejected null and non-Map, non-List data,
        // so these empty-map branches matter only if that order changes.
        if (null == object) return new HashMap();
        Map result = null;
        // The caller's Map itself is returned, so its own iteration order sets the option order.
        if (object instanceof Map)
            return (Map) object;
        else if (object instanceof List)
            result = ListMapUtil.list2Map((List) object, getGetId(), getGetValue());
        else
            result = new HashMap();
        return result;
    }

    /**
     * get dataObject
     *
     * @return Object
     */
    public Object getDataObject() {
        return dataObject;
    }

    /**
     * set dataObject value
     *
     * @param dataObject
     */
    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * get empty option
     *
     * @return String
     */
    public String getEmptyOption() {
        return emptyOption;
    }

    /**
     * set empty option
     *
     * @param emptyOption
     */
    public void setEmptyOption(String emptyOption) {
        this.emptyOption = emptyOption;
    }

    /**
     * get empty option desc
     *
     * @return String
     */
    public String getEmptyOptionDesc() {
        return emptyOptionDesc;
    }

    /**
     * set empty option desc
     *
     * @param emptyOptionDesc
     */
    public void setEmptyOptionDesc(String emptyOptionDesc) {
        this.emptyOptionDesc = emptyOptionDesc;
    }

    /**
     * get multiple
     *
     * @return String
     */
    public String getMultiple() {
        return multiple;
    }

    /**
     * set multiple
     *
     * @param multiple
     */
    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    /**
     * get size
     *
     * @return String
     */
    public String getSize() {
        // Written into the size attribute only when not empty.
        return size;
    }

    /**
     * set siez
     *
     * @param size
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * get default value
     *
     * @return String
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * set default value
     *
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        // Compared ignoring case against each key's toString in makeHtml.
        this.defaultValue = defaultValue;
    }

    /**
     * get id
     *
     * @return String
     */
    public String getGetId() {
        return getId;
    }

    /**
     * set id
     *
     * @param getId
     */
    public void setGetId(String getId) {
        this.getId = getId;
    }

    /**
     * get value
     *
     * @return String
     */
    public String getGetValue() {
        return getValue;
    }

    /**
     * set value
     *
     * @param getValue
     */
    public void setGetValue(String getValue) {
        this.getValue = getValue;
    }
}
