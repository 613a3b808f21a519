/*
 * Assigns one owner string to a step definition, OsSteps, together with an ownerType and a
 * sendmail value, both stored as Long.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 定义步骤中拥有者的相关属性
 * 
 */
public class OsStepowns extends BasePO implements Serializable {

	/** identifier field */
	private Long id;

	/** 所属步骤 */
	private OsSteps osSteps;

	/** 步骤拥有者 */
	private String owner;

	/** 拥有权类型 */
	private Long ownerType;

	/**
	 * ownerType and sendmail stay null under the default constructor; the four-argument
	 * constructor boxes its primitive arguments, so both are non-null after it.
	 */
	private Long sendmail;

	/** default constructor */
	public OsStepowns() {
	}

	/**
	 * id is not a parameter here and stays null until setId is called.
	 */
	public OsStepowns(OsSteps osSteps, String owner, long ownerType, long sendmail) {
		this.osSteps = osSteps;
		this.owner = owner;
		this.ownerType = new Long(ownerType);
		this.sendmail = new Long(sendmail);
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Long getOwnerType() {
		return this.ownerType;
	}

	public void setOwnerType(Long ownerType) {
		this.ownerType = ownerType;
	}

	public Long getSendmail() {
		return this.sendmail;
	}

	public void setSendmail(Long sendmail) {
		this.sendmail = sendmail;
	}

	public OsSteps getOsSteps() {
		return this.osSteps;
	}

	public void setOsSteps(OsSteps osSteps) {
		this.osSteps = osSteps;
	}

}
