package com.lanrelio.esframework.id.dao;

import com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl;
import com.lanrelio.esframework.common.exception.DataAccessException;
import com.lanrelio.esframework.id.bo.IncrementId;

/**
 * 增量ID的DAO：在当前值上加增量，保存并返回新值。
 */
public class IncrementIdHibernateDao extends BaseHibernateDaoImpl {

    protected Class getEntityClass() {
        return IncrementId.class;
    }

    /**
     * 取得增量为1的下一个ID。
     *
     * @param idName 增量id名称
     * @return 新的ID值
     */
    public Long getId(String idName) {
        return getId(idName, 1);
    }

    /**
     * 在当前值上加 increment，保存并返回新值。
     *
     * @param idName 增量id名称
     * @param increment 增量
     * @return 新的ID值
     */
    public Long getId(String idName, int increment) {
        IncrementId incrementId = (IncrementId) get(idName);
        if (incrementId == null) {
            throw new DataAccessException("增量ID不存在。 id_name = " + idName);
        }
        incrementId.setCurrentValue(incrementId.getCurrentValue() + increment);
        update(incrementId);
        return new Long(incrementId.getCurrentValue());
    }
}
