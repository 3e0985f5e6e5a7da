/*
 * Holds one Z-Wave provisioning list entry as a mutable Jackson data object and maps it between
 * Java and JSON. Each property has a name constant, a private field, a chained setter returning
 * this, and an annotated getter and setter pair that Jackson uses to write and read the JSON.
 * Three nested enums turn the numeric codes for presentation format, inclusion status and
 * bootstrapping mode into typed values and back. The class has no locking, and its setters store
 * values as given without range or format checks, so the limits in the property descriptions hold
 * only if callers keep them. equals, hashCode and toString all read the same eighteen fields.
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

/**
 * Fixes the order in which Jackson writes the properties, using the same constants as the getters
 * and setters so a renamed property needs only its constant changed; a property left out of this
 * list would still be written, but after the listed ones.
 */
@JsonPropertyOrder({ZWaveProvisioning.JSON_PROPERTY_DSK, ZWaveProvisioning.JSON_PROPERTY_NAME, ZWaveProvisioning.JSON_PROPERTY_LOC, ZWaveProvisioning.JSON_PROPERTY_GENERIC_CLS, ZWaveProvisioning.JSON_PROPERTY_SPECIFIC_CLS, ZWaveProvisioning.JSON_PROPERTY_ICON_TYPE, ZWaveProvisioning.JSON_PROPERTY_MANF_ID, ZWaveProvisioning.JSON_PROPERTY_PROD_TYPE, ZWaveProvisioning.JSON_PROPERTY_PROD_ID, ZWaveProvisioning.JSON_PROPERTY_APP_VER, ZWaveProvisioning.JSON_PROPERTY_APP_SUB_VER, ZWaveProvisioning.JSON_PROPERTY_INTERVAL, ZWaveProvisioning.JSON_PROPERTY_PRES_FMT, ZWaveProvisioning.JSON_PROPERTY_UUID, ZWaveProvisioning.JSON_PROPERTY_STATE, ZWaveProvisioning.JSON_PROPERTY_INCL_STS, ZWaveProvisioning.JSON_PROPERTY_GRNT_KEYS, ZWaveProvisioning.JSON_PROPERTY_BOOT_MODE})
public class ZWaveProvisioning {
  // Every JSON_PROPERTY_ constant is both the JSON key and the argument to @JsonProperty, so
  // changing one changes the wire name when writing and reading.
  public static final String JSON_PROPERTY_DSK = "dsk";
  private String dsk;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_LOC = "loc";
  private String loc;

  public static final String JSON_PROPERTY_GENERIC_CLS = "genericCls";
  private Integer genericCls;

  public static final String JSON_PROPERTY_SPECIFIC_CLS = "specificCls";
  private Integer specificCls;

  public static final String JSON_PROPERTY_ICON_TYPE = "iconType";
  private Integer iconType;

  public static final String JSON_PROPERTY_MANF_ID = "manfId";
  private Integer manfId;

  public static final String JSON_PROPERTY_PROD_TYPE = "prodType";
  private Integer prodType;

  public static final String JSON_PROPERTY_PROD_ID = "prodId";
  private Integer prodId;

  public static final String JSON_PROPERTY_APP_VER = "appVer";
  private Integer appVer;

  public static final String JSON_PROPERTY_APP_SUB_VER = "appSubVer";
  private Integer appSubVer;

  public static final String JSON_PROPERTY_INTERVAL = "interval";
  private Integer interval;

  public static final String JSON_PROPERTY_PRES_FMT = "presFmt";
  // Kept as an enum rather than a raw Integer, so reading JSON with a code that has no constant
  // fails instead of being stored.
  private PresFmtEnum presFmt;

  public static final String JSON_PROPERTY_UUID = "uuid";
  private String uuid;

  public static final String JSON_PROPERTY_STATE = "state";
  // Unlike inclSts, this status stays a plain Integer, so any number read from JSON is accepted
  // and kept as it is.
  private Integer state;

