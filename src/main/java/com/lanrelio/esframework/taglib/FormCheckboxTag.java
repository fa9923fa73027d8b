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
 * @goal 多选选择框
 * @desc 通过取得表单对象、defaultValue参数实现根据参数值来钩选的选择框
 */
public class FormCheckboxTag extends FormBaseTag {

    /**
     * Renders one checkbox per entry of dataObject: the key becomes the value attribute and the
     * mapped value the label.
     */
    private Object dataObject;
    private String defaultValue;
    private List defaultValues;
    /**
     * Acts only when it is exactly "true".
     */
    private String isNotDefaultDisabled;

    // 数据对象为List时，取id和value的属性名
    private String getId;
    private String getValue;
    private String arrange = "";   //缺省为水平排布

    /* 可选的一部分值 */
    private List enabledValues;

    /**
     * This method is called when the JSP engine encounters the end tag.
     * If it returns EVAL_PAGE then the JSP engine will evaluate the rest of the page.  Otherwise,
     * it will not evaluate the rest of the page.
     * @return EVAL_PAGE
     * @throws javax.servlet.jsp.JspException if an error occurred while processing this tag
     */
    public int doEndTag() throws JspException {
        // This runs outside the try, so a missing attribute fails the page with JspTagException.
        // Errors while rendering or writing are only printed, and the page goes on.
        checkAttributes();
        try {
            String aHTML = this.makeHtml();
            pageContext.getOut().write(aHTML);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EVAL_PAGE;
    }

    /**
     * Requires a name and a dataObject that is a Map, or a List together with non-empty getId and
     * getValue.
     */
    private void checkAttributes() throws JspException {
        if (StringUtils.isEmpty(getName()))
            throw new JspTagException("表单对象名称为空！");
        if (null == dataObject)
            throw new JspTagException("列表数据为空！");
        if (!(dataObject instanceof Map)) {
            if (dataObject instanceof List) {
                if (StringUtils.isEmpty(this.getGetId()))
                    throw new JspTagException("列表的id取得方法为空！");
                if (StringUtils.isEmpty(this.getGetValue()))
                    throw new JspTagException("列表的value取得方法为空！");
            } else {
                throw new JspTagException("数据对象类型不合法，应该是Map或List！");
            }
        }
    }

    /**
     * 渲染
     *
     * @return String
     */
    private String makeHtml() throws Exception {
        // Stays true until the validator has been written once.
        boolean flag = true;

        StringBuffer aHTML = new StringBuffer();
        StringBuffer aITEM = new StringBuffer();

        // Built once and repeated in front of every checkbox, so all boxes share the same base
        // attributes.
        aITEM.append("<input type=\"checkbox\"").append(makeBaseHtml());

        Map map = object2Map(getDataObject());
        // Checkbox order is the map's key order; a HashMap gives no fixed order.
        for (Iterator iter = map.keySet().iterator(); iter.hasNext(); ) {
            Object id = iter.next();

            aHTML.append(aITEM.toString());
            // The checked tests compare against the raw key. defaultValue is compared through
            // toString ignoring case, defaultValues through equals. So an Integer key 1 matches
            // defaultValue "1" but not a defaultValues list holding "1".
            aHTML.append(" value=\"").append(StringEscapeUtils.escapeHtml(String.valueOf(id))).append("\"");

            /* 处理怎样选中 */
            if (id.toString().equalsIgnoreCase(getDefaultValue()))
                aHTML.append(" checked");
            // The else belongs to the defaultValues test. With isNotDefaultDisabled "true", a box
            // not in defaultValues is disabled even if defaultValue checked it, and every box is
            // disabled when defaultValues is null.
            if (null != defaultValues && defaultValues.contains(id))
                aHTML.append(" checked");
            else if (null != isNotDefaultDisabled && "true".equals(isNotDefaultDisabled))
                aHTML.append(" disabled");
            // When enabledValues is set, keys outside it are disabled whether or not they are
            // checked.
            if (null != enabledValues && !enabledValues.contains(id))
                aHTML.append(" disabled");

            if (flag && StringUtils.isNotEmpty(getValidator())) { // 校验只加在第一个选项上
                aHTML.append(new StringBuffer(" ").append(getValidator()).toString());
                flag = false;
            }
            aHTML.append(">");
            // A null label becomes an empty string.
            aHTML.append(StringEscapeUtils.escapeHtml(ObjectUtils.toString(map.get(id))));
            // Only "column" puts each box on its own line; setting arrange to null makes this
            // throw NullPointerException.
            if (getArrange().equals("column"))
                aHTML.append("<br>");
        }
        return aHTML.toString();
    }

    /**
     * 将数据对象转换成Map
     */
    private Map object2Map(Object object) throws Exception {
        // checkAttributes has already rejected null and other types, so from doEndTag only the Map
        // and List branches run.
        if (null == object)
            return new HashMap();
        Map result = null;
        // The caller's Map itself is used, not a copy.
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
     * get defaultValue
     *
     * @return String
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * set defautValue
     *
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * get form getId
     *
     * @return String
     */
    public String getGetId() {
        return getId;
    }

    /**
     * set getId
     *
     * @param getId
     */
    public void setGetId(String getId) {
        this.getId = getId;
    }

    /**
     * get getValue
     *
     * @return String
     */
    public String getGetValue() {
        return getValue;
    }

    /**
     * set getValue
     *
     * @param getValue
     */
    public void setGetValue(String getValue) {
        this.getValue = getValue;
    }

    /**
     * get arrange mode
     *
     * @return String
     */
    public String getArrange() {
        return arrange;
    }

    /**
     * set arrange mode
     *
     * @param arrange
     */
    public void setArrange(String arrange) {
        this.arrange = arrange;
    }

    /**
     * get default value list
     *
     * @return List
     */
    public List getDefaultValues() {
        return defaultValues;
    }

    /**
     * set default value list
     *
     * @param defaultValues
     */
    public void setDefaultValues(List defaultValues) {
        this.defaultValues = defaultValues;
    }

    /**
     * 未被选择的内容是否可选，如果（"true"）不可选，则所有未被defaultValues选中的复选框为无效
     *
     * @return "true" or "false"
     */
    public String getIsNotDefaultDisabled() {
        return isNotDefaultDisabled;
    }

    /**
     * 未被选择的内容是否可选，如果（"true"）不可选，则所有未被defaultValues选中的复选框为无效
     *
     * @param isNotDefaultDisabled
     */
    public void setIsNotDefaultDisabled(String isNotDefaultDisabled) {
        this.isNotDefaultDisabled = isNotDefaultDisabled;
    }

    public List getEnabledValues() {
        return enabledValues;
    }

    public void setEnabledValues(List enabledValues) {
        this.enabledValues = enabledValues;
    }
}
