package com.iss.inut.base;

/**
 * 分页计算器，位置从1开始，起止位置均包含在内。
 * 
 */
public class PageCalculater {
	private static final int CONST_ALL_PAGE_NO = -1;

	private static final int CONST_ALL_PAGE_SIZE = -1;

	/**
	 * This is the shared all-records pager. The position methods test identity against it, so a
	 * pager built separately with -1, -1 does not get its unpaged results.
	 */
	private static final PageCalculater CONST_ALL_PAGER = new PageCalculater(
	        CONST_ALL_PAGE_NO, CONST_ALL_PAGE_SIZE);

	private int pageNo;

	private int pageSize;

	/**
	 * 获得代表所有未分页数据的Pager
	 * 
	 * @return 返回代表所有未分页数据的Pager
	 */
	public static PageCalculater getAllRecordPager() {
		return CONST_ALL_PAGER;
	}

	/**
	 * 构造函数。需要设置页号，每页大小信息。 当页号和每页大小所指定的页的起始记录位置大于总数后自动与最后校正。
	 * 页号index从1开始。
	 * 
	 * @param pageNo
	 *            页号
	 * @param pageSize
	 *            每页大小
	 */
	public PageCalculater(int pageNo, int pageSize) {
		if (!checkValidate(pageNo, pageSize)) {
			throw new IllegalArgumentException("the argument is illegal");
		}
		this.pageNo = pageNo;
		this.pageSize = pageSize;

	}

	/**
	 * 取得当前页号
	 * 
	 * @return 页号
	 */
	public int getPageNo() {
		return this.pageNo;
	}

	/**
	 * 取得当前页大小
	 * 
	 * @return 页大小
	 */
	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * 取得当前页的起始位置。
	 * 
	 * @param recTotal
	 *            总记录数
	 * @return 页的起始位置
	 */
	public int getStartPos(int recTotal) {
		if (this == CONST_ALL_PAGER) {
			return 1;
		}
		return (getPageNo(recTotal) - 1) * this.pageSize + 1;
	}

	/**
	 * 取得当前页的结束位置。
	 * 
	 * @param recTotal
	 *            总记录数
	 * @return 页的结束位置
	 */
	public int getEndPos(int recTotal) {
		if (this == CONST_ALL_PAGER) {
			return recTotal;
		}
		// The last page is cut at recTotal: page 3 of 25 at size 10 runs from 21 to 25. With zero
		// records this returns 0, below the start of 1.
		return ((this.getStartPos(recTotal) + this.pageSize) > recTotal) ? recTotal
		        : this.getStartPos(recTotal) + this.pageSize - 1;
	}

	/**
	 * 取得总页数
	 * 
	 * @param recTotal
	 *            总记录数
	 * @return 总页数
	 */
	public int getPageTotal(int recTotal) {
		if (this == CONST_ALL_PAGER) {
			return 1;
		}
		// This is ceiling division: 25 records at 10 per page give 24/10 + 1 = 3. Zero records
		// still yield 1 page.
		return ((recTotal - 1) / this.pageSize + 1);
	}

	/**
	 * 取得修正页数，假如页号越位，则返回越位一侧的页号。
	 * 
	 * @param recTotal
	 *            总记录数
	 * @return 修正页数
	 */
	public int getPageNo(int recTotal) {
		if (this == CONST_ALL_PAGER) {
			return 1;
		}
		// Page numbers below 1 (0 and -1 pass validation) become 1, and those past the end become
		// the last page.
		return (this.getPageNo() < 1) ? 1
		        : (this.getPageNo() > this.getPageTotal(recTotal) ? this
		                .getPageTotal(recTotal) : this.getPageNo());
	}

	/**
	 * 检查参数的有效性
	 * 
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            页大小
	 * @return 是否有效
	 */
	private boolean checkValidate(int pageNo, int pageSize) {
		// Accepts pageNo of -1 or more, and pageSize of -1 or at least 1. A size of zero would
		// divide by zero.
		if ((pageNo < CONST_ALL_PAGE_NO) || (pageSize < CONST_ALL_PAGE_SIZE)
		        || (pageSize == 0)) {
			return false;
		}
		return true;
	}

}
