/*
 * Stores and reads the extra properties of workflow entries, one OsPropertyset row per key.
 * setPropertySet writes a map under an entry, action code and task id, putting each value in
 * exactly one of three columns and filling the other two with empty values. The two readers
 * rebuild a key-to-value map from those rows by testing the columns in clob, blob, text order,
 * which relies on those fill values.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.entity.po.OsPropertyset;
import com.iss.inut.workflow.webmanage.dao.OsPropertysetDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 扩展属性表数据操作类
 */
public class OsPropertysetDaoImpl extends BaseHibernateDao implements OsPropertysetDao {

	public Map getCurrentPropertySet(long entryID)
		throws Exception{
		// Works in two queries: the first finds where the latest group of properties for the entry
		// begins, the second reads every row from that point on.
		Map parameters=new HashMap();
		List resultList = null;
		StringBuffer strBuf=new StringBuffer();

		//1.获取当前步骤的任务ID
		strBuf.append("select min(t.id) from OsPropertyset t");
		strBuf.append(" where t.entryId=" + entryID);
		// Each pair of entry and action code forms a group, and min(t.id) is the id of its first
		// row. For example, groups starting at ids 3, 10 and 17 give the list [3, 10, 17], and 17
		// is used.
		strBuf.append(" group by t.entryId,t.actionCode order by min(t.id)");

		// The last group, the one begun latest, is used. With no rows for the entry, get(i-1)
		// throws IndexOutOfBoundsException.
		ArrayList array=(ArrayList)getList(strBuf.toString());
		int i=array.size();
		long lId=((Long)array.get(i-1)).longValue();

		//2.获取当前步骤的属性值
		String queryString="from OsPropertyset t where t.id>="+lId;
		queryString=queryString + " and  t.entryId=" + entryID;

		resultList=getList(queryString);
		// A key read more than once keeps the value of the row read last.
		for(int j=0;j<resultList.size();j++){
			OsPropertyset property =(OsPropertyset)resultList.get(j);

			// setPropertySet leaves "" in the unused text column and gives string rows a one-byte
			// placeholder blob: a non-empty clob is a long string, another blob a byte array.
			if(property.getValueClob()!=null && property.getValueClob().length()>0){
				parameters.put(property.getPropertyKey(),property.getValueClob());
			}else if(property.getValueBlob()!=null && !Arrays.equals(property.getValueBlob(),new byte[1])){
				parameters.put(property.getPropertyKey(),property.getValueBlob());
			}else if(property.getValueString()!=null){
				parameters.put(property.getPropertyKey(),property.getValueString());
			}

		}
		return parameters;
	}

	/**
	 * Reads only the rows of one entry and action code, choosing columns the same way as
	 * getCurrentPropertySet.
	 */
	public Map getHistoryPropertySet(long entryID,long actionID)
		throws Exception{
		Map parameters=new HashMap();
		List resultList = null;
		String queryString="from OsPropertyset t ";
		queryString=queryString + "where  t.entryId=" + entryID + " and t.actionCode=" + actionID;		
		resultList=getList(queryString);
		for(int j=0;j<resultList.size();j++){
			OsPropertyset property =(OsPropertyset)resultList.get(j);

			if(property.getValueClob()!=null && property.getValueClob().length()>0){
				parameters.put(property.getPropertyKey(),property.getValueClob());
			}else if(property.getValueBlob()!=null && !Arrays.equals(property.getValueBlob(),new byte[1])){
				parameters.put(property.getPropertyKey(),property.getValueBlob());
			}else if(property.getValueString()!=null){
				parameters.put(property.getPropertyKey(),property.getValueString());
			}

		}
		return parameters;
	}

	/**
	 * @param entryid
	 * @param actionCode
	 * @param parameters
	 * @throws Exception
	 * 
	 */
	public void setPropertySet(long entryid, int actionCode, Map parameters) throws Exception {
		// The map must hold a non-empty osTaskId, or an Exception is thrown before anything is
		// stored. It must be a String for the cast below, and it is stored as a property like
		// every other entry.
		Iterator itor=parameters.entrySet().iterator();
		Object obj=parameters.get("osTaskId");
		if(obj==null || obj.toString().equals("")){
           throw new Exception("no taskId assigned !");
        }
		String taskId =(String)parameters.get("osTaskId");
		while(itor.hasNext()){
			OsPropertyset propertyset=new OsPropertyset();
			propertyset.setEntryId(entryid);
			propertyset.setTaskId(taskId);
			propertyset.setActionCode(actionCode);
			Map.Entry mapentry=(Map.Entry)(itor.next());
			Object key = mapentry.getKey(); //属性关键字
			Object value = mapentry.getValue();
			// Null values are skipped, so no row records them.
			if(value!=null){
				propertyset.setPropertyKey(key.toString());

				if(value instanceof String){
					propertyset.setValueBlob(new byte[1]);
					// Strings shorter than 256 characters go in valueString and longer ones in the
					// clob; a 300-character string, for example, is stored with an empty
					// valueString. Either way, the blob holds the single zero byte that the
					// readers treat as empty.
					if(value.toString().length()<256){
						propertyset.setValueString(value.toString());
						propertyset.setValueClob("");
					}else{
						propertyset.setValueString("");
						propertyset.setValueClob(value.toString());
					}

				}else{
					// Any non-string value must be a byte array; another type throws
					// ClassCastException after earlier entries have already been passed to add.
					propertyset.setValueString("");
					propertyset.setValueClob("");
					propertyset.setValueBlob((byte [])value);
				}

				add(propertyset);
			}
		}

	}


}
