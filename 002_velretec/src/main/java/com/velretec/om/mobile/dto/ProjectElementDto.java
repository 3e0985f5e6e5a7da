/*
 * Base of the project elements exchanged as JSON: it holds a label and tells Jackson which
 * concrete class to build from the "type" property.
 */
package com.velretec.om.mobile.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Fields a class does not declare are skipped instead of failing; the "type" value must equal one
 * of the names below exactly, so "com.velretec.om.mobile.dto.ScriptDto" yields a ScriptDto, and
 * writing an element emits that same name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @Type(value = CluDto.class, name = "com.velretec.om.mobile.dto.CluDto"),
        @Type(value = DeviceObjectDto.class, name = "com.velretec.om.mobile.dto.DeviceObjectDto"),
        @Type(value = ModuleDto.class, name = "com.velretec.om.mobile.dto.ModuleDto"),
        @Type(value = ModuleInfoDto.class, name = "com.velretec.om.mobile.dto.ModuleInfoDto"),
        @Type(value = ScriptDto.class, name = "com.velretec.om.mobile.dto.ScriptDto"),
        @Type(value = VirtualObjectDto.class, name = "com.velretec.om.mobile.dto.VirtualObjectDto")})
public class ProjectElementDto {

    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
