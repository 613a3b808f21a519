/*
 * Holds one department as a plain bean: a Long id, a Chinese and an English name, and an untyped
 * Set of its users, each read and written through a getter and setter pair with no checks.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 部门
 */
public class Department extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private Long id;
	/** 中文名 */
	private String cnName;
	/** 英文名 */
	private String enName;
	/** 部门中的用户 */
	private Set users = new HashSet(0);

	/** default constructor */
	public Department() {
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

	public String getEnName() {
		return this.enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	/**
	 * Returns the held set itself, so adding to it changes this department; it starts as an empty
	 * HashSet, and only setUsers can replace it, even with null.
	 */
	public Set getUsers() {
		return this.users;
	}

	public void setUsers(Set users) {
		this.users = users;
	}
}
