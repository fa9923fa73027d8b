package com.lanrelio.esframework.id.bo;

import java.io.Serializable;

/**
 * 增量ID实体，只有一个字段存储ID的当前值
 *
 */
public class IncrementId implements Serializable {
    private String idName;

    /**
     * A primitive long, so it reads 0 until set.
     */
    private long currentValue;

    /**
     * Free-text description only; the id value does not depend on it.
     */
    private String idDesc;

    /**
     * 增量id名称
     *
     * @return 返回idName属性
     */
    public String getIdName() {
        return idName;
    }

    /**
     * 设置idName属性
     *
     * @param idName 设置idName属性
     */
    public void setIdName(String idName) {
        this.idName = idName;
    }

    /**
     * 增量id当前值
     *
     * @return 返回currentValue属性
     */
    public long getCurrentValue() {
        return currentValue;
    }

    /**
     * 设置currentValue属性
     *
     * @param currentValue 设置currentValue属性
     */
    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * 增量ID对应字段的描述信息
     *
     * @return 返回idDesc属性
     */
    public String getIdDesc() {
        return idDesc;
    }

    /**
     * 设置idDesc属性
     *
     * @param idDesc 设置idDesc属性
     */
    public void setIdDesc(String idDesc) {
        this.idDesc = idDesc;
    }
}
