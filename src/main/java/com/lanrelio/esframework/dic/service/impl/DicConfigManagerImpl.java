/*
 * Loads dictionary data into the DicDataUtil singleton. The public methods fetch DicConfig records
 * through dicConfigDao, and the private loadDic(DicConfig) picks a data source by dictionary type.
 * Table and complex dictionaries are queried through dicDataQueryDao, and value lists are parsed
 * from the configuration string itself. Both DAOs must be injected through the setters before any
 * load method is called.
 */
package com.lanrelio.esframework.dic.service.impl;

import com.lanrelio.esframework.common.service.BaseSpringManagerImpl;
import com.lanrelio.esframework.dic.DicConstants;
import com.lanrelio.esframework.dic.dao.DicConfigDao;
import com.lanrelio.esframework.dic.dao.DicDataQueryDao;
import com.lanrelio.esframework.dic.model.DicConfig;
import com.lanrelio.esframework.dic.service.DicConfigManager;
import com.lanrelio.esframework.dic.util.DicDataUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public class DicConfigManagerImpl extends BaseSpringManagerImpl implements DicConfigManager {

    private DicConfigDao dicConfigDao;
    
    private DicDataQueryDao dicDataQueryDao;
    
    public void loadAllDic() {
        // Each configuration is loaded on its own. A missing or unknown dictionary type is logged
        // and skipped inside loadDic, so the loop carries on with the rest.
        List configList = dicConfigDao.findAll();
        Iterator iter = configList.iterator();

        while(iter.hasNext()) {
            DicConfig config = (DicConfig) iter.next();
            loadDic(config);
        }
    }

    public void loadDic(int dicId) {
        // The id is boxed to Integer for the primary-key lookup. An unknown id is logged, and
        // nothing is stored.
        DicConfig config = (DicConfig) dicConfigDao.get(new Integer(dicId));
            if (config == null) {
            logger.error("没有字典配置信息。 dic_id = " + dicId);
            return;
        }
            loadDic(config);
    }

    /**
     * A null dicType returns before the switch. An unrecognised type code returns from the default
     * branch, so nothing is stored for it.
     */
    private void loadDic(DicConfig config) {
    	if (null == config.getDicType()) {
            logger.error("字典配置信息不完整。dic_id = " + config.getDicId());
            return;
        }
        Map map = null;
        switch (config.getDicType().intValue()) {
            case DicConstants.DIC_TYPE_TABLE:
                map = this.dicDataQueryDao.findDicDataList(config);  
                break;
            case DicConstants.DIC_TYPE_VALUELIST:
                map = parseDicDataOfList(config);
                break;
            case DicConstants.DIC_TYPE_COMPLEX:
                map = this.dicDataQueryDao.findComplexDicDataList(config);
                break;
            default:
                logger.error("字典类型错误。 dic_id = " + config.getDicId());
                return;
        }
        // map is never null here, because each case that falls through assigns a map from a method
        // that always returns one.
        if (logger.isDebugEnabled()) {
            logger.debug("加载了字典：" + config.getDicId() + "，记录数：" + map.size());
        }
        // The map, which can be empty, is stored in DicDataUtil under the dictionary id.
        DicDataUtil.getInstance().putDic(config.getDicId(), map);
    }
    
    /**
     * 将字典数据（值列表）对象转换为Map
     * @param config 字典配置信息
     * @return 字典数据
     */
    private Map parseDicDataOfList(DicConfig config) {
        // An empty value list is logged, and an empty map is returned, which loadDic still stores.
        if (StringUtils.isEmpty(config.getValueList())) {
            logger.error("字典配置信息不完整。dic_id = " + config.getDicId());            
            return new LinkedHashMap();
        }
        
        StringTokenizer token = new StringTokenizer(config.getValueList(), DicConstants.SEP_VALUELIST);
        Map map = new LinkedHashMap();
        
        while (token.hasMoreTokens()) {
            String entry = token.nextToken();
            int pos = entry.indexOf(DicConstants.SEP_ID_AND_DESCRIPTION); // 取第一个"="的位置
            // An entry is kept only if it has at least one character both before and after its
            // first "=". For example, "1=Male" gives key "1" and name "Male", and "a=b=c" gives
            // key "a" and name "b=c". "=x", "1=" and entries without "=" are dropped. Keys are
            // always String here, and a repeated key keeps the last name.
            if (pos > 0 && pos < entry.length() - 1) {
                String key = entry.substring(0, pos);                
                String name = entry.substring(pos + DicConstants.SEP_ID_AND_DESCRIPTION.length());
                map.put(key, name);
            }
        }
        return map;
    }

    /**
     * @param dicConfigDao 要设置的 dicConfigDao。
     */
    public void setDicConfigDao(DicConfigDao dicConfigDao) {
        // Injected by setter; needed by both public load methods.
        this.dicConfigDao = dicConfigDao;
    }

    /**
     * @param dicDataQueryDao 要设置的 dicDataQueryDao。
     */
    public void setDicDataQueryDao(DicDataQueryDao dicDataQueryDao) {
        this.dicDataQueryDao = dicDataQueryDao;
    }

}
