/*
 * Reads dictionary contents straight from database tables over JDBC, using the connection of the
 * current Hibernate session. Each method checks the required DicConfig fields, builds a SQL string
 * from the configured table, columns and optional appended SQL, and runs it. It then fills a
 * LinkedHashMap in row order, keyed by the key column as Integer or String. findDicDataList maps
 * each key to a single name, and findComplexDicDataList maps each key to a map of the whole row.
 * Neither method throws: an incomplete configuration or any exception is logged, and the caller
 * still receives a map.
 */
package com.lanrelio.esframework.dic.dao.impl;

import com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl;
import com.lanrelio.esframework.common.exception.DataAccessException;
import com.lanrelio.esframework.common.util.CharsetConvertUtil;
import com.lanrelio.esframework.dic.DicConstants;
import com.lanrelio.esframework.dic.dao.DicDataQueryDao;
import com.lanrelio.esframework.dic.model.DicConfig;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DicDataQueryDaoImpl extends BaseHibernateDaoImpl implements DicDataQueryDao {

    /**
     * Constructs a DicDataQueryDaoImpl object.
     */
    public DicDataQueryDaoImpl() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.lanrelio.esframework.common.dao.BaseHibernateDaoImpl#getEntityClass()
     */
    protected Class getEntityClass() {
        // No mapped entity belongs to this DAO, because its queries are raw SQL, so a request for
        // the entity class fails with DataAccessException.
        throw new DataAccessException(MSG_NO_ENTITY_CLASS_ERROR);
    }
    
    /* (non-Javadoc)
     * @see com.lanrelio.esframework.dic.dao.DicDataQueryDao#findDicDataList(com.lanrelio.esframework.dic.model.DicConfig)
     */
    public Map findDicDataList(DicConfig dicConfig) {
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
        // The result map is returned on every path: it is empty when the configuration is
        // incomplete, and it holds only the rows read so far if an exception stops the loop.
        Map map = new LinkedHashMap();
        
        try {
            // 判断必须的配置是否完整
            if (StringUtils.isEmpty(dicConfig.getTableName())
                    || StringUtils.isEmpty(dicConfig.getItemKeyColumn())
                    || StringUtils.isEmpty(dicConfig.getItemNameColumn())
                    || (null == dicConfig.getKeyDataType())
                    ) {
                logger.error("字典配置信息不完整。 dic_id = " + dicConfig.getDicId());
                return map;
            }
            
            // The query is "select KEY,NAME from TABLE", followed by a space and appendSql if one
            // is given. For example, with key column ID, name column NAME, table T_SEX and
            // appendSql "order by ID", it becomes "select ID,NAME from T_SEX order by ID".
            // appendSql is spliced in verbatim, so it must be a valid SQL tail.
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            sql.append(dicConfig.getItemKeyColumn());
            sql.append(",");
            sql.append(dicConfig.getItemNameColumn());
            sql.append(" from ");
            sql.append(dicConfig.getTableName());
            
            if (StringUtils.isNotEmpty(dicConfig.getAppendSql())) {
                sql.append(" ");
                sql.append(dicConfig.getAppendSql());
            }
            
            // The JDBC connection is borrowed from the Hibernate session, and the SQL text is
            // passed through CharsetConvertUtil.gbkToIso before it runs.
            conn = this.getSession().connection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery((String) CharsetConvertUtil.gbkToIso(sql.toString()));
            
            while (rs.next()) {
                // The key type is checked on every row. Numeric keys are read with getInt, so a
                // NULL key becomes 0. If two rows share a key, the later name replaces the earlier
                // one, but the entry keeps its first position.
                if (dicConfig.getKeyDataType().intValue() == DicConstants.KEY_DATA_TYPE_NUMBER) {
                    map.put(new Integer(rs.getInt(1)), CharsetConvertUtil.isoToGbk(rs.getString(2)));
                } else {
                    map.put(rs.getString(1), CharsetConvertUtil.isoToGbk(rs.getString(2)));
                }
            }
        } catch (Exception ex) {
            logger.error("字典数据加载错误。 dic_id = " + dicConfig.getDicId());
            logger.error(ex.getMessage(), ex);
        } finally {
            // The statement and result set are handed to release on every path, including the
            // early return.
            release(stmt, rs);
        }
        return map;
    }
    
    /* (non-Javadoc)
     * @see com.lanrelio.esframework.dic.dao.DicDataQueryDao#findComplexDicDataList(com.lanrelio.esframework.dic.model.DicConfig)
     */
    public Map findComplexDicDataList(DicConfig dicConfig) {
	    // Unlike findDicDataList, this method needs no name column, because it selects every
	    // column and stores each row as a map from upper-cased column name to raw column value.
	    Connection conn = null;
	    Statement stmt = null;
	    ResultSet rs = null;
	    Map map = new LinkedHashMap();
	
	    try {
	        // 判断必要的配置是否完整
	        if (StringUtils.isEmpty(dicConfig.getTableName())
	                || StringUtils.isEmpty(dicConfig.getItemKeyColumn())
	                || (null == dicConfig.getKeyDataType())
	        ) {
	            logger.error("字典配置信息不完整。 dic_id = " + dicConfig.getDicId());
	            return map;
	        }

	        StringBuffer sql = new StringBuffer();
	        sql.append("select * from ");
	        sql.append(dicConfig.getTableName());
	
	        if (StringUtils.isNotEmpty(dicConfig.getAppendSql())) {
	            sql.append(" ");
	            sql.append(dicConfig.getAppendSql());
	        }
	
	        conn = this.getSession().connection();
	        stmt = conn.createStatement();
	        rs = stmt.executeQuery((String) CharsetConvertUtil.gbkToIso(sql.toString()));
	        // The metadata is read once, before the loop, because the column count and names are
	        // the same for every row.
	        ResultSetMetaData rsmd = rs.getMetaData();
	        int columnCount = rsmd.getColumnCount();
	
		    while (rs.next()) {
                Map complexDicMap = new HashMap();

                for (int i = 1; i <= columnCount; i++) {
                    // Column names are upper-cased, so a column dic_name is stored under
                    // "DIC_NAME". Each value is fetched by name with getObject and keeps its JDBC
                    // type, without charset conversion.
                    complexDicMap.put(rsmd.getColumnName(i).toUpperCase(), rs.getObject(rsmd.getColumnName(i)));
                }
		        if (dicConfig.getKeyDataType().intValue() == DicConstants.KEY_DATA_TYPE_NUMBER) {
		            // The outer key is read from the column named by itemKeyColumn. A String key
		            // goes through isoToGbk, but the row-map values do not. Rows with duplicate
		            // keys replace earlier ones.
		            map.put(new Integer(rs.getInt(dicConfig.getItemKeyColumn())), complexDicMap);
		        } else {
		            map.put(CharsetConvertUtil.isoToGbk(rs.getString(dicConfig.getItemKeyColumn())), complexDicMap);
		        }
		    }
		} catch (Exception ex) {
			logger.error("字典数据加载错误。 dic_id = " + dicConfig.getDicId());
			logger.error(ex.getMessage(), ex);
		} finally {
	        release(stmt, rs);
        }
        return map;
    }
}
