package com.lanrelio.esframework.dic.util;

import com.lanrelio.esframework.dic.service.DicConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 数据字典的缓存单例类。 通过putDic覆盖已有字典，实现不重启应用下的字典更新。
 *
 */
public class DicDataUtil {
    private static Logger logger = Logger.getLogger(DicDataUtil.class);
    // SINGLETON-PATTERN START
    private static DicDataUtil instance = new DicDataUtil();

    /**
     * The one shared instance is created when the class loads, so every caller reads and updates
     * the same dictionary cache.
     */
    public static DicDataUtil getInstance() {
        return instance;
    }

    /**
     * Loading runs through the manager, which is expected to fill this cache with putDic.
     */
    public void initLoad(DicConfigManager mgr) {
        mgr.loadAllDic();
    }

    private DicDataUtil() {
    }

    // SINGLETON-PATTERN END

    // 数据字典的缓存映射  Map[字典编码，Map[实体值，实体名]]
    private Map dicMap = new HashMap();

    /**
     * 将数据字典的key-value对放入内存中。
     *
     * @param dicId 字典编码
     * @param dataMap 字典数据
     */
    public synchronized void putDic(Integer dicId, Map dataMap) {
        if (dicMap.containsKey(dicId)) {
            dicMap.remove(dicId);
        }
        dicMap.put(dicId, dataMap);
    }

    /**
     * 根据dic_id获取数据字典Map，字典不存在时返回空Map
     *
     * @param dicId 字典编码
     * @return 字典数据
     */
    public synchronized Map getDic(int dicId) {
        Integer id = new Integer(dicId);
        if (!dicMap.containsKey(id)) {
            logger.error(new StringBuffer("该字典不存在。 dic_id = ").append(dicId).toString());
            return new HashMap();
        }
        return (Map) dicMap.get(id);
    }

    /**
     * 根据dic_id和itemKey, 获取可读性更强的itemName。 【针对简单字典】
     *
     * @param dicId 字典编码
     * @param itemKey 实体值
     * @return 实体名，找不到时返回itemKey本身
     */
    public String getDicItemName(int dicId, Object itemKey) {
        if (itemKey == null) {
            return null;
        }

        Map map = getDic(dicId);
        String itemName = (String) map.get(itemKey);
        if (StringUtils.isEmpty(itemName)) {
            return itemKey.toString();
        }
        return itemName;
    }

    /**
     * 根据dic_id和itemKey, 获取可读性更强的itemMap。 【针对复杂字典】
     *
     * @param dicId 字典编码
     * @param itemKey 实体值
     * @return 实体对应的Map
     */
    public Map getComplexDicItemMap(int dicId, Object itemKey) {
        if (itemKey == null) {
            return null;
        }
        return (getDic(dicId) != null) ? (Map) getDic(dicId).get(itemKey) : null;
    }

}
