/*
 * Renders the workflow tags into a MockPageContext over Spring's mock request and response, then
 * compares the text written to the response. render runs one start-and-end cycle. Tests that need
 * options nested in a select call doStartTag and doEndTag on the select around them. One test also
 * fetches a real page through WebTestSupport. The last test builds an entry with
 * WorkflowEngineTest.define before rendering the action tag.
 */
package com.iss.inut.workflow.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.engine.WorkflowEngineTest;
import com.iss.inut.workflow.entity.po.OsStepowns;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.usermanager.action.UserManagerCtrl;
import com.iss.inut.workflow.webmanage.bizlogic.WFControlBiz;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Session;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/** The tags of workflow.tld rendered into a page, as testTag.jsp and the sample form use them. */
public class TagsTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty request and
     * response.
     */
    private final MockHttpServletRequest request = new MockHttpServletRequest();
    private final MockHttpServletResponse response = new MockHttpServletResponse();
    private final PageContext page = new MockPageContext(new MockServletContext(), request, response);

    /**
     * Runs only start and end, with no body, which is enough for tags that write everything in
     * those two calls.
     */
    private void render(Tag tag) throws Exception {
        tag.setPageContext(page);
        tag.doStartTag();
        tag.doEndTag();
    }

    @Test
    public void fieldsCarryTheirPrefixAndTheBeansValues() throws Exception {
        UserManagerCtrl bean = new UserManagerCtrl();
        // The angle brackets must come out escaped as &lt; and &gt; in the value attribute.
        bean.getUser().setCnName("Zhang <San>");
        bean.getUser().setOfficeId(Long.valueOf(2));
        request.setAttribute("userManagerCtrl", bean);
        Map form = new HashMap();
        form.put("urgent", Boolean.TRUE);
        request.setAttribute("form", form);

        TextTag text = new TextTag();
        text.setName("userManagerCtrl");
        text.setProperty("user.cnName");
        render(text);
        // The same tag, rendered again as a business field, changes the name prefix from wf: to
        // biz:.
        text.setIsBusiness("true");
        render(text);
        WriteTag write = new WriteTag();
        write.setName("form");
        write.setProperty("urgent");
        // The write tag prints the map's Boolean.TRUE as the bare text "true".
        render(write);
        SelectTag select = new SelectTag();
        select.setName("userManagerCtrl");
        select.setProperty("user.officeId");
        // The select is started by hand so the options render between its start and end; option 2
        // is marked because officeId is 2.
        select.setPageContext(page);
        select.doStartTag();
        for (String value : new String[] {"1", "2"}) {
            OptionTag option = new OptionTag();
            option.setValue(value);
            render(option);
        }
        select.doEndTag();
        assertEquals("<input type=\"text\" name=\"wf:user.cnName\" value=\"Zhang &lt;San&gt;\">"
                + "<input type=\"text\" name=\"biz:user.cnName\" value=\"Zhang &lt;San&gt;\">true"
                + "<select name=\"wf:user.officeId\"><option value=\"1\"></option>"
                + "<option value=\"2\" selected=\"selected\"></option></select>", response.getContentAsString());
        // the tags page marks the bean's office among its options
        assertTrue(WebTestSupport.page("zhang", "userManager.do?operate=testTag&user.officeId=2")
                .contains("<option value=\"2\" selected=\"selected\">"));
    }

    @Test
    public void aBusinessSelectMarksThePostedValue() throws Exception {
        // A business select with no bean name reads the posted parameter that carries the biz:
        // prefix.
        request.setParameter("biz:dept", "2");
        SelectTag select = new SelectTag();
        select.setProperty("dept");
        select.setIsBusiness("true");
        select.setPageContext(page);
        select.doStartTag();
        OptionTag option = new OptionTag();
        option.setValue("2");
        render(option);
        select.doEndTag();
        assertEquals("<select name=\"biz:dept\"><option value=\"2\" selected=\"selected\"></option></select>",
                response.getContentAsString());
    }

    @Test
    public void aPooledWriteTagWritesToTheLaterPage() throws Exception {
        request.setAttribute("form", Collections.singletonMap("dept", "2"));
        WriteTag write = new WriteTag();
        write.setName("form");
        write.setProperty("dept");
        render(write);
        MockHttpServletResponse later = new MockHttpServletResponse();
        write.setPageContext(new MockPageContext(new MockServletContext(), request, later));
        write.doStartTag();
        // The output must go to the later page's response, not the first one.
        assertEquals("2", later.getContentAsString());
    }

    @Test
    public void availableActionsListTheUsersTasks() throws Exception {
        // In one transaction this stores the approve workflow, gives user "2" ownership of step 10
        // and starts an entry as that user.
        long entry = (Long) WebTestSupport.inTransaction(() -> {
            long wf = WorkflowEngineTest.define("approve.xml", 0);
            Session session = HibernateSessionManager.currentSession();
            OsSteps apply = (OsSteps) session.find("from OsSteps s where s.osWfdefine.id = ? and s.code = 10",
                    Long.valueOf(wf), Hibernate.LONG).get(0);
            session.save(new OsStepowns(apply, "2", 0, 0));
            Map inputs = new HashMap();
            inputs.put("osTaskId", "0");
            return Long.valueOf(new WFControlBiz().initialize("2", wf, 0, inputs));
        });
        // The tag is rendered with user "2" logged in under login_Name and the entry id as the
        // osentryId parameter.
        request.getSession().setAttribute("login_Name", "2");
        request.setParameter("osentryId", String.valueOf(entry));
        // Rendering runs inside a transaction, as the engine calls above do.
        WebTestSupport.inTransaction(() -> {
            render(new WFAvailableActionTag());
            return null;
        });
        // The link names the entry, step 10 and action 0, with & escaped as &amp;.
        assertTrue(response.getContentAsString().contains("osentryId=" + entry + "&amp;osStepId=10&amp;osActionId=0"));
    }
}
