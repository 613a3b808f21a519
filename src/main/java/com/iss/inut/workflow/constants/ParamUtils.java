/*
 * Static readers for request parameters and the login session. The workflow getters fetch the os*
 * parameters by literal name, trim and convert them, and return -1 or null when a parameter is
 * absent. The numeric getters go through isNullOrEmpty first, so blank input also counts as
 * absent. The login getters read fields of the SessionOB stored under sessionMng and turn them
 * into strings.
 */
package com.iss.inut.workflow.constants;

import com.iss.itreasury.ebank.util.SessionOB;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ParamUtils
{
    /**
     * attainParamValue
     *
     * @param paramName String
     * @return Object
     */
    public static Object getParamValue(HttpServletRequest req,String paramName)
    {
        Object obj = null;
        // A null request yields null instead of an exception. For a repeated parameter,
        // getParameter gives the first value.
        if (req != null)
            obj = req.getParameter(paramName);

        if(obj == null && req != null)
            obj = req.getParameterValues(paramName);

        return obj;
    }

    public static Enumeration getAllParams(HttpServletRequest req){
        Enumeration enumNames = null;
        if(req != null)
            enumNames = req.getParameterNames();
        return enumNames;
    }

    //injectWFParams
    public static Map getWFParameters(HttpServletRequest req){
        Map map = null;
        String strParamName = null;
        Object obj = null;
        if(req != null) {
            // Each value is the first value of its parameter, since every listed name has at least
            // one value. A null request gives a null map, not an empty one.
            map = new HashMap();
            Enumeration EnumNames = req.getParameterNames();
            while(EnumNames.hasMoreElements()){
                strParamName = (String)EnumNames.nextElement();
                obj = req.getParameter(strParamName);
                if(obj == null)
                    obj = req.getParameterValues(strParamName);

                map.put(strParamName,obj);
            }
        }
        return map;
    }

    public static String getLoginName(HttpServletRequest req){
      // Needs a SessionOB under sessionMng; without it the attribute is null and reading the field
      // throws NullPointerException. getSession() also creates a session if none exists.
      return String.valueOf(((SessionOB)(req.getSession()).getAttribute("sessionMng")).m_lUserID);
    }

    public static String getOfficeId(HttpServletRequest req){
      return String.valueOf(((SessionOB)(req.getSession()).getAttribute("sessionMng")).m_lOfficeID);
    }

    public static String getClientId(HttpServletRequest req){
      return String.valueOf(((SessionOB)(req.getSession()).getAttribute("sessionMng")).m_lClientID);
    }

    public static int getWFActionId(HttpServletRequest req){

        // Absent or blank gives -1. Otherwise the trimmed text must be an integer, e.g. " 12 "
        // gives 12 and "x" throws NumberFormatException.
        if(!isNullOrEmpty(req,"osActionId"))
          return Integer.parseInt(req.getParameter("osActionId").trim());
        else
          return -1;

    }

    public static String getWFAdvise(HttpServletRequest req) {
      if (req.getParameter("osAdvise") != null)
        return req.getParameter("osAdvise").trim();

      else
        return null;
    }

    public static String getWFTaskId(HttpServletRequest req) {
      if (req.getParameter("osTaskId") != null)
        return req.getParameter("osTaskId").trim();

      else
        return null;
    }

    public static String getWFFormName(HttpServletRequest req) {
      // Unlike the other string getters, this one returns the value untrimmed.
      if (req.getParameter("osFormName") != null)
        return req.getParameter("osFormName");
      else
        return null;
    }

    public static int getWFStepId(HttpServletRequest req) {

      if(!isNullOrEmpty(req,"osStepId"))
        return Integer.parseInt(req.getParameter("osStepId").trim());
      else
        return -1;
    }

    public static String getWFUrl(HttpServletRequest req) {
      if (req.getParameter("osUrl") != null)
        return req.getParameter("osUrl").trim();

      else
        return null;
    }

    public static long getWFInstanceId(HttpServletRequest req){

        if(!isNullOrEmpty(req,"osentryId"))
          return Long.parseLong(req.getParameter("osentryId").trim());
        else
           return -1;
    }

    public static boolean isPass(HttpServletRequest req){
      // True only when the trimmed value is exactly 0; absent, blank or 1 all give false.
      if(!isNullOrEmpty(req,"osIsPass") && req.getParameter("osIsPass").trim().equals("0"))
         return true;
      else
         return false;

    }

    public static boolean isEnd(HttpServletRequest req){
      if(!isNullOrEmpty(req,"osIsEnd") && req.getParameter("osIsEnd").trim().equals("0"))
         return true;
      else
         return false;
    }

    public static boolean isNullOrEmpty(HttpServletRequest req,String strkey){

       // Unlike getParamValue, this needs a non-null request.
       String temp = req.getParameter(strkey);
       return (temp == null || temp.trim().length() == 0);
    }

    /**
     * @param args String[]
     */
    public static void main(String[] args) {
    }

}
