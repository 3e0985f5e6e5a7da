package com.velretec.om.mobile.entity.action;

/**
 * Enable action
 * Expression
 */
public class ActionOnEntity extends AbstractAction {
}
