/*
 * Holds one business form: a name, a description and an untyped Set of its OsFormelements, read
 * and written through plain accessors with no checks.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 业务表单
 */
public class OsForms extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private long id;
	/** 表单名称 */
	private String name;
	/** 表单描述 */
	private String description;
	/** 表单元素 */
	private Set osFormelementses = new HashSet(0);

	/** default constructor */
	public OsForms() {
	}

	/** full constructor */
	public OsForms(String name, String description, Set osFormelementses) {
		// The given set replaces the empty default as is, so passing null leaves the form with no
		// set, and the id stays 0.
		this.name = name;
		this.description = description;
		this.osFormelementses = osFormelementses;
	}

	// Property accessors

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the live set, so callers adding elements change this form directly; keeping it in
	 * step with each element's own osForms reference is left to the caller.
	 */
	public Set getOsFormelementses() {
		return this.osFormelementses;
	}

	public void setOsFormelementses(Set osFormelementses) {
		this.osFormelementses = osFormelementses;
	}
}
