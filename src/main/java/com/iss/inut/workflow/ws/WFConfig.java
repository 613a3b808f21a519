/*
 * Holds the settings for workflow calls: the local and web-service manager class names, whether
 * calls are local, and the WSDL address. instance() lazily creates one shared object that starts
 * with built-in defaults; nothing is read from a file until ReLoadConfigInfo runs. Both
 * ReLoadConfigInfo overloads use m_instance directly, so instance() must be called first.
 */
package com.iss.inut.workflow.ws;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class WFConfig
{
  /**
   * Opened with FileInputStream, so a relative name is resolved against the process's working
   * directory, not the classpath.
   */
  private static final String CONFIG_FILE_NAME = "workflow.properties";
  private static final String LOCAL_MANAGER_CLAZZ_KEY = "LocalManagerClazz";
  private static final String WS_MANAGER_CLAZZ_KEY = "WSManagerClazz";
  private static final String LOCAL_CALL_KEY = "LocalCall";
  private static final String WSDL_URL_KEY = "WsdlUrl";
  private String m_strLocalManagerClazz = "com.iss.inut.workflow.ws.WorkflowManagerImp";

  private String m_strWSManagerClazz = null;
  private boolean m_bLocalCall = true;
  private String m_strWsdlUrl = null;
  private static WFConfig m_instance = null;

  private WFConfig()
  {
  }

  /**
   * Missing keys come back null and replace the current values, including the default local
   * manager class. A failed load is only printed and leaves the current values.
   */
  protected void loadConfigInfo(String fileName)
  {
    Properties prop = new Properties();
    try (FileInputStream in = new FileInputStream(fileName))
    {
      prop.load(in);
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    this.m_strLocalManagerClazz = prop.getProperty(LOCAL_MANAGER_CLAZZ_KEY);
    this.m_strWSManagerClazz = prop.getProperty(WS_MANAGER_CLAZZ_KEY);

    String strLocalCall = prop.getProperty(LOCAL_CALL_KEY);
    // Only the text "false", trimmed and in any letter case, turns local calls off. Nothing here
    // sets the flag back to true, so a later reload without the key keeps it false.
    if (strLocalCall != null && strLocalCall.trim().toLowerCase().equals("false")) {
      this.m_bLocalCall = false;
    }
    this.m_strWsdlUrl = prop.getProperty(WSDL_URL_KEY);
  }

  public static void ReLoadConfigInfo()
  {
    m_instance.loadConfigInfo(CONFIG_FILE_NAME);
  }

  public static void ReLoadConfigInfo(String fileName)
  {
    m_instance.loadConfigInfo(fileName);
  }

  /**
   * Creates the object on the first call and returns that same object afterwards.
   */
  public static WFConfig instance()
  {
    if (m_instance == null) {
      m_instance = new WFConfig();
    }
    return m_instance;
  }

  public String getLocalManagerClazz()
  {
    return this.m_strLocalManagerClazz;
  }

  public String getWSManagerClazz() {
    return this.m_strWSManagerClazz;
  }

  public boolean isLocallCall()
  {
    return this.m_bLocalCall;
  }

  public String getWsdlUrl() {
    return this.m_strWsdlUrl;
  }
}
