/*
 * Base JSP tag holding the form object name and a validator attribute; makeBaseHtml renders the
 * name attribute that each form tag starts with.
 */
package com.lanrelio.esframework.taglib;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * @goal 表单标签基类
 * @desc 提供表单对象名称和校验属性，以及每个表单标签开头的公共属性
 */
public class FormBaseTag extends TagSupport {

    /**
     * 表单对象名称
     */
    private String name;

    /**
     * 校验属性，原样输出
     */
    private String validator;

    /**
     * 每个表单标签开头的公共属性
     *
     * @return  name="名称"
     */
    protected String makeBaseHtml() {
        // The name is HTML-escaped, so a name of a"b becomes name="a&quot;b" and cannot close the
        // attribute early.
        return new StringBuffer(" name=\"").append(StringEscapeUtils.escapeHtml(name)).append("\"").toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidator() {
        return validator;
    }

    public void setValidator(String validator) {
        this.validator = validator;
    }
}
