/*
 * Drives the delegation (right transfer) screens of the transRight Ctrl through WebTestSupport,
 * with each request logged in as user 1. Users are chosen with pick, which runs the user selection
 * action, and stored delegations are found again with listed, which scans the delegation list by
 * begin date. The tests add, edit and try to add or edit overlapping delegations, all within YEAR.
 * The @After method then removes every delegation beginning in or after YEAR, so the overlap
 * checks of one test never meet rows left by another.
 */
package com.iss.inut.workflow.webmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebException;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.entity.po.OsRighttransfer;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.webmanage.web.TransRightCtrl;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;

import org.junit.After;
import org.junit.Test;

public class TransRightCtrlTest {

    /** The delegations of these tests all lie in this year. */
    private static final String YEAR = "2101";

    /**
     * Builds, but does not run, a request for a delegation from src to dest. Begin and end are
     * month-day suffixes joined to YEAR, so "-03-01" is sent as YEAR + "-03-01". Callers add
     * righttransferEntity.id before running it to turn an add into an update.
     */
    private static WebTestSupport delegation(User src, User dest, String begin, String end) {
        return new WebTestSupport().loggedIn(1).param("righttransferEntity.srcid", String.valueOf(src.getId())).param("righttransferEntity.srcname", src.getCnName())
                .param("righttransferEntity.destid", String.valueOf(dest.getId())).param("righttransferEntity.destname", dest.getCnName())
                .param("righttransferEntity.strbegindate", YEAR + begin).param("righttransferEntity.strenddate", YEAR + end)
                .param("righttransferEntity.valid", "1");
    }

    /**
     * Runs the user picker for one side ("src" or "dest") and checks the view and that the flag
     * attribute echoes that side. It then returns the first user in the returned page whose login
     * name matches, or null when none does.
     */
    private static User pick(String which, String loginName) throws Exception {
        WebTestSupport web = new WebTestSupport().loggedIn(1).param("user", which);
        assertEquals("toselectuser", web.run("/transRight", "selectAllUserLNList"));
        assertEquals(which, web.attributes.get("flag"));
        for (Iterator i = ((PageResult) web.attributes.get("pageResult")).getList().iterator(); i.hasNext();) {
            User user = (User) i.next();
            if (user.getLoginName().equals(loginName)) {
                return user;
            }
        }
        return null;
    }

    /** The listed delegation of this test year that begins on the given day, or null. */
    private static OsRighttransfer listed(String begin) throws Exception {
        // A page size of 1000 lets one scan cover up to 1000 delegations without paging.
        WebTestSupport web = new WebTestSupport().loggedIn(1).param("pageResult.pageSize", "1000");
        assertEquals("transrightList", web.run("/transRight", "selectTransRightList"));
        List list = ((PageResult) web.attributes.get("pageResult")).getList();
        for (int i = 0; i < list.size(); i++) {
            OsRighttransfer right = (OsRighttransfer) list.get(i);
            // The listed begin string must equal YEAR + begin exactly, so the list has to show
            // dates in the same form the request parameters send them.
            if ((YEAR + begin).equals(right.getStrbegindate())) {
                return right;
            }
        }
        return null;
    }

    @After
    public void removeTestDelegations() throws Exception {
        // Deletes by begin date rather than by id, which also clears delegations left by a test
        // that failed before it could record their ids.
        WebTestSupport.inTransaction(() -> HibernateSessionManager.currentSession().delete(
                "from OsRighttransfer t where t.begindate >= ?", java.sql.Timestamp.valueOf(YEAR + "-01-01 00:00:00"), Hibernate.TIMESTAMP));
    }

    @Test
    public void addAndEditADelegationPickingBothUsers() throws Exception {
        User zhang = pick("src", "zhang");
        User li = pick("dest", "li");
        assertNotNull(zhang);
        assertNotNull(li);
        WebTestSupport web = delegation(zhang, li, "-03-01", "-03-31");
        web.run("/transRight", "addTransForm");
        // A successful add answers with a redirect back to the list rather than with a view name.
        assertEquals("transRight.do?operate=selectTransRightList", web.redirect);
        OsRighttransfer right = listed("-03-01");
        assertEquals("Zhang San", right.getSrcname());
        assertEquals("Li Si", right.getDestname());
        // The operator recorded is the logged-in user 1, not either party to the delegation.
        assertEquals("Administrator", right.getOpername());

        // Loading for update fills the Ctrl's form from the stored row, as the destination name
        // read back from web.form shows.
        web = new WebTestSupport().loggedIn(1).param("selectedID", String.valueOf(right.getId()));
        assertEquals("toupdate", web.run("/transRight", "toUpdateTransForm"));
        assertEquals("Li Si", ((TransRightCtrl) web.form).getRighttransferEntity().getDestname());
        User wang = pick("dest", "wang");
        // Sending the stored id makes this an update of the same row. The begin day is kept, so
        // listed finds the row again with its new target and end date.
        delegation(zhang, wang, "-03-01", "-04-30").param("righttransferEntity.id", String.valueOf(right.getId()))
                .run("/transRight", "updateTransForm");
        right = listed("-03-01");
        assertEquals("Wang Wu", right.getDestname());
        assertEquals(YEAR + "-04-30", right.getStrenddate());
    }

    @Test
    public void anOverlappingDelegationIsRefused() throws Exception {
        User zhang = pick("src", "zhang");
        User li = pick("dest", "li");
        User wang = pick("dest", "wang");
        // This month-long delegation is the one the following attempts collide with.
        delegation(zhang, li, "-03-01", "-03-31").run("/transRight", "addTransForm");
        try {
            // This period starts inside the stored one for the same source. The add must therefore
            // throw with key SYS036 before anything is stored, which the assertNull below
            // confirms.
            delegation(zhang, wang, "-03-15", "-05-31").run("/transRight", "addTransForm");
            fail();
        } catch (WebException e) {
            assertEquals("SYS036", e.getMessageKey());
        }
        assertNull(listed("-03-15"));

        // This makes li a source as well as the target of the first delegation; it is stored
        // because its period overlaps neither existing one.
        delegation(li, wang, "-06-01", "-06-30").run("/transRight", "addTransForm");
        // a delegation lying wholly inside the new period is found: one of the new source (zhang), one given by the new target (li)
        User admin = pick("src", "admin");
        for (WebTestSupport around : new WebTestSupport[] { delegation(zhang, wang, "-02-01", "-04-30"), delegation(admin, li, "-05-01", "-07-31") }) {
            try {
                around.run("/transRight", "addTransForm");
                fail();
            } catch (WebException e) {
                assertEquals("SYS036", e.getMessageKey());
            }
        }
        OsRighttransfer right = listed("-06-01");
        // Editing the delegation matched by its id so that it starts inside the first one, where
        // li is the target, is refused with the same key.
        try {
            delegation(li, wang, "-03-20", "-06-30").param("righttransferEntity.id", String.valueOf(right.getId()))
                    .run("/transRight", "updateTransForm");
            fail();
        } catch (WebException e) {
            assertEquals("SYS036", e.getMessageKey());
        }
        // the refused edit keeps the delegation as it was
        assertNotNull(listed("-06-01"));
    }
}
