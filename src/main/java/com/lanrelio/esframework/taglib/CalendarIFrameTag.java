package com.lanrelio.esframework.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;

/**
 * @goal 对应于calendar.js实现日历弹出窗口
 * @desc <iframe src="calendar.htm" frameborder="0".........></iframe>
 */
public class CalendarIFrameTag extends TagSupport {
    /**
     * Written directly before "calendar.htm" with no separator added: "js/" gives
     * "js/calendar.htm", "js" gives "jscalendar.htm", and null gives "calendar.htm".
     */
    private String path;

    /**
     * This method is called when the JSP engine encounters the start tag,
     * after the attributes are processed.
     *
     * @return SKIP_BODY
     * @throws javax.servlet.jsp.JspException if an error occurred while processing this tag
     */
    public int doStartTag() throws JspException {
        // The tag body is never evaluated; all output is written in doEndTag.
        return SKIP_BODY;
    }

    /**
     * This method is called when the JSP engine encounters the end tag.
     * If it returns EVAL_PAGE then the JSP engine will evaluate the rest of the page.  Otherwise,
     * it will not evaluate the rest of the page.
     *
     * @return EVAL_PAGE
     * @throws javax.servlet.jsp.JspException if an error occurred while processing this tag
     */
    public int doEndTag() throws JspException {
        try {

            StringBuffer aHTML = new StringBuffer();
            aHTML.append("<iframe width=174 height=189 name=\"gToday:normal:calendar.js\" id=\"esCalendar\"");
            aHTML.append(" src=\"").append(StringUtils.trimToEmpty(this.path)).append("calendar.htm\"");
            aHTML.append(" scrolling=\"no\" frameborder=\"0\"");
            // The iframe has a fixed id and starts 500 pixels left of its containing block,
            // outside the normal view.
            aHTML.append(" style=\"visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\"></iframe>");

            pageContext.getOut().write(aHTML.toString());
        } catch (IOException e) {
            throw new JspException("IO Exception");
        }
        return EVAL_PAGE;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
