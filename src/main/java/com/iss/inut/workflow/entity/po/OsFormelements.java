/*
 * Holds one element of a business form: its name, the page control it maps to, and a reference to
 * the owning OsForms.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 
 * 表单元素
 */
public class OsFormelements extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private long id;
	/** 元素名称 */
	private String name;
	/** 元素(页面控件名) */
	private String element;
	/** 所属表单 */
	private OsForms osForms;

	/** default constructor */
	public OsFormelements() {
	}

	/** full constructor */
	public OsFormelements(OsForms osForms, String name, String element) {
		// Only sets the back reference: the element is not added to the form's element set, and
		// the primitive id stays 0 until setId is called.
		this.osForms = osForms;
		this.name = name;
		this.element = element;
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

	public String getElement() {
		return this.element;
	}

	public void setElement(String element) {
		this.element = element;
	}

	public OsForms getOsForms() {
		return this.osForms;
	}

	public void setOsForms(OsForms osForms) {
		this.osForms = osForms;
	}
}
