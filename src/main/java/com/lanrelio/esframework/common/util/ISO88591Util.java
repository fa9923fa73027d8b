/*
 * Converts String values between GBK and ISO-8859-1 by re-encoding their bytes, for single
 * strings, StringBuffers, plain Object arrays, lists and beans. For a bean, each declared String
 * field is read and written back through public getX and setX methods, named by capitalizing the
 * field name. The build methods first make a new instance: boxed numbers and Strings are copied,
 * and beans are created through a no-argument constructor plus a property copy. The buildObjectAnd
 * and buildListAnd variants therefore convert the copy, while the List overloads convert the given
 * list in place.
 */
package com.lanrelio.esframework.common.util;

import com.lanrelio.esframework.common.util.ext.BeanUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ISO88591Util {
	/**
	 * 把字符串首字母变大写
	 * @param source
	 * @return
	 */
	public static String getInitialUpperCase(String source) {
		// Null, empty and whitespace-only strings come back unchanged; otherwise only the first
		// character changes, so name becomes Name.
		if (source == null || "".equals(source.trim())) return source;
		return new StringBuffer(source.substring(0, 1).toUpperCase()).append(source.substring(1, source.length())).toString();
	}
	
	/**
	 * 把字符串首字母变小写
	 * @param source
	 * @return
	 */
	public static String getInitialLowerCase(String source) {
		if (source == null || "".equals(source.trim())) return source;
		return new StringBuffer(source.substring(0, 1).toLowerCase()).append(source.substring(1, source.length())).toString();
	}
	
	/**
	 * 把GBK字符串编码转换为ISO-8859-1
	 * @param source
	 * @return
	 */
	public static String GBKtoISO88591(String source) {
		// Blank strings, including whitespace-only ones, skip conversion and come back as given.
		if (source == null || "".equals(source.trim())) return source;
		try {
			// Encodes as GBK and decodes the bytes as ISO-8859-1, one character per byte, so a
			// two-byte GBK character becomes two characters.
			return new String(source.getBytes("GBK"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unsupported charset yields null rather than the input.
			return null;
		}
	}
	
	/**
	 * 把ISO-8859-1字符串编码转换为GBK编码
	 * @param source
	 * @return
	 */
	public static String ISO88591toGBK(String source) {
		if (source == null || "".equals(source.trim())) return source;
		try {
			return new String(source.getBytes("ISO-8859-1"), "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
	
	/**
	 * 把GBK字符串编码转换为ISO-8859-1
	 * @param source
	 * @return
	 */
	public static String GBKtoISO88591(StringBuffer source) {
		if (source == null) return (null);
		// A StringBuffer comes back as a converted String, not as a StringBuffer.
		return GBKtoISO88591(source.toString());
	}
	
	/**
	 * 把ISO-8859-1字符串编码转换为GBK
	 * @param source
	 * @return
	 */
	public static String ISO88591toGBK(StringBuffer source) {
		if (source == null) return (null);
		return ISO88591toGBK(source.toString());
	}
	
	

	/**
	 * 把GBK字符串编码转换为ISO-8859-1
	 * @param obj
	 * @return
	 */
	public static Object GBKtoISO88591(Object obj) {
		if (obj == null) return obj;
		
		if (obj instanceof String) return GBKtoISO88591((String) obj);
		if (obj instanceof StringBuffer) return GBKtoISO88591((StringBuffer) obj);
		
		Class clazz = obj.getClass();
		// Only an exact Object[] is walked, with each element replaced in place. A String[] or
		// other typed array falls through and, having no declared fields, comes back unchanged.
		if ("[Ljava.lang.Object;".equals(clazz.getName())) {
         	Object[] subObj = (Object[]) obj;
             for (int i = 0; i < subObj.length; i ++) {
            	 subObj[i] = GBKtoISO88591(subObj[i]);
             }
             return obj;
        }
		
		Field[] fields = clazz.getDeclaredFields();
		
		// Only fields declared on the runtime class and typed exactly String are handled; nested
		// beans, lists and inherited fields are not touched.
		for (int i = 0; i < fields.length; i ++) {
			Field field = fields[i];
			Class type = field.getType();
			if (type == java.lang.String.class) {
				try {
					// The getter is looked up among public methods as get plus the capitalized
					// field name, so a field userName needs a public getUserName().
					Method getMeth = clazz.getMethod(new StringBuffer("get").append(getInitialUpperCase(field.getName())).toString(), null);
					String sourceValue = (String) getMeth.invoke(obj, null);
					
					Class[] partypes = new Class[1];
			        partypes[0] = String.class;
			        Method setMeth = clazz.getMethod(new StringBuffer("set").append(getInitialUpperCase(field.getName())).toString(), partypes);
			        Object[] arglist = new Object[1];
			        arglist[0] = GBKtoISO88591(sourceValue);
			        // Writing back through setX(String) replaces the value on the object itself.
			        setMeth.invoke(obj, arglist);
				} catch (Throwable e) {
					// Any failure, such as a missing accessor, is printed and the loop moves to
					// the next field.
					e.printStackTrace();
				}
			}
		}
		
		return obj;
	}
	
	/**
	 * 把ISO-8859-1字符串编码转换为GBK
	 * @param obj
	 * @return
	 */
	public static Object ISO88591toGBK(Object obj) {
		// Mirrors the GBK to ISO-8859-1 version, decoding ISO-8859-1 bytes as GBK instead.
		if (obj == null) return obj;
		
		if (obj instanceof String) return ISO88591toGBK((String) obj);
		if (obj instanceof StringBuffer) return ISO88591toGBK((StringBuffer) obj);
		
		Class clazz = obj.getClass();
		if ("[Ljava.lang.Object;".equals(clazz.getName())) {
         	Object[] subObj = (Object[]) obj;
             for (int i = 0; i < subObj.length; i ++) {
            	 subObj[i] = ISO88591toGBK(subObj[i]);
             }
             return obj;
        }
		
		Field[] fields = clazz.getDeclaredFields();
		
		for (int i = 0; i < fields.length; i ++) {
			Field field = fields[i];
			Class type = field.getType();
			if (type == java.lang.String.class) {
				try {
					Method getMeth = clazz.getMethod(new StringBuffer("get").append(getInitialUpperCase(field.getName())).toString(), null);
					String sourceValue = (String) getMeth.invoke(obj, null);
					
					Class[] partypes = new Class[1];
			        partypes[0] = String.class;
			        Method setMeth = clazz.getMethod(new StringBuffer("set").append(getInitialUpperCase(field.getName())).toString(), partypes);
			        Object[] arglist = new Object[1];
			        arglist[0] = ISO88591toGBK(sourceValue);
			        setMeth.invoke(obj, arglist);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		return obj;
	}
	
	
	/**
	 * 构建一个新的对象的实例（无字符串的编码转换）
	 * @param obj
	 * @return
	 */
	public static Object buildObject(Object obj) {
		if (obj == null) return obj;
		/* 当对象是一个简单类型的情况下 */
		if (obj instanceof Integer) return new Integer(((Integer) obj).intValue());
		if (obj instanceof Long) return new Long(((Long) obj).longValue());
		if (obj instanceof Short) return new Short(((Short) obj).shortValue());
		if (obj instanceof Float) return new Float(((Float) obj).floatValue());
		if (obj instanceof Double) return new Double(((Double) obj).doubleValue());
		if (obj instanceof Byte) return new Byte(((Byte) obj).byteValue());
		if (obj instanceof Boolean) return new Boolean(((Boolean) obj).booleanValue());
		// Boxed numbers, Boolean and String are copied into new instances with the same value.
		if (obj instanceof String) return new String((String) obj);
		
		/* 当对象是一个数组的情况下 */
		Class clazz = obj.getClass();
		if ("[Ljava.lang.Object;".equals(clazz.getName())) {
         	Object[] subObj = (Object[]) obj;
         	// A new array of the same length receives rebuilt elements, so the caller's array is
         	// not touched.
         	Object[] newObj = new Object[subObj.length];
         	for (int i = 0; i < subObj.length; i ++) {
         		newObj[i] = buildObject(subObj[i]);
         	}
            return newObj;
        }
		
		Object destObj = null;
		try {
			// The class needs an accessible no-argument constructor; the new instance then
			// receives the source's properties through the project's BeanUtils.
			destObj = clazz.newInstance();
			BeanUtils.copyProperties(destObj, obj);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		// If the instance cannot be created, null is returned; if copying fails after creation,
		// the partly filled instance is returned.
		return destObj;
	}
	
	/**
	 * 构建一个新的对象的实例（字符串的编码转换由GBK向ISO-8859-1进行转换）
	 * @param obj
	 * @return
	 */
	public static Object buildObjectAndGBKtoISO88591(Object obj) {
		if (obj == null) return obj;
		// Converts the copy, so the argument keeps its original text.
		return GBKtoISO88591(buildObject(obj));
	}
	
	/**
	 * 构建一个新的对象的实例（字符串的编码转换由ISO-8859-1向GBK进行转换）
	 * @param obj
	 * @return
	 */
	public static Object buildObjectAndISO88591toGBK(Object obj) {
		if (obj == null) return obj;
		return ISO88591toGBK(buildObject(obj));
	}
	
	/**
	 * 构建一个新的列表的实例（字符串的编码转换由GBK向ISO-8859-1进行转换）
	 */
	public static List buildListAndGBKtoISO88591(List list) {
		// Null or empty lists are returned as the same instance, not as a copy.
		if (list == null || list.size() <= 0) return list;
		List destList = new ArrayList();
		for (Iterator it = list.iterator() ; it.hasNext() ;) {
			// Each element is copied and converted into a new ArrayList in the same order.
			destList.add(buildObjectAndGBKtoISO88591(it.next()));
		}
		return destList;
	}
	
	/**
	 * 构建一个新的列表的实例（字符串的编码转换由ISO-8859-1向GBK进行转换）
	 */
	public static List buildListAndISO88591toGBK(List list) {
		if (list == null || list.size() <= 0) return list;
		List destList = new ArrayList();
		for (Iterator it = list.iterator() ; it.hasNext() ;) {
			destList.add(buildObjectAndISO88591toGBK(it.next()));
		}
		return destList;
	}
	
	/**
	 * 构建一个新的对象的实例（无字符串编码的转换）
	 * @param list
	 * @return
	 */
	public static List buildList(List list) {
		if (list == null || list.size() <= 0) return list;
		List destList = new ArrayList();
		for (Iterator it = list.iterator() ; it.hasNext() ; ) {
			destList.add(buildObject(it.next()));
		}
		return destList;
	}
	

	/**
	 * 把GBK字符串编码转换为ISO-8859-1
	 * @param list
	 * @return
	 */
	public static List GBKtoISO88591(List list) {
		if (list == null || list.size() <= 0) return list;
		for (ListIterator it = list.listIterator() ; it.hasNext() ;) {
			// Each element is replaced through the iterator, so the list must support set; the
			// same list is returned.
			it.set(GBKtoISO88591(it.next()));
		}
		return list;
	}
	
	/**
	 * 把ISO-8859-1字符串编码转换为GBK
	 * @param list
	 * @return
	 */
	public static List ISO88591toGBK(List list) {
		if (list == null || list.size() <= 0) return list;
		for (ListIterator it = list.listIterator() ; it.hasNext() ;) {
			// Same in-place replacement, decoding ISO-8859-1 bytes as GBK.
			it.set(ISO88591toGBK(it.next()));
		}
		return list;
	}
}