  public static final String JSON_PROPERTY_INCL_STS = "inclSts";
  private InclStsEnum inclSts;

  public static final String JSON_PROPERTY_GRNT_KEYS = "grntKeys";
  // Plain Integer with no enum or mask type in this class; whatever value is set is written to
  // JSON unchanged.
  private Integer grntKeys;

  public static final String JSON_PROPERTY_BOOT_MODE = "bootMode";
  private BootModeEnum bootMode;

  /**
   * Presentation format
   */
  public enum PresFmtEnum {
    /**
     * Each constant name only echoes the integer it carries, which is the code that appears in
     * JSON.
     */
    NUMBER_0(0),
    
    NUMBER_1(1),
    
    NUMBER_2(2),
    
    NUMBER_3(3),
    
    NUMBER_4(4),
    
    NUMBER_5(5),
    
    NUMBER_6(6);

    /**
     * The numeric code that getValue exposes and that fromValue matches against.
     */
    private Integer value;

    PresFmtEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    /**
     * Returns the code as text, so string concatenation and the outer toString show "4" rather
     * than the constant name.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Jackson calls this creator when reading a presFmt number; it scans values() in declaration
     * order and returns the first constant whose code equals the argument, e.g. fromValue(6)
     * returns NUMBER_6.
     */
    @JsonCreator
    public static PresFmtEnum fromValue(Integer value) {
      // Integer.equals is used, not ==, so boxed codes compare by value; a null argument matches
      // no constant and falls through to the throw.
      for (PresFmtEnum b : PresFmtEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Any code outside 0 to 6, e.g. 7 or -1, ends here; during JSON reading this exception makes
      // the whole object fail to parse.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /**
   * Inclusion status of the provisioning list entry
   */
  public enum InclStsEnum {
    /**
     * There is no constant for 1, so fromValue(1) throws even though the codes on both sides of it
     * are accepted.
     */
    NUMBER_0(0),
    
    NUMBER_2(2),
    
    NUMBER_3(3);

    /**
     * Carries the inclusion status code that is written to JSON and matched when reading.
     */
    private Integer value;

    InclStsEnum(Integer value) {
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

    /**
     * Same linear lookup as the other enums: fromValue(3) returns NUMBER_3, while fromValue(1) or
     * fromValue(4) throws IllegalArgumentException.
     */
    @JsonCreator
    public static InclStsEnum fromValue(Integer value) {
      for (InclStsEnum b : InclStsEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /**
   * Bootstrapping mode
   */
  public enum BootModeEnum {
    /**
     * Accepts only the codes 0, 1 and 2; any other bootMode in JSON makes reading fail through
     * fromValue.
     */
    NUMBER_0(0),
    
    NUMBER_1(1),
    
    NUMBER_2(2);

    private Integer value;

    BootModeEnum(Integer value) {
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

    /**
     * Matches the code against each constant in turn; fromValue(2) returns NUMBER_2 and
     * fromValue(3) throws.
     */
    @JsonCreator
    public static BootModeEnum fromValue(Integer value) {
      for (BootModeEnum b : BootModeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Chained setter for building an entry in one expression, e.g. new
  // ZWaveProvisioning().dsk(k).name(n); it sets the same field as setDsk but has no Jackson
  // annotation.
  public ZWaveProvisioning dsk(String dsk) {
    this.dsk = dsk;
    return this;
  }

   /**
   * Get dsk
   * @return dsk
  **/
  @ApiModelProperty(required = true, value = "Device specific key in format XXXXX-XXXXX-XXXXX-XXXXX-XXXXX-XXXXX-XXXXX-XXXXX")
  @JsonProperty(JSON_PROPERTY_DSK)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getDsk() {
    // Include.ALWAYS makes Jackson write the dsk key even when it is null, whereas the other
    // properties follow the mapper's default inclusion rule; the getter also lacks @Nullable,
    // matching the required flag in the API model.
    return dsk;
  }


  // The setter carries the same @JsonProperty so Jackson reads the "dsk" key into this field.
  @JsonProperty(JSON_PROPERTY_DSK)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setDsk(String dsk) {
    this.dsk = dsk;
  }


  public ZWaveProvisioning name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Device name string in UTF-8 encoding which must be compliant with the following rules. The combined \&quot;name\&quot; and \&quot;loc\&quot; strings MUST NOT be longer than 62 bytes (excluding NUL terminating char). The escape sequence \&quot;\\.\&quot; (backslash followed by dot) must be used for encoding the dot character &#39;.&#39;. MUST NOT contain the underscore character &#39;_&#39;. MUST NOT end with the dash character &#39;-&#39;. MUST be case insensitive
   * @return name
  **/
  @Nullable
  @ApiModelProperty(value = "Device name string in UTF-8 encoding which must be compliant with the following rules. The combined \"name\" and \"loc\" strings MUST NOT be longer than 62 bytes (excluding NUL terminating char). The escape sequence \"\\.\" (backslash followed by dot) must be used for encoding the dot character '.'. MUST NOT contain the underscore character '_'. MUST NOT end with the dash character '-'. MUST be case insensitive")
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getName() {
    // USE_DEFAULTS leaves null handling to the ObjectMapper or class defaults, so whether a null
    // name appears in the output depends on how the mapper is set up.
    return name;
  }


  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setName(String name) {
    // Stored as given; the byte-length and character rules in the description are not checked by
    // this class.
    this.name = name;
  }


  public ZWaveProvisioning loc(String loc) {
    this.loc = loc;
    return this;
  }

   /**
   * Device location string in UTF- 8 encoding with same restrictions as \&quot;name\&quot; field.
   * @return loc
  **/
  @Nullable
  @ApiModelProperty(value = "Device location string in UTF- 8 encoding with same restrictions as \"name\" field.")
  @JsonProperty(JSON_PROPERTY_LOC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLoc() {
    return loc;
  }


  @JsonProperty(JSON_PROPERTY_LOC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLoc(String loc) {
    this.loc = loc;
  }


  public ZWaveProvisioning genericCls(Integer genericCls) {
    this.genericCls = genericCls;
    return this;
  }

   /**
   * Generic device class
   * @return genericCls
  **/
  @Nullable
  @ApiModelProperty(value = "Generic device class")
  @JsonProperty(JSON_PROPERTY_GENERIC_CLS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getGenericCls() {
    // The device class codes are plain Integers, so Jackson writes and reads any number without
    // matching it against a list.
    return genericCls;
  }


  @JsonProperty(JSON_PROPERTY_GENERIC_CLS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGenericCls(Integer genericCls) {
    this.genericCls = genericCls;
  }


  public ZWaveProvisioning specificCls(Integer specificCls) {
    this.specificCls = specificCls;
    return this;
  }

   /**
   * Specific device class
   * @return specificCls
  **/
  @Nullable
  @ApiModelProperty(value = "Specific device class")
  @JsonProperty(JSON_PROPERTY_SPECIFIC_CLS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getSpecificCls() {
    return specificCls;
  }


  @JsonProperty(JSON_PROPERTY_SPECIFIC_CLS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSpecificCls(Integer specificCls) {
    this.specificCls = specificCls;
  }


  public ZWaveProvisioning iconType(Integer iconType) {
    this.iconType = iconType;
    return this;
  }

   /**
   * Installer icon type
   * @return iconType
  **/
  @Nullable
  @ApiModelProperty(value = "Installer icon type")
  @JsonProperty(JSON_PROPERTY_ICON_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getIconType() {
    return iconType;
  }


  @JsonProperty(JSON_PROPERTY_ICON_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIconType(Integer iconType) {
    this.iconType = iconType;
  }


  public ZWaveProvisioning manfId(Integer manfId) {
    this.manfId = manfId;
    return this;
  }

   /**
   * Manufacturer ID
   * @return manfId
  **/
  @Nullable
  @ApiModelProperty(value = "Manufacturer ID")
  @JsonProperty(JSON_PROPERTY_MANF_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getManfId() {
    // The identifier fields are plain Integers and pass through JSON unchanged.
    return manfId;
  }


  @JsonProperty(JSON_PROPERTY_MANF_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setManfId(Integer manfId) {
    this.manfId = manfId;
  }


  public ZWaveProvisioning prodType(Integer prodType) {
    this.prodType = prodType;
    return this;
  }

   /**
   * Product type
   * @return prodType
  **/
  @Nullable
  @ApiModelProperty(value = "Product type")
  @JsonProperty(JSON_PROPERTY_PROD_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getProdType() {
    return prodType;
  }


  @JsonProperty(JSON_PROPERTY_PROD_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setProdType(Integer prodType) {
    this.prodType = prodType;
  }


  public ZWaveProvisioning prodId(Integer prodId) {
    this.prodId = prodId;
    return this;
  }

   /**
   * Product ID
   * @return prodId
  **/
  @Nullable
  @ApiModelProperty(value = "Product ID")
  @JsonProperty(JSON_PROPERTY_PROD_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getProdId() {
    return prodId;
  }


  @JsonProperty(JSON_PROPERTY_PROD_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setProdId(Integer prodId) {
    this.prodId = prodId;
  }


  public ZWaveProvisioning appVer(Integer appVer) {
    this.appVer = appVer;
    return this;
  }

   /**
   * Application version
   * @return appVer
  **/
  @Nullable
  @ApiModelProperty(value = "Application version")
  @JsonProperty(JSON_PROPERTY_APP_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getAppVer() {
    return appVer;
  }


  @JsonProperty(JSON_PROPERTY_APP_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAppVer(Integer appVer) {
    this.appVer = appVer;
  }


  public ZWaveProvisioning appSubVer(Integer appSubVer) {
    this.appSubVer = appSubVer;
    return this;
  }

   /**
   * Application sub version
   * @return appSubVer
  **/
  @Nullable
  @ApiModelProperty(value = "Application sub version")
  @JsonProperty(JSON_PROPERTY_APP_SUB_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getAppSubVer() {
    return appSubVer;
  }


  @JsonProperty(JSON_PROPERTY_APP_SUB_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAppSubVer(Integer appSubVer) {
    this.appSubVer = appSubVer;
  }


  // Stores the raw count of 128-second units, not seconds, e.g. 5 means 640 seconds and 99 means
  // 12672 seconds.
  public ZWaveProvisioning interval(Integer interval) {
    this.interval = interval;
    return this;
  }

   /**
   * Smart Start inclusion request interval in unit of 128 seconds. This field must have value ranging from 5 to 99
   * @return interval
  **/
  @Nullable
  @ApiModelProperty(value = "Smart Start inclusion request interval in unit of 128 seconds. This field must have value ranging from 5 to 99")
  @JsonProperty(JSON_PROPERTY_INTERVAL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getInterval() {
    // Returns the unit count as stored; callers that need seconds must multiply by 128 themselves.
    return interval;
  }


  @JsonProperty(JSON_PROPERTY_INTERVAL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInterval(Integer interval) {
    this.interval = interval;
  }


  // Takes the enum, so Java callers can only set one of the seven defined codes, whereas the JSON
  // side relies on PresFmtEnum.fromValue.
  public ZWaveProvisioning presFmt(PresFmtEnum presFmt) {
    this.presFmt = presFmt;
    return this;
  }

   /**
   * Presentation format
   * @return presFmt
  **/
  @Nullable
  @ApiModelProperty(value = "Presentation format")
  @JsonProperty(JSON_PROPERTY_PRES_FMT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public PresFmtEnum getPresFmt() {
    // Written to JSON as the enum's integer code through its @JsonValue getter.
    return presFmt;
  }


  @JsonProperty(JSON_PROPERTY_PRES_FMT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPresFmt(PresFmtEnum presFmt) {
    this.presFmt = presFmt;
  }


  public ZWaveProvisioning uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

   /**
   * UUID according to presFmt
   * @return uuid
  **/
  @Nullable
  @ApiModelProperty(value = "UUID according to presFmt")
  @JsonProperty(JSON_PROPERTY_UUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getUuid() {
    // Only a String here; how it must look for each presentation format is not checked by this
    // class.
    return uuid;
  }


  @JsonProperty(JSON_PROPERTY_UUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  // Accepts any Integer, including codes outside those listed in the getter description.
  public ZWaveProvisioning state(Integer state) {
    this.state = state;
    return this;
  }

   /**
   * Network status of the provisioning list entry. (not used for input) * 0 - The node in the Provisioning List is not currently included (added) in the network. * 1 - The node in the Provisioning List is included in the network and is functional. * 2 - The node in the Provisioning List has been included in the Z-Wave network but is now marked as failing             
   * @return state
  **/
  @Nullable
  @ApiModelProperty(value = "Network status of the provisioning list entry. (not used for input) * 0 - The node in the Provisioning List is not currently included (added) in the network. * 1 - The node in the Provisioning List is included in the network and is functional. * 2 - The node in the Provisioning List has been included in the Z-Wave network but is now marked as failing             ")
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getState() {
    return state;
  }


  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setState(Integer state) {
    this.state = state;
  }


  // Takes the enum, so codes rejected by InclStsEnum.fromValue cannot be set from Java either.
  public ZWaveProvisioning inclSts(InclStsEnum inclSts) {
    this.inclSts = inclSts;
    return this;
  }

   /**
   * Inclusion status of the provisioning list entry
   * @return inclSts
  **/
  @Nullable
  @ApiModelProperty(value = "Inclusion status of the provisioning list entry")
  @JsonProperty(JSON_PROPERTY_INCL_STS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public InclStsEnum getInclSts() {
    return inclSts;
  }


  @JsonProperty(JSON_PROPERTY_INCL_STS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInclSts(InclStsEnum inclSts) {
    this.inclSts = inclSts;
  }


  public ZWaveProvisioning grntKeys(Integer grntKeys) {
    this.grntKeys = grntKeys;
    return this;
  }

   /**
   * S2 keys to be granted,
   * @return grntKeys
  **/
  @Nullable
  @ApiModelProperty(value = "S2 keys to be granted,")
  @JsonProperty(JSON_PROPERTY_GRNT_KEYS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getGrntKeys() {
    // Returned exactly as it was set or read.
    return grntKeys;
  }


  @JsonProperty(JSON_PROPERTY_GRNT_KEYS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGrntKeys(Integer grntKeys) {
    this.grntKeys = grntKeys;
  }


  // Chained setter for the bootstrapping mode; null is allowed and clears it.
  public ZWaveProvisioning bootMode(BootModeEnum bootMode) {
    this.bootMode = bootMode;
    return this;
  }

   /**
   * Bootstrapping mode
   * @return bootMode
  **/
  @Nullable
  @ApiModelProperty(value = "Bootstrapping mode")
  @JsonProperty(JSON_PROPERTY_BOOT_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public BootModeEnum getBootMode() {
    return bootMode;
  }


  @JsonProperty(JSON_PROPERTY_BOOT_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBootMode(BootModeEnum bootMode) {
    this.bootMode = bootMode;
  }


  // Two entries are equal only if all eighteen properties match, so entries with the same dsk but
  // a different name or state are not equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes rather than using instanceof, so an instance of a subclass
    // never equals a plain ZWaveProvisioning.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZWaveProvisioning zwaveProvisioning = (ZWaveProvisioning) o;
    // Objects.equals treats two nulls as equal and never throws on null fields; enum fields
    // compare as constants, Integer and String fields by value.
    return Objects.equals(this.dsk, zwaveProvisioning.dsk) &&
        Objects.equals(this.name, zwaveProvisioning.name) &&
        Objects.equals(this.loc, zwaveProvisioning.loc) &&
        Objects.equals(this.genericCls, zwaveProvisioning.genericCls) &&
        Objects.equals(this.specificCls, zwaveProvisioning.specificCls) &&
        Objects.equals(this.iconType, zwaveProvisioning.iconType) &&
        Objects.equals(this.manfId, zwaveProvisioning.manfId) &&
        Objects.equals(this.prodType, zwaveProvisioning.prodType) &&
        Objects.equals(this.prodId, zwaveProvisioning.prodId) &&
        Objects.equals(this.appVer, zwaveProvisioning.appVer) &&
        Objects.equals(this.appSubVer, zwaveProvisioning.appSubVer) &&
        Objects.equals(this.interval, zwaveProvisioning.interval) &&
        Objects.equals(this.presFmt, zwaveProvisioning.presFmt) &&
        Objects.equals(this.uuid, zwaveProvisioning.uuid) &&
        Objects.equals(this.state, zwaveProvisioning.state) &&
        Objects.equals(this.inclSts, zwaveProvisioning.inclSts) &&
        Objects.equals(this.grntKeys, zwaveProvisioning.grntKeys) &&
        Objects.equals(this.bootMode, zwaveProvisioning.bootMode);
  }

  // Hashes the same fields in the same set as equals, so equal entries get equal hashes; changing
  // a field after placing the object in a HashSet or HashMap key changes its hash and the
  // collection may no longer find it.
  @Override
  public int hashCode() {
    return Objects.hash(dsk, name, loc, genericCls, specificCls, iconType, manfId, prodType, prodId, appVer, appSubVer, interval, presFmt, uuid, state, inclSts, grntKeys, bootMode);
  }

  // Builds a multi-line debug view with one "name: value" line per property, in the same order as
  // the JSON property order.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZWaveProvisioning {\n");
    
    sb.append("    dsk: ").append(toIndentedString(dsk)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    loc: ").append(toIndentedString(loc)).append("\n");
    sb.append("    genericCls: ").append(toIndentedString(genericCls)).append("\n");
    sb.append("    specificCls: ").append(toIndentedString(specificCls)).append("\n");
    sb.append("    iconType: ").append(toIndentedString(iconType)).append("\n");
    sb.append("    manfId: ").append(toIndentedString(manfId)).append("\n");
    sb.append("    prodType: ").append(toIndentedString(prodType)).append("\n");
    sb.append("    prodId: ").append(toIndentedString(prodId)).append("\n");
    sb.append("    appVer: ").append(toIndentedString(appVer)).append("\n");
    sb.append("    appSubVer: ").append(toIndentedString(appSubVer)).append("\n");
    sb.append("    interval: ").append(toIndentedString(interval)).append("\n");
    // The enum fields print their numeric code through their own toString, e.g. presFmt NUMBER_2
    // shows as "presFmt: 2".
    sb.append("    presFmt: ").append(toIndentedString(presFmt)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    inclSts: ").append(toIndentedString(inclSts)).append("\n");
    sb.append("    grntKeys: ").append(toIndentedString(grntKeys)).append("\n");
    sb.append("    bootMode: ").append(toIndentedString(bootMode)).append("\n");
    // Closes the block on its own line without a trailing newline, so a value holding this text
    // nests cleanly in an outer toIndentedString.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null instead of throwing a NullPointerException from
    // o.toString().
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so a multi-line value stays indented under its key, e.g.
    // "a\nb" becomes "a\n    b"; the first line is not indented because the caller already wrote
    // the key and indent.
    return o.toString().replace("\n", "\n    ");
  }

}
