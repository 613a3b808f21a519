package com.iss.inut.workflow.ws;

/**
 * Calls a web service operation by name at the address given to setWsdlUrl.
 */
public abstract interface IWSCaller
{
  public abstract void setWsdlUrl(String wsdlUrl);

  public abstract Object invoke(String methodName, Object[] args);

  public abstract Object invoke(String methodName, Object[] args, Class[] registedClasses);
}
