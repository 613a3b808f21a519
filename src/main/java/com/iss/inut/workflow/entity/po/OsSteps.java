/*
 * Defines one step of a workflow definition: its name, type, sendmail value, node code within the
 * definition, the owning OsWfdefine, and two raw sets of OsStepowns and OsStepforms records. The
 * full constructor builds a bare OsWfdefine that holds only the given wfid, so the link carries an
 * id but no other definition data until a full OsWfdefine is set.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 步骤定义
 */
public class OsSteps extends BasePO implements Serializable {
    /**
     * hashValue is set back to 0 each time setId runs.
     */
    private int hashValue = 0;

    /** identifier field */
    private Long id;

    /** 步骤名称 */
    private String name;

    /** 发送邮件，保留 */
    private Long sendmail;

    /** 步骤类型 */
    private Long type;

    /** 此步骤所属的流程定义 */
    private OsWfdefine osWfdefine;

    /** 此步骤在流程定义中的节点号 */
    private int code;

    /** 步骤拥有者 */
    private Set osStepownses = new HashSet(0);

    /** 跟此步骤相关的表单 */
    private Set osStepformses = new HashSet(0);

    /** default constructor */
    public OsSteps() {
    }

    /** full constructor */
    public OsSteps(String name, long sendmail, long type, Set osHistorysteps,
            Set osCurrentsteps, Set osStepownses, long wfid, Set osStepformses) {
        // The history and current step sets are not kept here; code and id stay at 0 and null
        // until their setters are called. wfid links the step to that definition.
        this.name = name;
        // sendmail and type are boxed here, so after this constructor they are never null; under
        // the default constructor they start null.
        this.sendmail = new Long(sendmail);
        this.type = new Long(type);
        this.osStepownses = osStepownses;
        // Any earlier link is replaced by a fresh object whose other fields keep their defaults:
        // for example, wfid 7 gives getOsWfdefine().getId() equal to 7 with a null name.
        this.osWfdefine = new OsWfdefine();
        this.osWfdefine.setId(wfid);
        this.osStepformses = osStepformses;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.hashValue = 0;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSendmail() {
        return this.sendmail;
    }

    public void setSendmail(Long sendmail) {
        this.sendmail = sendmail;
    }

    public Long getType() {
        return this.type;
    }

    public void setType(Long type) {
        this.type = type;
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

    public Set getOsStepownses() {
        return this.osStepownses;
    }

    public void setOsStepownses(Set osStepownses) {
        this.osStepownses = osStepownses;
    }

    public Set getOsStepformses() {
        return this.osStepformses;
    }

    public void setOsStepformses(Set osStepformses) {
        this.osStepformses = osStepformses;
    }
}
