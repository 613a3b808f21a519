/*
 * Business-layer facade over the workflow user DAO for looking up users, roles and departments.
 * Each public method asks BaseObjectFactory for an IWFUserInfoDao, delegates one lookup to it and
 * returns the result. Every method except queryUsersOfTransRight first writes an info log entry.
 * No state is shared apart from the static logger, so the methods can be called in any order.
 * Methods that return arrays turn the DAO's List into a typed array; a WebException is printed and
 * rethrown unchanged, and other exceptions pass out through the throws clause.
 */
package com.iss.inut.workflow.usermanager.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.entity.po.Department;
import com.iss.inut.workflow.entity.po.Role;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.dao.IWFUserInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds no instance fields, so the DAO is obtained afresh from the factory inside every method
 * rather than cached.
 */
public class UserManagerBiz extends BaseBiz {
    /**
     * Shared by all instances; each message starts with the class name followed by the method
     * name.
     */
    static Logger logger = Logger
            .getLogger(UserManagerBiz.class);

    /**
     * 通过登录名和密码查询审批流用户信息
     *
     * @param strLogName
     *            The user's login name
     * @param strPSW
     *            The user's password
     * @return User
     *         <ul>
     *         <li>The user information</li>
     *         </ul>
     * @exception Exception
     * @exception WebException
     */
    public User QueryUsersByLogNamePSW(String strLogName, String strPSW)
            throws Exception, WebException {
        // Logged before the DAO is fetched, so the entry appears even when the factory or the
        // query then fails.
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryUsersByLogNamePSW()\u901a\u8fc7\u767b\u5f55\u540d\u548c\u5bc6\u7801\u67e5\u8be2\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");
        // Returned as null only when the DAO itself returns null; if an exception is thrown,
        // nothing is returned.
        User userObj = null;
        try {
            // The cast assumes the factory returns an IWFUserInfoDao implementation; a
            // ClassCastException otherwise is not caught by the WebException handler below.
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);

            // Both arguments go to the DAO unchecked, so null or empty values are handled, or
            // rejected, there.
            userObj = user.SelectUsersByLogNamePSW(strLogName, strPSW);

        } catch (WebException we) {
            // The trace goes to standard error, not to the logger; rethrowing the same object
            // keeps the original exception type and message for the caller.
            we.printStackTrace();
            throw we;
        }

