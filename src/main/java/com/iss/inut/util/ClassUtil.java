/*
 * Static reflection helpers. They create instances from class names, test a class hierarchy
 * against a class name given as a string, look up public static methods, and render objects as
 * "name@hash{field=value;...}" strings. Name-based checks resolve the name through getClass, which
 * prints and yields null for unknown names, so lookups by name fail softly instead of throwing.
 * The string renderers build a property map either from declared fields with matching getters or
 * from BeanUtils.describe, then append each entry except "class".
 */
package com.iss.inut.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**<b>ClassUtil</b>是一个操作类的工具集合。
 * <pre>
 * 功能：
 * 1.创建对象操作
 * 2.类检测操作
 * 3.反射Method操作
 * 4.Java对象转换为字符串
 * </pre>
 *
 */
public final class ClassUtil {
    /**取得类对象，然后利用反射机制创建该类实例。
     * @param classname
     */
	public static Object createObject(String classname){
	    // An unresolvable name yields null here, so null comes back instead of an exception.
	    Class tmpClass = getClass(classname);
		return tmpClass == null ? null : createObject(tmpClass);
	}
	/**利用反射机制创建该类实例。
	 * @param clss 要创建的类。
	 */
	public static Object createObject(Class clss){
		// This needs an accessible no-argument constructor. Access or instantiation failures are
		// printed and turn into a null return.
		try {
			return clss.newInstance();
		} catch (IllegalAccessException iae) {
			System.err.println("Cant instantiate " + clss.getName() + " because " + iae.getMessage());
		} catch (InstantiationException ie) {
			System.err.println("Cant instantiate " + clss.getName() + " because " + ie.getMessage());
		}
		return null;
	}
	/**检测类是否存在。
	 * @param classname 类全名。
	 */
	public static boolean classExists(String classname){
		try {
			Class.forName(classname);
			return true;
		} catch (ClassNotFoundException cnfe) {
			return false;
		} catch (IllegalArgumentException iae) {
			return false;
		}
	}

	/**根据类全名取得类对象。
	 * @param classname
	 */
	public static Class getClass(String classname){
	    Class tmpClass=null;
	    try {
			tmpClass = Class.forName(classname);
		} catch (ClassNotFoundException cnfe) {
			System.out.println("Can't resolve classname "+classname);
		} catch (IllegalArgumentException iae) {
			System.err.println("Cant resolve " + tmpClass.getName() + " because " + iae.getMessage());
		}
		return tmpClass;
	}

    /**
     * 方法名: classInstanceOf
     * 描述: 判断类clss是否为string的类类型。
	 */
    public static boolean classInstanceOf(Class clss,String inst){
		// The superclass chain is checked before interfaces. Passing "java.util.Collection" for
		// ArrayList fails classExtends but succeeds through classImplements.
		if(classExtends(clss,inst))
			return true;
		if(classImplements(clss,inst))
			return true;

		return false;
	}
	/**判断对象clss是否实现exts接口。
	 * @param clss
	 * @param exts
	 */
	public static boolean classImplements(Class clss,String exts){
		Class excls = getClass(exts);
		Class sprcls = clss;
		// Walks every superclass and recurses into each interface's own superinterfaces, so an
		// interface inherited two levels up still matches. A null clss returns false without
		// entering the loop.
		while(sprcls !=null){
			Class[] interfaces = sprcls.getInterfaces();
			for(int i=0;i<interfaces.length;i++){
				if(interfaces[i].equals(excls) || classImplements(interfaces[i],exts)){
					return true;
				}
			}
			sprcls = sprcls.getSuperclass();
		}
		return false;
	}
	/**判断对象clss是否扩展类exts。
	 * @param clss
	 * @param exts
	 */
	public static boolean classExtends(Class clss,String exts){
	    if(clss==null)return false;
	    // A class counts as extending its own name, so classExtends(String.class,
	    // "java.lang.String") is true.
	    if(clss.getName().equals(exts))return true;

		Class sprcls = clss.getSuperclass();
		Class excls = getClass(exts);
		while(sprcls !=null){
			if(sprcls.equals(excls))
				return true;
			sprcls = sprcls.getSuperclass();
		}
		return false;
	}


    public static String getPackageName(Class clazz) {
        String packageName;
        // getPackage can return null. In that case the package is taken as the class name up to
        // its last dot.
        Package clazzPackage = clazz.getPackage();
        if (clazzPackage != null) {
            packageName = clazzPackage.getName();
        } else {
            String clazzName = clazz.getName();
            packageName = new String(clazzName.toCharArray(), 0, clazzName.lastIndexOf('.'));
        }
        return packageName;
    }

