/*
 * Runnable posted to the UI thread that refreshes the navigation tree after a CLU's state changes.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.save.AppContext;

class RefreshTreeTask implements Runnable

{
	RefreshTreeTask(CheckAliveCluJob owner) {
		this.owner = owner;
	}

	final CheckAliveCluJob owner;

	public void run() {
		AppContext.refreshNavigation(true, false);
	}
}
