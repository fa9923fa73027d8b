/*
 * Builds paging SQL for Oracle, SQL Server and Informix, and cuts in-memory result lists into
 * PageList pages. In the Oracle and SQL Server builders, startRow is the number of rows to skip,
 * so a page covers rows startRow + 1 to startRow + pageSize. getPageList takes its start row from
 * Pager rather than computing it.
 */
package com.lanrelio.esframework.util;

import com.lanrelio.esframework.common.model.PageList;
import com.lanrelio.esframework.common.model.Pager;
import com.lanrelio.esframework.common.util.PageSqlUtil;

import java.util.List;

public class PageUtil {

    public static String makeOraclePageSql(String querySql, int startRow, int pageSize) {
        StringBuffer pageSql = new StringBuffer();
        // The query is wrapped twice. The inner level caps rownum at startRow + pageSize and
        // exposes it as prownum, and the outer level drops the first startRow rows; e.g. startRow
        // 20 and pageSize 10 keep rows 21 to 30. Each row carries the extra prownum column.
        pageSql = pageSql.append("select * from (select rownum as prownum,pview.* from (");
        pageSql = pageSql.append(querySql);
        pageSql = pageSql.append(") pview where rownum<=");
        pageSql = pageSql.append(startRow + pageSize);
        pageSql = pageSql.append(") where prownum>");
        pageSql = pageSql.append(startRow);
        return pageSql.toString();
    }

    /**
     * 获取sql server 的分页sql 语句
     * <p/>
     * 在select（或select distinct）之后插入 top 结束行号
     * 
     * @param querySql
     * @param startRow
     * @param pageSize
     * @return 分页sql
     */
    public static String makeSQLServerPageSql(String querySql, int startRow, int pageSize) {
        StringBuffer pageSql = new StringBuffer(querySql);
        // Only the first "select distinct", or else the first "select", is changed, and it is
        // found case-insensitively. The top clause returns the first endRow rows, so skipping the
        // first startRow rows is left to the caller; e.g. "select a from t" with 10 and 10 becomes
        // "select top 20  a from t".
        int topPos = querySql.toLowerCase().indexOf("select distinct");
        if (topPos >= 0) {
            topPos += 15;// 长度为"select distinct"
        } else {
            topPos = querySql.toLowerCase().indexOf("select");
            topPos += 6;// 长度为"select"
        }

        int endRow = startRow + pageSize;

        pageSql.insert(topPos, new StringBuffer(" top ").append(endRow).append(" ").toString());

        return pageSql.toString();
    }

    public static String makeInfomixPageSql(String querySql, int startRow, int pageSize) {
        return PageSqlUtil.makeInfomixPageSql(querySql, startRow, pageSize);
    }

    /**
     * 获得分页类
     *
     * @param resultList
     *            数据集合
     * @param pageSize
     *            每页的行数
     * @param currentPage
     *            当前的页数
     * @return 分页结果，数据集合为空时返回null
     */
    public static PageList getPageList(List resultList, int pageSize, int currentPage) {
        PageList list = null;
        if (resultList == null || resultList.size() == 0) {
            return list;
        } else {
            list = new PageList();
            Pager pager = new Pager(resultList.size(), pageSize, currentPage);
            list.setPager(pager);
            int fromIndex = pager.getStartRow();
            // The end index is clamped to the list size so a short last page stays in range.
            // subList returns a view, so the page is backed by resultList.
            list
                    .setList(resultList.subList(fromIndex, fromIndex + pageSize > resultList.size() ? resultList.size()
                            : fromIndex + pageSize));
            return list;
        }
    }

    /**
     * rowCount is given to Pager as the total, but the slice is still taken from resultList, so
     * the pager's start row must not exceed resultList's size or subList throws.
     */
    public static PageList getPageList(List resultList, int rowCount, int pageSize, int currentPage) {
        PageList list = null;
        if (resultList == null || resultList.size() == 0) {
            return list;
        } else {
            list = new PageList();
            Pager pager = new Pager(rowCount, pageSize, currentPage);
            list.setPager(pager);
            int fromIndex = pager.getStartRow();
            list
                    .setList(resultList.subList(fromIndex, fromIndex + pageSize > resultList.size() ? resultList.size()
                            : fromIndex + pageSize));
            return list;
        }
    }
}
