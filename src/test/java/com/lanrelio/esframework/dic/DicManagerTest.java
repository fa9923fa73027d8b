/*
 * Seeds properties of each data type, two values that do not parse, five dictionary configurations
 * and a counter row with converted GBK text. The tests then check what DicDataUtil and
 * DicPropertyUtil hold after loading through the managers. Everything beforeTest writes is rolled
 * back after each test.
 */
package com.lanrelio.esframework.dic;

import com.lanrelio.esframework.common.dao.BaseHibernateDao;
import com.lanrelio.esframework.common.test.AbstractJunitTestCase;
import com.lanrelio.esframework.common.util.CharsetConvertUtil;
import com.lanrelio.esframework.dic.dao.DicConfigDao;
import com.lanrelio.esframework.dic.dao.DicPropertyDao;
import com.lanrelio.esframework.dic.model.DicConfig;
import com.lanrelio.esframework.dic.model.DicProperty;
import com.lanrelio.esframework.dic.service.DicConfigManager;
import com.lanrelio.esframework.dic.service.DicPropertyManager;
import com.lanrelio.esframework.dic.util.DicDataUtil;
import com.lanrelio.esframework.dic.util.DicPropertyUtil;
import com.lanrelio.esframework.id.bo.IncrementId;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.hibernate.SessionFactory;

/**
 * Dictionaries and application properties loaded into their caches.
 */
public class DicManagerTest extends AbstractJunitTestCase {

    private DicConfigManager dicConfigManager;
    private DicPropertyManager dicPropertyManager;
    /**
     * Obtained through getInstance rather than from the context; the managers fill these when they
     * load.
     */
    private DicDataUtil dicData = DicDataUtil.getInstance();
    private DicPropertyUtil properties = DicPropertyUtil.getInstance();

    protected void beforeTest() throws Exception {
        dicConfigManager = (DicConfigManager) applicationContext.getBean("dicConfigManager");
        dicPropertyManager = (DicPropertyManager) applicationContext.getBean("dicPropertyManager");
        DicPropertyDao propertyDao = (DicPropertyDao) applicationContext.getBean("dicPropertyDao");
        propertyDao.save(property("T_STRING", "string", "hello"));
        propertyDao.save(property("T_INT", "INT", "12"));
        propertyDao.save(property("T_DOUBLE", "double", "2.5"));
        // Dates and times are stored as text; loading must turn them into Date values, as
        // testLoadAllProperties checks.
        propertyDao.save(property("T_DATE", "date", "2008-02-29"));
        propertyDao.save(property("T_TIME", "time", "13:45:10"));
        propertyDao.save(property("T_DATETIME", "datetime", "2008-02-29 13:45:10"));
        // 2007 is not a leap year, so February 29 does not exist; "12.0" is not an integer string.
        // Both must be skipped on load.
        propertyDao.save(property("T_BAD_DATE", "date", "2007-02-29"));
        propertyDao.save(property("T_BAD_INT", "int", "12.0"));

        DicConfigDao configDao = (DicConfigDao) applicationContext.getBean("dicConfigDao");
        // Entries are separated by | and split at =, giving two: "1" to 男 and "2" to 女.
        configDao.save(config(101, DicConstants.DIC_TYPE_VALUELIST, "1=男|2=女"));
        // Listed before the table dictionaries, so an incomplete list must not stop loadAllDic.
        configDao.save(config(102, DicConstants.DIC_TYPE_VALUELIST, null));
        // Table dictionary: keys come from PROP_CODE and names from PROP_VALUE, and the appended
        // where clause leaves only T_STRING.
        DicConfig table = config(103, DicConstants.DIC_TYPE_TABLE, null);
        table.setTableName("DIC_PROPERTY");
        table.setItemKeyColumn("PROP_CODE");
        table.setItemNameColumn("PROP_VALUE");
        table.setAppendSql("where DATA_TYPE = 'string'");
        configDao.save(table);
        // Complex dictionary: only the key column is given, and each entry is the whole row as a
        // map of column name to value.
        DicConfig complex = config(104, DicConstants.DIC_TYPE_COMPLEX, null);
        complex.setTableName("DIC_PROPERTY");
        complex.setItemKeyColumn("PROP_CODE");
        configDao.save(complex);
        // Numeric keys: CURRENT_VALUE of INCREMENT_ID, looked up later with Integer 7.
        DicConfig numeric = config(105, DicConstants.DIC_TYPE_TABLE, null);
        numeric.setKeyDataType(new Integer(DicConstants.KEY_DATA_TYPE_NUMBER));
        numeric.setTableName("INCREMENT_ID");
        numeric.setItemKeyColumn("CURRENT_VALUE");
        numeric.setItemNameColumn("ID_DESC");
        configDao.save(numeric);

        // The framework writes GBK text as ISO-8859-1 characters.
        IncrementId id = new IncrementId();
        // Current value 7 and the converted description become dictionary 105's key and name.
        id.setIdName("T_GBK");
        id.setCurrentValue(7);
        id.setIdDesc((String) CharsetConvertUtil.gbkToIso("男性"));
        ((BaseHibernateDao) applicationContext.getBean("incrementIdHibernateDao")).save(id);
        // The dictionary queries run on the session's JDBC connection, so the rows must be written.
        ((SessionFactory) applicationContext.getBean("sessionFactory")).getCurrentSession().flush();
    }

