package com.iss.inut.workflow.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.iss.inut.web.WebException;
import com.iss.inut.web.WebTestSupport;
import com.iss.itreasury.ebank.util.SessionOB;

import org.junit.Test;

public class UserManagerCtrlTest {

    @Test
    public void logInAndOut() throws Exception {
        WebTestSupport web = new WebTestSupport().param("user.loginName", "zhang").param("user.password", "123456");
        assertEquals("indexpage", web.run("/userManager", "doLogin"));
        SessionOB ob = (SessionOB) web.sessionAttributes.get("sessionMng");
        assertEquals(2, ob.m_lUserID);
        assertEquals(1, ob.m_lOfficeID);
        assertEquals("2", web.sessionAttributes.get("login_Name"));

        assertEquals("tologin", web.run("/userManager", "logoff"));
        assertNull(web.sessionAttributes.get("sessionMng"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        WebTestSupport web = new WebTestSupport().param("user.loginName", "zhang").param("user.password", "wrong");
        try {
            web.run("/userManager", "doLogin");
            fail();
        } catch (WebException e) {
            assertEquals("SYS038", e.getMessageKey());
        }
        assertNull(web.sessionAttributes.get("sessionMng"));
    }

    @Test
    public void onlyTheFormsOwnMethodsAreActions() throws Exception {
        for (String operate : new String[] { "toString", "getBaseForward" }) { // of Object and of BaseForm
            try {
                new WebTestSupport().run("/userManager", operate);
                fail(operate);
            } catch (NoSuchMethodException e) {
                assertEquals(operate, e.getMessage());
            }
        }
    }
}
