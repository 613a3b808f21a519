/*
 * Lets the user pick one workflow definition from a paged list and writes its column-0 value into
 * an IModelParam. The top table shows a page of definitions fetched through WFClientProxy. The
 * bottom table holds the single chosen row, seeded from the param's first list value. Each button
 * press that does not return early ends by copying column 0 of the bottom table back into the
 * param, and double clicks route to the same actions. Paging state is kept in pageno and
 * pagecount.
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

public class SingleSelectionWFPanel extends JPanel  implements ActionListener,MouseListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JButton addButton;
	JButton preButton;
	JButton nexButton;
	JButton previewButton;
	JTable alldataTable;
	WFTableModel alldataTableModel;	
	JTable dataTable;	
	WFTableModel dataTableModel;		
	String[] columns;
	IModelParam modelParam;
	/**
	 * Current page, counted from 1; pagecount comes from the first query and bounds next-page
	 * requests.
	 */
	int pageno = 1;
	int pagecount = 1;

	public SingleSelectionWFPanel(IModelParam modelParam) {	
		this.modelParam = modelParam;
		String tablecolumns  = ClientTool.getString("panel.subflow.column.name");
		// Column headers come from one resource string split on hyphens, so "Id-Name" would give
		// two columns; the same array serves both tables.
		columns = tablecolumns.split("-");
		try {
			init();			
		} catch (Exception e) {
		    e.printStackTrace();
		} 
	
	}
	public void init() throws Exception {		
		initGUI();
	}
	private void initGUI(){
		BoxLayout boxLayout= new BoxLayout(this, BoxLayout.Y_AXIS);
		this.setLayout(boxLayout);
		//基本信息区域
		PageResult result = WFClientProxy.getInstance().getAllWfDefine(new HashMap());
		pagecount = result.getPageTotal();
		ArrayList subflowdata = new ArrayList();
		if(result!=null && result.getList()!=null){
			for (int i = 0; i < result.getList().size(); i++) {
				String[] args = (String[])result.getList().get(i);
				// On the first load only, rows whose first element equals Constants.BizInfo.WFID
				// are left out of the list.
				if(!args[0].equals(Constants.BizInfo.WFID))
				{					
					subflowdata.add(args);
				}
			}
		}
		Object[][] dataObj =ClientTool.list2Array(subflowdata);
		alldataTableModel=new WFTableModel(columns,dataObj);

		alldataTable=new JTable(alldataTableModel);
		alldataTable.setPreferredScrollableViewportSize(new Dimension(280, 170));
		alldataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane allscroll=new JScrollPane(alldataTable);
		this.add(allscroll);
		//中间按钮区域
		JPanel buttonpanel=new JPanel();
		addButton=new JButton(ClientTool.getString("button.submit"));
		addButton.addActionListener(this);
		previewButton = new JButton(ClientTool.getString("button.preview"));
		previewButton.addActionListener(this);
		preButton=new JButton(ClientTool.getString("button.prepage"));
		preButton.addActionListener(this);
		nexButton=new JButton(ClientTool.getString("button.nextpage"));
		nexButton.addActionListener(this);
		buttonpanel.add(preButton);
		buttonpanel.add(addButton);
		buttonpanel.add(previewButton);
		buttonpanel.add(nexButton);
		this.add(buttonpanel);		
		
		//已经选中的表格区域---从节点参数取值
		ArrayList data = modelParam.getListValues();
		// Only the first stored value is shown; it is looked up through getWfDefineById and the
		// returned array becomes the single row.
		if(data!=null && data.size()>0){
			String[] arr = WFClientProxy.getInstance().getWfDefineById(data.get(0).toString());			
			dataObj=new Object[][]{arr};
		}
		else
		{
			dataObj =new Object[0][0];
		}		
		dataTableModel=new WFTableModel(columns,dataObj);
		
		dataTable=new JTable(dataTableModel);
		dataTable.setPreferredScrollableViewportSize(new Dimension(280, 90));
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scroll=new JScrollPane(dataTable);
		alldataTable.addMouseListener(this);
		dataTable.addMouseListener(this);
		this.add(scroll);
	}
	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==addButton){
			int selectRow = alldataTable.getSelectedRow();
			if(selectRow>=0){								
				// Removing from the last row down keeps the indices valid during removal, and
				// leaves the bottom table with at most one row after the copy.
				for (int j = dataTableModel.getRowCount() - 1; j >= 0; j--) {
					dataTableModel.removeRow(j);
				}
				Object[] obj= new Object[alldataTableModel.getColumnCount()];
				int columns = alldataTableModel.getColumnCount();
				for(int j=0;j<columns;j++){
					obj[j] = alldataTableModel.getValueAt(selectRow,j);						
				}					
				dataTableModel.addRow(obj);
			}
		}else if(source==preButton){
			// Returning on the first page also skips setModelValue; the selection is unchanged in
			// that case anyway.
			if(pageno == 1)	return;
			pageno-- ;
			HashMap map = new HashMap();
			map.put(Constants.SysInfo.PAGE_NO,new Integer(pageno));
			PageResult result = WFClientProxy.getInstance().getAllWfDefine(map);
			Object[][] dataObj =ClientTool.list2Array(result.getList());
			alldataTableModel=new WFTableModel(columns,dataObj);
			alldataTable.setModel(alldataTableModel);
			
		}else if(source==nexButton){
			// For example, with pagecount 3 and pageno 3 the press does nothing. Otherwise the
			// next page is fetched and a new table model replaces the old one.
			if(pageno==pagecount) return;
			pageno++;
			HashMap map = new HashMap();
			map.put(Constants.SysInfo.PAGE_NO,new Integer(pageno));
			PageResult result = WFClientProxy.getInstance().getAllWfDefine(map);
			Object[][] dataObj =ClientTool.list2Array(result.getList());
			alldataTableModel=new WFTableModel(columns,dataObj);
			alldataTable.setModel(alldataTableModel);
		}else if(source == previewButton){
			int selectRow=dataTable.getSelectedRow();		
			if(selectRow>=0){
				// Column 0 holds the same value that setModelValue stores and getWfDefineById
				// accepts; it is passed to the preview dialog.
				new WfPreviewDialog(dataTableModel.getValueAt(selectRow,0).toString()).showme();
			}
		}
		// Runs after every branch that does not return early, so the param mirrors the bottom
		// table even after a preview.
		setModelValue();
	}
	/**
	 * Collects column 0 of each bottom-table row, last row first, and replaces the param's list;
	 * with zero rows the param gets an empty list.
	 */
	private void setModelValue(){	
		ArrayList data = new ArrayList();	
		for(int i=dataTable.getRowCount()-1;i>=0;i--){
			 
				data.add(dataTable.getValueAt(i, 0).toString());
			
		}
		modelParam.setListValues(data);
	}
	public void mouseClicked(MouseEvent e){
		if(e.getClickCount()==2){
			// A double click in the top table reuses the add button's action, including its
			// setModelValue call.
			if(e.getSource() == alldataTable){
				addButton.doClick();
			}
			else if(e.getSource()==dataTable)
			{
				int selectRow=dataTable.getSelectedRow();		
				if(selectRow>=0){
					new WfPreviewDialog(dataTableModel.getValueAt(selectRow,0).toString()).showme();
				}
			}
		}
	}

	/**
	 * The remaining MouseListener callbacks are required by the interface and do nothing.
	 */
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		
	}
}
