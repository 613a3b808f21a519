/*
 * Holds one saved property of a workflow instance: the entry, task and action it was saved under,
 * a key, and a value kept as a short string, a long text or raw bytes. No method here chooses
 * among the three value fields or checks that only one is filled; callers decide which one to set
 * and which one to read.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 
 * 流程实例的属性(每次动作保存的表单数据及意见)
 */
public class OsPropertyset extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键，随插入递增 */
	private Long id;
	/** 流程实例 */
	private long entryId;
	/** 任务号 */
	private String taskId;
	/** 动作 */
	private int actionCode;
	/** 属性名 */
	private String propertyKey;
	/** 字符串值 */
	private String valueString;
	/** 长文本值 */
	private String valueClob;
	/** 二进制值 */
	private byte[] valueBlob;

	/** default constructor */
	public OsPropertyset() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * entryId and actionCode are primitives, so when never set they read 0, whereas the Long id
	 * reads null.
	 */
	public long getEntryId() {
		return this.entryId;
	}

	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}

	public String getTaskId() {
		return this.taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getActionCode() {
		return this.actionCode;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public String getPropertyKey() {
		return this.propertyKey;
	}

	public void setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
	}

	public String getValueString() {
		return this.valueString;
	}

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}

	public String getValueClob() {
		return this.valueClob;
	}

	public void setValueClob(String valueClob) {
		this.valueClob = valueClob;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into it change this property's value.
	 */
	public byte[] getValueBlob() {
		return this.valueBlob;
	}

	public void setValueBlob(byte[] valueBlob) {
		this.valueBlob = valueBlob;
	}
}
