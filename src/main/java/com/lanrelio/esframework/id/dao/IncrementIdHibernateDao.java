/*
 * Hands out values from named counter rows. The increment is added in the database, and the new
 * current value is then read back and returned.
 */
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
    public synchronized Long getId(String idName, int increment) {
        // 在数据库中一条语句完成加增量；同步使无事务的调用不会在更新与读取之间交错。
        int rows = getHibernateTemplate().bulkUpdate("update IncrementId set currentValue = currentValue + ? where idName = ?",
                new Object[] {new Long(increment), idName});
        // No row was updated, so the name is unknown; no counter row is created for it.
        if (rows == 0) {
            throw new DataAccessException("增量ID不存在。 id_name = " + idName);
        }
        // The read follows the update, so a current value of 7 with increment 3 returns 10. The
        // result is cast to Long, the same type bound for the increment above.
        return (Long) getHibernateTemplate().find("select i.currentValue from IncrementId i where i.idName = ?", idName).get(0);
    }
}
