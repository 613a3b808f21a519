/*
 * Links a main workflow instance to a sub instance by their Long ids, with the action the main one
 * runs after the sub ends and int type and status codes. The ids are plain numbers, not object
 * references, so nothing here checks that either instance exists.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 
 * 子流程与主流程的对应
 */
public class OsSubflow extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private Long id;
	/** 主流程实例 */
	private Long main;
	/** 子流程实例 */
	private Long sub;
	/** 子流程结束后主流程执行的动作 */
	private int action;
	/** 类型 */
	private int type;
	/** 状态 */
	private int status;

	/** default constructor */
	public OsSubflow() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMain() {
		return this.main;
	}

	public void setMain(Long main) {
		this.main = main;
	}

	public Long getSub() {
		return this.sub;
	}

	public void setSub(Long sub) {
		this.sub = sub;
	}

	/**
	 * When never set, the action, type and status ints read 0, while main and sub read null.
	 */
	public int getAction() {
		return this.action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
