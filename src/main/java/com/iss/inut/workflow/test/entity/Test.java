/*
 * Serializable entity for one application record, which TestDaoImpl queries in HQL as Test by its
 * id. The opening date is held twice: createdate is the Date value and khDate is a string form.
 * Setting khDate parses it into createdate. Reading khDate ignores the stored string and formats
 * createdate instead, so createdate is the single source for both views.
 */
package com.iss.inut.workflow.test.entity;

import com.iss.inut.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Test implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** 
	 * 单据编号-表ID	
	 */
	private long id;

	/** 
	 * 单据编号	
	 */
	private String sqNo;
	
	/** 
	 * 申请机构号	
	 */
	private String sqInstno;
	
	/** 
	 * 申请机构名称(开户行名称)	
	 */
	private String sqInstname;
	
	/** 
	 * 申请人ID	
	 */
	private String sqUser;
	
	/** 
	 * 系一级机构号	
	 */
	private String sqZhinstno;
	
	/** 
	 * 系一级机构名称	
	 */
	private String sqZhinstname;
	
	/** 
	 * 业务类型	
	 */
	private String sqBank;
	
	/** 
	 * 开户日期	
	 */
	private Date createdate;
	
	/**
	 * 开户日期(字符串形式)	
	 */
	private String khDate;

	/**
	 * No-argument constructor, which Hibernate needs to create instances and which TestDaoImpl
	 * uses when loading by primary key.
	 */
	public Test() {
	}
	
	/**
	 * Leaves id at 0 and khDate null; the id has to be set on its own.
	 */
	public Test(
		String sqNo,
		String sqInstno,
		String sqInstname,
		String sqUser,
		String sqZhinstno,
		String sqZhinstname,
		String sqBank,
		Date createdate
	) {
		this.sqNo = sqNo;
		this.sqInstno = sqInstno;
		this.sqInstname = sqInstname;
		this.sqUser = sqUser;
		this.sqZhinstno = sqZhinstno;
		this.sqZhinstname = sqZhinstname;
		this.sqBank = sqBank;
		this.createdate = createdate;
	}

	/** 
	 * 表ID
	 */
	public long getId() {
		return id;
	}

	/** 
	 * 表ID
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	/** 
	 * 单据编号
	 */
	public String getSqNo() {
		return sqNo;
	}

	/** 
	 * 单据编号
	 */
	public void setSqNo(String sqNo) {
		this.sqNo = sqNo;
	}
	
	/** 
	 * 申请机构号
	 */
	public String getSqInstno() {
		return sqInstno;
	}

	/** 
	 * 申请机构号
	 */
	public void setSqInstno(String sqInstno) {
		this.sqInstno = sqInstno;
	}
	
	/** 
	 * 申请机构名称(开户行名称)
	 */
	public String getSqInstname() {
		return sqInstname;
	}

	/** 
	 * 申请机构名称(开户行名称)
	 */
	public void setSqInstname(String sqInstname) {
		this.sqInstname = sqInstname;
	}
	
	/** 
	 * 申请人ID
	 */
	public String getSqUser() {
		return sqUser;
	}

	/** 
	 * 申请人ID
	 */
	public void setSqUser(String sqUser) {
		this.sqUser = sqUser;
	}
	
	/** 
	 * 系一级机构号
	 */
	public String getSqZhinstno() {
		return sqZhinstno;
	}

	/** 
	 * 系一级机构号
	 */
	public void setSqZhinstno(String sqZhinstno) {
		this.sqZhinstno = sqZhinstno;
	}
	
	/** 
	 * 系一级机构名称
	 */
	public String getSqZhinstname() {
		return sqZhinstname;
	}

	/** 
	 * 系一级机构名称
	 */
	public void setSqZhinstname(String sqZhinstname) {
		this.sqZhinstname = sqZhinstname;
	}
	
	/** 
	 * 业务类型
	 */
	public String getSqBank() {
		return sqBank;
	}

	/** 
	 * 业务类型
	 */
	public void setSqBank(String sqBank) {
		this.sqBank = sqBank;
	}
	
	/** 
	 * 开户日期
	 */
	public Date getCreatedate() {
		return createdate;
	}

	/** 
	 * 开户日期
	 */
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	/** 
	 * 开户日期
	 */
	public String getKhDate() {
		// Built from createdate on every call, never from the khDate field, so a value set by
		// setCreatedate shows up here too; null when no date is set.
		if (getCreatedate() != null) {
			return DateUtil.dateToISO(getCreatedate(), true);
		} else {
			return null;
		}
	}

	/** 
	 * 开户日期 
	 */
	public void setKhDate(String khDate) {
		this.khDate = khDate;
        // Parses with the pattern yyyy-MM-dd, year then month then day joined by hyphens. It
        // overwrites createdate, so whichever of setCreatedate and setKhDate runs last decides the
        // date.
        this.createdate = DateUtil.getDate(this.khDate, "yyyy-MM-dd");
	}

}
