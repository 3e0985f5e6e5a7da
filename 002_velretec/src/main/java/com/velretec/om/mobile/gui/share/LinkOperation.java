package com.velretec.om.mobile.gui.share;

/**
 * What the generate panel offers: a new link, or a new expiration date (or deactivation) for the
 * existing one.
 */
public enum LinkOperation {
    CREATE,
    UPDATE
}
