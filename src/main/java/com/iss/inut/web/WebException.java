package com.iss.inut.web;

import com.iss.inut.base.BaseException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

public class WebException extends BaseException
{

	private static final long serialVersionUID = -1523485896545756994L;
	//异常根源，如果 getCollection 里面有异常，这里代表子层异常
	protected Throwable rootCause = null;

	//子项异常集合， 与 rootCause 不同的是，这里永远不允许有 null 值
	private Collection exceptions = new ArrayList();

	private String messageKey = null;

	private Object[] messageArgs = null;

	public WebException()
	{
		super();
	}

	public WebException(Throwable rootCause)
	{
		super();
		this.rootCause = rootCause;
	}

	/**
	 *
	 * @return Collection
	 */
	public Collection getCollection()
	{
		return exceptions;
	}

	/**
	 * 集合元素不可为空
	 * @param ex WebException
	 */
	public void addException(WebException ex)
	{
		exceptions.add(ex);
	}

	/**
	 * 设置异常描述信息，这里通常只是设置资源文件中的key
	 * @param key String 就是资源文件中的键值
	 */
	public void setMessageKey(String key)
	{
		this.messageKey = key;
	}

	/**
	 * 返回异常描述信息，这里通常只是返回资源文件中的key
	 * @return String
	 */
	public String getMessageKey()
	{
		return (this.messageKey);
	}

	/**
	 * 设置异常描述信息，这里通常只是设置资源文件中的key的替换参数
	 * 如果没有参数替换，则不需要设置
	 * @param args Object[] 就是传递给资源文件的key的替换参数
	 */
	public void setMessageArgs(Object[] args)
	{
		messageArgs = args;
	}

	/**
	 * 返回异常描述信息，这里通常只是返回替换资源文件中的key的参数
	 * @return Object[]
	 */
	public Object[] getMessageArgs()
	{
		return (this.messageArgs);
	}

	/**
	 * 设置异常的父级，这里是根据嵌套异常的规格来设置父级异常
	 * @param anException Throwable
	 */
	public void setRootCause(Throwable anException)
	{
		this.rootCause = anException;
	}

	/**
	 * 返回异常的父级，这里是根据嵌套异常的规格来设置父级异常
	 * @return Throwable
	 */
	public Throwable getRootCause()
	{
		return this.rootCause;
	}

	/**
	 * printStackTrace
	 */
	public void printStackTrace()
	{
		printStackTrace(System.err);
	}

	/**
	 * printStackTrace
	 *
	 * @param outStream PrintStream
	 */
	public void printStackTrace(PrintStream outStream)
	{
		printStackTrace(new PrintWriter(outStream));
	}

	/**
	 * printStackTrace
	 *
	 * @param writer PrintWriter
	 */
	public void printStackTrace(PrintWriter writer)
	{
		super.printStackTrace(writer);
		if (getRootCause() != null)
		{
			getRootCause().printStackTrace(writer);
		}
		writer.flush();
	}

	/**
	 * 异常工厂，为其他业务层提供一个抛出异常的简单方法
	 * @param ex Throwable 首要根源异常，这个异常是真实的要被捕获的异常
	 * <br>可以保持为 null，这种情况往往设置于用户提示信息性的通知
	 * @param msgKey String 异常描述的资源键，通常来自 MessageResources.properties
	 * @param args String[] 资源键的替换参数，可以传递空
	 * @return WebException
	 */
	public static WebException throwException(Throwable ex, String msgKey,
											  String[] args)
	{
		WebException appEx = new WebException();
		appEx.setRootCause(ex);
		appEx.setMessageKey(msgKey);
		appEx.setMessageArgs(args);
		return appEx;
	}

	/**
	 * 异常工厂，为其他业务层提供一个抛出异常的简单方法
	 * @param ex Throwable 首要根源异常，这个异常是真实的要被捕获的异常
	 * <br>可以保持为 null，这种情况往往设置于用户提示信息性的通知
	 * @param msgKey String 异常描述的资源键，通常来自 MessageResources.properties
	 * @return WebException
	 */
	public static WebException throwException(Throwable ex, String msgKey)
	{
		return throwException(ex, msgKey, null);
	}

	/**
	 * 异常工厂，为其他业务层提供一个抛出异常的简单方法
	 * @param msgKey String 异常描述的资源键，通常来自 MessageResources.properties
	 * @return WebException
	 */
	public static WebException throwException(String msgKey)
	{
		return throwException(null, msgKey, null);
	}

	/**
	 * 异常工厂，为其他业务层提供一个抛出异常的简单方法
	 * @param msgKey String 异常描述的资源键，通常来自 MessageResources.properties
	 * @param args String[] 资源键的替换参数，可以传递空
	 * @return WebException
	 */
	public static WebException throwException(String msgKey, String[] args)
	{
		return throwException(null, msgKey, args);
	}

	/**
	 * 异常工厂，为其他业务层提供一个抛出异常的简单方法
	 * @param ex Throwable 首要根源异常，这个异常是真实的要被捕获的异常
	 * <br>可以保持为 null，这种情况往往设置于用户提示信息性的通知
	 * @return WebException
	 */
	public static WebException throwException(Throwable ex)
	{
		return throwException(ex, null, null);
	}

}
