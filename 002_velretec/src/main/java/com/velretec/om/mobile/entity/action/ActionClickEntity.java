package com.velretec.om.mobile.entity.action;

/**
 * Action on click
 * Expression
 */
public class ActionClickEntity extends AbstractAction {
}
