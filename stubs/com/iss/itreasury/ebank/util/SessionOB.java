/*
 * Stand-in for the host business system's session object, which is not available here.
 * It holds only the fields that this application reads from the session attribute "sessionMng".
 */
package com.iss.itreasury.ebank.util;

import java.io.Serializable;

public class SessionOB implements Serializable {

    private static final long serialVersionUID = 1L;

    public long m_lUserID;

    public long m_lOfficeID;

    public long m_lClientID;
}
