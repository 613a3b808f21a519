package com.iss.inut.workflow.usermanager.dao;

import com.iss.inut.base.PageResult;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.entity.po.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups for users, roles, departments and institutions, declared with raw List, ArrayList and
 * HashMap types, so the element types exist only in the method Javadoc (User, Role, Dept,
 * NameValueObj) and callers must cast each element themselves. The condition maps are untyped too:
 * this interface does not fix their keys or value types. SelectAllUsers, SelectAllRoles and
 * SelectAllDepts are overloaded. The forms taking pageIndex and pageSize return a PageResult,
 * while SelectAllUsers(HashMap) and the other condition-only forms return a plain ArrayList. The
 * compiler chooses between them from the argument types alone, so adding or removing the two int
 * arguments changes the return type a caller receives. Roles, departments and users are also
 * looked up by login name, role name or department name rather than by ID. Every method declares
 * both Exception and WebException, so callers have to handle or rethrow Exception.
 */
public interface IWFUserInfoDao {

    /**
     * 根据登录名和密码查询用户信息
     * @param logName
     * @param psw
     * @return
     * @throws Exception
     * @throws WebException
     */
	public User SelectUsersByLogNamePSW(String logName, String psw) throws Exception, WebException;

    /**
     * 根据登录名查询用户信息
     * @param logName
     * @return
     * @throws Exception
     * @throws WebException
     */
	public User SelectUsersByLogName(String logName) throws Exception, WebException;


    /**
     * 根据用户ID查询用户信息
     * @param userID
     * @return
     * @throws Exception
     * @throws WebException
     */
    public User SelectUsersByUserID(long userID) throws Exception, WebException;

    /**
     * 以分页的形式查询所有的用户的信息
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws Exception
     * @throws WebException
     */
    public PageResult SelectAllUsers(int pageIndex, int pageSize) throws Exception, WebException;

    /**
     * 分页查询有权限查看的用户信息
     * @param condition 查询条件
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws Exception
     * @throws WebException
     */
    public PageResult queryUsersOfTransRight(HashMap condition, int pageIndex, int pageSize) throws Exception, WebException;


    /**
     * 根据登录名查询所有的角色信息ROLE
     * @param logName
     * @return
     * @throws Exception
     * @throws WebException
     */
    public List SelectRolesByLogName(String logName) throws Exception, WebException;



    /**
     * 根据登录名查询所有的部门信息
     * @param logName
     * @return
     * @throws Exception
     * @throws WebException
     */
    public List SelectDeptsByLogName(String logName) throws Exception, WebException;


    /**
     * 根据角色名称查询出当前角色下的所有用户信息
     * @param roleName
     * @return
     * @throws Exception
     * @throws WebException
     */
    public List SelectUsersByRole(String roleName) throws Exception, WebException;


    /**
     * 根据部门名称查询出当前部门下的所有用户
     * @param deptName 部门名称
     * @return
     * @throws Exception
     * @throws WebException
     */
    public List SelectUsersByDeptName(String deptName) throws Exception, WebException;

    /**
     * 查询出所有的业务机构
     * @return ArrayList中的对象是NameValueObj
     * @throws Exception
     * @throws WebException
     */
    public List SelectInstitutions() throws Exception, WebException;


    /**
     * 根据查询条件，查询出所有满足这些条件的用户信息
     * @param condition 查询条件
     * @return ArrayList中的对象是User
     * @throws Exception
     * @throws WebException
     */

    public ArrayList SelectAllUsers(HashMap condition) throws Exception, WebException;

    /**
     * 根据查询条件，查询出所有满足这些条件的用户信息，分页形式
     * @param condition
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws Exception
     * @throws WebException
     */
    public PageResult SelectAllUsers(HashMap condition,int pageIndex,int pageSize) throws Exception, WebException;


     /**
     * 根据查询条件，查询出所有满足这些条件的角色信息
     * @param condition 查询条件
     * @return ArrayList中的对象是Role
     * @throws Exception
     * @throws WebException
     */

    public ArrayList SelectAllRoles(HashMap condition) throws Exception, WebException;

    /**
     * 根据查询条件，查询出所有满足这些条件的角色信息，分页形式
     * @param condition
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws Exception
     * @throws WebException
     */
    public PageResult SelectAllRoles(HashMap condition,int pageIndex, int pageSize) throws Exception, WebException;


    /**
     * 根据查询条件，查询出所有满足这些条件的部门信息
     * @param condition 查询条件
     * @return ArrayList中的对象是Dept
     * @throws Exception
     * @throws WebException
     */

    public ArrayList SelectAllDepts(HashMap condition) throws Exception, WebException;

    /**
     * 根据查询条件，查询出所有满足这些条件的部门信息，分页形式
     * @param condition
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws Exception
     * @throws WebException
     */
    public PageResult SelectAllDepts(HashMap condition,int pageIndex,int pageSize) throws Exception, WebException;


    /**
     * 根据多个UserID查询出用户信息
     * @param userlist
     * @return ArrayList中放的是User
     * @throws Exception
     * @throws WebException
     */
    public ArrayList SelectUsersByUserIDs(ArrayList userlist) throws Exception, WebException;

    /**
     *  根据多个RoleID 查询出角色信息
     * @param rolelist
     * @return
     * @throws Exception
     * @throws WebException
     */

    public ArrayList SelectRolesByRoleIDs(ArrayList rolelist)throws  Exception,WebException;


    /**
     *  根据多个DeptID 查询出部门信息
     * @param deptlist
     * @return
     * @throws Exception
     * @throws WebException
     */

    public ArrayList SelectDeptsByDeptIDs(ArrayList deptlist)throws  Exception,WebException;

    
}
