package com.iss.inut.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.workflow.test.dao.ITestDao;
import com.iss.inut.workflow.test.dao.impl.TestDaoImpl;
import com.iss.inut.workflow.webmanage.dao.OsStepsDao;
import com.iss.inut.workflow.webmanage.dao.impl.OsStepsDaoImpl;

import java.sql.ResultSet;

import org.junit.Test;

public class ISSAppConfigTest {

    @Test
    public void factoryHandsTheImplementationOfADaoInterface() {
        assertTrue(BaseObjectFactory.getBaseObject(OsStepsDao.class) instanceof OsStepsDaoImpl);
        assertTrue(BaseObjectFactory.getBaseObject(ITestDao.class) instanceof TestDaoImpl);
    }

    @Test
    public void loadOpensTheDatabase() throws Exception {
        ISSAppConfig.load();
        try {
            ResultSet rs = HibernateSessionManager.currentSession().connection().createStatement().executeQuery("select 1");
            rs.next();
            assertEquals(1, rs.getInt(1));
        } finally {
            HibernateSessionManager.closeSession();
        }
    }
}
