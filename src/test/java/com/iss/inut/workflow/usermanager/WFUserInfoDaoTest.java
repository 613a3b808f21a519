package com.iss.inut.workflow.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;
import com.iss.inut.workflow.webmanage.dao.impl.OsWfdefineDaoImpl;

import java.util.HashMap;

import org.junit.Test;

public class WFUserInfoDaoTest {

    @Test
    public void orderedPagedListComesBack() throws Exception {
        final OsWfdefineDaoImpl dao = (OsWfdefineDaoImpl) BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
        WebTestSupport.inTransaction(() -> {
            for (long id = 9001; id <= 9002; id++) {
                if (!dao.contain(new OsWfdefine(), new Long(id))) {
                    OsWfdefine define = new OsWfdefine("paged " + id);
                    define.setId(id);
                    dao.add(define);
                }
            }
            return null;
        });
        PageResult page = (PageResult) WebTestSupport.inTransaction(() -> dao.getDefineList(1, 1));
        assertTrue(page.getRecTotal() >= 2);
        assertEquals(1, page.getList().size());
        assertTrue(((OsWfdefine) page.getList().get(0)).getId() >= 9002);
    }

    @Test
    public void filtersByClientAlone() throws Exception {
        final HashMap map = new HashMap();
        map.put("CLIENTID", "1");
        final UserManagerBiz biz = new UserManagerBiz();
        assertEquals(2, ((PageResult) WebTestSupport.inTransaction(() -> biz.QueryAllRoles(map, 1, 10))).getRecTotal());
        assertEquals(4, ((PageResult) WebTestSupport.inTransaction(() -> biz.queryUsersOfTransRight(map, 1, 10))).getRecTotal());
        map.put("CLIENTID", "2");
        assertEquals(0, ((PageResult) WebTestSupport.inTransaction(() -> biz.QueryAllRoles(map, 1, 10))).getRecTotal());
    }
}
