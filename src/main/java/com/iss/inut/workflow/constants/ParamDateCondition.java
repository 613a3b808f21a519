/*
 * Holds a start date and an end date as text for date-range queries. Both start as empty strings
 * rather than null, and nothing checks their format or order.
 */
package com.iss.inut.workflow.constants;

import java.io.Serializable;

/**
 * 日期范围查询条件：起始日期和截止日期。
 */
public class ParamDateCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startDate = "";

    private String endDate = "";

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
