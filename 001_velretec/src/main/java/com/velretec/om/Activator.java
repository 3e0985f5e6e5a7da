/*
 * Plugin activator that, on start, records the running instance, sets up the cipher provider,
 * loads the log4j settings from the bundled properties file and bridges Eclipse platform logging
 * into log4j. One bridge listens to the platform log, and one more is made for each installed
 * bundle. stop clears the instance, removes the listener, disposes every per-bundle bridge and
 * empties the list before the base plugin stops.
 */
package com.velretec.om;

import com.velretec.om.logging.LogBridge;
import com.velretec.om.utils.AesCipherUtils;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    public static final String						PLUGIN_ID		= "com.velretec.om"; //$NON-NLS-1$
    private static Activator						plugin;
    /**
     * Static, so it is not tied to one activator instance; stop clears it, so a later start does
     * not keep the old bridges.
     */
    private static List<LogBridge>		bundleLoggers	= new ArrayList<>();
    private LogBridge								platformLogBridge;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        AesCipherUtils.initProvider();
        // Configured before any bridge is made, so bridged messages follow these settings from the
        // first one.
        PropertyConfigurator.configure(AppContext.getResource("resources/log4j.properties")); //$NON-NLS-1$
        platformLogBridge = new LogBridge(Logger.getLogger(Activator.class));
        Platform.addLogListener(platformLogBridge);

        // route the platform log of every bundle to a log4j logger named after the bundle
        for (Bundle b : context.getBundles()) {
            bundleLoggers.add(new LogBridge(Platform.getLog(b), Logger.getLogger(b.getSymbolicName())));
        }

    }

    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        if (platformLogBridge != null) {
            Platform.removeLogListener(platformLogBridge);
            platformLogBridge = null;
        }
        for (LogBridge bridge : bundleLoggers) {
            bridge.dispose();
        }
        bundleLoggers.clear();
        super.stop(context);
    }

    /**
     * Null before start and after stop.
     */
    public static Activator getDefault() {
        return plugin;
    }

    public static ImageDescriptor getImageDescriptor(String path) {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

}
