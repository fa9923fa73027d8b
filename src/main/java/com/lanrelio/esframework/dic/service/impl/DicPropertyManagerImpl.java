/*
 * Loads application properties from dicPropertyDao, converts each stored string value according to
 * its declared data type, and puts the typed value into the DicPropertyUtil singleton.
 * loadAllProperties and loadProperty both pass through putProperty, which does the conversion and
 * the storing. It returns the converted value, or null when the type is missing or unrecognised or
 * the conversion fails. A property whose value cannot be converted is logged and left out of
 * DicPropertyUtil.
 */
package com.lanrelio.esframework.dic.service.impl;

import com.lanrelio.esframework.common.service.BaseSpringManagerImpl;
import com.lanrelio.esframework.common.util.DateUtil;
import com.lanrelio.esframework.dic.DicConstants;
import com.lanrelio.esframework.dic.dao.DicPropertyDao;
import com.lanrelio.esframework.dic.model.DicProperty;
import com.lanrelio.esframework.dic.service.DicPropertyManager;
import com.lanrelio.esframework.dic.util.DicPropertyUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DicPropertyManagerImpl extends BaseSpringManagerImpl implements DicPropertyManager {

    private DicPropertyDao dicPropertyDao;
    
    public void loadAllProperties() {
        // Each record is converted and stored separately. putProperty catches conversion errors,
        // so one bad value does not stop the others.
        List list = dicPropertyDao.findAll();
        if ((null != list) && (list.size() > 0)) {
            Iterator iter = list.iterator();

            while(iter.hasNext()) {
                DicProperty model = (DicProperty) iter.next();
                putProperty(model);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("加载了应用配置信息，共 " + list.size() + " 条");
        }
    }

    /* (non-Javadoc)
     * @see com.lanrelio.esframework.dic.service.DicPropertyManager#loadProperty(java.lang.String)
     */
    public Object loadProperty(String propCode) {
        // The property code is the primary key. The value is stored and also returned, and null
        // means either that the record is missing or that its conversion failed.
        DicProperty model = (DicProperty) dicPropertyDao.get(propCode);
        if (null != model) {
            return putProperty(model);            
        } 

        logger.error("应用配置 " + propCode + " 不存在");
        return null;
    }

    /**
     * 根据数据类型转换应用配置信息的值并存入DicPropertyUtil中
     * @param model 应用配置信息
     * @return 存取的数据值
     */
    private Object putProperty(DicProperty model) {
        String strValue = model.getPropValue();
        String dataType = model.getDataType();

        // Without a data type, nothing is stored and null is returned.
        if (StringUtils.isEmpty(dataType)) {
            logger.error("应用配置 " + model.getPropCode() + " 的数据类型为空");
            return null;
        }
        
        try {
            // Data types are matched case-insensitively, so "INT" and "Int" both take the int
            // branch.
            if (dataType.equalsIgnoreCase(DicConstants.PROP_DATA_TYPE_STRING)) {
                DicPropertyUtil.getInstance().putProperty(model.getPropCode(), strValue);
                return strValue;
            } else if (dataType.equalsIgnoreCase(DicConstants.PROP_DATA_TYPE_INT)) {
                // Integer.valueOf("42") gives 42. A value such as "4.2", or a null value, throws
                // NumberFormatException, which the catch below turns into a null return.
                Integer value = Integer.valueOf(strValue);
                DicPropertyUtil.getInstance().putProperty(model.getPropCode(), value);
                return value;
            } else if (dataType.equalsIgnoreCase(DicConstants.PROP_DATA_TYPE_DOUBLE)) {
                Double value = Double.valueOf(strValue);
                DicPropertyUtil.getInstance().putProperty(model.getPropCode(), value);
                return value;
            } else if (dataType.equalsIgnoreCase(DicConstants.PROP_DATA_TYPE_DATE)) {
                // Values are parsed with fixed patterns: yyyy-MM-dd for date, HH:mm:ss for time,
                // and yyyy-MM-dd HH:mm:ss for datetime.
                Date value = DateUtil.string2Date(strValue, "yyyy-MM-dd");
                DicPropertyUtil.getInstance().putProperty(model.getPropCode(), value);
                return value;
            } else if (dataType.equalsIgnoreCase(DicConstants.PROP_DATA_TYPE_TIME)) {
                Date value = DateUtil.string2Date(strValue, "HH:mm:ss");
                DicPropertyUtil.getInstance().putProperty(model.getPropCode(), value);
                return value;
            } else if (dataType.equalsIgnoreCase(DicConstants.PROP_DATA_TYPE_DATETIME)) {
                Date value = DateUtil.string2Date(strValue, "yyyy-MM-dd HH:mm:ss");
                DicPropertyUtil.getInstance().putProperty(model.getPropCode(), value);
                return value;
            }    
            // A data type that matches none of the branches falls through to here, is logged, and
            // leads to a null return with nothing stored.
            logger.error("应用配置 " + model.getPropCode() + " 的数据类型不正确");
        } catch (Exception ex) {
            // DicPropertyUtil is only reached after a conversion succeeds, so a failed conversion
            // leaves nothing stored for this code.
            logger.error("应用配置 " + model.getPropCode() + " 的数据类型不正确");
            logger.error(ex.getMessage(), ex);
            return null;
        }

        return null;
    }

    /**
     * @param dicPropertyDao 要设置的 dicPropertyDao。
     */
    public void setDicPropertyDao(DicPropertyDao dicPropertyDao) {
        // Injected by setter; needed by both load methods.
        this.dicPropertyDao = dicPropertyDao;
    }

}
