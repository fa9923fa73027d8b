package com.lanrelio.esframework.common.service;

/**
 * 由Spring容器管理的服务接口的基接口。
 */
public interface BaseSpringManager{
	
}
