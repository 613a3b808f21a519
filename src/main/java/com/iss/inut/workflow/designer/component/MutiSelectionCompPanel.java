/*
 * Shows a paged list of records from WFClientProxy.getAllDepts in an upper table and the one
 * picked record in a lower table. initGUI loads the first page and turns the ids already held by
 * modelParam into lower rows through getDeptsByIds. Every button goes through actionPerformed,
 * which ends in setModelValue unless a branch returns early. Double clicks are routed to the add
 * and delete buttons with doClick, so they follow the same path.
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

/*
 * 组件多选面板
 * The upper table pages through all records and the lower table holds the chosen row. After
 * every button action, the column-0 values of the lower table are written to modelParam.
 */
public class MutiSelectionCompPanel extends JPanel implements ActionListener,MouseListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JButton addButton;
  JButton delButton;
  JButton preButton;
  JButton nexButton;
  
  /**
   * Read once in initGUI to fill the lower table, then its list is replaced after each completed
   * button action.
   */
  IModelParam modelParam;
  
 
  JTable alldataTable;
  WFTableModel alldataTableModel;
  JTable dataTable;
  WFTableModel dataTableModel;
  
  /**
   * Header names from the resource key split on '-', so a value like "A-B" gives two columns;
   * shared by both tables and by every page model.
   */
  String[] columns;
  /**
   * Current page, 1-based; only the previous and next buttons change it.
   */
  int pageno = 1;
  /**
   * Page total taken once from the first fetch; the next button stops when pageno reaches it.
   */
  int pagecount = 1;
  
  
  /**
	 * 构造函数
	 */
  public MutiSelectionCompPanel(IModelParam modelParam){
  	this.modelParam=modelParam;

  	String tablecolumns=ClientTool.getString("panel.comp.column.name");
  	columns = tablecolumns.split("-");
  	
  	try{
  		// An exception from building the panel is printed and swallowed, so the caller gets a
  		// panel built only as far as init got.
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
    
    // The first fetch passes an empty map with no page number, while pageno starts at 1.
    PageResult result = WFClientProxy.getInstance().getAllDepts(new HashMap());
    this.pagecount = result.getPageTotal();
    Object[][] dataObj = ClientTool.list2Array(result.getList());
    alldataTableModel = new WFTableModel(columns,dataObj);
    
    alldataTable=new JTable(alldataTableModel);
    alldataTable.setPreferredScrollableViewportSize(new Dimension(300,170));
    // Single selection matches the add branch, which copies only the row from getSelectedRow.
    alldataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
    this.alldataTable.addMouseListener(this);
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

 
    ArrayList data = modelParam.getListValues();
  	ArrayList arr = WFClientProxy.getInstance().getDeptsByIds(data);
  	 
    dataObj = ClientTool.list2Array(arr);
    dataTableModel = new WFTableModel(columns,dataObj);
    dataTable=new JTable(dataTableModel);
    dataTable.setPreferredScrollableViewportSize(new Dimension(280,90));
    dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.dataTable.addMouseListener(this);
    JScrollPane scroll=new JScrollPane(dataTable);
    this.add(scroll);
  }
 
  
  /**	
   * actionPerformed:Action事件时间
   */ 
  public void actionPerformed(ActionEvent e){
    Object source=e.getSource();
    if (source == addButton){
  	    int selectRow = alldataTable.getSelectedRow();
  	    // With no selected row (-1) the lower table is left as it is, but setModelValue still runs
  	    // below.
  	    if(selectRow>=0){
  	    	// Rows are removed from last to first so the indices still to be removed stay valid;
  	    	// clearing before adding keeps at most one row in the lower table.
  	    	for(int j=dataTableModel.getRowCount()-1;j>=0;j--)
  	    		dataTableModel.removeRow(j);
  	    	// This local hides the columns field, which is why the paging branches use
  	    	// this.columns.
  	    	int columns = alldataTableModel.getColumnCount();
  	    	Object[] obj = new Object[columns];
  	    	for(int j =0;j<columns;j++)
  	    		obj[j]=alldataTableModel.getValueAt(selectRow,j);
  	    	dataTableModel.addRow(obj);
  	    }  
    }else if (source == delButton){
		  // getSelectedRow is read again after each removal, so the loop goes on until no lower
		  // row is selected.
		  while(dataTable.getSelectedRow()>=0)
		    dataTableModel.removeRow(dataTable.getSelectedRow());
    }else if(source==preButton){
   
    	// On page 1 the method returns here, before setModelValue, leaving modelParam untouched.
    	if(pageno==1)
    		return;
    	pageno--;
    	 HashMap map = new HashMap();
         map.put(Constants.SysInfo.PAGE_NO,new Integer(pageno));
         
         PageResult result = WFClientProxy.getInstance().getAllDepts(map);
         Object[][] dataObj = ClientTool.list2Array(result.getList());
         alldataTableModel = new WFTableModel(this.columns,dataObj);
        
         // The new model goes onto the same JTable, so the mouse listener added in initGUI stays
         // attached.
         alldataTable.setModel(alldataTableModel);
    	
    }else if(source==nexButton){
    
    	if(pageno==this.pagecount)
    		return;
    	pageno++;
    	 HashMap map = new HashMap();
         map.put(Constants.SysInfo.PAGE_NO,new Integer(pageno));
         
         PageResult result = WFClientProxy.getInstance().getAllDepts(map);
         Object[][] dataObj = ClientTool.list2Array(result.getList());
         alldataTableModel = new WFTableModel(this.columns,dataObj);
        
         alldataTable.setModel(alldataTableModel);
    }
    // Reached after add, delete or a page move; a page move leaves the lower table alone, so the
    // same values are written again.
    setModelValue();
  }
  

  
  /**	
   * setModelValue:设置模型的值
   */ 
  private void setModelValue(){
    ArrayList data = new ArrayList();
   
    // Walks the rows from last to first and stores each column-0 value as a string, replacing the
    // whole list in modelParam.
    for(int i=dataTable.getRowCount()-1;i>=0;i--){
      data.add(dataTable.getValueAt(i,0).toString());
    }
    modelParam.setListValues(data);
   
  }
	/* （非 Javadoc）
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// A double click on the upper table acts as add and one on the lower table as delete;
		// doClick fires actionPerformed, so modelParam is updated the same way.
		if(e.getClickCount()==2){
			if(e.getSource()==alldataTable)
				addButton.doClick();
			else if(e.getSource()==dataTable)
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
