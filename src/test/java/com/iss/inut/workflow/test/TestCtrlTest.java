/*
 * Drives the sample TestCtrl form through one record's whole life with WebTestSupport. It defines
 * approve.xml and adds a record, which starts an instance at step 10. It then runs action 11 to
 * save a new number and move on to step 20, and finally deletes the record. The workflow entry is
 * found only through the osUrl property that points back to the record's modify page, so every
 * later lookup depends on that URL's exact text.
 */
package com.iss.inut.workflow.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.engine.WorkflowEngineTest;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.test.action.TestCtrl;
import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.List;

import org.junit.Test;

/** The sample business form: add a record and start its workflow, save and advance, delete. */
public class TestCtrlTest {

    @Test
    public void recordStartsItsWorkflowIsSavedAndAdvancedAndDeleted() throws Exception {
        // wf is the id of the new definition and is passed to addTestData as osentryId.
        long wf = (Long) WebTestSupport.inTransaction(() -> WorkflowEngineTest.define("approve.xml", 0));
        WebTestSupport add = new WebTestSupport();
        add.loggedIn(2).param("osentryId", String.valueOf(wf)).param("testEntity.sqNo", "T-1").param("amount", "5000")
                .run("/testCtrl", "addTestData");
        // The controller's form object holds the saved entity, so the new record's id is read back
        // from it to build the modify URL.
        long id = ((TestCtrl) add.form).getTestEntity().getId();
        // Must match the stored osUrl value character for character; otherwise entry is null and
        // the step query below finds nothing.
        String url = "http://localhost:8080/itreasury-loan/testCtrl.do?operate=modifyTestData&ID=" + id;
        Long entry = (Long) first("select p.entryId from OsPropertyset p where p.propertyKey='osUrl' and p.valueString=?", url);
        OsCurrentstep step = (OsCurrentstep) first("from OsCurrentstep c where c.osWfentry.id=?", entry);
        // Step code 10 is the step where a new instance of approve.xml waits.
        assertEquals(10, step.getStepCode());

        // osStepId 10 and osTaskId name the current step just read, action 11 moves it on, and
        // osAdvise is the text the history check reads back.
        WebTestSupport act = new WebTestSupport().loggedIn(2).param("testEntity.id", String.valueOf(id)).param("testEntity.sqNo", "T-2")
                .param("amount", "5000").param("osentryId", entry.toString()).param("osStepId", "10")
                .param("osTaskId", String.valueOf(step.getId())).param("osActionId", "11").param("osAdvise", "please approve");
        act.run("/testCtrl", "doAction");
        assertEquals("/itreasury-loan/currentStep.do?operate=selectCurrentStepList", act.redirect);
        // doAction also saves the form, so the record's number changes from T-1 to T-2 while the
        // step moves to 20.
        assertEquals("T-2", first("select t.sqNo from Test t where t.id=?", Long.valueOf(id)));
        assertEquals(20, ((OsCurrentstep) first("from OsCurrentstep c where c.osWfentry.id=?", entry)).getStepCode());
        // The advice is stored against the finished task, so it is read from the history property
        // set keyed by the old step's id.
        assertEquals("please approve", WebTestSupport.inTransaction(
                () -> WorkflowManager.instance("2").getHistoryPropertyset(String.valueOf(step.getId())).get("osAdvise")));

        // delTestData returns the baseForward value it was given, here testjsp.
        assertEquals("testjsp", new WebTestSupport().loggedIn(2).param("testEntity.id", String.valueOf(id))
                .param("baseForward", "testjsp").run("/testCtrl", "delTestData"));
        assertNull(first("from Test t where t.id=?", Long.valueOf(id)));
    }


    /**
     * Runs one HQL query with a single parameter, typed LONG for a Long and STRING otherwise, and
     * returns its only row or null when nothing matches. A second row fails the test.
     */
    private static Object first(String hql, Object param) throws Exception {
        return WebTestSupport.inTransaction(() -> {
            List list = HibernateSessionManager.currentSession().find(hql, param,
                    param instanceof Long ? net.sf.hibernate.Hibernate.LONG : net.sf.hibernate.Hibernate.STRING);
            assertTrue(list.size() <= 1);
            return list.isEmpty() ? null : list.get(0);
        });
    }
}
