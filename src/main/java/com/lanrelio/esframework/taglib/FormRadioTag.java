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
 * @goal 单选选择框
 * @desc 通过取得表单对象、defaultValue参数实现根据参数值来钩选的选择框，只能选择一个
 */
public class FormRadioTag extends FormBaseTag {

    /**
     * Renders one radio button per entry of dataObject, with the key as value and the mapped value
     * as label. Only the single defaultValue can check a button.
     */
    private Object dataObject;
    private String defaultValue;

    // 数据对象为List时，取id和value的属性名
    private String getId;
    private String getValue;
    private String arrange = "";   //缺省为水平排布

    /**
     * This method is called when the JSP engine encounters the end tag.
     * If it returns EVAL_PAGE then the JSP engine will evaluate the rest of the page.  Otherwise,
     * it will not evaluate the rest of the page.
     * @return EVAL_PAGE
     * @throws javax.servlet.jsp.JspException if an error occurred while processing this tag
     */
    public int doEndTag() throws JspException {
        // This runs outside the try, so missing attributes fail the page. Render and write errors
        // are only printed.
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
            } else
                throw new JspTagException("数据对象类型不合法，应该是Map或List！");
        }
    }

    /**
     * 渲染
     * @return String
     */
    private String makeHtml() throws Exception {
        // Stays true until the validator has been written once.
        boolean flag = true;

        StringBuffer aHTML = new StringBuffer();
        StringBuffer aITEM = new StringBuffer();

        // Built once and repeated before every button.
        aITEM.append("<input type=\"radio\"").append(makeBaseHtml());

        Map map = object2Map(getDataObject());
        // Button order is the map's key order; a HashMap gives no fixed order.
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            Object id = iter.next();

            aHTML.append(aITEM.toString());
            aHTML.append(" value=\"").append(StringEscapeUtils.escapeHtml(String.valueOf(id))).append("\"");

            // Compared through toString ignoring case, so keys "a" and "A" are both checked for
            // defaultValue "a". A null defaultValue checks none.
            if (id.toString().equalsIgnoreCase(getDefaultValue()))
                aHTML.append(" checked");

            if (flag && StringUtils.isNotEmpty(getValidator())) { // 校验只加在第一个选项上
                aHTML.append(new StringBuffer(" ").append(getValidator()).toString());
                flag = false;
            }

            aHTML.append(">");
            aHTML.append(StringEscapeUtils.escapeHtml(ObjectUtils.toString(map.get(id))));
            // Any value other than "column" keeps the buttons inline; null here throws
            // NullPointerException.
            if (getArrange().equals("column"))
                aHTML.append("<br>");
        }
        return aHTML.toString();
    }

    /**
     * 将数据对象转换成Map
     */
    private Map object2Map(Object object) throws Exception {
        // checkAttributes already rejects null and other types. A Map is used as is, not copied.
        if (null == object) return new HashMap();
        Map result = null;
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
     * @return Object
     */
    public Object getDataObject() {
        return dataObject;
    }

    /**
     * set dataObject value
     * @param dataObject
     */
    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * get defaultValue
     * @return String
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * set defautValue
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * get form getId
     * @return String
     */
    public String getGetId() {
        return getId;
    }

    /**
     * set getId
     * @param getId
     */
    public void setGetId(String getId) {
        this.getId = getId;
    }

    /**
     * get getValue
     * @return String
     */
    public String getGetValue() {
        return getValue;
    }

    /**
     * set getValue
     * @param getValue
     */
    public void setGetValue(String getValue) {
        this.getValue = getValue;
    }

    /**
     * get arrange mode
     * @return String
     */
    public String getArrange() {
        return arrange;
    }

    /**
     * set arrange mode
     * @param arrange
     */
    public void setArrange(String arrange) {
        this.arrange = arrange;
    }
}
