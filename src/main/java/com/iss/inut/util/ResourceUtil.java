package com.iss.inut.util;

import java.net.URL;

/**<b>ResourceUtil</b>是一个资源获取的类。通过URL的方式获取系统的资源。
 * <pre>
 * 功能：
 * 1.获取系统资源 URL.
 * </pre>
 */
public class ResourceUtil {
   /**
    * 取到系统的资源。路径名字必须是和Jar包里面的完全匹配。
    * @param name
    * @return URL
    * @throws Exception
    */
    public static URL getResource(String name) throws Exception{
		URL ret = ClassLoader.getSystemResource(name);
		if (ret == null) {
			ret = Thread.currentThread().getContextClassLoader().getResource(name);
			if (ret == null) {
				throw new Exception("Unable to find xmlflow reference file [" + name + "].");
			}
		}
		return ret;
	}
}
