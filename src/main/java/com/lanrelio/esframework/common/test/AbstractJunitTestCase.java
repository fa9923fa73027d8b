/*
 * Base for transactional Spring JUnit tests that builds its context from every classpath XML file
 * whose name contains applicationContext. Each test's in-transaction setup runs the superclass
 * setup first and then the subclass's beforeTest hook.
 */
package com.lanrelio.esframework.common.test;

import org.springframework.test.AbstractTransactionalDataSourceSpringContextTests;

/**
 * 单元测试的基类.
 */
public abstract class AbstractJunitTestCase extends AbstractTransactionalDataSourceSpringContextTests {

	protected String[] getConfigLocations() {
		String[] cfl = { "classpath*:*applicationContext*.xml" };
		return cfl;
	}
	
	public void onSetUpInTransaction() throws Exception{
		super.onSetUpInTransaction();
		beforeTest();
	}
	
	abstract protected void beforeTest() throws Exception;
	
	public void onTearDownInTransaction(){
		System.out.println("============TEST END============");
	}
}
