/*
 * Base for the designer's modal property dialogs. Each constructor runs initBase, initSize and
 * initUI in that order, so subclasses build their widgets before their own constructor bodies run.
 * showme later positions the dialog, loads data through initData, packs it and shows it.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.util.WFException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public  abstract class WFBaseDialog extends JDialog  implements IWFDialog{

	private static final long serialVersionUID = 1L;
	protected Canvas canvas;
	protected IModel wfModel;

	public WFBaseDialog() {
		super();
		this.initAll();
	}
	public WFBaseDialog(IModel wfModel,Canvas canvas) {
		super();
		this.wfModel=wfModel;
		this.canvas=canvas;
		this.initAll();
	}
	private void initAll(){		
		this.initBase();
		this.initSize();
		this.initUI();
		
	}
	protected void initBase(){
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
	
	}
	protected void initSize(){
		this.setSize(800,600);	
	}
	protected void  initLocation(){
		// Centers on the canvas when it is a Component, otherwise on the screen; for example, a
		// 1920x1080 screen and an 800x600 dialog give (560, 240).
		if(canvas!=null && canvas instanceof Component){
			this.setLocationRelativeTo((Component)canvas);
		}
		else{
			Dimension d =  Toolkit.getDefaultToolkit().getScreenSize();  
			this.setLocation((d.width - this.getSize().width)/2,(d.height - this.getSize().height)/2); 
		}
	}
	abstract void initUI() throws WFException ;
	abstract void initData() throws WFException ;
	public void showme()  {
		try {
			this.initLocation();							
			this.initData();
			this.pack();
			// The dialog is modal, so this call blocks until the dialog is disposed.
			this.setVisible(true);	
		} catch (WFException e) {
			// A WFException from initData shows an error box, and the dialog is never made
			// visible.
			e.printStackTrace();
			  JOptionPane.showMessageDialog(this,
								 "窗口初始化数据失败"+e.getMessage(),
								 "提示",
								 JOptionPane.ERROR_MESSAGE);
		}
	
	}
	public void disposeme(){
		this.dispose();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * @param canvas The canvas to set.
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}


	public IModel getWFModel() {
		return wfModel;
	}

	/**
	 * @param model The wfModel to set.
	 */
	public void setWFModel(IModel model) {
		this.wfModel = model;
	}

}
