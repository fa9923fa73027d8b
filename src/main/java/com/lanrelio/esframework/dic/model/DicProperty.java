/*
 * Bean for one application property: a code, its text value and a dataType. As DicManagerTest
 * shows, the dataType decides whether the value loads as text, an Integer, a Double or a Date.
 */
package com.lanrelio.esframework.dic.model;

import com.lanrelio.esframework.common.model.BaseModel;

/**
 * 应用配置信息。
 */
public class DicProperty extends BaseModel {

    /**
     * 应用配置代码（主键）
     */
    private String propCode;

    /**
     * 应用配置值
     */
    private String propValue;

    /**
     * 数据类型，见 DicConstants.PROP_DATA_TYPE_*
     */
    private String dataType;

    public String getPropCode() {
        return propCode;
    }

    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

    public String getPropValue() {
        return propValue;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
