/*
 * Holds one unit or department as a node in a tree: osInst points to the parent Institution, and
 * two raw sets, osDeptInsts and osInsts, hold related records whose element type is not fixed
 * here. The constructors and setters set all state, and nothing is computed.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 用户所属的单位及部门
 */
public class Institution extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** 主键 */
	private Long id;
	/** 上级机构 */
	private Institution osInst;
	/** 单位或部门的中文名称 */
	private String cnName;
	/** 单位或部门的英文名称 */
	private String enName;
	/** 单位或部门的描述 */
	private String description;
	/** 最新修改时间 */
	private Date modifyDate;
	/**
	 * Both sets start empty with capacity 0, so an object built by the default constructor returns
	 * an empty set, not null, from getOsDeptInsts and getOsInsts.
	 */
	private Set osDeptInsts = new HashSet(0);
	private Set osInsts = new HashSet(0);

	/** default constructor */
	public Institution() {
	}

	/** full constructor */
	public Institution(Institution osInst, String cnName, String enName, String description, Date modifyDate,
			Set osDeptInsts, Set osInsts) {
		// The full constructor leaves id null and replaces both default sets with the arguments as
		// given, so passing null makes those getters return null.
		this.osInst = osInst;
		this.cnName = cnName;
		this.enName = enName;
		this.description = description;
		this.modifyDate = modifyDate;
		this.osDeptInsts = osDeptInsts;
		this.osInsts = osInsts;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Institution getOsInst() {
		return this.osInst;
	}

	public void setOsInst(Institution osInst) {
		this.osInst = osInst;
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

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getModifyDate() {
		return this.modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Set getOsDeptInsts() {
		return this.osDeptInsts;
	}

	public void setOsDeptInsts(Set osDeptInsts) {
		this.osDeptInsts = osDeptInsts;
	}

	public Set getOsInsts() {
		return this.osInsts;
	}

	public void setOsInsts(Set osInsts) {
		this.osInsts = osInsts;
	}

}
