package com.lanrelio.esframework.common.util;

/**
 * 分页的SQL语句辅助类.
 *
 */

public class PageSqlUtil {

  /**
   * 构造 ORACLE数据库的分页查询SQL语句.
   * 
   * @param querySql java.lang.String
   * @param startRow int
   * @param pageSize int
   */
  public static String makeOraclePageSql(String querySql, int startRow, int pageSize) {

	 // startRow is a zero-based offset. For example, with startRow 20 and pageSize 10 the query
	 // keeps rownum<=30 and then prownum>20, which gives rows 21 to 30. Each result row also
	 // carries an extra column named prownum.
	 StringBuffer pageSql = new StringBuffer();
	 pageSql = pageSql.append("select * from (");
	 pageSql = pageSql.append("select rownum as prownum,pview.* from (");
	 pageSql = pageSql.append(querySql);
	 pageSql = pageSql.append(") pview where rownum<=");
	 pageSql = pageSql.append(startRow + pageSize);
	 pageSql = pageSql.append(")");
	 pageSql = pageSql.append(" where prownum>");
	 pageSql = pageSql.append(startRow);

     return pageSql.toString();
  }

  /**
   * 构造 MS-SQL SERVER数据库的分页查询SQL语句.
   * 
   * @param querySql java.lang.String
   * @param startRow int
   * @param pageSize int
   */
  public static String makeSQLServerPageSql(String querySql, int startRow, int pageSize) {

    // Only "top startRow+pageSize" is inserted, so the caller must skip the first startRow rows
    // itself.
    StringBuffer pageSql = new StringBuffer(querySql);
    int endRow = startRow + pageSize;
    // 查询语句中是否包含DISTINCT关键字。
    int topPos = querySql.toLowerCase().indexOf("select distinct");
    if (topPos >= 0) {
    	// 如果存在DISTINCT关键字，则在select distinct后插入top N
    	topPos += 15;
    } else {
	    // 如果不存在DISTINCT关键字，则在select后直接插入top N
	    topPos = querySql.toLowerCase().indexOf("select");
	    topPos += 6;
    }
    pageSql.insert(topPos, new StringBuffer(" top ").append(endRow).append(" ").toString());

    return pageSql.toString();
  }

  /**
   * 构造 INFOMIX 数据库的分页查询SQL语句.
   * 
   * @param querySql java.lang.String
   * @param startRow int
   * @param pageSize int
   */
  public static String makeInfomixPageSql(
	  String querySql,
	  int startRow,
	  int pageSize) {

    // Informix takes SKIP and FIRST right after select, before any DISTINCT.
    StringBuffer pageSql = new StringBuffer(querySql);
    int pos = querySql.toLowerCase().indexOf("select") + 6;
    pageSql.insert(pos, new StringBuffer(" skip ").append(startRow).append(" first ").append(pageSize).append(" ").toString());

    return pageSql.toString();
  }


}
