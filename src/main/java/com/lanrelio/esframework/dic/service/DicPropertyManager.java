package com.lanrelio.esframework.dic.service;

import com.lanrelio.esframework.common.service.BaseSpringManager;

/**
 * Loads application properties into DicPropertyUtil, converted to their configured data type.
 */
public interface DicPropertyManager extends BaseSpringManager {

    /**
     * 加载所有应用配置信息
     */
    void loadAllProperties();

    /**
     * 加载应用配置信息
     * @param propCode 应用配置代码
     * @return 存取的数据值
     */
    Object loadProperty(String propCode);
}
