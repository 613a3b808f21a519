/*
 * Tests login and logout through the userManager controller. A correct password fills the session
 * with a SessionOB and the user id, and logoff removes the SessionOB. A wrong password raises
 * WebException with key SYS038 and leaves no session object. Only the form's own methods may be
 * called as operations. One test uses a real HTTP client with a cookie store against the running
 * pages to check that logging in gives the browser a new session id instead of logging in the one
 * it already held.
 */
package com.iss.inut.workflow.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iss.inut.web.WebException;
import com.iss.inut.web.WebTestSupport;
import com.iss.itreasury.ebank.util.SessionOB;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;

import org.junit.Test;

public class UserManagerCtrlTest {

    @Test
    public void logInAndOut() throws Exception {
        WebTestSupport web = new WebTestSupport().param("user.loginName", "zhang").param("user.password", "123456");
        assertEquals("indexpage", web.run("/userManager", "doLogin"));
        SessionOB ob = (SessionOB) web.sessionAttributes.get("sessionMng");
        // The login name and password in the parameters belong to user 2 of office 1; login_Name
        // holds that user id as text, not the login name.
        assertEquals(2, ob.m_lUserID);
        assertEquals(1, ob.m_lOfficeID);
        assertEquals("2", web.sessionAttributes.get("login_Name"));

        assertEquals("tologin", web.run("/userManager", "logoff"));
        assertNull(web.sessionAttributes.get("sessionMng"));
    }

    @Test
    public void logInStartsANewSession() throws Exception {
        WebTestSupport.page("zhang", "login.jsp");
        CookieManager cookies = new CookieManager();
        HttpClient browser = HttpClient.newBuilder().cookieHandler(cookies).build();
        // The first request to the login page makes the server set a session cookie, which is kept
        // as the id from before login.
        browser.send(HttpRequest.newBuilder(URI.create(WebTestSupport.pages + "login.jsp")).build(), BodyHandlers.discarding());
        HttpCookie before = cookies.getCookieStore().getCookies().get(0);
        // The login is posted as a form body on the same client, so its cookie store takes up any
        // new session cookie the response sets.
        browser.send(HttpRequest.newBuilder(URI.create(WebTestSupport.pages + "userManager.do"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(BodyPublishers.ofString("operate=doLogin&user.loginName=zhang&user.password=123456")).build(),
                BodyHandlers.discarding());
        // The to-do list is only shown to a logged-in session, so finding its heading proves that
        // the client's current cookie is logged in.
        assertTrue(browser.send(HttpRequest.newBuilder(URI.create(WebTestSupport.pages + "currentStep.do?operate=selectCurrentStepList"))
                .build(), BodyHandlers.ofString()).body().contains("<h2>待办任务</h2>"));
        // the session id known before log-in is not logged in
        assertEquals(302, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebTestSupport.pages + "index.jsp"))
                .header("Cookie", before.toString()).build(), BodyHandlers.discarding()).statusCode());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        WebTestSupport web = new WebTestSupport().param("user.loginName", "zhang").param("user.password", "wrong");
        try {
            web.run("/userManager", "doLogin");
            // Reaching this line means the wrong password was accepted.
            fail();
        } catch (WebException e) {
            assertEquals("SYS038", e.getMessageKey());
        }
        // A refused login must leave no SessionOB in the session.
        assertNull(web.sessionAttributes.get("sessionMng"));
    }

    @Test
    public void onlyTheFormsOwnMethodsAreActions() throws Exception {
        for (String operate : new String[] { "toString", "getBaseForward" }) { // of Object and of BaseForm
            try {
                // Each inherited name must be refused with NoSuchMethodException carrying the
                // operate name as its message, not invoked.
                new WebTestSupport().run("/userManager", operate);
                fail(operate);
            } catch (NoSuchMethodException e) {
                assertEquals(operate, e.getMessage());
            }
        }
    }
}
