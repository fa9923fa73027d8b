/*
 * Pairs a Pager with one page of result rows; both are plain settable fields that start null.
 */
package com.lanrelio.esframework.common.model;

import java.util.List;

/**
 * 一个分页列表类，这个类用于返回完整的分页信息。
 */ 
public class PageList extends BaseModel {
	private Pager pager;
	private List list;

	public Pager getPager() {
		return pager;
	}

	public void setPager(Pager _pager) {
		this.pager = _pager;
	}

	public List getList() {
		return list;
	}

	public void setList(List _list) {
		this.list = _list;
	}
}
