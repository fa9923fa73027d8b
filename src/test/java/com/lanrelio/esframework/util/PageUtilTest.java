/*
 * Checks that PageSqlUtil and PageUtil build the same paging SQL for Oracle, SQL Server and
 * Informix from a start row and a page size. It also tests in-memory paging with PageList and the
 * page math in Pager.
 */
package com.lanrelio.esframework.util;

import com.lanrelio.esframework.common.model.PageList;
import com.lanrelio.esframework.common.model.Pager;
import com.lanrelio.esframework.common.util.PageSqlUtil;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Page SQL and list paging.
 */
public class PageUtilTest extends TestCase {

    /**
     * Start 20 and size 10 give rownum<=30 inside and prownum>20 outside, which is rows 21 to 30.
     * SQL Server takes top start+size = 30 and keeps DISTINCT before TOP.
     */
    public void testPageSql() {
        String oracle = "select * from (select rownum as prownum,pview.* from (select a from t) pview where rownum<=30) where prownum>20";
        assertEquals(oracle, PageSqlUtil.makeOraclePageSql("select a from t", 20, 10));
        assertEquals(oracle, PageUtil.makeOraclePageSql("select a from t", 20, 10));
        assertEquals("select top 30  a from t", PageSqlUtil.makeSQLServerPageSql("select a from t", 20, 10));
        assertEquals("select distinct top 30  a from t", PageUtil.makeSQLServerPageSql("select distinct a from t", 20, 10));
    }

    /**
     * "skip start first size" goes straight after SELECT, before DISTINCT, and the keyword's case
     * is kept.
     */
    public void testInformixPageSql() {
        assertEquals("select skip 20 first 10  a from t", PageSqlUtil.makeInfomixPageSql("select a from t", 20, 10));
        assertEquals("SELECT skip 0 first 5  DISTINCT a from t", PageUtil.makeInfomixPageSql("SELECT DISTINCT a from t", 0, 5));
    }

    /**
     * With a page size of 2, page 2 holds c and d, and five rows make 3 pages. Page 9 is past the
     * end and gives the last page, e, and an empty list gives null.
     */
    public void testGetPageList() {
        List rows = Arrays.asList(new Object[] {"a", "b", "c", "d", "e"});
        PageList page = PageUtil.getPageList(rows, 2, 2);
        assertEquals(Arrays.asList(new Object[] {"c", "d"}), page.getList());
        assertEquals(3, page.getPager().getTotalPages());
        assertEquals(Arrays.asList(new Object[] {"e"}), PageUtil.getPageList(rows, 2, 9).getList());
        assertNull(PageUtil.getPageList(Arrays.asList(new Object[0]), 2, 1));
    }

    /**
     * Page 3 of size 10 starts at row 20, and 25 rows make 3 pages. Page 9 is cut back to 3, while
     * page 0 and an empty total both start at row 0.
     */
    public void testPagerFirstRowAndClamping() {
        Pager pager = new Pager(25, 10, 3);
        assertEquals(20, pager.getStartRow());
        assertEquals(3, pager.getTotalPages());
        assertEquals(3, new Pager(25, 10, 9).getCurrentPage());
        assertEquals(0, new Pager(25, 10, 0).getStartRow());
        assertEquals(0, new Pager(0, 10, 1).getStartRow());
    }
}
