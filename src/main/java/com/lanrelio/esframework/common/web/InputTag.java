/*
 * Custom JSP tag that renders dictionary data as a drop-down select, a set of checkboxes or radio
 * buttons, or just the label that matches a default value. The container sets attributes through
 * the setters, and doEndTag picks the renderer by inputType. Each renderer calls objectToMap,
 * which uses a Map directly or turns a List of objects into an ordered id-to-label map by calling
 * the no-argument methods named in getId and getValue. A default value selects or checks an entry
 * when it equals the entry key, ignoring case.
 */
package com.lanrelio.esframework.common.web;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class InputTag extends TagSupport
{

  /**
     字典数据，Map或List。
     */
  private Object  dicObjects = null;
  /**
   * type 值　包括：
   list、menu 下拉列表。
   checkbox 复选框。
   radio 单选按钮。
   text 直接输出默认值对应的字典值。
   */
    private String inputType ="";
    /**
     * Name 字段的名字。表单提交时，将name和其value赋给服务器。
     */
    private String inputName = "";
    /**
     * List、Menu、CheckBox、Radio或Text的默认值。
     */
    private String defaultValue = "";
    /**
     * style:List 或 Menu定义样式。
     */
    private String style = "";
    /**
     * List 或 Menu 定义对应css。Checkbox何Radio定义css。
     */
    private String myClass = "";
    /**
     * 附加到输入域上的JavaScript事件代码。
     */
    private String javaScript = "";
    /**
     * List 或 Menu 定义是否disabled。
     */
    private String disabled = "false";
    /*
    列表开始项说明。
    **/
    private String explain= "";
    /**
     * list定义List中显示的项目个数。list和menu定义输入域大小。
     */
    private String size = "";
    /**
     * list/menu多作定义
     */
    private String multiple = "false";
    /**
     * 如果为checkbox或radio，值为column时每项后换行排列。
     */
    private String arrange = "";
    /**
     * 表示取id字段的方法名称。
     * */
    private String getId = "getId";
    /**
     * 表示取值字段的方法名称。
     * */
    private String getValue = "getValue";
    public InputTag(){
        super();
        }

  /**
   * Type and name are required: an empty string for either ends the tag with JspTagException
   * before anything is written. list, menu, checkbox and radio are matched case-sensitively, text
   * ignoring case, and any other type writes an empty string.
   */
  public int doEndTag() throws JspException {
    StringBuffer aHTML = new StringBuffer();
    if (getInputType().equals("")){
      throw new JspTagException("Type has not difined or is ''!");
    }
    if (getInputName().equals("")){
      throw new JspTagException("Name has not difined or is ''!");
    }
   //生成html语句
    try{
      if (getInputType().equals("list")||getInputType().equals("menu")){
          aHTML.append(makeDropDownList()); //　下拉框
      }else if(getInputType().equals("checkbox")){
          aHTML.append(makeCheckBoxOrRadio("checkbox")); //　复选框
      }else if(getInputType().equals("radio")){
          aHTML.append(makeCheckBoxOrRadio("radio")); //　单选框
      }else if(getInputType().equalsIgnoreCase("text")){
          aHTML.append(makeText()); //　文本框的值
      }
      pageContext.getOut().write(aHTML.toString());
    }catch (IOException ioe) {
      ioe.printStackTrace();
    }catch (Exception e) {
      // Any failure while building, such as a null dicObjects or a missing accessor method, is
      // printed and dropped. Nothing from this tag reaches the page, and page processing still
      // continues.
      e.printStackTrace();
    }
    return EVAL_PAGE;
  }
  /**
   * Builds the select tag, then an optional first option with an empty value and explain as its
   * label, then one option per map entry, with the key as value and the escaped map value as
   * label.
   */
  public String makeDropDownList() throws Exception {
    StringBuffer aHTML = new StringBuffer();
    aHTML.append(new StringBuffer("<select name=\"").append(escapeHtml(getInputName())).append("\"").toString());
    // Only the exact string true disables the list.
    if ("true".equals(getDisabled())){
        aHTML.append("disabled");
    }
    if (!getMyClass().equals("")){
        aHTML.append(new StringBuffer(" class=\"").append(escapeHtml(getMyClass())).append("\"").toString());
    }
    if (!getStyle().equals("")){
        aHTML.append(new StringBuffer(" style=\"").append(escapeHtml(getStyle())).append("\"").toString());
    }
    // An empty size renders size="1", a single-row drop-down.
    if (getSize().equals("")){
        aHTML.append(" size=\"1\"");
    }else{
        aHTML.append(new StringBuffer(" size=\"").append(escapeHtml(getSize())).append("\"").toString());
    }
    // The multiple attribute is added only when the value is true in any letter case; other values
    // such as yes add nothing.
    if (!getMultiple().equals("")&&!getMultiple().equalsIgnoreCase("false")){
        if ( getMultiple().equalsIgnoreCase("true") )
          aHTML.append(" multiple ");
    }
    // The script text is written without escaping, so it can hold whole attributes such as
    // onchange="...".
    if (!getJavaScript().equals(""))
        aHTML.append(new StringBuffer(" ").append(getJavaScript()).append(" ").toString());

    aHTML.append(" >\n ");
    if (!getExplain().equals("")){
        aHTML.append(new StringBuffer(" <option value=\"\">").append(escapeHtml(getExplain())).append("</option>\n ").toString());
    }
    // Options follow the map's iteration order. A List is converted to a LinkedHashMap, so its
    // order is kept.
    Map map = objectToMap(getDicObjects());
    // If dicObjects is neither a Map nor a List, map is null and this line throws a
    // NullPointerException, which doEndTag catches.
    Iterator iter = map.keySet().iterator();
    while (iter.hasNext()) {
        Object id = iter.next();
        // Keys are compared as strings ignoring case, so defaultValue "a" selects key "A". Keys
        // that differ only by case would all be marked selected.
        if (id.toString().equalsIgnoreCase(getDefaultValue())){
          aHTML.append(new StringBuffer(" <option value=\"").append(escapeHtml(id)).append("\" selected>").append(escapeHtml(map.get(id))).append("</option>\n ").toString());
        }else{
          aHTML.append(new StringBuffer(" <option value=\"").append(escapeHtml(id)).append("\">").append(escapeHtml(map.get(id))).append("</option>\n ").toString());
        }
    }
    aHTML.append(" </select>\n ");
    return aHTML.toString();
}
    /**
       将字段值直答出来没有链接
         */
    public String makeText() throws Exception {
        StringBuffer aHTML = new StringBuffer();
        Map map = objectToMap(getDicObjects());
        // objectToMap returns null when dicObjects is neither a Map nor a List. Then nothing
        // matches and &nbsp; is written.
        if (map !=null)
        {
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext())
            {
                Object id = iter.next();
                // Every key equal to defaultValue ignoring case adds its label, so keys "a" and
                // "A" would both be written one after the other.
                if (id.toString().equalsIgnoreCase(getDefaultValue())){
                  aHTML.append(escapeHtml(map.get(id)));
                }
            }
        }
        // When no label matched, or the matched label was empty, a non-breaking space is returned
        // instead of an empty string.
        if (aHTML.length()==0)
            aHTML.append("&nbsp;");
        return aHTML.toString();
    }


    /**
     * 复选、单选框。
     * @return String
     */
    public String makeCheckBoxOrRadio(String type) throws Exception {
        // Each map entry yields one input of the given type. All inputs share inputName, the key
        // is the value, and the label goes both into a desc attribute and after the input as
        // visible text.
        StringBuffer aHTML = new StringBuffer();
        String classString="";
        if (getMyClass().length()>0)
        {
            classString=new StringBuffer("class=\"").append(escapeHtml(getMyClass())).append("\"").toString();
        }
        Map map = objectToMap(getDicObjects());
        // A null map, returned when dicObjects is neither a Map nor a List, throws here and is
        // caught by doEndTag.
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            Object id = iter.next();
            aHTML.append(new StringBuffer("<input type=\"").append(type).append("\"").append(classString).toString());
            aHTML.append(new StringBuffer(" name=\"").append(escapeHtml(getInputName())).append("\" ").toString());
            aHTML.append(new StringBuffer(" value=\"").append(escapeHtml(id)).append("\" ").toString());
            aHTML.append(new StringBuffer(" desc=\"").append(escapeHtml(map.get(id))).append("\" ").toString());
            if (getJavaScript()!="")
            {
              aHTML.append(new StringBuffer(" ").append(getJavaScript()).append(" ").toString());
            }
            // An empty default checks nothing; otherwise each key equal to it, ignoring case, is
            // checked.
            if (getDefaultValue()!=""&&id.toString().equalsIgnoreCase(getDefaultValue()))
            {
                aHTML.append(" checked ");
            }
            aHTML.append(" > ");
            aHTML.append(new StringBuffer(" ").append(escapeHtml(map.get(id))).append("\n ").toString());
            // Only the exact value column puts a line break after each item; any other value
            // leaves them on one line.
            if (getArrange().equals("column")){
                aHTML.append("<br>");
            }
        }
        return aHTML.toString();
    }

    /**
     *可以将多种类型的数据类型转化为一个Map类型的数据类型，这样就统一了处理方法。
     *
     * @param object Object
     * @throws Exception
     * @return Map
     */
    private Map objectToMap(Object object) throws Exception
    {
        // A null source throws, so doEndTag writes nothing. A Map is used as given, a List is
        // rebuilt, and any other type yields null.
        if (object == null)
        {
            throw new Exception("The dicdata object is null!");
        }
        Map result = null;
        if (object instanceof Map)
        {
            // The caller's own map is returned, so its iteration order decides the item order, and
            // its key toString values are what defaultValue is matched against.
            result = (Map) object;
        }
        else if (object instanceof List)
        {
            result = new LinkedHashMap();
            List list = (List) object;
            // Each element needs public no-argument methods with the names held in getId and
            // getValue. If one is missing, getMethod throws NoSuchMethodException and the whole
            // tag output is dropped.
            for (int i = 0; i < list.size(); i++)
            {
                Object obj = list.get(i);
                //通过反射得到字段id的值。
                Method aGetId = obj.getClass().getMethod(getGetId(), new Class[]{});
                Method aGetValue = obj.getClass().getMethod(getGetValue(), new Class[]{});
                Object objId = aGetId.invoke(obj, new Object[]{});
                Object objValue = aGetValue.invoke(obj, new Object[]{});
                // Elements with a null id or a null label are skipped. Ids become strings, so ids
                // 1 and "1" collide; a later duplicate replaces the label but keeps the first
                // position in the LinkedHashMap.
                if (objId != null & objValue != null)
                {
                    result.put(objId.toString(), objValue.toString());
                }
            }
        }
        return result;
    }

    /**
     * Replaces & < > and both quote marks with entities; for example Tom & Jerry becomes Tom &amp;
     * Jerry. A null argument becomes the text null.
     */
    private static String escapeHtml(Object obj)
    {
        String s = String.valueOf(obj);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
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

  //getter 和 Setter
    public String getArrange() {
        return arrange;
    }

    public void setArrange(String arrange) {
        this.arrange = arrange;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getDicObjects() {
        return dicObjects;
    }

    public void setDicObjects(Object dicObjects) {
        this.dicObjects = dicObjects;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getJavaScript() {
        return javaScript;
    }

    public void setJavaScript(String javaScript) {
        this.javaScript = javaScript;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getMyClass() {
        return myClass;
    }

    public void setMyClass(String myClass) {
        this.myClass = myClass;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
    public String getGetId() {
        return getId;
    }

    public void setGetId(String getId) {
        this.getId = getId;
    }

    public String getGetValue() {
        return getValue;
    }

    public void setGetValue(String getValue) {
        this.getValue = getValue;
    }

}