        return userObj;

    }

    /**
     * 通过登录名查询审批流用户信息
     *
     * @param strLogName
     *            The user's login name
     * @return User
     *         <ul>
     *         <li>The user information</li>
     *         </ul>
     * @exception Exception
     * @exception WebException
     */
    public User QueryUsersByLogName(String strLogName) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryUsersByLogName()\u901a\u8fc7\u767b\u5f55\u540d\u67e5\u8be2\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");
        // Stays null unless the DAO returns a user; a missing login name surfaces as whatever the
        // DAO returns.
        User userObj = null;
        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // The name is passed through unchanged; any trimming or case handling is left to the
            // DAO.
            userObj = user.SelectUsersByLogName(strLogName);
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }
        return userObj;
    }

    /**
     * 通过用户ID查询审批流用户信息
     *
     * @param lUserID
     *            The user's ID
     * @return User
     *         <ul>
     *         <li>The user information</li>
     *         </ul>
     * @exception Exception
     * @exception WebException
     */
    public User QueryUsersByUserID(long lUserID) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryUsersByUserID()\u901a\u8fc7\u7528\u6237ID\u67e5\u8be2\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");
        // Remains null when the DAO finds nothing, so callers must test the result before use.
        User userObj = null;

        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);

            // A primitive long is passed, so the ID can never be null here; zero or negative IDs
            // go straight to the DAO.
            userObj = user.SelectUsersByUserID(lUserID);

        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return userObj;

    }

    /**
     * 查询所有的审批流用户信息
     *
     * @param iPageNo
     *            The page informations
     * @param iPageSize
     *            The page informations
     * @return PageResult
     * @exception Exception
     * @exception WebException
     */
    public PageResult QueryAllUsers(int iPageNo, int iPageSize)
            throws Exception, WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryAllUsers()\u67e5\u8be2\u6240\u6709\u7684\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");
        // Null is returned only if the DAO returns null.
        PageResult pageRes = null;

        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // Page number and page size are forwarded unvalidated; how the first page is numbered
            // and how zero or negative values are treated is decided by the DAO.
            pageRes = user.SelectAllUsers(iPageNo, iPageSize);
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return pageRes;

    }

    /**
     * Queries the users of trans right, one page at a time.
     *
     * @param map
     *            The query conditions
     * @param iPageNo
     *            The page informations
     * @param iPageSize
     *            The page informations
     * @return PageResult
     * @exception Exception
     * @exception WebException
     */
    public PageResult queryUsersOfTransRight(HashMap map, int iPageNo, int iPageSize)
            throws Exception, WebException {
        // Unlike the neighbouring methods, no log entry is written before this query.
        PageResult  pageRt = null;
        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);

            // The condition map is handed over as-is, so its keys must match what the DAO expects.
            pageRt = user.queryUsersOfTransRight(map, iPageNo, iPageSize);

        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }
        return pageRt;
    }

    /**
     * 通过登录名查询审批流用户的角色信息
     *
     * @param strLogName
     *            The user's login name
     * @return Role []
     *         <ul>
     *         <li>The user's role information</li>
     *         <li>Return null if the DAO returns no list.</li>
     *         </ul>
     * @exception Exception
     * @exception WebException
     */
    public Role[] QueryRolesByLogName(String strLogName) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryRolesByLogName()\u901a\u8fc7\u767b\u5f55\u540d\u67e5\u8be2\u5ba1\u6279\u6d41\u89d2\u8272\u4fe1\u606f!");
        Role[] roleArr = null;
        // Declared outside the try block but used only inside it.
        List roleList = null;
        try {
            IWFUserInfoDao role = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            roleList = role.SelectRolesByLogName(strLogName);
            // A null list leaves the result null, while an empty list gives a zero-length array;
            // callers must handle both cases.
            if (roleList != null) {
                roleArr = new Role[roleList.size()];
                // Because the presized array is large enough, toArray fills it and returns it; for
                // example, a list of 3 roles yields a Role[3] in list order. An element that is
                // not a Role raises ArrayStoreException.
                roleArr = (Role[]) roleList.toArray(roleArr);
            }
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return roleArr;

    }

    /**
     * 通过登录名查询审批流用户的部门信息
     *
     * @param strLogName
     *            The user's login name
     * @return Department []
     *         <ul>
     *         <li>The user's department information</li>
     *         <li>Return null if the DAO returns no list.</li>
     *         </ul>
     * @exception Exception
     * @exception WebException
     */
    public Department[] QueryDeptsByLogName(String strLogName) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryDeptsByLogName()\u901a\u8fc7\u767b\u5f55\u540d\u67e5\u8be2\u5ba1\u6279\u6d41\u90e8\u95e8\u4fe1\u606f!");
        Department[] deptArr = null;
        try {
            IWFUserInfoDao dept = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            List deptList = dept.SelectDeptsByLogName(strLogName);
            // Same null check as for roles: a null list gives a null result and an empty list
            // gives a zero-length array.
            if (deptList != null) {
                deptArr = new Department[deptList.size()];
                // The runtime type is Department[], so the cast succeeds; a list of 2 departments
                // gives an array of length 2.
                deptArr = (Department[]) deptList.toArray(deptArr);
            }
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return deptArr;

    }

    /**
     * 通过角色查询审批流用户信息
     *
     * @param strRole
     *            The role code of the user
     * @return User []
     *         <ul>
     *         <li>The user information</li>
     *         <li>Return null if the DAO returns no list.</li>
     *         </ul>
     * @exception Exception
     * @exception WebException
     */
    public User[] QueryUsersByRole(String strRole) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryUsersByRole()\u901a\u8fc7\u89d2\u8272\u67e5\u8be2\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");
        User[] userArr = null;
        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // The role code is forwarded as-is; matching rules are those of the DAO.
            List userList = user.SelectUsersByRole(strRole);
            if (userList != null) {
                userArr = new User[userList.size()];
                // The array is sized from the list, so its length equals the number of users
                // found, and their order follows the list.
                userArr = (User[]) userList.toArray(userArr);
            }
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return userArr;

    }

    /**
     * Overload of QueryAllUsers that adds a filter map; its log text is identical to the
     * unfiltered version, so log entries do not tell the two apart.
     */
    public PageResult QueryAllUsers(HashMap hmReq, int iPageNo, int iPageSize)
            throws Exception, WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryAllUsers()\u67e5\u8be2\u6240\u6709\u7684\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");
        PageResult pageRes = null;
        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // The map, page number and page size are all forwarded unchanged to the filtered DAO
            // query.
            pageRes = user.SelectAllUsers(hmReq, iPageNo, iPageSize);
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }
        return pageRes;
    }

    /**
     * Pages through roles using the same pattern of map, page number and page size as the user
     * query.
     */
    public PageResult QueryAllRoles(HashMap hmReq, int iPageNo, int iPageSize)
            throws Exception, WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryAllRoles()\u67e5\u8be2\u6240\u6709\u7684\u5ba1\u6279\u6d41\u89d2\u8272\u4fe1\u606f!");
        PageResult pageRes = null;
        try {
            IWFUserInfoDao role = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // Any filtering by the map's entries happens inside the DAO.
            pageRes = role.SelectAllRoles(hmReq, iPageNo, iPageSize);
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }
        return pageRes;
    }

    /**
     * Pages through departments; the result is returned exactly as the DAO builds it.
     */
    public PageResult QueryAllDepts(HashMap hmReq, int iPageNo, int iPageSize)
            throws Exception, WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryAllDepts()\u67e5\u8be2\u6240\u6709\u7684\u5ba1\u6279\u6d41\u90e8\u95e8\u4fe1\u606f!");
        PageResult pageRes = null;
        try {
            IWFUserInfoDao dept = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            pageRes = dept.SelectAllDepts(hmReq, iPageNo, iPageSize);
        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }
        return pageRes;
    }

    /**
     * Returns the DAO's ArrayList directly, with no conversion to an array, so a null result
     * passes through unchanged.
     */
    public ArrayList QueryUsersByUserIDs(ArrayList aryIDs) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryUsersByUserIDs()\u901a\u8fc7\u7528\u6237ID\u67e5\u8be2\u5ba1\u6279\u6d41\u7528\u6237\u4fe1\u606f!");

        ArrayList users = null;
        try {
            IWFUserInfoDao user = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // The ID list is passed as-is, so behaviour for an empty list or duplicate IDs is
            // decided by the DAO.
            users = user.SelectUsersByUserIDs(aryIDs);

        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return users;
    }

    /**
     * Looks up roles for a list of role IDs and returns the DAO's list without copying it.
     */
    public ArrayList QueryRolesByRoleIDs(ArrayList aryIDs) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryRolesByRoleIDs()\u901a\u8fc7\u89d2\u8272ID\u67e5\u8be2\u5ba1\u6279\u6d41\u89d2\u8272\u4fe1\u606f!");

        ArrayList roles = null;
        try {
            IWFUserInfoDao role = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // Result order and any missing IDs are determined by the DAO.
            roles = role.SelectRolesByRoleIDs(aryIDs);

        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return roles;
    }

    /**
     * Looks up departments for a list of department IDs and returns the DAO's list unchanged.
     */
    public ArrayList QueryDeptsDeptIDs(ArrayList aryIDs) throws Exception,
            WebException {
        logger
                .info(UserManagerBiz.class.getName()
                        + ",QueryDeptsDeptIDs()\u901a\u8fc7\u90e8\u95e8ID\u67e5\u8be2\u5ba1\u6279\u6d41\u90e8\u95e8\u4fe1\u606f!");

        ArrayList depts = null;
        try {
            IWFUserInfoDao dept = (IWFUserInfoDao) BaseObjectFactory
                    .getBaseObject(IWFUserInfoDao.class);
            // Delegates to SelectDeptsByDeptIDs; a WebException from it is printed and rethrown as
            // in the other methods.
            depts = dept.SelectDeptsByDeptIDs(aryIDs);

        } catch (WebException we) {
            we.printStackTrace();
            throw we;
        }

        return depts;
    }
}
