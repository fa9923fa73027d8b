/*
 * Derives the page count and a clamped current page from a row count and a page size, and gives
 * the 0-based first row to use in the page query.
 */
package com.lanrelio.esframework.common.model;

/**
 * 分页信息类。当前页超出范围时取最后一页或第一页。
 */
public class Pager extends BaseModel {
	private int totalRows;
	private int pageSize;
	private int currentPage;
	private int totalPages;

	/**
	 * @param totalRows 记录总数
	 * @param pageSize 每页记录数
	 * @param currentPage 当前页，从1开始
	 */
	public Pager(int totalRows, int pageSize, int currentPage) {
		this.totalRows = totalRows;
		this.pageSize = pageSize;
		// Ceiling division: 5 rows at 2 per page gives (5+1)/2 = 3 pages; 0 rows gives 0 pages,
		// and the clamp below then makes the current page 1.
		this.totalPages = (totalRows + pageSize - 1) / pageSize;
		// Past the last page gives the last, below the first gives the first.
		this.currentPage = Math.max(1, Math.min(currentPage, totalPages));
	}

	/**
	 * @return 当前页第一行的行号，从0开始
	 */
	public int getStartRow() {
		// Page 3 of size 2 starts at row 4.
		return (currentPage - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}
}
