package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 创建一个用户转让权力的信息类
 */
public class OsRighttransfer extends BasePO implements Serializable {

	/**
	 * Changing this value makes previously serialised transfers unreadable.
	 */
	private static final long serialVersionUID = -9032538098865460401L;

	/**
	 * The id is a primitive long, so an unsaved transfer has id 0 rather than null.
	 */
	private long id;

	private String srcid;

	private String destid;

	private Date begindate;

	private Date enddate;

	private long valid;

	private Date inputdate;
	
	private String operatorid;
	
	/**
	 * srcname, destname and opername are not set by the full constructor. They are filled only
	 * through their setters.
	 */
	private String srcname;
	
	private String destname;
	
	private String opername;
	/**
	 * The str* fields are plain strings set on their own. Nothing here derives them from
	 * begindate, enddate or inputdate, so the text and the Date forms can differ.
	 */
	private String strbegindate;
	private String strenddate;
	private String strinputdate;
	
	public String getStrinputdate() {
		return strinputdate;
	}

	public void setStrinputdate(String strinputdate) {
		this.strinputdate = strinputdate;
	}

	public String getStrbegindate() {
		return strbegindate;
	}

	public void setStrbegindate(String strbegindate) {
		this.strbegindate = strbegindate;
	}

	public String getStrenddate() {
		return strenddate;
	}
	public String getOpername() {
		return opername;
	}

	public void setOpername(String opername) {
		this.opername = opername;
	}


	public void setStrenddate(String strenddate) {
		this.strenddate = strenddate;
	}

	// Constructors

	/** default constructor */
	public OsRighttransfer() {
	}

	/** full constructor */
	public OsRighttransfer(String srcid, String destid, Date begindate,
			Date enddate, long valid, Date inputdate,String operatorid,			
			String  strbegindate,String  strenddate,String  strinputdate) {

		// The id is not assigned here and stays 0 until setId is called. The names stay null.
		this.srcid = srcid;

		this.destid = destid;

		this.begindate = begindate;

		this.enddate = enddate;

		this.valid = valid;

		this.inputdate = inputdate;
		
		this.operatorid=operatorid;

		this.strbegindate=strbegindate;
		this.strenddate=strenddate;
		this.strinputdate=strinputdate;
	}

	// Property accessors

	/**
	 * @return Returns the id.
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return Returns the srcid.
	 */
	public String getSrcid() {
		return srcid;
	}

	/**
	 * @param srcid
	 *            The srcid to set.
	 */
	public void setSrcid(String srcid) {
		this.srcid = srcid;
	}

	public String getSrcname() {
		return srcname;
	}

	public void setSrcname(String srcname) {
		this.srcname = srcname;
	}

	/**
	 * @return Returns the destid.
	 */
	public String getDestid() {
		return destid;
	}

	/**
	 * @param destid
	 *            The destid to set.
	 */
	public void setDestid(String destid) {
		this.destid = destid;
	}

	/**
	 * @return Returns the begindate.
	 */
	public Date getBegindate() {
		return begindate;
	}

	/**
	 * @param begindate
	 *            The begindate to set.
	 */
	public void setBegindate(Date begindate) {
		this.begindate = begindate;
	}

	/**
	 * @return Returns the enddate.
	 */
	public Date getEnddate() {
		return enddate;
	}

	/**
	 * @param enddate
	 *            The enddate to set.
	 */
	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	/**
	 * @return Returns the valid.
	 */
	public long getValid() {
		return valid;
	}

	/**
	 * @param valid
	 *            The valid to set.
	 */
	public void setValid(long valid) {
		this.valid = valid;
	}

	/**
	 * @return Returns the inputdate.
	 */
	public Date getInputdate() {
		return inputdate;
	}

	/**
	 * @param inputdate
	 *            The inputdate to set.
	 */
	public void setInputdate(Date inputdate) {
		this.inputdate = inputdate;
	}
	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}

	public String getOperatorid() {
		return operatorid;
	}



	public String getDestname() {
		return destname;
	}

	public void setDestname(String destname) {
		this.destname = destname;
	}


}
