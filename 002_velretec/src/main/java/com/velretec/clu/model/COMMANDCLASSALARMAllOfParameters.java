/*
 * Carries the parameters of an alarm report as a Jackson-bound bean with eleven nullable
 * properties, each written under a fixed JSON key in the order set by @JsonPropertyOrder. Four
 * nested enums hold the integer codes allowed for the extended-info flag, status, sequence flag
 * and event type. Each enum is written as its bare number and rebuilt from a number, and any other
 * number throws IllegalArgumentException. Values are set either through fluent methods that return
 * this for chaining or through the setters Jackson calls, in any order. The only check is the enum
 * lookup, and equals, hashCode and toString all cover the same eleven fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

@JsonPropertyOrder({
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_TYPE,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_LEVEL,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_INFO,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_ZENSR_NODEID,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_STATUS,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_TYPE,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_EVENT,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_HAS_SEQUENCE,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_SEQUENCE_NO,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_EVT_TYPE,
  COMMANDCLASSALARMAllOfParameters.JSON_PROPERTY_EX_EVT_PRM
})

public class COMMANDCLASSALARMAllOfParameters {
  // Each JSON_PROPERTY_* constant is shared by the getter and setter annotations and by the order
  // list, so changing one string renames the key in all three places.
  public static final String JSON_PROPERTY_TYPE = "type";
  private Integer type;

  public static final String JSON_PROPERTY_LEVEL = "level";
  private Integer level;

  /**
   * Are extended information fields are valid? 1=valid; 0=invalid.
   */
  public enum ExInfoEnum {
    /**
     * The JSON form is the integer payload, not the constant name, so JSON 1 maps to NUMBER_1.
     */
    NUMBER_0(0),
    NUMBER_1(1);

    private Integer value;

    ExInfoEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the number as text, so the outer toString prints "exInfo: 1" and not the constant
      // name.
      return String.valueOf(value);
    }

    @JsonCreator
    public static ExInfoEnum fromValue(Integer value) {
      for (ExInfoEnum b : ExInfoEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_EX_INFO = "exInfo";
  // Nothing here ties this flag to the ex* fields it describes: they are stored and serialized
  // whether the flag is 0, 1 or null.
  private ExInfoEnum exInfo;

  public static final String JSON_PROPERTY_EX_ZENSR_NODEID = "exZensrNodeid";
  private Integer exZensrNodeid;

  /**
   * Z-Wave Alarm/Notification status
   */
  public enum ExStatusEnum {
    /**
     * The codes are 0, 255 and 254, in that order. Because each value is distinct, the declaration
     * order does not change which constant fromValue returns.
     */
    NUMBER_0(0),
    NUMBER_255(255),
    NUMBER_254(254);

    private Integer value;

    ExStatusEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static ExStatusEnum fromValue(Integer value) {
      // The lookup works like ExInfoEnum.fromValue. Any code other than 0, 254 or 255, for example
      // 1, throws IllegalArgumentException.
      for (ExStatusEnum b : ExStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_EX_STATUS = "exStatus";
  private ExStatusEnum exStatus;

  public static final String JSON_PROPERTY_EX_TYPE = "exType";
  private COMMANDCLASSALARMXXX exType;

  public static final String JSON_PROPERTY_EX_EVENT = "exEvent";
  private Integer exEvent;

  /**
   * Flag to indicate whether this report has sequence number as stored in &quot;ex_sequence_no&quot;. 1&#x3D;valid; 0 &#x3D; invalid.
   */
  public enum ExHasSequenceEnum {
    NUMBER_0(0),
    NUMBER_1(1);

    private Integer value;

    ExHasSequenceEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static ExHasSequenceEnum fromValue(Integer value) {
      for (ExHasSequenceEnum b : ExHasSequenceEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_EX_HAS_SEQUENCE = "exHasSequence";
  // The class never checks this flag against exSequenceNo. A sequence number is kept and written
  // even when the flag is 0 or unset.
  private ExHasSequenceEnum exHasSequence;

  public static final String JSON_PROPERTY_EX_SEQUENCE_NO = "exSequenceNo";
  private Integer exSequenceNo;

  // The accepted codes are 1 to 5 and 255. 0 and 6 to 254 are rejected by fromValue.
  public enum ExEvtTypeEnum {
    NUMBER_1(1),
    NUMBER_2(2),
    NUMBER_3(3),
    NUMBER_4(4),
    NUMBER_5(5),
    NUMBER_255(255);

    private Integer value;

    ExEvtTypeEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static ExEvtTypeEnum fromValue(Integer value) {
      for (ExEvtTypeEnum b : ExEvtTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_EX_EVT_TYPE = "exEvtType";
  private ExEvtTypeEnum exEvtType;

  public static final String JSON_PROPERTY_EX_EVT_PRM = "exEvtPrm";
  // The event parameter is kept as an unparsed String and passed through as given.
  private String exEvtPrm;


  // Like every fluent method here, it assigns the field and returns this, so calls chain, for
  // example new COMMANDCLASSALARMAllOfParameters().type(1).level(2).
  public COMMANDCLASSALARMAllOfParameters type(Integer type) {
    
    this.type = type;
    return this;
  }

   /**
   * Vendor-specific alarm type.
   * @return type
  **/
  @ApiModelProperty(value = "Vendor-specific alarm type.")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getType() {
    return type;
  }

  // The setter carries the same key as the getter, so Jackson reads "type" into this field during
  // deserialization.
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setType(Integer type) {
    this.type = type;
  }


  public COMMANDCLASSALARMAllOfParameters level(Integer level) {
    
    this.level = level;
    return this;
  }

   /**
   * Vendor-specific alarm level.
   * @return level
  **/
  @ApiModelProperty(value = "Vendor-specific alarm level.")
  @JsonProperty(JSON_PROPERTY_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getLevel() {
    return level;
  }

  @JsonProperty(JSON_PROPERTY_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setLevel(Integer level) {
    this.level = level;
  }


  public COMMANDCLASSALARMAllOfParameters exInfo(ExInfoEnum exInfo) {
    
    this.exInfo = exInfo;
    return this;
  }

   /**
   * Are extended information fields are valid? 1&#x3D;valid; 0&#x3D;invalid.
   * @return exInfo
  **/
  @ApiModelProperty(value = "Are extended information fields are valid? 1=valid; 0=invalid.")
  @JsonProperty(JSON_PROPERTY_EX_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public ExInfoEnum getExInfo() {
    return exInfo;
  }

  @JsonProperty(JSON_PROPERTY_EX_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExInfo(ExInfoEnum exInfo) {
    this.exInfo = exInfo;
  }


  public COMMANDCLASSALARMAllOfParameters exZensrNodeid(Integer exZensrNodeid) {
    
    this.exZensrNodeid = exZensrNodeid;
    return this;
  }

   /**
   * Zensor Net source node ID. 0 if not based on ZensorNet.
   * @return exZensrNodeid
  **/
  @ApiModelProperty(value = "Zensor Net source node ID. 0 if not based on ZensorNet.")
  @JsonProperty(JSON_PROPERTY_EX_ZENSR_NODEID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getExZensrNodeid() {
    return exZensrNodeid;
  }

  @JsonProperty(JSON_PROPERTY_EX_ZENSR_NODEID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExZensrNodeid(Integer exZensrNodeid) {
    this.exZensrNodeid = exZensrNodeid;
  }


  public COMMANDCLASSALARMAllOfParameters exStatus(ExStatusEnum exStatus) {
    
    this.exStatus = exStatus;
    return this;
  }

   /**
   * Z-Wave Alarm/Notification status
   * @return exStatus
  **/
  @ApiModelProperty(value = "Z-Wave Alarm/Notification status")
  @JsonProperty(JSON_PROPERTY_EX_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public ExStatusEnum getExStatus() {
    return exStatus;
  }

  @JsonProperty(JSON_PROPERTY_EX_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExStatus(ExStatusEnum exStatus) {
    this.exStatus = exStatus;
  }


  public COMMANDCLASSALARMAllOfParameters exType(COMMANDCLASSALARMXXX exType) {
    
    this.exType = exType;
    return this;
  }

   /**
   * Get exType
   * @return exType
  **/
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_EX_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public COMMANDCLASSALARMXXX getExType() {
    return exType;
  }

  @JsonProperty(JSON_PROPERTY_EX_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExType(COMMANDCLASSALARMXXX exType) {
    this.exType = exType;
  }


  public COMMANDCLASSALARMAllOfParameters exEvent(Integer exEvent) {
    
    this.exEvent = exEvent;
    return this;
  }

   /**
   * Z-Wave Alarm/Notification event
   * @return exEvent
  **/
  @ApiModelProperty(value = "Z-Wave Alarm/Notification event")
  @JsonProperty(JSON_PROPERTY_EX_EVENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getExEvent() {
    return exEvent;
  }

  @JsonProperty(JSON_PROPERTY_EX_EVENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExEvent(Integer exEvent) {
    this.exEvent = exEvent;
  }


  public COMMANDCLASSALARMAllOfParameters exHasSequence(ExHasSequenceEnum exHasSequence) {
    
    this.exHasSequence = exHasSequence;
    return this;
  }

   /**
   * Flag to indicate whether this report has sequence number as stored in &quot;ex_sequence_no&quot;. 1&#x3D;valid; 0 &#x3D; invalid.
   * @return exHasSequence
  **/
  @ApiModelProperty(value = "Flag to indicate whether this report has sequence number as stored in \"ex_sequence_no\". 1=valid; 0 = invalid.")
  @JsonProperty(JSON_PROPERTY_EX_HAS_SEQUENCE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public ExHasSequenceEnum getExHasSequence() {
    return exHasSequence;
  }

  @JsonProperty(JSON_PROPERTY_EX_HAS_SEQUENCE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExHasSequence(ExHasSequenceEnum exHasSequence) {
    this.exHasSequence = exHasSequence;
  }


  public COMMANDCLASSALARMAllOfParameters exSequenceNo(Integer exSequenceNo) {
    
    this.exSequenceNo = exSequenceNo;
    return this;
  }

   /**
   * Z-Wave Alarm/Notification sequence number. Only valid if field ex_has_sequence is 1.
   * @return exSequenceNo
  **/
  @ApiModelProperty(value = "Z-Wave Alarm/Notification sequence number. Only valid if field ex_has_sequence is 1.")
  @JsonProperty(JSON_PROPERTY_EX_SEQUENCE_NO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getExSequenceNo() {
    return exSequenceNo;
  }

  @JsonProperty(JSON_PROPERTY_EX_SEQUENCE_NO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExSequenceNo(Integer exSequenceNo) {
    this.exSequenceNo = exSequenceNo;
  }


  public COMMANDCLASSALARMAllOfParameters exEvtType(ExEvtTypeEnum exEvtType) {
    
    this.exEvtType = exEvtType;
    return this;
  }

   /**
   * Get exEvtType
   * @return exEvtType
  **/
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_EX_EVT_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public ExEvtTypeEnum getExEvtType() {
    return exEvtType;
  }

  @JsonProperty(JSON_PROPERTY_EX_EVT_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExEvtType(ExEvtTypeEnum exEvtType) {
    this.exEvtType = exEvtType;
  }


  public COMMANDCLASSALARMAllOfParameters exEvtPrm(String exEvtPrm) {
    
    this.exEvtPrm = exEvtPrm;
    return this;
  }

   /**
   * Z-Wave Alarm/Notification event parameter
   * @return exEvtPrm
  **/
  @ApiModelProperty(value = "Z-Wave Alarm/Notification event parameter")
  @JsonProperty(JSON_PROPERTY_EX_EVT_PRM)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public String getExEvtPrm() {
    return exEvtPrm;
  }

  @JsonProperty(JSON_PROPERTY_EX_EVT_PRM)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setExEvtPrm(String exEvtPrm) {
    this.exEvtPrm = exEvtPrm;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means a subclass instance never equals this
    // class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSALARMAllOfParameters commandclassalarmAllOfParameters = (COMMANDCLASSALARMAllOfParameters) o;
    // Objects.equals is null-safe, so two unset fields count as equal. Enum fields compare by
    // identity.
    return Objects.equals(this.type, commandclassalarmAllOfParameters.type) &&
        Objects.equals(this.level, commandclassalarmAllOfParameters.level) &&
        Objects.equals(this.exInfo, commandclassalarmAllOfParameters.exInfo) &&
        Objects.equals(this.exZensrNodeid, commandclassalarmAllOfParameters.exZensrNodeid) &&
        Objects.equals(this.exStatus, commandclassalarmAllOfParameters.exStatus) &&
        Objects.equals(this.exType, commandclassalarmAllOfParameters.exType) &&
        Objects.equals(this.exEvent, commandclassalarmAllOfParameters.exEvent) &&
        Objects.equals(this.exHasSequence, commandclassalarmAllOfParameters.exHasSequence) &&
        Objects.equals(this.exSequenceNo, commandclassalarmAllOfParameters.exSequenceNo) &&
        Objects.equals(this.exEvtType, commandclassalarmAllOfParameters.exEvtType) &&
        Objects.equals(this.exEvtPrm, commandclassalarmAllOfParameters.exEvtPrm);
  }

  @Override
  public int hashCode() {
    // The hash uses exactly the fields compared in equals, so equal objects always hash alike.
    return Objects.hash(type, level, exInfo, exZensrNodeid, exStatus, exType, exEvent, exHasSequence, exSequenceNo, exEvtType, exEvtPrm);
  }


  @Override
  public String toString() {
    
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSALARMAllOfParameters {\n");
    
    // Each field value goes through toIndentedString, so a multi-line nested value stays indented
    // under its label.
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    level: ").append(toIndentedString(level)).append("\n");
    sb.append("    exInfo: ").append(toIndentedString(exInfo)).append("\n");
    sb.append("    exZensrNodeid: ").append(toIndentedString(exZensrNodeid)).append("\n");
    sb.append("    exStatus: ").append(toIndentedString(exStatus)).append("\n");
    sb.append("    exType: ").append(toIndentedString(exType)).append("\n");
    sb.append("    exEvent: ").append(toIndentedString(exEvent)).append("\n");
    sb.append("    exHasSequence: ").append(toIndentedString(exHasSequence)).append("\n");
    sb.append("    exSequenceNo: ").append(toIndentedString(exSequenceNo)).append("\n");
    sb.append("    exEvtType: ").append(toIndentedString(exEvtType)).append("\n");
    sb.append("    exEvtPrm: ").append(toIndentedString(exEvtPrm)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Every newline gets four spaces after it. For example, "a\nb" becomes "a\n    b", which
    // aligns a nested object's lines under the field.
    return o.toString().replace("\n", "\n    ");
  }

}
