/*
 * Struts form for user management, holding a User that request parameters such as user.loginName
 * and user.password fill.
 */
package com.iss.inut.workflow.usermanager.action;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;

/**
 * 用户管理表单：登录用户名和密码由 user.loginName、user.password 填入。
 */
public class UserManagerForm extends BaseForm {

    private static final long serialVersionUID = 1L;

    /**
     * Looked up once for each form instance, as the instance is built.
     */
    protected UserManagerBiz userManagerBiz = (UserManagerBiz) BaseObjectFactory.getBaseObject(UserManagerBiz.class);

    /**
     * Starts non-null so that nested properties such as user.loginName can be populated without a
     * prior setUser.
     */
    private User user = new User();

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
