package com.lanrelio.esframework.dic.dao;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;
import com.lanrelio.esframework.dic.model.DicConfig;

import java.util.Map;

/**   
 * 字典数据取得服务接口
 */
public interface DicDataQueryDao extends BaseHibernateDao {
	
    /**
     * 查询字典列表数据
     * @param dicConfig 字典定义
     * @return 字典列表
     */
    Map findDicDataList(DicConfig dicConfig);
    
    /**
     * 查询复杂结构字典列表数据
     * @param dicConfig 字典定义
     * @return 字典列表
     */
    Map findComplexDicDataList(DicConfig dicConfig);
}
