/*
 * Prints the canvas as soon as the tool is enabled. It shows the system print dialog, prints only
 * if the user confirms, then passes null to the canvas's setTool.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.awt.print.Printable;

import javax.swing.Icon;

/**
 * 打印：画布本身是 Printable，先弹出打印对话框，确认后打印。
 */
public class PrintTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public PrintTool(Canvas desk, Icon icon) {
		super(desk);
		setToolTip(ClientTool.getString("tool.print.tip"));
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		PrinterJob job = PrinterJob.getPrinterJob();
		// The canvas must implement Printable, or this cast throws ClassCastException.
		job.setPrintable((Printable) desk);
		try {
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException e) {
			e.printStackTrace();
		}
		// Reached whether printing ran, was cancelled or failed; a failure only goes to the stack
		// trace.
		desk.setTool(null);
	}
}
