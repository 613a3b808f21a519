/*
 * Fills an existing object from XML with Commons Digester. Every overload builds a new Digester
 * from an XML rules file found through GUIUtil.getResourceAsURL, pushes the target object, and
 * parses the input. The overloads differ only in two ways: the rules file is either passed in or
 * MODEL_RULE is used, and the XML comes as a resource path, an InputStream or a Reader. Any
 * exception, such as a missing resource or a parse error, is rethrown as a WFException with an
 * empty message and the original cause.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.workflow.designer.util.GUIUtil;
import com.iss.inut.workflow.designer.util.WFException;

import java.io.InputStream;
import java.io.Reader;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

/**
 * 
 *  工作流XML解析器
 *  
 *  bussiness rule:
 *  1 根据解析规则文件, 进行相关属性填充
 *
 */
public class XMLModelParser {

	/** 自定义xml解析规则文件**/
	private static String MODEL_RULE = "com/iss/inut/workflow/designer/server/model_rule.xml";

	/**
	 * 解析xml文件,并进行相关属性填充
	 * 
	 * 条件: 新建Digester对象,并根据xml解析文件及相关属性填充,设置相关属性.进行xml解析.
	 * 结果: 以指定解析规则进行xml解析
	 */
	public static void LoadXmlDigester(String rule, String xml, Object obj) throws WFException {

		try {
			// A fresh Digester is built on each call, so no parser state is kept between calls.
			Digester d = DigesterLoader.createDigester(GUIUtil.getResourceAsURL(rule));
			// Pushed onto the empty stack before parsing, obj becomes the root object that the
			// rules populate.
			d.push(obj);

			// The XML path is looked up as a resource through GUIUtil, in the same way as the
			// rules path.
			d.parse(GUIUtil.getResourceAsStream(xml));
		}
		catch (Exception e) {
			throw new WFException("", e);
		}
	}

	/**
	 * 解析xml文件,并进行相关属性填充
	 * 
	 * 条件: 新建Digester对象,并根据xml解析文件及相关属性填充,设置相关属性.进行xml解析.
	 * 结果: 以系统默认解析规则进行xml解析
	 */
	public static void LoadXmlDigester(String xml, Object obj) throws WFException {

		try {
			Digester d = DigesterLoader.createDigester(GUIUtil.getResourceAsURL(MODEL_RULE));
			d.push(obj);

			d.parse(GUIUtil.getResourceAsStream(xml));
		}
		catch (Exception e) {
			throw new WFException("", e);
		}
	}

	/**
	 * 解析xml文件,并进行相关属性填充
	 * 
	 * 条件: 新建Digester对象,并根据xml解析文件及相关属性填充,设置相关属性.进行xml解析.
	 * 结果: 以指定解析规则进行xml解析
	 */
	public static void LoadXmlDigester(String rule, InputStream inputStream, Object obj)
			throws WFException {

		try {
			Digester d = DigesterLoader.createDigester(GUIUtil.getResourceAsURL(rule));
			d.push(obj);

			// The caller's stream is parsed directly, unlike the overloads that take a resource
			// path.
			d.parse(inputStream);
		}
		catch (Exception e) {
			throw new WFException("", e);
		}
	}

	/**
	 * 解析xml文件,并进行相关属性填充
	 * 
	 * 条件: 新建Digester对象,并根据xml解析文件及相关属性填充,设置相关属性.进行xml解析.
	 * 结果: 以系统默认解析规则进行xml解析
	 */
	public static void LoadXmlDigester(InputStream inputStream, Object obj) throws WFException {

		try {
			Digester d = DigesterLoader.createDigester(GUIUtil.getResourceAsURL(MODEL_RULE));
			d.push(obj);

			d.parse(inputStream);
		}
		catch (Exception e) {
			throw new WFException("", e);
		}
	}

	/**
	 * 解析xml文件,并进行相关属性填充
	 * 
	 * 条件: 新建Digester对象,并根据xml解析文件及相关属性填充,设置相关属性.进行xml解析.
	 * 结果: 以指定解析规则进行xml解析
	 */
	public static void LoadXmlDigester(String rule, Reader reader, Object obj) throws WFException {

		try {
			Digester d = DigesterLoader.createDigester(GUIUtil.getResourceAsURL(rule));
			d.push(obj);

			// A Reader lets the caller control character decoding, which the byte-stream overloads
			// leave to the parser.
			d.parse(reader);
		}
		catch (Exception e) {
			throw new WFException("", e);
		}
	}

	/**
	 * 解析xml文件,并进行相关属性填充
	 * 
	 * 条件: 新建Digester对象,并根据xml解析文件及相关属性填充,设置相关属性.进行xml解析.
	 * 结果: 以系统默认解析规则进行xml解析
	 */
	public static void LoadXmlDigester(Reader reader, Object obj) throws WFException {

		try {
			Digester d = DigesterLoader.createDigester(GUIUtil.getResourceAsURL(MODEL_RULE));
			d.push(obj);

			d.parse(reader);
		}
		catch (Exception e) {
			throw new WFException("", e);
		}
	}
}
