/*
 * Dispatches on the operate parameter like BaseAction and reuses its method lookup, but turns
 * failures into a page instead of an exception. On success the transaction is committed and the
 * form's baseForward is used. On any exception the transaction is rolled back, a global message
 * keyed by WebConstants.SYSTEM_EXCEPTION is saved on the request, and the forward named failure is
 * returned.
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
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BasicAction extends Action {
	static Logger logger = Logger.getLogger(BasicAction.class.getName());

	public BasicAction() {
	}

	public ActionForward execute(ActionMapping mapping, ActionForm ctrl,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Transaction tx = null;
		logger.info("BaseAction started excute!");

		ActionMessages errors = null;

		BaseForm baseForm = (BaseForm) ctrl;

		String strForward = "";
		try {
			if (ctrl != null) {
				baseForm.setRequest(request);
				baseForm.setResponse(response);
				Method method = null;
				String methodName = "";
				String operate = request.getParameter("operate");

				// 如果操作没有,则取默认操作toDefault()
				if (operate == null || operate.equals("")) {
					operate = "toDefault";
				}

				int queryStart;

				queryStart = operate.indexOf("?");
				if (queryStart < 0) {
					methodName = operate;
				} else {
					methodName = operate.substring(0, queryStart);
				}

				if (methodName != null && !"".equals(methodName)) {

					try {
						tx = HibernateSessionManager.currentSession()
								.beginTransaction();
						// Applies the same rule as BaseAction: only public no-argument methods
						// declared below BaseForm can be called.
						method = BaseAction.getActionMethod(ctrl, methodName);
						method.invoke(ctrl, null);
					} catch (InvocationTargetException ite) {
						// 被调用方法中抛出的异常
						throw (Exception) ite.getTargetException();
					}

				}

			}

			if (tx != null) {
				tx.commit();
			}

			if (ctrl != null) {
				strForward = baseForm.getBaseForward();
			}

		} catch (Exception e) {
			e.printStackTrace(System.out);
			// Replaces any baseForward the method may have set before it failed.
			strForward = "failure";
			errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					WebConstants.SYSTEM_EXCEPTION));

			if (tx != null) {
				tx.rollback();
			}

		} finally {
			// Non-empty only after the catch ran, so successful requests save no messages.
			if (errors != null && !errors.isEmpty()) {
				saveErrors(request, errors);
			}
		}
		
		// Single exit for both paths, since the catch does not rethrow.
		return (mapping.findForward(strForward));
	}
}
