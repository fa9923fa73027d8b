/*
 * Keeps one eagerly created, process-wide cache of property values keyed by code. initLoad only
 * delegates to the manager's loadAllProperties, and entries reach the cache through putProperty.
 * putProperty and getPropertyValue both synchronize on the single instance, so a replacement and a
 * read never interleave.
 */
package com.lanrelio.esframework.dic.util;

import com.lanrelio.esframework.dic.service.DicPropertyManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 数据项信息的缓存单例类。 通过putProperty覆盖已有值，实现不重启应用下的更新。
 *
 */
public class DicPropertyUtil {
    private static Logger logger = Logger.getLogger(DicPropertyUtil.class);
    // SINGLETON-PATTERN START
    private static DicPropertyUtil instance = new DicPropertyUtil();

    public static DicPropertyUtil getInstance() {
        return instance;
    }

    public void initLoad(DicPropertyManager mgr) {
        mgr.loadAllProperties();
    }

    private DicPropertyUtil() {
    }

    // SINGLETON-PATTERN END

    // 数据项信息的缓存映射  Map[数据项编码，数据项值]
    private Map propertyMap = new HashMap();

    /**
     * 将数据字典项信息对象的key-value对放入内存中。
     *
     * @param propCode 数据项编码
     * @param propValue 数据项值
     */
    public synchronized void putProperty(String propCode, Object propValue) {
        // Removing before the put ends in the same state as a plain put, so the same code always
        // keeps only its latest value.
        if (propertyMap.containsKey(propCode)) {
            propertyMap.remove(propCode);
        }
        propertyMap.put(propCode, propValue);
    }

    /**
     * 根据propCode获取数据项信息对象值
     *
     * @param propCode 数据项编码
     * @return 数据项值，不存在时返回null
     */
    public synchronized Object getPropertyValue(String propCode) {
        // A null code returns null before the map is consulted.
        if (propCode == null) {
            return null;
        }
        // An absent code and a code stored with a null value both return null, so callers cannot
        // tell them apart.
        if (!propertyMap.containsKey(propCode)) {
            return null;
        }
        return propertyMap.get(propCode);
    }


}
