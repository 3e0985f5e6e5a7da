/*
 * Handles mouse presses on the native toggle button that ToggleButton creates when it has no skin
 * control. On mouse down it runs the ONCLICK script, flips the toggle's on flag, state name and
 * label, sets the native button's text, and runs ONSWITCHON or ONSWITCHOFF. Unlike
 * ToggleButton.mouseClick, it starts no animation and requests no redraw.
 */
package com.velretec.vb.skin;

import com.velretec.vb.clu.CluScriptExecutor;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ToggleMouseListener implements MouseListener {
    final ToggleButton toggle;


    ToggleMouseListener(ToggleButton toggle) {
        this.toggle = toggle;

    }

    @Override
    public void mouseUp(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // Acting on mouse down, not mouse up, means the scripts run as soon as the button is
        // pressed.
        CluScriptExecutor.executeOnClu(toggle.toScript(toggle.eventMap.get("ONCLICK")));
        if (toggle.on) {
            toggle.stateName = "StateOff";
            toggle.text = toggle.offLabel;
            toggle.on = false;
            // button is not null here, because this listener is only added by createButton, which
            // has just created it.
            toggle.button.setText(toggle.offLabel);
            CluScriptExecutor.executeOnClu(toggle.toScript(toggle.eventMap.get("ONSWITCHOFF")));
        } else {
            toggle.stateName = "StateOn";
            toggle.text = toggle.onLabel;
            toggle.on = true;
            toggle.button.setText(toggle.onLabel);
            CluScriptExecutor.executeOnClu(toggle.toScript(toggle.eventMap.get("ONSWITCHON")));
        }
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {

    }
}
