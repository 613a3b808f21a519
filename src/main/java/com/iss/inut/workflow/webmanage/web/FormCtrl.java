/*
 * Handles the form-management screens. Each public action reads the current selection through the
 * inherited FormForm getters, calls the FormBiz held in biz, stores results as request attributes
 * and names the next view with setBaseForward. Listing and viewing actions forward to a page.
 * updateForm and deleteForm forward to RefreshFormList, while addForm, addElement, editElement and
 * deleteElement redirect through refresh to the elementList operation with the current selectedID.
 * Every method that calls biz fails the same way: it logs the exception, switches the forward to
 * "failure" and throws the exception built by WebException.throwException.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsForms;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class FormCtrl
    extends FormForm
{
    /**
     * Shared by all instances; most actions log on entry at info level, and every catch block logs
     * at error level together with the caught exception.
     */
    static Logger logger = Logger.getLogger(FormCtrl.class.getName());

    //## 进入主页面
    private final String FWD_OSFORM_LIST = "FormList";

    //## 添加新的表单
    private final String FWD_OSFORM_ADD = "FormAdd";

    //## 查看指定表单的元素列表
    private final String FWD_OSELEMENT_LIST = "ElementList";

    //## 添加新的元素
    private final String FWD_OSELEEMENT_ADD = "ElementAdd";

    //## 修改指定的元素
    private final String FWD_OSELEEMENT_EDIT = "ElementEdit";

    //## 刷新主页面
    private final String FWD_OSFORM_REFRESH = "RefreshFormList";

    public FormCtrl()
    {
    }

    /**
     * 进入默认页面
     * @throws Exception
     */
    public void toDefault() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".toDefault:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\ufffd?\u951f\u53eb\u618b\u62f7\u9875\u951f\u65a4\u62f7");
        // The list forward is set inside showFormsList, so none is set here; on failure the
        // forward is already "failure" when the exception leaves.
        showFormsList();
    }

    /**
     * 进入添加表单页面
     * @throws Exception
     */
    public void toAddForm() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".toAddForm:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u9896?\u9875\u951f\u65a4\u62f7");
        setBaseForward(FWD_OSFORM_ADD);
    }

    /**
     * 进入元素展示页面
     * @throws Exception
     */
    public void toEditForm() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".toEditForm:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\ufffd?\u5143\u951f\u65a4\u62f7\u951f\u53eb\u618b\u62f7\u9875\u951f\u65a4\u62f7");
        // showElementList must run first: when it fails it sets "failure" and throws, so the
        // forward on the next line is skipped and the failure view stays.
        showElementList();
        setBaseForward(FWD_OSELEMENT_LIST);
    }

    /**
     * 进入元素展示页面
     * @throws Exception
     */
    public void elementList() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".ElementList:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\ufffd?\u5143\u951f\u65a4\u62f7\u951f\u53eb\u618b\u62f7\u9875\u951f\u65a4\u62f7");
        // Same sequence as toEditForm: load the selected form into formEntity, then forward to the
        // element list.
        showElementList();
        setBaseForward(FWD_OSELEMENT_LIST);
    }

    /**
     * 进入添加元素页面
     * @throws Exception
     */
    public void toAddElement() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".toAddElement:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u9896?\u5143\u951f\u65a4\u62f7\u9875\u951f\u65a4\u62f7");
        // The add and edit element pages read the same attribute keys. FLAG picks the mode, and
        // the -1 id with an empty name and element give the add page blank fields, where
        // toEditElement fills these keys from the stored element.
        request.setAttribute("FLAG", "ADD");
        request.setAttribute("selectedElementID", "-1");
        request.setAttribute("selectedElementName", "");
        request.setAttribute("selectedElementElement", "");
        setBaseForward(FWD_OSELEEMENT_ADD);
    }

    /**
     * 进入修改元素页面
     * @throws Exception
     */
    public void toEditElement() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".toEdit:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\u776b\u6539\ufffd?\u5143\u951f\u65a4\u62f7\u9875\u951f\u65a4\u62f7");
        // FLAG is set before showElement, so it is already on the request even when showElement
        // throws.
        request.setAttribute("FLAG", "EDIT");
        showElement();
        setBaseForward(FWD_OSELEEMENT_EDIT);
    }

    //=================可见的操作========================/
    public void showFormsList() throws Exception
    {
       try
       {
           // readPageNo runs inside the try, so a non-numeric pageNo throws NumberFormatException
           // and takes the failure path. Without a pageNo parameter, the page number already held
           // in getPageResult() is used.
           readPageNo(request);
           // Paging values come from the inherited PageResult; for example, pageNo=3 in the
           // request asks biz for page 3 at the stored page size.
           PageResult pResult = biz.getFormList(getPageResult().getPageNo(),
                                                    getPageResult().getPageSize());

           request.setAttribute("pageResult", pResult);
           setBaseForward(FWD_OSFORM_LIST);
       } catch (Exception e)
       {
           logger.error(FormCtrl.class.getName() + ".showFormsList:\u951f\u65a4\u62f7\u8be2 \u951f\ufffd? \u951f\u53eb\u618b\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:",
                         e);
           setBaseForward("failure");
           // The value returned by throwException is thrown here, after the forward has been
           // switched to "failure", carrying code SYS037.
           throw WebException.throwException(e, "SYS037", new String[]{"test"});
       }
    }

    private void showElementList() throws Exception
    {
        try
        {
            // getSelectedID prefers a non-empty selectedID request parameter, so selectedID=42 in
            // the URL loads form 42, which the view receives as formEntity.
            OsForms tempform = biz.getFormsByFormID(getSelectedID());
            request.setAttribute("formEntity", tempform);
        } catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".showElementList:\u951f\u65a4\u62f7\u8be2 \u951f\ufffd?\u5143\u951f\u65a4\u62f7 \u951f\u53eb\u618b\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            // Unlike the other handlers, this one reports code SYS001.
            throw WebException.throwException(e, "SYS001", new String[]{"test"});
        }
    }

    private void showElement() throws Exception
    {
        try
        {
            // The element id comes from the selectedElementID parameter when present. If
            // getElementByID returns null, tempEle.getId() throws inside the try and the request
            // goes to the failure view.
            OsFormelements tempEle = biz.getElementByID(getSelectedElementID());
            // The id is boxed so it can be stored as a request attribute under the same key that
            // toAddElement fills with "-1".
            request.setAttribute("selectedElementID", new Long(tempEle.getId()));
            request.setAttribute("selectedElementName", tempEle.getName());
            request.setAttribute("selectedElementElement", tempEle.getElement());
        } catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".showElement:\u951f\u65a4\u62f7\u8be2 \u951f\ufffd?\u5143\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
    }

    //=================表单系统操作========================/
    /**
     * 添加新的表单
     * @throws Exception
     */
    public void addForm() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".addForm: \u951f\u65a4\u62f7\u9896?");
        try
        {
            // The new form starts with a null element set; only the name and description come from
            // the submitted fields.
            OsForms temp = new OsForms(getSelectedName(),getSelectedDescription(),null);
            biz.insertForm(temp);
            // Stores the id read back from temp after insertForm so refresh can put it in the
            // redirect. getSelectedID still prefers a non-empty selectedID request parameter over
            // this value.
            setSelectedID(temp.getId());
        }
        catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".addForm:\u951f\u65a4\u62f7\u9896? \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38! \u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
        // The redirect runs only after the try succeeds; a failed insert throws before any
        // redirect is sent.
        refresh(response,"elementList");
    }

    /**
     * 修改表单
     * @throws Exception
     */
    public void updateForm() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".editForm: \u951f\u776b\u6539\ufffd?");
        // The refresh forward is set before the update so that success needs no further step; the
        // catch overwrites it with "failure".
        setBaseForward(FWD_OSFORM_REFRESH);
        try
        {
            // The form is identified by selectedID; its new name and description come from the
            // submitted fields.
            biz.updateForm( getSelectedName(),getSelectedDescription(),getSelectedID());
        }
        catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".editForm:\u951f\u776b\u6539\ufffd? \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38! \u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
    }

    /**
     * 删除表单
     * @throws Exception
     */
    public void deleteForm() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".deleteForm: \u5220\u951f\u65a4\u62f7?");
        // As in updateForm, the catch replaces this forward when the delete fails.
        setBaseForward(FWD_OSFORM_REFRESH);
        try
        {
            biz.deleteForm(getSelectedID());
        }
        catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".deleteForm:\u5220\u951f\u65a4\u62f7? \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38! \u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
    }

    //=================元素操作========================/
    /**
     * 添加新的元素
     * @throws Exception
     */
    public void addElement() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".addElement: \u951f\u65a4\u62f7\u951f\u65a4\u62f7?\u5143\u951f\u65a4\u62f7");
        try
        {
            // The parent form is loaded first and passed to addElement after the element text and
            // name, in that order.
            OsForms tempform =biz.getFormsByFormID(getSelectedID());
            biz.addElement( getSelectedElementElement(),
              getSelectedElementName(), tempform );
            request.setAttribute("formEntity", tempform);
       }
        catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".addElement:\u951f\u65a4\u62f7\u951f\u65a4\u62f7?\u5143\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38! \u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
        // Redirects to FormCtrl.do?operate=elementList&selectedID=<form id>, naming the
        // elementList operation for the same form.
        refresh(response,"elementList");
    }

    /**
     * 修改指定的元素
     * @throws Exception
     */
    public void editElement() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".editElement: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u9009\u951f\u65a4\u62f7\u951f\ufffd?\u5143\u951f\u65a4\u62f7");
        try
        {
            OsForms tempform = biz.getFormsByFormID(getSelectedID());
            // The element to change is named by selectedElementID, and tempform is passed as its
            // form; the new text and name come from the submitted fields.
            biz.updateElement(tempform, getSelectedElementElement(), getSelectedElementName(),
                              getSelectedElementID());
            request.setAttribute("formEntity", tempform);
        }catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".editElement:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u9009\u951f\u65a4\u62f7\u951f\ufffd?\u5143\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38! \u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
        refresh(response,"elementList");
    }

    /**
     * 删除指定的元素
     * @throws Exception
     */
    public void deleteElement() throws Exception
    {
        logger.info(FormCtrl.class.getName() + ".deleteElement: \u5220\u951f\u65a4\u62f7\u9009\u951f\u65a4\u62f7\u951f\ufffd?\u5143\u951f\u65a4\u62f7");
        try
        {
            // The form is looked up before the delete. The redirect afterwards keeps the same
            // selectedID, so it names this form's element list.
            OsForms tempform = biz.getFormsByFormID(getSelectedID());
            biz.deleteElement(getSelectedElementID());
            request.setAttribute("formEntity", tempform);
        }catch (Exception e)
        {
            logger.error(FormCtrl.class.getName() + ".deleteElement:\u5220\u951f\u65a4\u62f7\u9009\u951f\u65a4\u62f7\u951f\ufffd?\u5143\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38! \u539f\u951f\u65a4\u62f7:",
                         e);
            setBaseForward("failure");
            throw WebException.throwException(e, "SYS037", new String[]{"test"});
        }
        refresh(response,"elementList");
    }

    /**
     * Builds a relative redirect URL from operate and the current getSelectedID(). For example,
     * operate "elementList" with selectedID 42 gives
     * FormCtrl.do?operate=elementList&selectedID=42. operate is appended as given.
     */
    private void refresh(HttpServletResponse response,String operate) throws IOException
    {
            StringBuffer forward = new StringBuffer();
            forward.append("FormCtrl.do?operate=");
            forward.append(operate);
            forward.append("&selectedID=");
            forward.append(getSelectedID());
            response.sendRedirect(forward.toString());
    }

    /**
     * Writes the request's pageNo into getPageResult() when the parameter is present.
     */
    private void readPageNo(HttpServletRequest request)
    {
        if (request.getParameter("pageNo") != null)
        {
            // A non-numeric value makes Integer.parseInt throw NumberFormatException, which
            // showFormsList catches.
            getPageResult().setPageNo(Integer.parseInt(request.getParameter(
                "pageNo")));
        }
    }

}
