/*
 * Runs one no-argument method of a Struts form bean per request, inside a Hibernate transaction.
 * execute passes the request and response to the BaseForm and takes the method name from the
 * operate parameter. It then invokes that method between beginTransaction and commit, and forwards
 * to whatever name the method left in the form's baseForward. Any failure rolls the transaction
 * back, closes the session and is rethrown to Struts.
 */
package com.iss.inut.web;

import com.iss.inut.db.hibernate.HibernateSessionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class BaseAction extends Action
{
	static Logger logger = Logger.getLogger(BaseAction.class.getName());

	public BaseAction()
	{
	}

	/**
	 * The no-argument method that operate names; only the methods of the form bean's own classes
	 * below BaseForm are actions.
	 */
	static Method getActionMethod(ActionForm ctrl, String methodName) throws NoSuchMethodException
	{
		// The null parameter-type array asks for a public method with no arguments. Inherited
		// public methods are found too, so only the declaring-class check below limits the choice.
		Method method = ctrl.getClass().getMethod(methodName, null);
		if (!BaseForm.class.isAssignableFrom(method.getDeclaringClass())
				|| method.getDeclaringClass() == BaseForm.class) {
			throw new NoSuchMethodException(methodName);
		}
		return method;
	}

	public ActionForward execute(ActionMapping mapping,
								 ActionForm ctrl,
								 HttpServletRequest request,
								 HttpServletResponse response)
		throws Exception
	{
		Transaction tx = null;
		logger.info("BaseAction started excute!");

		ActionMessages errors = null;

		// A null form casts to null and is handled by the checks below. A form that is not a
		// BaseForm fails here with ClassCastException, before any transaction starts.
		BaseForm baseForm = (BaseForm) ctrl;

		String strForward = "";
		try
		{
			if (ctrl != null) {
				baseForm.setRequest(request);
				baseForm.setResponse(response);
				Method method = null;
				String methodName = "";
				String operate = request.getParameter("operate");

				//如果操作没有,则取默认操作toDefault()
				if (operate == null || operate.equals("")) {
					operate = "toDefault";
				}

				int queryStart;

				// Anything from the first question mark on is dropped, e.g. operate=save?id=3
				// calls save().
				queryStart = operate.indexOf("?");
				if (queryStart < 0) {
					methodName = operate;
				} else {
					methodName = operate.substring(0, queryStart);
				}

				if (methodName != null && !"".equals(methodName)) {

					try {
						// The transaction starts before the method lookup, so an unknown operate
						// name also reaches the rollback in the catch.
						tx = HibernateSessionManager.currentSession().beginTransaction();
						method = getActionMethod(ctrl, methodName);
						method.invoke(ctrl, null);
					} catch (InvocationTargetException ite) {
						//被调用方法中抛出的异常
						throw (Exception) ite.getTargetException();
					}

				}

			}

			if (tx != null) {
				tx.commit();
				HibernateSessionManager.closeSession();
			}

			if (ctrl != null) {
				strForward = baseForm.getBaseForward();
			}

			return (mapping.findForward(strForward));

		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
			errors = new ActionMessages();
			if (tx != null) {
				tx.rollback();
				HibernateSessionManager.closeSession();
			}
			throw e;

		}
		finally
		{
			if (errors != null && !errors.isEmpty())
			{
				saveErrors(request, errors);
			}
		}
	}
}
