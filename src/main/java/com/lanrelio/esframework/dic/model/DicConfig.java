/*
 * Holds one dictionary's configuration. A value-list dictionary takes its entries from valueList,
 * while table and complex dictionaries read rows from tableName using the column names and
 * appendSql; DicManagerTest loads each kind.
 */
package com.lanrelio.esframework.dic.model;

import com.lanrelio.esframework.common.model.BaseModel;

/**
 * 字典配置信息。
 */
public class DicConfig extends BaseModel {

    /**
     * 字典ID
     */
    private Integer dicId;

    /**
     * 字典类型，见 DicConstants.DIC_TYPE_*
     */
    private Integer dicType;

    /**
     * 关键字类型，见 DicConstants.KEY_DATA_TYPE_*
     */
    private Integer keyDataType;

    /**
     * 字典表名
     */
    private String tableName;

    /**
     * 关键字字段名
     */
    private String itemKeyColumn;

    /**
     * 名称字段名
     */
    private String itemNameColumn;

    /**
     * 附加SQL（如 where、order by 子句）
     */
    private String appendSql;

    /**
     * 值列表，如 1=男|2=女
     */
    private String valueList;

    public Integer getDicId() {
        return dicId;
    }

    public void setDicId(Integer dicId) {
        this.dicId = dicId;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
    }

    /**
     * With KEY_DATA_TYPE_NUMBER the test looks entries up by an Integer key; with the CHAR type it
     * uses a String key.
     */
    public Integer getKeyDataType() {
        return keyDataType;
    }

    public void setKeyDataType(Integer keyDataType) {
        this.keyDataType = keyDataType;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getItemKeyColumn() {
        return itemKeyColumn;
    }

    public void setItemKeyColumn(String itemKeyColumn) {
        this.itemKeyColumn = itemKeyColumn;
    }

    public String getItemNameColumn() {
        return itemNameColumn;
    }

    public void setItemNameColumn(String itemNameColumn) {
        this.itemNameColumn = itemNameColumn;
    }

    /**
     * In the test, the where clause given here limits dictionary 103 to the one row whose data
     * type is 'string'.
     */
    public String getAppendSql() {
        return appendSql;
    }

    public void setAppendSql(String appendSql) {
        this.appendSql = appendSql;
    }

    /**
     * Entries are separated by | and split at =, so "1=男|2=女" gives two entries; in the test a
     * null list loads an empty dictionary.
     */
    public String getValueList() {
        return valueList;
    }

    public void setValueList(String valueList) {
        this.valueList = valueList;
    }
}
