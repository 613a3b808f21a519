/*
 * Contract for invoking a web-service operation by name, optionally registering classes for
 * serialization.
 */
package com.iss.inut.workflow.ws;

public interface IWSCaller
{
  public void setWsdlUrl(String wsdlUrl);

  public Object invoke(String methodName, Object[] args);

  public Object invoke(String methodName, Object[] args, Class[] registedClasses);
}
