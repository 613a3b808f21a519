/*
 * Holds one running instance of a workflow definition and serves as the OSWorkflow WorkflowEntry
 * for it: it links to an OsWfdefine, keeps an int state and a version, and holds ordered lists of
 * current and history steps plus a set of property records. The add methods set each step's
 * back-reference to this entry before appending it, so steps added through them point here.
 * getWorkflowId and getWorkflowName both return the definition's numeric id as text.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;
import com.iss.inut.workflow.constants.StateEnum;
import com.opensymphony.workflow.spi.WorkflowEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OsWfentry extends BasePO implements Serializable, WorkflowEntry {
    private static final long serialVersionUID = -1167862367369922030L;
    private long id;

    /**
     * A new entry starts with an empty OsWfdefine whose id is 0, so getWorkflowId returns "0"
     * until a real definition is set.
     */
    private OsWfdefine osWfdefine = new OsWfdefine();

    private long version;

    private int state;

    private List osHistorysteps = new ArrayList(0);

    private List osCurrentsteps = new ArrayList(0);

    private Set osPropertysets = new HashSet(0);

    /** default constructor */
    public OsWfentry() {
    }

    /** minimal constructor */
    public OsWfentry(long version) {
        this.version = version;
    }

    /** full constructor */
    public OsWfentry(OsWfdefine osWfdefine, long version, int state,
            List osHistorysteps, List osCurrentsteps, Set osPropertysets) {
        this.osWfdefine = osWfdefine;
        this.version = version;
        this.state = state;
        this.osHistorysteps = osHistorysteps;
        this.osCurrentsteps = osCurrentsteps;
        this.osPropertysets = osPropertysets;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public OsWfdefine getOsWfdefine() {
        return this.osWfdefine;
    }

    public void setOsWfdefine(OsWfdefine osWfdefine) {
        this.osWfdefine = osWfdefine;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List getOsHistorysteps() {
        return this.osHistorysteps;
    }

    public void setOsHistorysteps(List osHistorysteps) {
        this.osHistorysteps = osHistorysteps;
    }

    public List getOsCurrentsteps() {
        return this.osCurrentsteps;
    }

    public void setOsCurrentsteps(List osCurrentsteps) {
        this.osCurrentsteps = osCurrentsteps;
    }

    public Set getOsPropertysets() {
        return this.osPropertysets;
    }

    public void setOsPropertysets(Set osPropertysets) {
        this.osPropertysets = osPropertysets;
    }

    public boolean isInitialized() {
        // Any positive state counts as initialized; 0, the default for a new entry, and negative
        // values do not.
        return state > 0;
    }

    public void addCurrentsteps(OsCurrentstep step) {
        step.setOsWfentry(this);
        getOsCurrentsteps().add(step);
    }

    public void addHistorysteps(OsHistorystep step) {
        step.setOsWfentry(this);
        getOsHistorysteps().add(step);
    }

    public void removeCurrentsteps(OsCurrentstep step) {
        // List.remove drops the first element equal to step and does nothing if none matches; the
        // removed step keeps its link to this entry.
        getOsCurrentsteps().remove(step);
    }

    /** @see com.opensymphony.workflow.spi.WorkflowEntry */
    public String getWorkflowId() {
        return String.valueOf(osWfdefine.getId());
    }

    /** @see com.opensymphony.workflow.spi.WorkflowEntry */
    public String getWorkflowName() {
        // The name is the same string as the id, for example "42" for a definition with id 42.
        return getWorkflowId();
    }

    public StateEnum getMyState() {
        // The int state is turned into its decimal text, such as 1 into "1", and looked up in
        // StateEnum by that key.
        return StateEnum.getEnum(String.valueOf(this.state));
    }

    /**
     * These three display fields start as empty strings rather than null.
     */
    private String startDate = "";

    private String finishDate = "";

    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
