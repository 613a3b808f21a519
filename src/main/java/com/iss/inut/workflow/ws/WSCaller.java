/*
 * Calls web-service operations through Apache Axis Call objects. The two-argument invoke builds a
 * new Call each time and names the operation by namespace and method. The three-argument invoke
 * gets a Call carrying bean or enum serializers for the given classes, then sets the endpoint and
 * operation and invokes it. That Call may come from a static map shared by all instances and keyed
 * by WSDL URL and method name. In both forms, failures are printed and the result is null.
 */
package com.iss.inut.workflow.ws;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

import com.iss.inut.workflow.constants.StateEnum;

public class WSCaller
  implements IWSCaller
{
  private static final String DEFAULT_BEAN_NS_VALUE = "urn:BeanService";
  /**
   * Shared by every instance. The key leaves out the registered classes, so a cached Call keeps
   * the type mappings it was built with on first use.
   */
  private static Map caches = Collections.synchronizedMap(new HashMap());

  private String m_wsdlUrl = null;
  private String beanNameSpace = DEFAULT_BEAN_NS_VALUE;
  /**
   * When true, every bean is placed in beanNameSpace; when false, each bean gets "urn:" plus its
   * simple class name.
   */
  private boolean commonNameSpace = true;
  /**
   * Applies only to the three-argument invoke, since the two-argument form never uses the cache.
   */
  private boolean enableCache = true;

  public WSCaller()
  {
  }

  public WSCaller(String wsdlUrl)
  {
    this.m_wsdlUrl = wsdlUrl;
  }

  public void setWsdlUrl(String wsdlUrl)
  {
    this.m_wsdlUrl = wsdlUrl;
  }

  public String getBeanNameSpace()
  {
    return this.beanNameSpace;
  }

  public void setBeanNameSpace(String beanNameSpace)
  {
    this.beanNameSpace = beanNameSpace;
  }

  public boolean isCommonNameSpace() {
    return this.commonNameSpace;
  }

  public void setCommonNameSpace(boolean isCommonNameSpace) {
    this.commonNameSpace = isCommonNameSpace;
  }

  public boolean isEnableCache() {
    return this.enableCache;
  }

  public void setEnableCache(boolean enableCache) {
    this.enableCache = enableCache;
  }

  /**
   * For example, URL U and method doAction give the key "Workflow:U::doAction".
   */
  private String getCacheKey(String methodName)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Workflow:").append(this.m_wsdlUrl).append("::").append(methodName);
    return sb.toString();
  }

  private Call getCallFromCache(String methodName) {
    return (Call)caches.get(getCacheKey(methodName));
  }

  private void cacheCall(String methodName, Call call) {
    caches.put(getCacheKey(methodName), call);
  }

  public Object invoke(String methodName, Object[] args)
  {
    Call call = null;
    Object oResult = null;
    try {
      call = (Call)new Service().createCall();
      call.setTargetEndpointAddress(this.m_wsdlUrl);
      // The WSDL URL is passed as the operation's namespace, and the method name as its local
      // name.
      oResult = call.invoke(this.m_wsdlUrl, methodName, args);
    } catch (AxisFault e) {
      e.printStackTrace();
    } catch (ServiceException e) {
      e.printStackTrace();
    }
    return oResult;
  }

  public Object invoke(String methodName, Object[] args, Class[] registedClasses)
  {
    Object oResult = null;
    try
    {
      Call call = getCall(methodName, registedClasses);

      // Endpoint and operation are set on every invoke, including on a cached Call, which one
      // thread at a time uses. Any exception, such as a malformed URL, is printed and null returned.
      synchronized (call) {
        call.setTargetEndpointAddress(new URL(this.m_wsdlUrl));

        // The operation namespace is the literal "BeanService", separate from the "urn:"
        // namespaces used for the beans.
        call.setOperationName(new QName("BeanService", methodName));
        oResult = call.invoke(args);
      }
    }
    catch (AxisFault e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return oResult;
  }

  private Call getCall(String methodName, Class[] registedClasses)
    throws ServiceException
  {
    // With caching off, every call builds a new Call and registers its mappings again.
    if (isEnableCache()) {
      if (caches.containsKey(getCacheKey(methodName))) {
        return getCallFromCache(methodName);
      }
      Call call = (Call)new Service().createCall();
      regusteTypeMapping(registedClasses, call);
      cacheCall(methodName, call);
      return call;
    }

    Call call = (Call)new Service().createCall();
    regusteTypeMapping(registedClasses, call);
    return call;
  }

  private void regusteTypeMapping(Class[] registedClasses, Call call)
  {
    // A null or empty array registers nothing, so the Call uses Axis's default mappings.
    if ((registedClasses != null) && (registedClasses.length > 0)) {
      BeanSerializerFactory serFactory = null;
      BeanDeserializerFactory desFactory = null;
      for (int i = 0; i < registedClasses.length; i++) {
        String fullName = registedClasses[i].getName();
        // Takes the text after the last dot; for a class in the default package, lastIndexOf gives
        // -1 and the whole name is kept.
        String clazzName = fullName.substring(fullName.lastIndexOf(".") + 1);
        System.out.println(clazzName);
        String nm = "urn:";
        // each bean gets its own namespace unless a shared one is used
        if (!this.commonNameSpace) {
          nm = nm + clazzName;
        } else if ((this.beanNameSpace != null) && (!this.beanNameSpace.trim().equals(""))) {
          nm = this.beanNameSpace;
        } else {
          nm = DEFAULT_BEAN_NS_VALUE;
        }

        QName qname = new QName(nm, clazzName);

        if (registedClasses[i] == StateEnum.class) {
          // a state travels as its text, as server-config.wsdd maps it
          call.registerTypeMapping(registedClasses[i], qname, new EnumSerializerFactory(registedClasses[i], qname),
              new EnumDeserializerFactory(registedClasses[i], qname));
          continue;
        }
        // Any other class is mapped as a bean and serialized through its properties.
        serFactory = new BeanSerializerFactory(registedClasses[i], qname);
        desFactory = new BeanDeserializerFactory(registedClasses[i], qname);
        call.registerTypeMapping(registedClasses[i], qname, serFactory, desFactory);
      }
    }
  }
}
