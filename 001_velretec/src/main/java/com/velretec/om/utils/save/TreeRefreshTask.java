/*
 * Runnable that refreshes the application views, run synchronously by TreeHelper.
 */
package com.velretec.om.utils.save;

class TreeRefreshTask implements Runnable {

    @Override
    public void run() {
        AppContext.refreshViews(true, false);
    }

}
