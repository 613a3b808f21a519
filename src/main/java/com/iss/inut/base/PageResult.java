/*
 * Carries one page of query results back to the caller: the page number and size requested, the
 * total page and record counts, and that page's records. It computes nothing itself; each value is
 * whatever was last set.
 */
package com.iss.inut.base;

import com.iss.inut.workflow.constants.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果：页号、每页大小、总页数、总记录数及当前页的记录。
 */
public class PageResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * pageNo and pageSize start at the shared defaults until their setters are called.
     */
    private int pageNo = Constants.PageConsts.DEFAULT_PAGE_NO;

    private int pageSize = Constants.PageConsts.DEFAULT_PAGE_SIZE;

    /**
     * Not derived from recTotal and pageSize; it stays 0 unless the caller sets it.
     */
    private int pageTotal;

    private int recTotal;

    /**
     * Starts as an empty list, so getList returns null only after setList(null).
     */
    private List list = new ArrayList();

    public PageResult() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getRecTotal() {
        return recTotal;
    }

    public void setRecTotal(int recTotal) {
        this.recTotal = recTotal;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
