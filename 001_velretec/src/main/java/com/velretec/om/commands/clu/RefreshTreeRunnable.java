/*
 * Runnable that refreshes the navigation tree through AppContext, passing the flags true and
 * false.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.save.AppContext;

class RefreshTreeRunnable implements Runnable {

	final CheckAliveCluJob job;
    
    RefreshTreeRunnable(CheckAliveCluJob job) {
        this.job = job;
	}
    
	@Override
	public void run() {
		AppContext.refreshNavigationTree(true, false);
	}
}
