/*
 * Contract for showing a dialog and for disposing of it.
 */
package com.iss.inut.workflow.designer.component;

public interface IDialog {

    public void showme();

    public void disposeme();
}
