/*
 * Holds the submitted state of the form-management pages and the FormBiz handle that FormCtrl
 * calls. Plain setters store field values. getSelectedID and getSelectedElementID read the request
 * first and fall back to the stored value, which is -1 until something sets it. getFormEntity
 * combines the name, description, id and the parsed formelements string into one OsForms, with
 * each of its elements linked back to it.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsForms;
import com.iss.inut.workflow.webmanage.bizlogic.FormBiz;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FormForm
    extends BaseForm
{
    private OsForms formEntity = null;
    private OsFormelements elementEntity = null;
    private String formelements = ""; //存放表单元素部分
    /**
     * Filled by getElementList, which adds to this same set on every call instead of starting a
     * new one.
     */
    private Set elementList = new HashSet();
    /**
     * Stays -1 until setSelectedID or a non-empty selectedID request parameter supplies a value.
     */
    private long selectedID = -1L;
    private String selectedName = "";
    private String selectedDescription = "";
    private long selectedElementID = -1L;
    private String selectedElementName = "";
    private String selectedElementElement = "";
    /**
     * 业务逻辑层句柄
     */
    protected FormBiz biz = (FormBiz)BaseObjectFactory.getBaseObject(FormBiz.class);
    /**
     * 操作类型
     */
    private String operate = "";

    public FormForm()
    {
    }

    public OsForms getFormEntity()
    {
        // Each call builds a new OsForms from the other fields, so a value given to setFormEntity
        // is replaced here.
        formEntity = new OsForms(getSelectedName(), getSelectedDescription(), getElementList());
        formEntity.setId(getSelectedID());
        // Points every parsed element back at the new form, so both sides of the form-element link
        // refer to each other.
        Iterator itor = (formEntity.getOsFormelementses()).iterator();
        while(itor.hasNext())
        {
            ((OsFormelements)itor.next()).setOsForms(formEntity);
        }
        return formEntity;
    }

    public void setFormEntity(OsForms formEntity)
    {
        this.formEntity = formEntity;
    }

    public long getSelectedID()
    {
        // A present, non-empty selectedID parameter wins and is also saved into the field. new
        // Long throws NumberFormatException for non-numeric text.
        if(request.getParameter("selectedID") != null && !request.getParameter("selectedID").equals(""))
        {
            selectedID = new Long(request.getParameter("selectedID")).longValue();
        }
        return selectedID;
    }

    public void setSelectedID(long selectedID)
    {
        this.selectedID = selectedID;
    }

    public String getOperate()
    {
        return operate;
    }

    public void setOperate(String operate)
    {
        this.operate = operate;
    }

    public String getSelectedName()
    {
        return selectedName;
    }

    public void setSelectedName(String selectedName)
    {
        this.selectedName = selectedName;
    }

    /**
     * 解析 "id*name*element" 以 "&" 连接的表单元素串
     */
    public Set getElementList()
    {
        // A leading '&' is stripped and the trimmed string is written back to formelements; for
        // example, "&3*Name*text&4*Age*int" becomes "3*Name*text&4*Age*int".
        if(formelements.startsWith("&"))
            formelements = formelements.substring(1,formelements.length());
        // An empty string yields no entries rather than the single empty entry split would return.
        // The example above splits into "3*Name*text" and "4*Age*int".
        String[] strs = formelements.length() == 0 ? new String[0] : formelements.split("&");
        for(int i = 0;i<strs.length;i++)
        {
            String tempstr = strs[i];
            // Each entry needs three '*'-separated parts with a numeric first part, such as 3,
            // Name, text. split drops trailing empty parts, so "5*Age*" has only two and throws
            // ArrayIndexOutOfBoundsException; a non-numeric id throws NumberFormatException.
            String[] tinystrs = tempstr.split("\\*");
            OsFormelements temp = new OsFormelements(null,tinystrs[1],tinystrs[2]);
            temp.setId(Long.parseLong(tinystrs[0]));
            elementList.add(temp);
        }
        return elementList;
    }

    public String getFormelements()
    {
        return formelements;
    }

    public void setFormelements(String formelements)
    {
        this.formelements = formelements;
    }

    public String getSelectedDescription()
    {
        return selectedDescription;
    }

    public void setSelectedDescription(String selectedDescription)
    {
        this.selectedDescription = selectedDescription;
    }

    public OsFormelements getElementEntity()
    {
        return elementEntity;
    }

    public void setElementEntity(OsFormelements elementEntity)
    {
        this.elementEntity = elementEntity;
    }

    public long getSelectedElementID()
    {
        // As in getSelectedID, a present, non-empty request parameter overrides the stored value.
        if(request.getParameter("selectedElementID") != null && !request.getParameter("selectedElementID").equals(""))
        {
            selectedElementID = new Long(request.getParameter("selectedElementID")).longValue();
        }
        return selectedElementID;
    }

    public void setSelectedElementID(long selectedElementID)
    {
        this.selectedElementID = selectedElementID;
    }

    public String getSelectedElementName()
    {
        return selectedElementName;
    }

    public void setSelectedElementName(String selectedElementName)
    {
        this.selectedElementName = selectedElementName;
    }

    public String getSelectedElementElement()
    {
        return selectedElementElement;
    }

    public void setSelectedElementElement(String selectedElementElement)
    {
        this.selectedElementElement = selectedElementElement;
    }
}
