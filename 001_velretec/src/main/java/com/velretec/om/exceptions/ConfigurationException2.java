/*
 * A configuration error that keeps the failing element's name apart from the details. getMessage
 * puts the element into a localized template and appends the details on a new line.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;

public class ConfigurationException2 extends Exception {
    
    private final String detail;

    public ConfigurationException2(String element, String details) {
        super(details);
        this.detail = element;
    }
    
    @Override
    public String getMessage() {
        return String.format(Messages.config_error_msg, detail) + "\n"
                + super.getMessage();
    }
}
