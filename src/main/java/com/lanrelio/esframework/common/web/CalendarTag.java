/*
 * Custom JSP tag that writes a date text input and, unless disabled, a link with a button image
 * that calls gfPop.fPopCalendar on that input. The container sets name, value, style class, image
 * and disabled through the setters. doStartTag skips the tag body, and doEndTag builds the HTML
 * and writes it to the page output. The name, value and class text pass through escapeHtml before
 * they go inside quotes.
 */
package com.lanrelio.esframework.common.web;

import com.lanrelio.esframework.common.util.DateUtil;

import java.io.IOException;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class CalendarTag extends TagSupport {

  private String name;
  private String imageDir = "images";
  /**
   * Built once when the field is initialised from imageDir, giving src="images/calbtn.gif".
   * Changing imageDir later would not alter it; setImage replaces the whole img tag.
   */
  private String image    = new StringBuffer("<img name=\"popcal\" align=\"absbottom\" src=\"").append(imageDir).
        append("/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" >").toString();
  private String value;
  private String styleClass;

  private String targetFormName;

  private String href = "";

  private boolean disabled;

  public CalendarTag() {
    super();
    // An unset value shows today's date as yyyy-MM-dd. That is ten characters, which fits
    // maxLength=10.
    value = DateUtil.date2String(new Date(),"yyyy-MM-dd");
  }

    public int doStartTag() throws JspException {
      return SKIP_BODY;
    }

    /**
     * The input blurs itself on focus, so it cannot keep keyboard focus; maxLength=10 matches the
     * yyyy-MM-dd form. A null value leaves out the value attribute entirely.
     */
    public int doEndTag() throws JspException {
      try{
      StringBuffer aHTML = new StringBuffer();
          aHTML.append(new StringBuffer("<input name=\"").append(escapeHtml(name)).append("\" ").toString());
          if (value!=null){
              aHTML.append(new StringBuffer(" value=\"").append(escapeHtml(value)).append("\" ").toString());
          }
          if (styleClass!=null){
              aHTML.append(new StringBuffer("  class=\"").append(escapeHtml(styleClass)).append("\" ").toString());
          }
          aHTML.append(" onfocus=\"this.blur()\"  size=13 maxLength=10>");

          if (!disabled){

          aHTML.append("<A HREF=\"javascript:void(0)\"");
          aHTML.append(new StringBuffer("onclick=\"gfPop.fPopCalendar(document.all.").append(escapeHtml(name)).append(");return false;\" HIDEFOCUS >").toString());
          aHTML.append(image);
          aHTML.append("</A>");
          }
          pageContext.getOut().write(aHTML.toString());
      }catch(IOException ioe){
        // The IOException from the page writer is turned into a JspException with a fixed message.
        throw new JspException("IO Exception");
      }
      return EVAL_PAGE;
    }

    public void release() {
    }

    /**
     * Replaces & < > " and ' with entities so a value cannot close the quoted attribute; for
     * example a"b becomes a&quot;b. A null argument becomes the text null through String.valueOf.
     */
    private static String escapeHtml(Object obj) {
      String s = String.valueOf(obj);
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
          case '&': sb.append("&amp;"); break;
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '"': sb.append("&quot;"); break;
          case '\'': sb.append("&#39;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }
//setter getter
public void setTargetFormName(String aTargetFormName){
    targetFormName = aTargetFormName;
}

public String getTargetFormName(){
    return targetFormName;
}
public void setName(String newName){
    name = newName;
}

public String getName(){
    return name;
}

public void setImage(String newImage){
    // Only the src part comes from newImage, and it is escaped; the other img attributes stay
    // fixed.
    image = new StringBuffer("<img name=\"popcal\" align=\"absbottom\" src=\"")
            .append(escapeHtml(newImage)).append("\" width=\"34\" height=\"22\" border=\"0\" >").toString();
}

public String getImage(){
    return image;
}

public void setValue(String newValue){
  // A null argument sets value to null, so the value attribute is omitted. An empty string keeps
  // an empty value attribute, which replaces the constructor's default of today's date.
  if (!"".equalsIgnoreCase(newValue))
    value = newValue;
  else
    value ="";
}

public String getValue(){
    return value;
}
public void setStyleClass(String  newStyleClass){
    styleClass = newStyleClass;
}

public String getStyleClass(){
    return styleClass;
}
/**
 * Lets the tag take a class attribute; it sets the same field as setStyleClass.
 */
public void setClass(String  newStyleClass){
    styleClass = newStyleClass;
}

public void setDisabled(boolean  newDisabled){
    disabled = newDisabled;
}
public boolean getDisabled(){
    return disabled;
}

}
