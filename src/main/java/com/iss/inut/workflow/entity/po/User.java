/*
 * Holds one user: login name, password, Chinese name, email, office and client ids, and untyped
 * Sets of its roles and departments. Every field is read and written through plain accessors with
 * no checks or conversions. UserManagerForm keeps one instance so that request parameters such as
 * user.loginName and user.password are filled into it.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 用户
 */
public class User extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private Long id;
	/** 登录名 */
	private String loginName;
	/** 密码 */
	private String password;
	/** 中文名 */
	private String cnName;
	/** 电子邮件 */
	private String email;
	/** 办事处 */
	private Long officeId;
	/** 客户 */
	private Long clientId;
	/** 所属角色 */
	private Set roles = new HashSet(0);
	/** 所属部门 */
	private Set depts = new HashSet(0);

	/** default constructor */
	public User() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * The password is returned exactly as it was set; this class does no hashing or other
	 * transformation of it.
	 */
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCnName() {
		return this.cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getOfficeId() {
		return this.officeId;
	}

	public void setOfficeId(Long officeId) {
		this.officeId = officeId;
	}

	public Long getClientId() {
		return this.clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	/**
	 * Both collection getters return the live sets, each starting as an empty HashSet; adding a
	 * role here does not add this user to that Role's users set.
	 */
	public Set getRoles() {
		return this.roles;
	}

	public void setRoles(Set roles) {
		this.roles = roles;
	}

	public Set getDepts() {
		return this.depts;
	}

	public void setDepts(Set depts) {
		this.depts = depts;
	}
}
