/*
 * Records one outgoing link to a target component, with a route type constant and the line's
 * model. Equality compares only the target, by reference, so an instance also equals the bare
 * target component itself.
 */
package com.iss.inut.workflow.designer.base;

import com.iss.inut.workflow.designer.model.LineModel;

import java.io.Serializable;

public class Assoicator implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -3000000000000000002L;

    public final static int ASSOICATETYPE_1 = 1;//直线

    public final static int ASSOICATETYPE_2 = 2;//水平

    public final static int ASSOICATETYPE_3 = 3;//垂直

    JTPComponent tpc;

    int associateType;

    LineModel lineModel;

    public Assoicator(JTPComponent tpc, int associateType, LineModel lineModel) {
        this.tpc=tpc;
        this.associateType=associateType;
        this.lineModel=lineModel;
    }

    public JTPComponent getAssoicator() {
        return tpc;
    }

    public int getAssociateType() {
        return associateType;
    }

    /**
     * Two Assoicators are equal when they point at the same target object, whatever their type or
     * line model.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Assoicator) {
            Assoicator ass = (Assoicator) obj;
            return ass.getAssoicator() == this.getAssoicator();
        }
        else if (obj instanceof JTPComponent) {
            return obj == this.getAssoicator();
        }
        else {
            return false;
        }
    }

    public LineModel getLineModel() {
        return lineModel;
    }
}
