/*
 * Mouse handler on the preview canvas that acts out pressing the button. For a standard button it
 * shows onClick while held and normal on release; for a state button each press toggles between
 * StateOn and StateOff. In animated mode each press restarts the page's AnimationJob, forward on a
 * press that shows onClick or StateOff and backward on one that returns to StateOn.
 */
package com.velretec.vb.buttonskin;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class PressListener implements MouseListener {

            final ButtonSkinPage page;

            PressListener(ButtonSkinPage buttonSkinPage) {
                this.page = buttonSkinPage;
            }

            @Override
            public void mouseUp(MouseEvent e) {
                if (!page.isStateControl) {
                    page.currentState = "normal";

                }
                page.preview.redraw();
            }

            @Override
            public void mouseDown(MouseEvent e) {
                page.updatePreviewSize();

                int step = 1;

                if (!page.isStateControl) {
                    page.currentState = "onClick";
                } else {
                    if (page.stateOn) {
                        page.currentState = "StateOff";
                        page.stateOn = false;
                    } else {
                        page.currentState = "StateOn";
                        page.stateOn = true;
                        // Returning to StateOn plays the frames backward toward index 0, where
                        // AnimationJob holds them.
                        step = -1;
                    }

                }

                page.preview.redraw();
                if (page.isAnimated()) {
                    page.animationJob.cancel();
                    page.animationJob.setStep(step);
                    page.animationJob.schedule();
                }
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {

            }
        }
