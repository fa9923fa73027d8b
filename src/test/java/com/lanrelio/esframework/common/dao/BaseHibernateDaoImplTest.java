/*
 * Exercises the generic DAO through the dicPropertyDao bean. It covers entity saves, loads,
 * updates and deletes, rejection of bad input as DataAccessException, positional HQL counts, lists
 * and pages, and named queries with list parameters. beforeTest seeds properties P1 to P5 with
 * values v1 to v5 and dataType "string". AbstractJunitTestCase rolls back each test's transaction,
 * so every test starts from these five rows.
 */
package com.lanrelio.esframework.common.dao;

import com.lanrelio.esframework.common.bo.hibernate.HqlParameter;
import com.lanrelio.esframework.common.exception.DataAccessException;
import com.lanrelio.esframework.common.model.PageList;
import com.lanrelio.esframework.common.test.AbstractJunitTestCase;
import com.lanrelio.esframework.common.util.CharsetConvertUtil;
import com.lanrelio.esframework.dic.model.DicProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The generic DAO and its HQL queries, on DicPropertyDaoImpl.
 */
public class BaseHibernateDaoImplTest extends AbstractJunitTestCase {

    private BaseHibernateDaoImpl dao;

    protected void beforeTest() throws Exception {
        dao = (BaseHibernateDaoImpl) applicationContext.getBean("dicPropertyDao");
        for (int i = 1; i <= 5; i++) {
            dao.save(property("P" + i, "v" + i));
        }
    }

    private static DicProperty property(String code, String value) {
        DicProperty p = new DicProperty();
        p.setPropCode(code);
        p.setPropValue(value);
        p.setDataType("string");
        return p;
    }

    /**
     * The counts trace the changes: five rows are seeded, adding P6 makes 6, and removing P6 and
     * P5 leaves 4.
     */
    public void testEntityOperations() {
        assertEquals("v1", ((DicProperty) dao.get("P1")).getPropValue());
        assertEquals("v2", ((DicProperty) dao.load("P2")).getPropValue());

        DicProperty p = (DicProperty) dao.get("P1");
        p.setPropValue("changed");
        dao.update(p);
        dao.saveOrUpdate(property("P6", "v6"));
        assertEquals(6, dao.findAll().size());
        assertEquals("changed", ((DicProperty) dao.loadWithLazy("P1", new String[] {"propValue"})).getPropValue());

        dao.delete(dao.get("P6"));
        dao.deleteById("P5");
        assertEquals(4, dao.findAll().size());
    }

    public void testWrongModelIsRejected() {
        // Both a non-entity object and null must come out as DataAccessException.
        Object[] wrong = {new Object(), null};
        for (int i = 0; i < wrong.length; i++) {
            try {
                dao.save(wrong[i]);
                fail("save accepted " + wrong[i]);
            } catch (DataAccessException expected) {
            }
        }
        try {
            // An id with no row must also fail, rather than quietly delete nothing.
            dao.deleteById("NO_SUCH_CODE");
            fail("deleteById accepted an unknown id");
        } catch (DataAccessException expected) {
        }
    }

    public void testHqlQueries() {
        assertEquals(5, dao.getCount("select count(*) from DicProperty"));
        // Positional values, bound in list order to the ? placeholders.
        List params = Arrays.asList(new Object[] {"v3"});
        assertEquals(1, dao.getCount("select count(*) from DicProperty p where p.propValue = ?", params));
        assertEquals(5, dao.findList("from DicProperty").size());
        assertEquals("P3", ((DicProperty) dao.findList("from DicProperty p where p.propValue = ?", params).get(0)).getPropCode());

        // The rows come back as P3 and P4, which fits first row 2 and two rows taken from P1 to P5
        // sorted by code.
        List page = dao.findPageList("from DicProperty p order by p.propCode", 2, 2);
        assertEquals("P3", ((DicProperty) page.get(0)).getPropCode());
        assertEquals(2, page.size());

        // Page size 2, page 3: 5 rows give 3 pages, and page 3 starts at row 4, leaving only P5.
        PageList pageList = dao.findPageListWithHql("select count(*) from DicProperty",
                "from DicProperty p order by p.propCode", 2, 3);
        assertEquals(5, pageList.getPager().getTotalRows());
        assertEquals(1, pageList.getList().size());
        assertEquals("P5", ((DicProperty) pageList.getList().get(0)).getPropCode());

        // When the count is 0, the method returns null rather than an empty PageList.
        assertNull(dao.findPageListWithHql("select count(*) from DicProperty p where p.propValue = ?",
                "from DicProperty p where p.propValue = ?", Arrays.asList(new Object[] {"none"}), 2, 1));
    }

    public void testAdvanceQueriesBindNamesAndLists() {
        List params = new ArrayList();
        // A List value binds to (:codes) as an in-list; all three codes also have dataType string,
        // so the count is 3.
        params.add(new HqlParameter("codes", Arrays.asList(new Object[] {"P1", "P2", "P4"})));
        params.add(new HqlParameter("type", "string"));
        String where = " from DicProperty p where p.propCode in (:codes) and p.dataType = :type";
        assertEquals(3, dao.getCountAdvance("select count(*)" + where, params));
        // Two rows come back, P2 and P4. That fits first row 1 and at most 5 rows taken from the
        // sorted P1, P2, P4; page 1 of size 5 would have given three.
        assertEquals(2, dao.findPageListAdvance(where + " order by p.propCode", params, 1, 5).size());

        // Page size 2 over 3 rows gives (3+1)/2 = 2 pages, so page 9 is clamped to page 2. Page 2
        // starts at row 2, which is P4.
        PageList pageList = dao.findPageListWithHqlAdvance("select count(*)" + where,
                where + " order by p.propCode", params, 2, 9);
        // A page past the end is taken as the last page.
        assertEquals(2, pageList.getPager().getCurrentPage());
        assertEquals("P4", ((DicProperty) pageList.getList().get(0)).getPropCode());

        // Chinese text is stored as ISO-8859-1; each string of an `in` list is converted too.
        dao.save(property("P7", (String) CharsetConvertUtil.gbkToIso("报表")));
        params = Arrays.asList(new Object[] {new HqlParameter("values", Arrays.asList(new Object[] {"报表"}))});
        // P7 is stored already converted, so the GBK literal in the list matches only if the DAO
        // converts it before binding.
        assertEquals(1, dao.getCountAdvance("select count(*) from DicProperty p where p.propValue in (:values)", params));
    }
}
