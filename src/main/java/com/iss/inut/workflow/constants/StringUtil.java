/*
 * Converts between Date and String with SimpleDateFormat, defaulting to the yyyy-MM-dd pattern,
 * and joins root and user paths into URLs. Null dates and null strings give an empty string or
 * null rather than an exception.
 */
package com.iss.inut.workflow.constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil
{

    private static String DEFAULT_PATTERN = "yyyy-MM-dd";
    
   /**
    * 格式化日期
    * @param argDate
    * @return
    */
    public static String formatDate(Date argDate)
    {
        return formatDate(argDate,DEFAULT_PATTERN);
    }

    /**
     * 格式化日期
     * @param pattern
     * @param argDate
     * @return
     */
    public static String formatDate(Date argDate,String pattern)
    {
       if(argDate == null) return "";         
       // Creates a new formatter on each call, because SimpleDateFormat holds mutable state and is
       // not thread-safe.
       SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
       return sDateFormat.format(argDate);
   }

    public static Date getDate(String str)
    {
        return getDate(str,DEFAULT_PATTERN);
    }
    
    /**
     * 字符串转换为日期
     * @param str
     * @param pattern
     * @return
     */
    public static Date getDate(String str,String pattern)
    {
        if(str == null) return null;
        
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        // Parsing is strict: a month of 13 gives null rather than rolling into the next year. Text
        // left over after a full date is still ignored.
        sDateFormat.setLenient(false);

        try {
        	
            return sDateFormat.parse(str);
        } 
        catch(ParseException ex)
        {
        }
        
        return null;
    }

  /**
   * 获得完整的url
   *
   * @return
   */
    public static String getRealUrl(String rootPath,String userPath)
    {

        // Any path starting with http, including https, is kept whole. Otherwise it is appended
        // with no separator added, e.g. /app and /x.jsp give /app/x.jsp.
        if( !userPath.startsWith("http") )
    	{
    		rootPath = rootPath + userPath;
    		return rootPath;
    	}
    	else
    	{
    		return userPath;
    	}
    }    
    
    public static String getUserUrl(String rootPath,String virtualPath)
    {
    	rootPath = rootPath + virtualPath;
  		return rootPath;    			
    }

}
