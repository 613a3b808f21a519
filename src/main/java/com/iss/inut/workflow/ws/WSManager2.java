/*
 * Sample web-service class with two roles: instance methods that return fixed in-memory OsWfdefine
 * and OsCurrentstep objects, and static tests that call operations of the same names remotely
 * through WSCaller. Each test sets the WSDL from the wsdl field, invokes with no arguments and a
 * Class[] naming the result type, and prints the first element's author or owner. main runs the
 * three remote tests three times, then calls getList locally and discards the result.
 */
package com.iss.inut.workflow.ws;

import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsWfdefine;

public class WSManager2 {
	   /**
	    * WSDL location that every test's WSCaller uses; the service there must offer getDefine,
	    * getList and getArrayStep.
	    */
	   private static String wsdl = "http://localhost:9090/axis/services/WSManager?wsdl"; 

	   /**
	    * Returns one definition whose only set field is the author.
	    */
	   public OsWfdefine getDefine(){
	    	OsWfdefine def= new OsWfdefine();
	    	def.setAuthor("aa");	    	
	    	return def;
	   }
	   
	   public OsWfdefine[] getList(){
	    	OsWfdefine[] osWfdefines = null;
	        
			try {
				// Fixed two-element array; the first element is what testGetlist prints when
				// called remotely.
				osWfdefines = new OsWfdefine[2];
				osWfdefines[0]= new OsWfdefine();
				osWfdefines[0].setAuthor("aaa");		
				osWfdefines[1]= new OsWfdefine();
				osWfdefines[1].setAuthor("bbb");		
			} catch (Exception e) {
				e.printStackTrace();
			}           
	        return osWfdefines;
	   }
	    
	   public OsCurrentstep[]  getArrayStep(){
		   OsCurrentstep[]  osCurrentsteps=null;
		   try {
			   osCurrentsteps=new OsCurrentstep[2];
			   osCurrentsteps[0]=new OsCurrentstep();
			   osCurrentsteps[0].setOwner("cccc");
			   osCurrentsteps[1]=new OsCurrentstep();
			   osCurrentsteps[1].setOwner("dddd");
			} catch (Exception e) {
				e.printStackTrace();
			}  
		   return osCurrentsteps;
	   }
	   
	    private static void testGetlist() {
	        WSCaller wsCaller = new WSCaller();
	        wsCaller.setWsdlUrl(wsdl);
	      
	        // null parameters because the remote operation takes no arguments.
	        Object[] paras = null;	       
	        // The Class[] names the element type so the caller can map the response to OsWfdefine
	        // objects.
	        OsWfdefine[] osWfdefines = (OsWfdefine[]) wsCaller.invoke(
	                "getList", paras, new Class[] 
	                                            {OsWfdefine.class});
	        
	        // Prints only element 0 and is guarded only against a null result.
	        if(osWfdefines!=null)System.out.println("+++++++++++++:"+osWfdefines[0].getAuthor());
	   }
	    
	    private static void testArraySteps() {
	        WSCaller wsCaller = new WSCaller();
	        wsCaller.setWsdlUrl(wsdl);
	      
	        Object[] paras = null;	       
	        OsCurrentstep[] osCurrentsteps = (OsCurrentstep[]) wsCaller.invoke(
	                "getArrayStep", paras, new Class[] 
	                                            {OsCurrentstep.class});
	        
	        if(osCurrentsteps!=null)System.out.println("+++++++++++++:"+osCurrentsteps[0].getOwner());
	   }
	    
	    
	   private static void testGetDefine(){
	    	WSCaller wsCaller = new WSCaller();
	        wsCaller.setWsdlUrl(wsdl);        
	        Object[] paras = null;
	        
	        OsWfdefine osWfdefine= (OsWfdefine) wsCaller.invoke(
	                "getDefine", paras, new Class[] 
	                                            {OsWfdefine.class});      
	        if(osWfdefine!=null)System.out.println("+++++++++++++:"+osWfdefine.getAuthor());
	   }
	   
	   
	   /**
	    * Three identical rounds, separated by blank lines, exercise repeated calls with fresh
	    * WSCaller instances.
	    */
	   public static void main(String[] args){
		   testGetDefine();	
		   testGetlist();	
		   testArraySteps();
		   System.out.println();
		   testGetDefine();	
		   testGetlist();	
		   testArraySteps();
		   System.out.println();
		   testGetDefine();
		   testGetlist();	
		   testArraySteps();
		   WSManager2 wsm=new WSManager2();
		   // Local call only; its result is discarded.
		   wsm.getList();
	   }

}
