package com.velretec.om;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Finds the editor area composite and paints the logo centered on it, repainting after moves and
 * resizes.
 */
class BackgroundLogoTask implements Runnable {

    final WindowAdvisor advisor;
    private final Image logo;

    BackgroundLogoTask(WindowAdvisor advisor, Image logo) {
        this.advisor = advisor;
        this.logo = logo;
    }

    @Override
    public void run() {

        try {

            /*
             * IMPORTANT !
             * 
             * This code fragment is dependent on eclipse versions. It is
             * traversing all SWT parent nodes until it reaches a Composite
             * representing editor area.
             * 
             * advisor.getWindowConfigurer().getWindow() <- the root
             * 
             */

            Composite c = (Composite) advisor.getWindowConfigurer().getWindow().getShell();
            
            // Follows a fixed widget path: first child at each of eight levels, except the sixth
            // level takes the second child. A different tree throws, and the catch below logs it,
            // leaving no logo.
            for (int i = 0; i < 8; i++) {
                int index = i == 5 ? 1 : 0;
                c = (Composite) c.getChildren()[index];
            }

            c.addControlListener(new RedrawOnResizeListener(this, c));

            c.addPaintListener(new LogoPaintListener(this, logo));

            // Forces the first paint, so the logo appears without waiting for a resize.
            c.redraw();

        } catch (Exception ex) {
            WindowAdvisor.logger.warn("Failed adding background logo to OM. ", ex); //$NON-NLS-1$
        }
    }

}
