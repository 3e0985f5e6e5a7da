package com.velretec.om.mobile.entity.action;

/**
 * Disable action
 * Expression
 */
public class ActionOffEntity extends AbstractAction {
}
