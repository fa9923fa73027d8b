/*
 * Service contract for loading dictionary data, either for every configured dictionary or for one
 * numeric id.
 */
package com.lanrelio.esframework.dic.service;

import com.lanrelio.esframework.common.service.BaseSpringManager;

public interface DicConfigManager extends BaseSpringManager {
    
    /**
     * 加载所有字典数据
     */
    void loadAllDic();
    
    /**
     * 加载某个字典数据
     * @param dicId 字典ID
     */
    void loadDic(int dicId);

}
