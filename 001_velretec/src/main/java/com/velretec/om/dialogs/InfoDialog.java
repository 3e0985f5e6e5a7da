/*
 * Gathers a plain-text report of the operating system, Java runtime, heap use, uptime and the data
 * and workspace folders, and passes it as the message to the base information dialog when the
 * dialog is constructed.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.AppPaths;

import java.lang.management.ManagementFactory;

import org.eclipse.swt.widgets.Shell;

/**
 * Development information (Ctrl+F8 in development mode): the system, Java and memory figures that
 * the window advisor logs at start, and the program's folders.
 */
public class InfoDialog extends com.velretec.om.dialogs.customs.InfoDialog {

	public InfoDialog(Shell parentShell) {
		super(parentShell, Messages.common_lblInformation, describe());
	}

	/**
	 * Static because it runs inside the super call, before the instance exists.
	 */
	static String describe() {
		Runtime rt = Runtime.getRuntime();
		StringBuilder sb = new StringBuilder();
		sb.append("OS: ").append(System.getProperty("os.name")).append(' ').append(System.getProperty("os.version"))
				.append(' ').append(System.getProperty("os.arch")).append('\n');
		sb.append("Java: ").append(System.getProperty("java.version")).append(' ')
				.append(System.getProperty("java.vendor")).append('\n');
		// Used heap is total minus free, each divided down to whole megabytes; for example, 300 MB
		// total with 100 MB free prints 200 before the maximum.
		sb.append("Memory: ").append((rt.totalMemory() - rt.freeMemory()) / (1024 * 1024)).append(" / ")
				.append(rt.maxMemory() / (1024 * 1024)).append(" MB\n");
		sb.append("Uptime: ").append(ManagementFactory.getRuntimeMXBean().getUptime() / 1000).append(" s\n");
		sb.append("Data: ").append(AppPaths.getDataDirectory()).append('\n');
		sb.append("Workspace: ").append(AppPaths.getWorkspacePath().toOSString());
		return sb.toString();
	}
}
