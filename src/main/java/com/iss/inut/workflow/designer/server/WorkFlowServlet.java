/*
 * Serves the designer's serialized remote calls: GET and POST both go to processRequest, which
 * begins a Hibernate transaction and reads one object from the request body through a filtered
 * ObjectInputStream. It then uses reflection to call the WFServerProxy method named by the action
 * parameter, passing that object as the single argument whose declared type is named by the class
 * parameter. On success the transaction is committed and the session closed before the result
 * object is written back. On any exception the transaction is rolled back and the failure is
 * returned either as a serialized WFException or as plain text.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.WFException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.Transaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkFlowServlet extends HttpServlet {

	private static final long serialVersionUID = 1159029832978166738L;

	protected static Log log = LogFactory
			.getLog(WorkFlowServlet.class);

	public void destroy() {
		log.debug("Destroy WorkflowServlet start...");
		log.debug("Destroy WorkflowServlet end...");
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * The input filter is set before readObject, so it applies to the one object read. getMethod
	 * finds only a public method, declared or inherited, whose single parameter type is exactly
	 * the named class. If either parameter is missing or matches nothing, the lookup throws and
	 * the failure path runs after the transaction has begun.
	 */
	void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		log.debug("processRequest called.");
		ObjectOutputStream outputToApplet = null;
		ObjectInputStream inputFromApplet = null;
		Serializable outputObj = null;
		Serializable inputObj = null;

		String action = request.getParameter("action");
		String classname = request.getParameter("class");
		Transaction tx = null;
		try {
			tx = HibernateSessionManager.currentSession().beginTransaction();
			inputFromApplet = new ObjectInputStream(request.getInputStream());
			inputFromApplet.setObjectInputFilter(Constants.SysInfo.SERIAL_FILTER);
			outputToApplet = new ObjectOutputStream(response.getOutputStream());

			inputObj = (Serializable) inputFromApplet.readObject();
			WFServerProxy proxy = new WFServerProxy();
			Method method = proxy.getClass().getMethod(action, new Class[] { Class.forName(classname) });

			outputObj = (Serializable) method.invoke(proxy, new Object[] { inputObj });
			// Commit and session close come before the reply is written, so the client only
			// receives a result after the transaction has been committed.
			if (tx != null) {
				tx.commit();
				HibernateSessionManager.closeSession();
			}
			outputToApplet.writeObject(outputObj);
			outputToApplet.flush();
			log.debug("processRequest success.");

		}
		catch (Exception e) {
			log.debug("processRequest failure.");
			if (tx != null) {
				try {
					tx.rollback();
					HibernateSessionManager.closeSession();
				}
				catch (Exception e1) {

					log.debug("rollback failure.");
				}
			}

			//利用序列化进行异常传递
			if (e instanceof InvocationTargetException) {
				if (outputToApplet != null
						&& ((InvocationTargetException) e).getTargetException() instanceof WFException) {
					outputToApplet.writeObject(((InvocationTargetException) e).getTargetException());
				}
				else {
					response.getOutputStream().print(String.valueOf(((InvocationTargetException) e).getTargetException()));
				}
			}
			else {
				response.getOutputStream().print(String.valueOf(e));
			}

		}
		finally {
			// Closing each object stream also closes the request or response stream it wraps.
			if (inputFromApplet != null) {
				inputFromApplet.close();
			}
			if (outputToApplet != null) {
				outputToApplet.close();
			}
		}

		log.debug("processRequest called over.");

	}
}
