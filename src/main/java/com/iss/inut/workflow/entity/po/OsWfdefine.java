/*
 * Holds one workflow definition: its name, description, designer layout text, an image as bytes,
 * the definition XML, author, creation date, office and client ids, a StateEnum state, and four
 * raw sets of related actions, steps, properties and entries. getMyCreateDate formats the creation
 * date for display, and the other members only store and return values. OsSteps, OsAction and
 * OsWfentry point back to this class through their osWfdefine fields.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;
import com.iss.inut.workflow.constants.StateEnum;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 定义流程的相关属性
 */
public class OsWfdefine extends BasePO implements Serializable {
    private static final long serialVersionUID = -4363295815114623735L;

    /** identifier field */
    private long id;

    /** 流程名字 */
    private String name;

    /** 流程描述 */
    private String description;

    /** 流程布局，保存流程在设计界面中的布局信息 */
    private String layout;

    /** 流程图 */
    private byte[] image;

    /** 流程定义 */
    private String xmldata;

    private String author;

    private Date createdate;

    /** 提交者所属单位 */
    private String officeid;
    
    /** 系统标识. */
    private String clientid;
    

    /** 流程内的动作信息 */
    private Set osActions = new HashSet(0);

    /** 流程内的步骤信息 */
    private Set osSteps = new HashSet(0);

    /** 流程定义的属性 */
    private Set osWfdefineProperties = new HashSet(0);

    /** 流程的入口信息 */
    private Set osWfentries = new HashSet(0);

    // Constructors
    /** default constructor */
    public OsWfdefine() {
    }

    /** minimal constructor */
    public OsWfdefine(String name) {
        this.name = name;
    }

    /** full constructor */
    public OsWfdefine(String name, String description, String layout,
            byte[] image, String xmldata, String author, Date createdate,
            Set osSteps, Set osWfdefineProperties, Set osWfentries) {
        // The full constructor leaves id at 0, state at CREATED, osActions empty, and officeid and
        // clientid null, because none of them is a parameter.
        this.name = name;
        this.description = description;
        this.layout = layout;
        // The byte array is stored by reference, not copied, so later changes to the caller's
        // array show through getImage.
        this.image = image;
        this.author = author;
        this.xmldata = xmldata;
        this.createdate = createdate;
        this.osSteps = osSteps;
        this.osWfdefineProperties = osWfdefineProperties;
        this.osWfentries = osWfentries;
    }

    // Property accessors

    public long getId() {
        return this.id;
    }

    /**
     * id is a primitive long, so a definition that was never given one reports 0, which
     * OsWfentry.getWorkflowId turns into "0".
     */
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

    public String getLayout() {
        return this.layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public byte[] getImage() {
        return this.image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getCreatedate() {
        return this.createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Set getOsWfdefineProperties() {
        return this.osWfdefineProperties;
    }

    public void setOsWfdefineProperties(Set osWfdefineProperties) {
        this.osWfdefineProperties = osWfdefineProperties;
    }

    public Set getOsWfentries() {
        return this.osWfentries;
    }

    public void setOsWfentries(Set osWfentries) {
        this.osWfentries = osWfentries;
    }

    public String getMyCreateDate() {
        // SimpleDateFormat is not thread-safe, and building a new one on each call keeps calls
        // independent. The result is a four-digit year, two-digit month and two-digit day joined
        // by hyphens. createdate must be set first, because format throws NullPointerException on
        // null.
        SimpleDateFormat lformat = new SimpleDateFormat("yyyy-MM-dd");
        return lformat.format(this.createdate);
    }

    /**
     * state starts as StateEnum.CREATED for every new object, whichever constructor is used,
     * because the field initializer runs before any constructor body.
     */
    private StateEnum state = StateEnum.CREATED;

    public StateEnum getState() {
        return state;
    }

    public void setState(StateEnum state) {
        this.state = state;
    }

    public String getXmldata() {
        return xmldata;
    }

    public void setXmldata(String xmldata) {
        this.xmldata = xmldata;
    }

    public Set getOsSteps() {
        return osSteps;
    }

    public void setOsSteps(Set osSteps) {
        this.osSteps = osSteps;
    }

    public Set getOsActions() {
        return osActions;
    }

    public void setOsActions(Set osAction) {
        this.osActions = osAction;
    }

    public String getOfficeid() {
        return officeid;
    }

    public void setOfficeid(String officeid) {
        this.officeid = officeid;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }
}
