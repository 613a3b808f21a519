/*
 * Holds one key and value text pair of a workflow definition, with a reference to its OsWfdefine.
 * Accessors store and return values unchanged; nothing here enforces that a key appears only once
 * per definition.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 
 * 流程定义的属性
 */
public class OsWfdefineProperty extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private Long id;
	/** 属性名 */
	private String key;
	/** 属性值 */
	private String value;
	/** 所属流程定义 */
	private OsWfdefine osWfdefine;

	/** default constructor */
	public OsWfdefineProperty() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the stored reference to the owning definition; setting it does not update any
	 * collection on that definition.
	 */
	public OsWfdefine getOsWfdefine() {
		return this.osWfdefine;
	}

	public void setOsWfdefine(OsWfdefine osWfdefine) {
		this.osWfdefine = osWfdefine;
	}
}
