package com.lanrelio.esframework.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * AJAX相关的辅助类.
 *
 */
public class AjaxUtil {
	
	/**
	 * Joins the model2StrMap output of each element as "[{...},{...}]". An empty list gives "[]"
	 * and a null list throws NullPointerException.
	 */
	public static String list2StrArray(List list) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		StringBuffer strMap = new StringBuffer();
		strMap.append("[");
		int listSize = list.size();
		for (int i = 0; i < listSize; i ++) {
			Object obj = list.get(i);
			if (i != (listSize - 1)) {
				strMap.append(model2StrMap(obj)).append(",");
			} else {
				strMap.append(model2StrMap(obj));
			}
		}
		strMap.append("]");
		return strMap.toString();
	}
	
	/**
	 * 把对象的属性转换为一个map
	 * 
	 * @param obj
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static String model2StrMap(Object obj) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		StringBuffer strMap = new StringBuffer();
		Class clazz = obj.getClass();
		Field[] fields = clazz.getDeclaredFields();
		// 在strMap里拼凑成{key : 'xxx'}的形式
		strMap.append("{");
		// Only fields declared on the object's own class are read, not inherited ones. Each needs
		// a readable bean property or BeanUtils throws NoSuchMethodException. A null value is
		// written as 'null'; quotes, backslashes and line breaks are escaped.
		for (int i = 0; i < fields.length; i ++) {
			String fieldName = fields[i].getName();
			String fieldValue = StringEscapeUtils.escapeJavaScript(BeanUtils.getProperty(obj, fieldName));
			if (i != (fields.length - 1)) {
				strMap.append(fieldName + ":'" + fieldValue + "',");
			} else {
				strMap.append(fieldName + ":'" + fieldValue + "'");
			}
		}
		strMap.append("}");
		return strMap.toString();
	}
	
	/**
	 * 把java.util.Map类型的对象转换为一个对应的javascript对象
	 * 
	 * @param map
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static String map2StrArray(Map map) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		StringBuffer strMap = new StringBuffer();
		Iterator iter = map.keySet().iterator();
		// 在strMap里拼凑成[{key:'xxx',value:'xxx'},{key:'xxx',value:'xxx'}...]的形式
		strMap.append("[");
		// Runs map.size() times over the key iterator; the comma goes in only when another key
		// follows. An empty map gives "[]".
		for (int i = 0; i < map.size(); i ++) {
			Object key = iter.next();
			Object value = map.get(key);
			strMap.append("{key:'").append(StringEscapeUtils.escapeJavaScript(String.valueOf(key))).append("',value:'").append(StringEscapeUtils.escapeJavaScript(String.valueOf(value))).append("'}");
			if (iter.hasNext()) {
				strMap.append(",");
			}
		}
		strMap.append("]");
		return strMap.toString();
	}
}
