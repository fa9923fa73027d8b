/*
 * Pairs a :name in HQL with the value to bind; the DAO's Advance queries take a list of these and
 * bind a Collection value as an in-list.
 */
package com.lanrelio.esframework.common.bo.hibernate;

/**
 * HQL命名参数：名称与值。值为Collection时按列表绑定（用于in）。
 */
public class HqlParameter {
	private String name;
	private Object value;

	public HqlParameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
