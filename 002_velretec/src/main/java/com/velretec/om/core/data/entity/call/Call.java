/*
 * Abstract base for calls; in JSON, Jackson writes a "type" property, M for MethodCall or S for
 * ScriptCall, to pick the subclass.
 */
package com.velretec.om.core.data.entity.call;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = MethodCall.class, name = "M"),
		@JsonSubTypes.Type(value = ScriptCall.class, name = "S"), })
public abstract class Call {

}
