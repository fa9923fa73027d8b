/*
 * Loads one Spring application context, from every classpath XML file whose name contains
 * applicationContext, when the class is first initialized; all subclasses share it through the
 * static field.
 */
package com.lanrelio.esframework.common.test;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 单元测试的基类.
 */
public class AbstractJappTestCase {
	
	protected static ApplicationContext applicationContext = null;
	
	static{
		String[] locations = {
				 "classpath*:*applicationContext*.xml"};
		applicationContext = new ClassPathXmlApplicationContext(locations);
		System.out.println(new StringBuffer("applicationContext:").append(applicationContext));

	}

}
