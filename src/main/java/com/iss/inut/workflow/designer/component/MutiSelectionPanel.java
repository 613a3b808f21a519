/*
 * Shows rows handed in by the caller with an extra check column, and keeps modelParam's list
 * values equal to the first data column of the checked rows. The constructor wraps the columns and
 * data in a WFTableModel, then init runs initGUI before initData. initGUI creates the table and
 * places the check column, and initData needs that table to tick the rows whose value is already
 * in modelParam. A toggle button checks or clears every row, and each click on the table re-reads
 * the check marks into modelParam.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.IModelParam;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MutiSelectionPanel extends JPanel implements ActionListener,MouseListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JButton selectButton;  
  
  IModelParam modelParam;

  JTable dataTable;
  WFTableModel dataTableModel;
  
  
  /**
	 * 构造函数
	 */
  public MutiSelectionPanel(IModelParam modelParam,final String[] columns,final Object[][] data){
    this.modelParam=modelParam;
    // The model is built before init so that initGUI can count its rows and add the check column.
    dataTableModel = new WFTableModel(columns,data);

    try{
      init();							
    }catch(Exception e){
      // A failure in init is printed and swallowed, so the panel may be returned partly built.
      e.printStackTrace();
    }
  }
  
  
  /**	
   * 初始化
   */ 
  public void init() throws Exception{
    initGUI();
    initData();
  }
  
  /**	
   * 初始化界面
   */ 
  private void initGUI(){
    this.setLayout(new BorderLayout());
    // One false Boolean per existing row, so the new column starts with every row unchecked.
    Boolean[] boolObj = new Boolean[dataTableModel.getRowCount()];
    for(int i=0;i<boolObj.length;i++)
    	boolObj[i]=new Boolean(false);
    dataTableModel.addColumn(ClientTool.getString("panel.muti.column.name.check"),boolObj);
    dataTable=new JTable(dataTableModel);
    // Moves the check column, added last in the model, to view position 0; from here on view
    // column 0 is the check column and view column 1 is the model's first data column, which is
    // why the JTable calls below use 0 and 1.
    dataTable.moveColumn(dataTable.getColumnCount()-1,0);
    dataTable.setPreferredScrollableViewportSize(new Dimension(280,150));
    dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
  
    dataTable.setBorder(BorderFactory.createEtchedBorder());
    dataTable.addMouseListener(this);
    JScrollPane wfscroll = new JScrollPane(dataTable);
    this.add(wfscroll,BorderLayout.CENTER);
    
    JPanel buttonPanel = new JPanel();
    
    selectButton= new JButton(ClientTool.getString("button.allcheck"));
    selectButton.addActionListener(this);
    buttonPanel.add(selectButton);
    this.add(buttonPanel,BorderLayout.SOUTH); 
  }
  
  /**	
   * initData:初始化数据
   * exception:
   */ 
  private void initData()throws Exception{
  	ArrayList data = modelParam.getListValues();
  	// A null or empty list leaves every row unchecked.
  	if(data==null||data.size()==0)
  		return;
  	for(int i=0;i<data.size();i++){
  		String value = data.get(i).toString();
  		// Each stored value ticks only the first row whose view column 1 string equals it, e.g.
  		// list ["b"] with rows "a" and "b" ticks the second row; values that match no row are
  		// ignored.
  		for(int count=0;count<this.dataTable.getRowCount();count++){
  			if(dataTable.getValueAt(count,1).toString().equals(value)){
  				dataTable.setValueAt(new Boolean(true),count,0);
  				break;
  			}
  		}
  	}
    
  }
  
  /**	
   * actionPerformed:Action事件时间
   */ 
  public void actionPerformed(ActionEvent e){
  	Object source=e.getSource();

		if(source == selectButton){
			//修改全选或者全不选
			boolean selectAll = true;
			String title = ClientTool.getString("button.alluncheck");
			// The button text tells the mode: while it reads the uncheck label, every row is
			// cleared and the text goes back to the check label; otherwise every row is ticked and
			// the text becomes the uncheck label.
			if(selectButton.getText().equals(title)){
				selectAll = false;
				title = ClientTool.getString("button.allcheck");
			}
			for(int i=0;i<dataTable.getRowCount();i++)
				dataTable.setValueAt(new Boolean(selectAll),i,0);
			//设置按钮title
			selectButton.setText(title);
  		setModelValue();
  	}
	}


  /**	
   * setModelValue:设置模型的值
   */ 
  private void setModelValue(){
    ArrayList data = new ArrayList();
    for(int i=0;i<dataTable.getRowCount();i++){
      // Checked rows add their view column 1 string in table order, replacing the whole list in
      // modelParam.
      if(((Boolean)dataTable.getValueAt(i,0)).booleanValue()){
     		data.add(dataTable.getValueAt(i,1).toString());
      }
    }
  	modelParam.setListValues(data);
  }
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// Any click on the table, not only on the check column, rewrites modelParam from the
		// current check marks.
		if(e.getSource()==dataTable){
			setModelValue();
		}
	}
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	}
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
	}
}
