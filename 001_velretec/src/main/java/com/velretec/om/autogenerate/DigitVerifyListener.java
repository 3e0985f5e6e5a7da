/*
 * Filters typing in the custom resolution fields, letting through only digits and backspace. Any
 * other edit, including paste, delete and setText, is refused.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class DigitVerifyListener implements VerifyListener {
    final GeneratorSettingsPanel owner;

    DigitVerifyListener(final GeneratorSettingsPanel owner) {
        this.owner = owner;
    }


    @Override
    public void verifyText(final VerifyEvent event) {
        event.doit = false;
        final char myChar = event.character;

        if (Character.isDigit(myChar)) {
            event.doit = true;
        }
        if (myChar == '\b') {
            event.doit = true;
        }
    }
}