    public static String getSoleClassname(Class clazz){
		String clazzName = clazz.getName();
		// "java.util.Map" gives "Map". A nested class keeps its "Outer$Inner" form.
		return clazzName.substring(clazzName.lastIndexOf(".")+1, clazzName.length());
	}

    public static Method findPublicStaticMethod(Class clazz, Class returnType,
		String methodName, Class[] paramTypes) {
		boolean problem = false;
		Method method = null;
		try {
			// getDeclaredMethod sees only methods declared on clazz itself, not inherited ones.
			// The return type must be the identical Class object, and any failed test returns
			// null.
			method = clazz.getDeclaredMethod(methodName, paramTypes);
		} catch (NoSuchMethodException e) {
			problem = true;
		}
		if (problem
			|| !Modifier.isPublic(method.getModifiers())
			|| !Modifier.isStatic(method.getModifiers())
			|| method.getReturnType() != returnType) {
			problem = true;
			method = null;
		}
		return method;
	}

    public static final String getObjectHexValue(Object object){
	    if (object == null) return "null";
        // The hash part is hashCode printed in decimal.
        return (object.getClass().getName()+"@"+object.hashCode());
	}
	/**
	 * Maps each declared field of the object's own class to the value of its getter. Superclass
	 * fields are not visited, and the getter must be declared on that same class.
	 */
	private static final Map objectFieldsMap(Object object){
	    if (object == null) return null;
        Map ret = new HashMap();
        Class objclass = object.getClass();

        Field[] fields = objclass.getDeclaredFields();
        for (int i=0;i<fields.length;i++){
           String fieldname = fields[i].getName();
		   // A field "name" looks for getName(), and a field "id" looks for getId().
		   String methodname = "get"+fieldname.substring(0,1).toUpperCase()+fieldname.substring(1,fieldname.length());
		   try {
               Method method = objclass.getDeclaredMethod(methodname);
               Object fieldvalue = method.invoke(object);
			   ret.put(fieldname,fieldvalue);
           } catch (Exception ex) {
               // fields without a matching getter are skipped
           }
       }
       return ret;
    }

	public static final String objectNarrowString(Object object){
	    if (object == null) return "null";
        Map map = null;
		try {
			map = objectFieldsMap(object);
		} catch (Exception e) {
			map = new HashMap();
		}
        StringBuffer ret = new StringBuffer();
        // The map is a HashMap, so field order in the output is unspecified.
        Iterator names = map.keySet().iterator();
        ret.append(getObjectHexValue(object));
        ret.append("{");
        while (names.hasNext()){
		    String name = (String)names.next();
            if (name==null||name.equals("class"))continue;
			try {
               Object value = map.get(name);
               // A null value makes value.getClass() throw, and the catch below then writes
               // "name=null;". Collection values and HashMap values are left out entirely.
               if ( classInstanceOf(value.getClass(),"java.util.Collection")
                  ||classInstanceOf(value.getClass(),"java.util.HashMap")
               ) continue;
			   ret.append(name+"="+value+";");
		   } catch (Exception ex) {
			  ret.append(name+"=null;");
       		}
		}
        ret.append("}");
        return ret.toString();
    }
	/**
	 * Prefers BeanUtils.describe, which lists readable bean properties with string values. If that
	 * throws, it falls back to the getter-based field map. Property names beginning with "log" are
	 * skipped.
	 */
	public static final String objectBroadString(Object object){
	    if (object == null) return "null";
        Map map = null;
		try {
			map = BeanUtils.describe(object);
		} catch (Exception e) {
			map = objectFieldsMap(object);
		}
        StringBuffer ret = new StringBuffer();
        Iterator names = map.keySet().iterator();
        ret.append(getObjectHexValue(object));
        ret.append("{");
        while (names.hasNext()){
		    String name = (String)names.next();
            if (name==null||name.equals("class"))continue;
            if (name.startsWith("log")) continue;
			try {
               Object value = map.get(name);
			   ret.append(name+"="+value+";");
			} catch (Exception ex) {
               ret.append(name+"=null;");
       		}

		}
        ret.append("}");
        return ret.toString();
    }

	public void copy(Object orig,Object dest){
        try {
            // BeanUtils takes the destination first, so properties flow from orig into dest.
            // Failures are only printed.
            BeanUtils.copyProperties(dest, orig);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void derive(Object orig, Class clazz){
    }


    public static void main(String[] args) {
        try {
            // Prints "ClassUtil".
            System.out.println(getSoleClassname(ClassUtil.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
