/*
 * Holds one role: a Long id, a Chinese name, office and client ids, and an untyped Set of its
 * users. Each field is read and written through plain accessors with no checks.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 角色
 */
public class Role extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private Long id;
	/** 中文名 */
	private String cnName;
	/** 办事处 */
	private Long officeid;
	/** 客户 */
	private Long clientid;
	/** 角色中的用户 */
	private Set users = new HashSet(0);

	/** default constructor */
	public Role() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCnName() {
		return this.cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

	public Long getOfficeid() {
		return this.officeid;
	}

	public void setOfficeid(Long officeid) {
		this.officeid = officeid;
	}

	public Long getClientid() {
		return this.clientid;
	}

	public void setClientid(Long clientid) {
		this.clientid = clientid;
	}

	/**
	 * Returns the live set, so changes made through it affect this role; any matching roles set on
	 * each User is not updated by this class.
	 */
	public Set getUsers() {
		return this.users;
	}

	public void setUsers(Set users) {
		this.users = users;
	}
}