    private static DicProperty property(String code, String type, String value) {
        DicProperty p = new DicProperty();
        p.setPropCode(code);
        p.setDataType(type);
        p.setPropValue(value);
        return p;
    }

    /**
     * Every config gets KEY_DATA_TYPE_CHAR here; the numeric one overrides it afterwards.
     */
    private static DicConfig config(int id, int type, String valueList) {
        DicConfig c = new DicConfig();
        c.setDicId(new Integer(id));
        c.setDicType(new Integer(type));
        c.setKeyDataType(new Integer(DicConstants.KEY_DATA_TYPE_CHAR));
        c.setValueList(valueList);
        return c;
    }

    public void testLoadAllDictionaries() {
        dicData.initLoad(dicConfigManager);
        assertEquals("女", dicData.getDicItemName(101, "2"));
        assertEquals(2, dicData.getDic(101).size());
        // The null value list gives an empty dictionary, and dictionaries 103 and 104 below were
        // still loaded.
        assertEquals(0, dicData.getDic(102).size());
        assertEquals("hello", dicData.getDicItemName(103, "T_STRING"));
        assertEquals(1, dicData.getDic(103).size());
        Map row = dicData.getComplexDicItemMap(104, "T_INT");
        // Column names are the map keys and values are as stored, so DATA_TYPE reads "INT".
        assertEquals("INT", row.get("DATA_TYPE"));
        assertEquals("12", row.get("PROP_VALUE"));
    }

    public void testLoadOneDictionary() {
        // loadDic fills one dictionary by id, without initLoad.
        dicConfigManager.loadDic(101);
        assertEquals("男", dicData.getDicItemName(101, "1"));
        // A key the dictionary lacks reads as itself.
        assertEquals("9", dicData.getDicItemName(101, "9"));
    }

    public void testUnknownDictionaryIdStoresNothing() {
        // For an unknown id, getDic still returns an empty map, getDicItemName echoes the key, and
        // the complex lookup gives null.
        dicConfigManager.loadDic(999);
        assertTrue(dicData.getDic(999).isEmpty());
        assertEquals("x", dicData.getDicItemName(999, "x"));
        assertNull(dicData.getComplexDicItemMap(999, "x"));
    }

    public void testNumericDictionaryReadsGbkNames() {
        dicConfigManager.loadDic(105);
        // The name was saved as ISO-8859-1 text and reads back as GBK, so the load converts names.
        assertEquals("男性", dicData.getDicItemName(105, new Integer(7)));
    }

    public void testLoadAllProperties() throws Exception {
        // A date reads as midnight of that day and a time as that time on 1970-01-01, both
        // compared against SimpleDateFormat in the default time zone.
        properties.initLoad(dicPropertyManager);
        assertEquals("hello", properties.getPropertyValue("T_STRING"));
        assertEquals(new Integer(12), properties.getPropertyValue("T_INT"));
        assertEquals(new Double(2.5), properties.getPropertyValue("T_DOUBLE"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(format.parse("2008-02-29 00:00:00"), properties.getPropertyValue("T_DATE"));
        assertEquals(format.parse("1970-01-01 13:45:10"), properties.getPropertyValue("T_TIME"));
        assertEquals(format.parse("2008-02-29 13:45:10"), properties.getPropertyValue("T_DATETIME"));
    }

    public void testPropertyThatDoesNotParseIsSkipped() {
        // loadProperty returns the parsed value, and null when the value does not parse or the
        // code is missing.
        assertEquals(new Integer(12), dicPropertyManager.loadProperty("T_INT"));
        assertNull(dicPropertyManager.loadProperty("T_BAD_DATE"));
        assertNull(properties.getPropertyValue("T_BAD_DATE"));
        assertNull(dicPropertyManager.loadProperty("T_BAD_INT"));
        assertNull(dicPropertyManager.loadProperty("NO_SUCH_CODE"));
    }
}
