package com.lanrelio.esframework.common.service;

import org.apache.log4j.Logger;

/**
 * 服务层基类，具有一些服务层基本功能，以便所有服务实现类继承。
 */
public class BaseSpringManagerImpl implements BaseSpringManager{
	/**
	 * 日志对象。
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
}
