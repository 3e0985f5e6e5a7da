/*
 * Enumerates the CLU configuration parts that code can select, plus ALL.
 */
package com.velretec.om.model.types;

public enum CLUConfigurationType {


    ALL, MAIN, SCRIPTS, INPUT_OUTPUTS, DEFINED_FEATURES, EMBEDDED_FEATURES, EVENTS, PERIPHERIES, APPLICATIONS;

}
