/*
 * Creates business objects from a Class. A concrete class is instantiated through its no-argument
 * constructor. An interface is mapped to an implementation class name, taken first from a fixed
 * table and otherwise built by naming convention, and that class is then loaded and instantiated.
 * Any failure is rethrown as IllegalStateException naming the requested class.
 */
package com.iss.inut.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务对象工厂：具体类直接实例化，DAO接口 p.X 取其实现 p.impl.XImpl。
 */
public class BaseObjectFactory {

    /** 不按 p.impl.XImpl 命名的实现 */
    private static final Map implNames = new HashMap();

    static {
        // Table entries cover implementations whose names drop the interface's leading I, which
        // the convention below would not find.
        implNames.put("com.iss.inut.workflow.usermanager.dao.IWFUserInfoDao",
                "com.iss.inut.workflow.usermanager.dao.impl.WFUserInfoDaoImpl");
        implNames.put("com.iss.inut.workflow.test.dao.ITestDao", "com.iss.inut.workflow.test.dao.impl.TestDaoImpl");
    }

    public static Object getBaseObject(Class clazz) {
        try {
            if (!clazz.isInterface()) {
                return clazz.newInstance();
            }
            String name = (String) implNames.get(clazz.getName());
            if (name == null) {
                String pkg = clazz.getPackage().getName();
                // Keeps the full simple name, so com.x.dao.IFooDao resolves to
                // com.x.dao.impl.IFooDaoImpl.
                name = pkg + ".impl." + clazz.getName().substring(pkg.length() + 1) + "Impl";
            }
            return Class.forName(name).newInstance();
        }
        catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
