/*
 * Plugs into the OSWorkflow engine as its workflow factory and keeps each definition in an
 * OsWfdefine row keyed by a numeric id. The row's description holds the descriptor as XML, and the
 * row also carries an image and a layout. createWorkflow builds a minimal descriptor and inserts
 * it, and getWorkflow reads the row back and parses its XML into a WorkflowDescriptor.
 * getWorkflowIds queries the Hibernate session directly, and those ids, as text, serve as the
 * engine's workflow names. Each operation fetches the DAO anew and parses wfId as a long.
 */
package com.iss.inut.workflow.engine;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;
import com.opensymphony.workflow.FactoryException;
import com.opensymphony.workflow.loader.AbstractWorkflowFactory;
import com.opensymphony.workflow.loader.ActionDescriptor;
import com.opensymphony.workflow.loader.WorkflowDescriptor;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.hibernate.HibernateException;

/**
 * The factory caches nothing: every lookup goes through the DAO or session, so each call reads
 * current database state.
 */
public class HibernateOSWorkflowFactory extends AbstractWorkflowFactory
        implements Serializable{
	/**
	 * getWorkflow encodes the stored XML text with this charset before handing the bytes to the
	 * parser.
	 */
	private final String XML_ENCODING = "utf-8";
    
    /**
     * Returns true for every name, whatever it is.
     */
    public boolean isModifiable(String name) {
        return true;
    }

    public String getName() {
        return "";
    }

    /**
     * 创建流程
     */
    public void createWorkflow(String wfId) {
        // Any failure here, including a wfId that is not a decimal long, is only printed, and the
        // method returns normally with no row added.
        try{
            OsWfdefine desc = new OsWfdefine();
            desc.setId(Long.parseLong(wfId));
            // The descriptor is serialized to XML text before insertion; the row stores text, not
            // the object.
            desc.setDescription(asXML(createWorkflowDescription(wfId)));
            
            OsWfdefineDao osWfdefineDao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
            osWfdefineDao.add(desc);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Only the id is set on the transient object handed to remove. Any failure becomes a
     * FactoryException carrying the original message and cause.
     */
    public boolean removeWorkflow(String wfId) throws FactoryException {
        try{
            OsWfdefine desc = new OsWfdefine();
            desc.setId(Long.parseLong(wfId));
            OsWfdefineDao osWfdefineDao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
            osWfdefineDao.remove(desc);
            return true;
        }catch(Exception ex){
            throw new FactoryException(ex.getMessage(),ex);
        }
    }

    /**
     * Writes the descriptor into the definition's description. Returns false, writing nothing,
     * when the definition already holds one and replace is false.
     */
    public boolean saveWorkflow(String wfId, WorkflowDescriptor descriptor,boolean replace)
            throws FactoryException {
        OsWfdefine desc = getOsWfdefine(wfId);
        if(desc.getDescription()!=null && !replace)
            return false;
        desc.setDescription(asXML(descriptor));
        return true;
    }

    public String[] getWorkflowNames() {
        // Names and ids are the same strings, so getWorkflow can take either.
        return getWorkflowIds();
    }

    public WorkflowDescriptor getWorkflow(String wfId) throws FactoryException {
        // Loads the definition without running descriptor validation.
        return getWorkflow(wfId, false);
    }

    /**
     * The engine's workflow names are the definition ids as text. Returns an empty array, never
     * null, when the query finds nothing or fails.
     */
    public String[] getWorkflowIds() {
        try{
            // The HQL selects only the id column and runs on the current session from
            // HibernateSessionManager, not through the DAO.
            List wfNames = HibernateSessionManager.currentSession()
                    .createQuery(
                            "select desc.id from OsWfdefine desc")
                    .list();
            if(wfNames==null || wfNames.size()==0)
                return new String[0];
            
            String[] ids = new String[wfNames.size()];
            // String.valueOf turns a Long 42 into "42", which getOsWfdefine later parses back with
            // new Long.
            for(int i=0;i<ids.length;i++)
                ids[i] = String.valueOf(wfNames.get(i));
            return ids;
        }catch(HibernateException e){
            e.printStackTrace();
            return new String[0];
        }
    }

    /**
     * A FactoryException thrown by getOsWfdefine is caught here and wrapped in a second one.
     */
    public byte[] getImage(String wfId)throws FactoryException{
        try{
            OsWfdefine desc = getOsWfdefine(wfId);
            return desc.getImage();
        }catch(Exception e){
            e.printStackTrace();
            throw new FactoryException("Can't load workflow description. ", e);
        }
    }
    
    public OsWfdefine getOsWfdefine(String wfId)throws FactoryException{
        try{
            OsWfdefineDao osWfdefineDaoService = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
            // new Long(wfId) throws NumberFormatException for non-numeric text, and that surfaces
            // as a FactoryException naming the id.
            return (OsWfdefine)osWfdefineDaoService.getByPrimaryKey(new OsWfdefine(),new Long(wfId));
        }catch(Exception e){
            e.printStackTrace();
            throw new FactoryException("Can't found workflow description : "+wfId,e);
        }
    }

    public void setLayout(String workflowName, Object layout) {
    }

    /**
     * Unlike getImage, this method prints any failure and returns null instead of throwing.
     */
    public Object getLayout(String wfId) {
        try{
            OsWfdefineDao osWfdefineDaoService = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
            OsWfdefine desc = (OsWfdefine)osWfdefineDaoService.getByPrimaryKey(new OsWfdefine(),new Long(wfId));
            return desc.getLayout();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the row has no description XML. Otherwise it parses the XML without a
     * DTD (the stored XML has no DOCTYPE) and checks the descriptor only if asked.
     */
    public WorkflowDescriptor getWorkflow(String wfId,boolean validate) throws FactoryException {
        WorkflowDescriptor descriptor = null;
        try {
            OsWfdefine desc = getOsWfdefine(wfId);
            String  descXML = desc.getDescription();
            if(descXML!=null)
                descriptor = new WorkflowDescriptor(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(descXML.getBytes(XML_ENCODING))).getDocumentElement());
            if(descriptor!=null && validate)
                descriptor.validate();
        } catch (Exception e) {
            e.printStackTrace();
            throw new FactoryException("Can't load workflow description. ", e);
        }
        return descriptor;
    }
    
    public void save() {
    }

    public void renameWorkflow(String oldName, String newName) {
    }
    
    /**
     * Builds a descriptor with one initial action "start" and a "created" meta attribute holding
     * Date.toString() of the current time. OSWorkflow 2.7 descriptors carry no name: the row's id
     * names it.
     */
    private WorkflowDescriptor createWorkflowDescription(String name) {

        WorkflowDescriptor descriptor = new WorkflowDescriptor();

        ActionDescriptor initialAction = new ActionDescriptor();
        initialAction.setName("start");

        descriptor.getInitialActions().add(initialAction);
        descriptor.getMetaAttributes().put("created", new Date().toString());

        return descriptor;
    }
    
    private String asXML(WorkflowDescriptor descriptor) {
        StringWriter xml = new StringWriter();
        // A PrintWriter built on a Writer adds no buffer of its own, so all the XML already sits
        // in the StringWriter without a flush.
        descriptor.writeXML(new PrintWriter(xml), 0);
        return xml.toString();
    }
}
