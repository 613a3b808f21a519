/*
 * Receives the designer's working mode as one of three string codes.
 */
package com.iss.inut.workflow.designer.base;

public interface IWorkspace {

	static final String WORKMODEL_NULL = "0";
	static final String WORKMODEL_EDIT = "1";
	static final String WORKMODEL_READ = "2";

	void setWorkModel(String workModel);
}
