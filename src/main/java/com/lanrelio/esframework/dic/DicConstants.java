/*
 * Constants shared by the dictionary loaders: integer codes for the key data type and the
 * dictionary type, the two separators used to parse value-list strings, and the data-type names
 * that decide how application properties are converted. The private constructor prevents
 * instances.
 */
package com.lanrelio.esframework.dic;

public class DicConstants {

    /**
     * 关键字类型
     */
    public static final int KEY_DATA_TYPE_CHAR = 1;   // 字符型
    
    /**
     * When a configuration's key type equals this code, DicDataQueryDaoImpl stores keys as
     * Integer; any other value keeps them as String.
     */
    public static final int KEY_DATA_TYPE_NUMBER = 2; // 数值型
    
    /**
     * 字典类型
     */
    public static final int DIC_TYPE_TABLE = 1;       // 单表字典
    
    /**
     * A value-list dictionary is parsed from a string such as "1=Male|2=Female", split on
     * SEP_VALUELIST, with each entry split at its first SEP_ID_AND_DESCRIPTION.
     */
    public static final int DIC_TYPE_VALUELIST = 2;   // 直接定义值列表
    
    public static final int DIC_TYPE_COMPLEX = 3;     // 复杂字典
    
    /**
     * valuelist的分隔符
     */
    public static final String SEP_VALUELIST = "|";
    
    /**
     * id与描述之间的分隔符
     */
    public static final String SEP_ID_AND_DESCRIPTION = "=";
    
    /**
     * 应用配置的数据类型
     */
    public static final String PROP_DATA_TYPE_STRING = "string";
    
    public static final String PROP_DATA_TYPE_INT = "int";
    
    public static final String PROP_DATA_TYPE_DOUBLE = "double";
    
    public static final String PROP_DATA_TYPE_DATE = "date";
    
    public static final String PROP_DATA_TYPE_TIME = "time";
    
    public static final String PROP_DATA_TYPE_DATETIME = "datetime";
    
    /**
     * 不可以被继承
     */
    private DicConstants() {
        super();
    }
    
}
