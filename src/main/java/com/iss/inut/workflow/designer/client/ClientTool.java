package com.iss.inut.workflow.designer.client;

import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.GUIUtil;
import com.iss.inut.workflow.designer.util.WFException;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class ClientTool {

  private static HashSet USED_IDS = new HashSet();

  private static ResourceBundle rb;

  static {
    rb = ResourceBundle.getBundle("res.international");
  }

  /**
   * 获取国际化
   * @param name String
   * @return String
   */
  public static String getString(String name) {
    if (name == null) {
      return "";
    }
    return rb.getString(name);
  }

  public synchronized static String getPrimaryKey() {
    String PID;
    do {
      PID = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(100);
    } while (USED_IDS.contains(PID));

    USED_IDS.add(PID);
    return PID;
  }

  public static Object[][] list2Array(List all) {
    if (all == null) {
      return null;
    }
    Object[][] obj = new Object[all.size()][];
    all.toArray(obj);
    return obj;
  }

  /**
   * Using for client-server data transaction.<br>
   *
   * @param urlString String
   * @param outputObj Object Usually it passed parameter object
   * @return Object Usually it wil returned data object
   * @throws WFException
   */
  public static Serializable clientServer(String urlString, Serializable outputObj, String params) throws WFException {
    URL workflowServlet = null;
    URLConnection servletConnection = null;
    ObjectOutputStream outputToServlet = null;
    ObjectInputStream inputFromServlet = null;
    Serializable inputObj = null;
    try {
      /* Connect to servlet */
      workflowServlet = new URL(urlString + params);
      servletConnection = workflowServlet.openConnection();

      /* Set the various connection parameters */
      servletConnection.setDoInput(true);
      servletConnection.setDoOutput(true);
      servletConnection.setUseCaches(false);
      servletConnection.setDefaultUseCaches(false);
      /* Notify the servlet that this stream contains an object */
      servletConnection.setRequestProperty("Content-Type", "application/octet-stream");

      /* Send to servlet as an object */
      outputToServlet = new ObjectOutputStream(servletConnection.getOutputStream());
      outputToServlet.writeObject(outputObj);
      outputToServlet.flush();

      /* Get the response from servlet by refer to serialized object */
      inputFromServlet = new ObjectInputStream(servletConnection.getInputStream());
      inputFromServlet.setObjectInputFilter(Constants.SysInfo.SERIAL_FILTER);
      inputObj = (Serializable) inputFromServlet.readObject();
    } catch (Exception e) {
      throw new WFException("error.net");
    } finally {
      try {
        if (outputToServlet != null) {
          outputToServlet.close();
        }
        if (inputFromServlet != null) {
          inputFromServlet.close();
        }
      } catch (Exception e) {
      }
    }

    if (inputObj != null && inputObj instanceof WFException) {
      throw (WFException) inputObj;
    }

    return inputObj;

  }

  /**
   *
   * @param name String
   * @return ImageIcon
   */
  public static ImageIcon getImage(String name) {
    try {
      String urlstring = Constants.SysInfo.RESOURCE_PATH + name;
      URL url = GUIUtil.getResourceAsURL(urlstring);
      return new ImageIcon(url);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

}
