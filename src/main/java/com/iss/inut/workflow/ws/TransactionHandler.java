package com.iss.inut.workflow.ws;

import com.iss.inut.db.hibernate.HibernateSessionManager;

import net.sf.hibernate.Transaction;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

/**
 * Axis handler on the request and response flows of the services in server-config.wsdd: each SOAP
 * call runs in one Hibernate transaction, committed (or rolled back on a fault) and the session
 * closed, as web/BaseAction does for web requests.
 */
public class TransactionHandler extends BasicHandler
{
  private static final String TRANSACTION = "hibernate.transaction";

  public void invoke(MessageContext msgContext) throws AxisFault
  {
    try {
      if (!msgContext.getPastPivot()) {
        msgContext.setProperty(TRANSACTION, HibernateSessionManager.currentSession().beginTransaction());
      } else {
        ((Transaction) msgContext.getProperty(TRANSACTION)).commit();
        HibernateSessionManager.closeSession();
      }
    } catch (Exception e) {
      throw AxisFault.makeFault(e);
    }
  }

  public void onFault(MessageContext msgContext)
  {
    try {
      Transaction tx = (Transaction) msgContext.getProperty(TRANSACTION);
      if (tx != null) {
        tx.rollback();
      }
      HibernateSessionManager.closeSession();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
