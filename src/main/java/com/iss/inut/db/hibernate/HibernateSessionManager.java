/*
 * Gives each thread its own Hibernate Session. currentSession opens one on a thread's first call
 * and returns that same session until closeSession closes it and detaches it from the thread. Both
 * rely on one SessionFactory, which is built lazily on the first request.
 */
package com.iss.inut.db.hibernate;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

/**
 * 管理绑定在当前线程上的Hibernate Session。<br>
 * 连接设置在 hibernate.properties，映射文件在 hibernate.cfg.xml。
 */
public class HibernateSessionManager {

    private static SessionFactory sessionFactory;

    private static final ThreadLocal session = new ThreadLocal();

    /**
     * 建立SessionFactory（启动时由ISSAppConfig调用，首次取Session时也会调用）
     */
    public static synchronized SessionFactory getSessionFactory() throws HibernateException {
        // The method is synchronized, so two threads starting together still build only one
        // factory.
        if (sessionFactory == null) {
            // configure() reads hibernate.cfg.xml from the class path.
            sessionFactory = new Configuration().configure().buildSessionFactory();
        }
        return sessionFactory;
    }

    public static Session currentSession() throws HibernateException {
        Session s = (Session) session.get();
        if (s == null) {
            s = getSessionFactory().openSession();
            session.set(s);
        }
        return s;
    }

    public static void closeSession() throws HibernateException {
        Session s = (Session) session.get();
        // The session is detached before it is closed, so the thread gets a fresh session next
        // time even if close throws.
        session.set(null);
        if (s != null) {
            s.close();
        }
    }
}
