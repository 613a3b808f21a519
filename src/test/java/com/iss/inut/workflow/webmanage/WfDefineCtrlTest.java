/*
 * Tests the workflow definition admin Ctrl (/wfDefine): listing definitions, opening the designer,
 * writing a definition's image and layout to the response, and deleting. Before each test two
 * definitions are stored directly through Hibernate, one whose entry is completed and one whose
 * entry is running; afterwards both are removed with their entries. Requests go through admin(),
 * which captures whatever the Ctrl writes to the response into body, so the preview and layout
 * output can be compared byte for byte.
 */
package com.iss.inut.workflow.webmanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebException;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.OsWfentry;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WfDefineCtrlTest {

    /**
     * These bytes are stored as the image of every test definition, and preview must write back
     * exactly them.
     */
    private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G' };

    /** A definition whose only entry is completed, and one whose only entry is running. */
    private long idle, busy;

    /** What the Ctrl wrote to the response body. */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    private WebTestSupport admin() {
        // The response is replaced by a proxy. getOutputStream returns a stream that copies each
        // byte into body, getWriter returns a PrintWriter on body, and every other call goes to
        // the plain response.
        return new WebTestSupport() {
            public HttpServletResponse response() {
                HttpServletResponse plain = super.response();
                // PrintWriter buffers its text, so the text reaches body only once the Ctrl
                // flushes or closes the writer.
                PrintWriter writer = new PrintWriter(body);
                return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[] { HttpServletResponse.class }, (p, m, a) -> {
                            if (m.getName().equals("getOutputStream")) {
                                return new ServletOutputStream() {
                                    public void write(int b) { body.write(b); }
                                    // isReady and setWriteListener only fill in
                                    // ServletOutputStream's abstract methods.
                                    public boolean isReady() { return true; }
                                    public void setWriteListener(WriteListener l) { }
                                };
                            }
                            return m.getName().equals("getWriter") ? writer : m.invoke(plain, a);
                        });
            }
        }.loggedIn(1);
    }

    private static long define(int entryState) throws Exception {
        return ((Long) WebTestSupport.inTransaction(() -> {
            Session s = HibernateSessionManager.currentSession();
            // The id is set by hand to one above the current maximum, or to 1 when no definition
            // exists yet. For example, with a maximum of 7 the idle definition gets 8 and the busy
            // one then gets 9.
            Long max = (Long) s.find("select max(d.id) from OsWfdefine d").get(0);
            OsWfdefine define = new OsWfdefine("admin test");
            define.setId(max == null ? 1 : max.longValue() + 1);
            define.setLayout("<layout/>");
            define.setImage(IMAGE);
            define.setOfficeid("1");
            define.setClientid("1");
            s.save(define);
            OsWfentry entry = new OsWfentry();
            entry.setOsWfdefine(define);
            // The entry's state decides what the Ctrl allows: addDefinitions passes 4 for the idle
            // definition and 1 for the busy one.
            entry.setState(entryState);
            s.save(entry);
            return new Long(define.getId());
        })).longValue();
    }

    private boolean listed(long id) throws Exception {
        WebTestSupport web = admin().param("pageResult.pageSize", "1000");
        // Scans up to 1000 definitions in one page and tells whether the given id is among them.
        assertEquals("wfDefineList", web.run("/wfDefine", "selectWfDefineList"));
        for (Iterator i = ((PageResult) web.attributes.get("pageResult")).getList().iterator(); i.hasNext();) {
            if (((OsWfdefine) i.next()).getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void addDefinitions() throws Exception {
        idle = define(4);
        busy = define(1);
    }

    @After
    public void removeDefinitions() throws Exception {
        WebTestSupport.inTransaction(() -> {
            Session s = HibernateSessionManager.currentSession();
            for (long id : new long[] { idle, busy }) {
                // Entries are removed before the definition they point at.
                s.delete("from OsWfentry e where e.osWfdefine.id = ?", new Long(id), Hibernate.LONG);
                s.delete("from OsWfdefine d where d.id = ?", new Long(id), Hibernate.LONG);
            }
            return null;
        });
    }

    @Test
    public void listDesignPreviewLayoutAndDelete() throws Exception {
        assertTrue(listed(idle));

        // A definition that may be edited redirects to the designer page, with ACTION and WFID
        // passed through in the query.
        WebTestSupport web = admin().param("ACTION", "EDIT").param("WFID", String.valueOf(idle));
        web.run("/wfDefine", "design");
        assertEquals("/itreasury-loan/workflow/jsp/wfdesign/design.jsp?ACTION=EDIT&WFID=" + idle, web.redirect);

        admin().param("WFID", String.valueOf(idle)).run("/wfDefine", "preview");
        assertArrayEquals(IMAGE, body.toByteArray());
        // Cleared so that the layout check sees only what the layout action writes.
        body.reset();
        admin().param("WFID", String.valueOf(idle)).run("/wfDefine", "layout");
        // The captured bytes are decoded as UTF-8 before the layout text is compared.
        assertEquals("<layout/>", body.toString("UTF-8"));

        // Delete answers with the view name "delete", and afterwards the definition is no longer
        // listed.
        assertEquals("delete", admin().param("WFID", String.valueOf(idle)).run("/wfDefine", "delete"));
        assertFalse(listed(idle));
    }

    @Test
    public void aDefinitionWithLiveEntriesIsNeitherDesignedNorDeleted() throws Exception {
        WebTestSupport web = admin().param("ACTION", "EDIT").param("WFID", String.valueOf(busy));
        web.run("/wfDefine", "design");
        // With a running entry, design redirects to the no-design page instead of the designer.
        assertEquals("/itreasury-loan/workflow/jsp/wfdesign/nodesign.jsp", web.redirect);
        try {
            // Deleting is refused with key SYS040, and the definition stays listed.
            admin().param("WFID", String.valueOf(busy)).run("/wfDefine", "delete");
            fail();
        } catch (WebException e) {
            assertEquals("SYS040", e.getMessageKey());
        }
        assertTrue(listed(busy));
    }
}
