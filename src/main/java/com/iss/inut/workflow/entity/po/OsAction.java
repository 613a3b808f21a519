/*
 * Holds one action of a workflow definition: an id, a name, an int code, the int flags ispass and
 * isend, and the owning OsWfdefine, all plain fields read and written through accessors.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;

/**
 * 
 * 定义动作
 */
public class OsAction extends BasePO implements Serializable {

	private Long id;
	/** 名字 */
	private String name;
	
   private OsWfdefine osWfdefine;
	/**
	 * code, ispass and isend default to 0, and neither constructor sets them, so they stay 0 until
	 * their setters are called.
	 */
	private int code;
	private int ispass;
	private int isend;
	

public int getIsend() {
        return isend;
    }

    /**
     * @param isend
     *            The isend to set.
     */
    public void setIsend(int isend) {
        this.isend = isend;
    }

    public int getIspass() {
        return ispass;
    }

    public void setIspass(int ispass) {
        this.ispass = ispass;
    }

    public OsAction() {
    }

    public OsAction(Long id) {
        // This constructor goes through setId, so the id is the only field it sets.
        this.setId(id);
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OsWfdefine getOsWfdefine() {
		return osWfdefine;
	}

	public void setOsWfdefine(OsWfdefine osWfdefine) {
		this.osWfdefine = osWfdefine;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
