/*
 * Checks that the role and user queries filter on CLIENTID. With client 1, the business methods
 * count 2 roles and 4 users with transfer rights, and the DAO returns a list of the same 2 roles.
 * Switching the map to client 2 finds no roles. Each call runs inside
 * WebTestSupport.inTransaction, asking for page 1 with 10 rows.
 */
package com.iss.inut.workflow.usermanager;

import static org.junit.Assert.assertEquals;

import com.iss.inut.base.PageResult;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.usermanager.dao.impl.WFUserInfoDaoImpl;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class WFUserInfoDaoTest {

    @Test
    public void filtersByClientAlone() throws Exception {
        final HashMap map = new HashMap();
        map.put("CLIENTID", "1");
        final UserManagerBiz biz = new UserManagerBiz();
        assertEquals(2, ((PageResult) WebTestSupport.inTransaction(() -> biz.QueryAllRoles(map, 1, 10))).getRecTotal());
        assertEquals(4, ((PageResult) WebTestSupport.inTransaction(() -> biz.queryUsersOfTransRight(map, 1, 10))).getRecTotal());
        assertEquals(2, ((List) WebTestSupport.inTransaction(() -> new WFUserInfoDaoImpl().SelectAllRoles(map))).size());
        map.put("CLIENTID", "2");
        assertEquals(0, ((PageResult) WebTestSupport.inTransaction(() -> biz.QueryAllRoles(map, 1, 10))).getRecTotal());
    }
}
