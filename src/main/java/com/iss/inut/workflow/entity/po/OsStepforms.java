/*
 * Links one step definition, OsSteps, to one form element, OsFormelements, with two Long flags,
 * isenable and isvisible, that record whether the user may edit and see that element in that step.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 
 * 定义步骤中表单元素的相关属性
 */
public class OsStepforms extends BasePO implements Serializable {

	/** identifier field */
	private Long id;

	/** 步骤 */
	private OsSteps osSteps;

	/** 表单元素 */
	private OsFormelements osFormelements;

	/** 是否允许用户修改 */
	private Long isenable;

	/** 是否允许用户看到 */
	private Long isvisible;

	/**
	 * The default constructor leaves both flags null, while the full constructor always boxes them
	 * into non-null Long values; id stays null under both.
	 */
	public OsStepforms() {
	}

	/** full constructor */
	public OsStepforms(OsSteps osSteps, OsFormelements osFormelements, long isenable, long isvisible) {
		this.osSteps = osSteps;
		this.osFormelements = osFormelements;
		// For example, passing 1 and 0 gives getIsenable() equal to 1L and getIsvisible() equal to
		// 0L.
		this.isenable = new Long(isenable);
		this.isvisible = new Long(isvisible);
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public OsFormelements getOsFormelements() {
		return this.osFormelements;
	}

	public void setOsFormelements(OsFormelements osFormelements) {
		this.osFormelements = osFormelements;
	}

	public Long getIsenable() {
		return this.isenable;
	}

	public void setIsenable(Long isenable) {
		this.isenable = isenable;
	}

	public Long getIsvisible() {
		return this.isvisible;
	}

	public void setIsvisible(Long isvisible) {
		this.isvisible = isvisible;
	}

	public OsSteps getOsSteps() {
		return this.osSteps;
	}

	public void setOsSteps(OsSteps osSteps) {
		this.osSteps = osSteps;
	}
}
