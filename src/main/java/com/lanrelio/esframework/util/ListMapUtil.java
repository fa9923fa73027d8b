/*
 * Builds JavaScript literal text from maps, lists and beans, and turns lists of beans or arrays
 * into collections. map2StrArray writes one key/value object per map entry. list2StrArray joins
 * the output of object2StrMap, which reads each declared field through its bean getter. Values are
 * escaped for JavaScript and wrapped in single quotes. list2Map works by reflection on named
 * methods, and array2List copies elements; both return null instead of an empty collection for
 * null input, and array2List also does so for an empty array.
 */
package com.lanrelio.esframework.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;

public class ListMapUtil {
	
	/**
	 * 将map转换为JS key/value数组
	 * @param map
	 * @return "[{key:'obj',value:'obj'},{key:'obj',value:'obj'}]"
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static String map2StrArray(Map map) throws IllegalAccessException,InvocationTargetException, NoSuchMethodException{
		// Keys and values are escaped for JavaScript and written inside single quotes, in the
		// map's iteration order. A null map or an empty map gives "[]".
		StringBuffer strMap = new StringBuffer();
		strMap .append("[");
		
		if (map != null && map.size() > 0) {
			Iterator iter = map.keySet().iterator();
			int i = 0;
			while(iter.hasNext()){
				Object key = iter.next();
				// A null value is written as an empty string, and a null key is written as the
				// text "null" through String.valueOf.
				Object value = map.get(key);
				if (value == null)
					value = "";
				// i only records whether an entry has been written, so commas go between entries
				// and never before the first one.
				if (i > 0) {
					strMap .append(",");
				}else {
					i = 1;
				}
				strMap .append("{key:'").append(StringEscapeUtils.escapeJavaScript(String.valueOf(key))).append("',value:'").append(StringEscapeUtils.escapeJavaScript(value.toString())).append("'}");
			}
		}
		strMap .append("]");
		return strMap .toString();
	}		
	
	/**
	 * 将List转换为JS数组
	 * 
	 * @param list
	 *            List
	 * @return "[{field:'value',...},{field:'value',...}]"
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static String list2StrArray(List list) throws IllegalAccessException,InvocationTargetException, NoSuchMethodException {
		StringBuffer strMap = new StringBuffer();

		strMap.append("[");
		if (list != null && list.size() > 0) {
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object obj = list.get(i);
				// Adds a comma after every element except the last; a null element is written as
				// "{}".
				if (i != listSize - 1) {
					strMap.append(ListMapUtil.object2StrMap(obj)).append(",");
				} else {
					strMap.append(ListMapUtil.object2StrMap(obj));
				}
			}
		}
		strMap.append("]");
		return strMap.toString();
	}

	/**
	 * 将Object转换为实体值的Json格式
	 * 
	 * @param obj
	 *            Object
	 * @return "{field:'value',...}"
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static String object2StrMap(Object obj) throws IllegalAccessException,InvocationTargetException, NoSuchMethodException {

		if(obj == null){
			return "{}";
		}
			
		StringBuffer strMap = new StringBuffer();
		Class clazz = obj.getClass();
		// Only fields declared on the runtime class are listed, not inherited ones. Each is read
		// through BeanUtils.getProperty, which needs a matching getter or throws
		// NoSuchMethodException.
		Field[] fields = clazz.getDeclaredFields();
		strMap.append("{");
		for (int i = 0; i < fields.length; i++) {
			String fieldName = fields[i].getName();
			String fieldValue = StringEscapeUtils.escapeJavaScript(BeanUtils.getProperty(obj, fieldName));
			// escapeJavaScript returns null for a null property value, which is then written as an
			// empty string.
			if(fieldValue==null)
				fieldValue = "";
			if (i != fields.length - 1) {
				strMap.append(new StringBuffer(fieldName).append(":'").append(
						fieldValue).append("',").toString());
			} else {
				strMap.append(new StringBuffer(fieldName).append(":'").append(
						fieldValue).append("'").toString());
			}
		}
		strMap.append("}");
		return strMap.toString();
	}
	
	/**
	 * Looks up the no-argument methods named by getKey and getValue on each element's runtime
	 * class and maps the string form of one result to the string form of the other, in list order.
	 */
	public static Map list2Map(List list, String getKey, String getValue)throws Exception {
		if(list == null)
			return null;
		Map result = new LinkedHashMap();
		for (int i = 0; i < list.size(); i++) {
			Object obj = list.get(i);
			Method aGetKey  =obj.getClass().getMethod(getKey, null);
			Method aGetValue = obj.getClass().getMethod(getValue, null);
			Object objKey = aGetKey.invoke(obj, null);
			Object objValue = aGetValue.invoke(obj, null);
			// Pairs where either result is null are skipped. A repeated key replaces the earlier
			// value but keeps its first position in the LinkedHashMap.
			if(objKey != null & objValue != null)
				result.put(objKey.toString(),objValue.toString());
		}
		return result;
	}
	
    /** 
     * 将object数组转换为List 
     * @param objects 
     * @return list 
     */  
    public static List array2List(Object[] objects){  
        List list = null;  
        // A null or empty array gives null, not an empty list.
        if(objects != null && objects.length > 0){  
            list = new ArrayList();  
            for(int i = 0; i < objects.length; i++){  
                list.add(objects[i]);  
            }  
            return list;  
        }  
        return list;  
    }
}
