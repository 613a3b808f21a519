/*
 * Lets the user gather several records from a paged list fetched with WFClientProxy.getAllForms
 * into a lower table. After each button action, the lower table's column-0 values are stored in
 * modelParam. initGUI fetches the first page and shows the ids already in modelParam as rows via
 * getFormsByIds. Add appends each selected upper row whose column-0 value is not yet below, and
 * delete removes every selected lower row. Double clicks call doClick on add or delete, so they
 * run through actionPerformed as well.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MutiSelectionFormPanel extends JPanel implements ActionListener,MouseListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JButton addButton;
  JButton delButton;
  JButton preButton;
  JButton nexButton;
  
  /**
   * Source of the ids shown at start and target of setModelValue after each completed action.
   */
  IModelParam modelParam;
  
 
  JTable alldataTable;
  WFTableModel alldataTableModel;
  JTable dataTable;
  WFTableModel dataTableModel;
  
  /**
   * Headers from the resource key split on '-'; the same array builds the lower model and every
   * page model of the upper table.
   */
  String[] columns;
  /**
   * 1-based page shown in the upper table; changed only by the previous and next branches.
   */
  int pageno = 1;
  /**
   * Set once from the first fetch's page total and used as the upper bound for the next button.
   */
  int pagecount = 1;
  
  
  /**
	 * 构造函数
	 */
  public MutiSelectionFormPanel(IModelParam modelParam){
  	this.modelParam=modelParam;

  	String tablecolumns=ClientTool.getString("panel.form.column.name");
  	columns = tablecolumns.split("-");
  	
  	try{
  		// An exception from init is printed and not rethrown, so a partly built panel can still be
  		// returned.
  		init();

    }catch(Exception e){            
      e.printStackTrace();
    }
  }
  
  
  /**	
   * 初始化
   */ 
  public void init() throws Exception{
    initGUI();
  }
  
  /**	
   * 初始化界面
   */ 
  private void initGUI(){
    BoxLayout boxLayout=new BoxLayout(this,BoxLayout.Y_AXIS);
    this.setLayout(boxLayout);
    
    // The first page is requested with an empty map, and pageno starts at 1 to match.
    PageResult result = WFClientProxy.getInstance().getAllForms(new HashMap());
    this.pagecount = result.getPageTotal();
    Object[][] dataObj = ClientTool.list2Array(result.getList());
    alldataTableModel = new WFTableModel(columns,dataObj);
    
    alldataTable=new JTable(alldataTableModel);
    alldataTable.setPreferredScrollableViewportSize(new Dimension(280, 170));
    // Interval selection lets add copy several rows at once through getSelectedRows.
    alldataTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); 
    
    JScrollPane allscroll = new JScrollPane(alldataTable);
    this.add(allscroll);
  
    JPanel buttonpanel = new JPanel();
    addButton= new JButton(ClientTool.getString("button.add"));
    addButton.addActionListener(this);
    delButton= new JButton(ClientTool.getString("button.delete"));
    delButton.addActionListener(this);
    preButton= new JButton(ClientTool.getString("button.prepage"));
    preButton.addActionListener(this);
    nexButton= new JButton(ClientTool.getString("button.nextpage"));
    nexButton.addActionListener(this);
    buttonpanel.add(preButton);
    buttonpanel.add(addButton);
    buttonpanel.add(delButton);
    buttonpanel.add(nexButton);
    this.add(buttonpanel);
 
    // Ids already stored in modelParam are resolved to full rows so the lower table opens with the
    // current choice.
    ArrayList data = modelParam.getListValues();
    ArrayList arr = WFClientProxy.getInstance().getFormsByIds(data);
    dataObj = ClientTool.list2Array(arr);
    dataTableModel = new WFTableModel(columns,dataObj);
    dataTable=new JTable(dataTableModel);
    dataTable.setPreferredScrollableViewportSize(new Dimension(280,90));
    dataTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    JScrollPane scroll=new JScrollPane(dataTable);
    
    this.add(scroll);
    this.alldataTable.addMouseListener(this);
    // Both tables share this panel as mouse listener; mouseClicked tells them apart by comparing
    // the event source with each field.
    this.dataTable.addMouseListener(this);
  }
 
  
  /**	
   * actionPerformed:Action事件时间
   */ 
  public void actionPerformed(ActionEvent e){
    Object source=e.getSource();
    if (source == addButton){

  	    int[] selectRows = alldataTable.getSelectedRows();
  	    // With nothing selected the method returns here, and setModelValue is skipped.
  	    if(selectRows==null||selectRows.length==0)
  	    	return;
  	    for(int i=0;i<selectRows.length;i++){
  	    	// Column 0 acts as the key: a selected row is copied only if no lower row has an equal
  	    	// column-0 value, e.g. lower keys 1 and 2 with selected keys 2 and 3 add only the row
  	    	// for 3.
  	    	boolean ifhas = false;
  	    	int select = selectRows[i];
  	    	Object value = alldataTableModel.getValueAt(select,0);
  	    	for(int j=0;j<dataTableModel.getRowCount();j++){
  	    		if(dataTableModel.getValueAt(j,0).equals(value)){
  	    			ifhas=true;
  	    			break;
  	    		}
  	    	}
  	    	if(!ifhas){
		    	// This local hides the columns field, hence this.columns in the paging branches.
		    	int columns = alldataTableModel.getColumnCount();
		    	Object[] obj = new Object[columns];
		    	for(int j =0;j<columns;j++)
		    		obj[j]=alldataTableModel.getValueAt(select,j);
		    	dataTableModel.addRow(obj);
  	    	}
  	    }
    }else if (source == delButton){
		  // The selection is re-read after each removal, so the loop ends once no lower row is
		  // selected.
		  while(dataTable.getSelectedRow()>=0)
		    dataTableModel.removeRow(dataTable.getSelectedRow());
    }else if(source==preButton){
    	// On page 1 the method returns before setModelValue.
    	if(pageno==1)
    		return;
    	pageno--;
    	 HashMap map = new HashMap();
         map.put(Constants.SysInfo.PAGE_NO,new Integer(pageno));
         
         PageResult result = WFClientProxy.getInstance().getAllForms(map);
         Object[][] dataObj = ClientTool.list2Array(result.getList());
         alldataTableModel = new WFTableModel(this.columns,dataObj);
        
         // Swapping the model keeps the JTable and its mouse listener; only the rows change.
         alldataTable.setModel(alldataTableModel);
    }else if(source==nexButton){
    
    	// On the last page, as counted at start, next returns before setModelValue.
    	if(pageno==this.pagecount)
    		return;
    	pageno++;
    	 HashMap map = new HashMap();
         map.put(Constants.SysInfo.PAGE_NO,new Integer(pageno));
         
         PageResult result = WFClientProxy.getInstance().getAllForms(map);
         Object[][] dataObj = ClientTool.list2Array(result.getList());
         alldataTableModel = new WFTableModel(this.columns,dataObj);
        
         alldataTable.setModel(alldataTableModel);
    }
    setModelValue();
  }

  
  /**	
   * setModelValue:设置模型的值
   */ 
  private void setModelValue(){
    ArrayList data = new ArrayList();
   
    // Rows are read from last to first, so lower rows with keys A, B, C are stored as [C, B, A].
    for(int i=dataTable.getRowCount()-1;i>=0;i--){
      data.add(dataTable.getValueAt(i,0).toString());
    }
    modelParam.setListValues(data);
  }
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// A double click on the upper table adds its selected rows and one on the lower table
		// deletes its selected rows, both by going through actionPerformed.
		if(e.getClickCount()==2){
			if(e.getSource()==this.alldataTable)
				addButton.doClick();
			else if(e.getSource()==this.dataTable)
				delButton.doClick();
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
