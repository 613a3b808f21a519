/*
 * Runs FormCtrl through a form's whole life. It adds a form and an element, edits the element,
 * renames the form, deletes the element and then the form. Each change is checked by reading the
 * form back through elementList. Each call uses a new WebTestSupport, so only the form id, taken
 * from the redirect after addForm, and the element id carry state between calls. Once the form is
 * deleted, elementList fails with message key SYS001.
 */
package com.iss.inut.workflow.webmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iss.inut.web.WebException;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsForms;
import com.iss.inut.workflow.webmanage.web.FormCtrl;

import org.junit.Test;

public class FormCtrlTest {

    /**
     * Loads a form through the elementList operation and returns the OsForms entity it puts on the
     * request under formEntity.
     */
    private static OsForms elementList(String formId) throws Exception {
        WebTestSupport web = new WebTestSupport().param("selectedID", formId);
        assertEquals("ElementList", web.run("/FormCtrl", "elementList"));
        return (OsForms) web.attributes.get("formEntity");
    }

    @Test
    public void addEditAndDeleteAFormAndItsElements() throws Exception {
        WebTestSupport web = new WebTestSupport().param("selectedName", "Credit check").param("selectedDescription", "test");
        web.run("/FormCtrl", "addForm");
        // The new form's id is the text after the last '=' of the redirect; for example,
        // selectedID=42 gives 42. The next assertion checks the whole redirect against it.
        String formId = web.redirect.substring(web.redirect.lastIndexOf('=') + 1);
        assertEquals("FormCtrl.do?operate=elementList&selectedID=" + formId, web.redirect);

        new WebTestSupport().param("selectedID", formId).param("selectedElementName", "Amount")
                .param("selectedElementElement", "amt").run("/FormCtrl", "addElement");
        // The form has one element at this point, so the iterator's first item is the one just
        // added.
        OsFormelements element = (OsFormelements) elementList(formId).getOsFormelementses().iterator().next();
        // FormBiz.addElement passes name and element to the constructor in its order
        assertEquals("Amount", element.getName());
        assertEquals("amt", element.getElement());

        String elementId = String.valueOf(element.getId());
        web = new WebTestSupport().param("selectedID", formId).param("selectedElementID", elementId);
        assertEquals("ElementEdit", web.run("/FormCtrl", "toEditElement"));
        // toEditElement puts the element's current name on the request for the edit page.
        assertEquals("Amount", web.attributes.get("selectedElementName"));
        new WebTestSupport().param("selectedID", formId).param("selectedElementID", elementId)
                .param("selectedElementName", "Rate").param("selectedElementElement", "rate").run("/FormCtrl", "editElement");
        // There is still only one element, so the first one read is the edited one.
        element = (OsFormelements) elementList(formId).getOsFormelementses().iterator().next();
        assertEquals("Rate", element.getName());
        assertEquals("rate", element.getElement());

        assertEquals("RefreshFormList", new WebTestSupport().param("selectedID", formId).param("selectedName", "Credit check 2")
                .param("selectedDescription", "changed").run("/FormCtrl", "updateForm"));
        assertEquals("Credit check 2", elementList(formId).getName());

        // The element is deleted before the form, so deleteForm runs on a form with no elements
        // left.
        new WebTestSupport().param("selectedID", formId).param("selectedElementID", elementId).run("/FormCtrl", "deleteElement");
        assertTrue(elementList(formId).getOsFormelementses().isEmpty());

        assertEquals("RefreshFormList", new WebTestSupport().param("selectedID", formId).run("/FormCtrl", "deleteForm"));
        try {
            elementList(formId);
            fail();
        } catch (WebException e) {
            assertEquals("SYS001", e.getMessageKey());
        }
    }
}
