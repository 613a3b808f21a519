/*
 * Dialog contract that adds access to the workflow model it displays and to the canvas it operates
 * on.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.model.IModel;

public interface IWFDialog extends IDialog {

    /**
     * 获得对话框中要显示的模型信息
     * 
     * @return 模型信息
     */
    public IModel getWFModel();

    /**
     * 获得对话框中操作的画布
     * 
     * @return 画布
     */
    public Canvas getCanvas();
}
