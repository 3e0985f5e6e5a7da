/*
 * Holds one nullable ActionDto per remote-control button, plus an initAction, and is turned to and
 * from JSON by Jackson under the key names kept in the JSON_PROPERTY_ constants. Each field can be
 * reached three ways: a fluent method that sets it and returns this, an annotated getter that
 * Jackson reads when writing JSON, and an annotated setter that Jackson calls when reading it. No
 * field is required and none is checked, so any of the 21 may stay null. equals, hashCode and
 * toString each go over the same 21 fields, so a new field must be added to all three, to the
 * order list and to a new constant.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Jackson writes the listed properties in this order, whatever order the methods are found in.
 * Keeping it the same as the field order keeps the JSON output, the equals chain and the toString
 * lines lined up, which makes a new field easier to place.
 */
@JsonPropertyOrder({
  ObjectTvRemoteControlDto.JSON_PROPERTY_INIT_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_OFF_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_ON_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_UP_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_DOWN_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_LEFT_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_RIGHT_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_OK_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_MUTE_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_GUIDE_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_VOLUME_UP_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_VOLUME_DOWN_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_BACK_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_MENU_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_VOD_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_NEXT_CHANNEL_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_PREVIOUS_CHANNEL_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_FAST_REWIND_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_PAUSE_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_PLAY_ACTION,
  ObjectTvRemoteControlDto.JSON_PROPERTY_FAST_FORWARD_ACTION
})
public class ObjectTvRemoteControlDto {
  // Each constant is the JSON key for its field and is shared by the order list and by both
  // @JsonProperty annotations of that field. Changing one string here therefore renames the key in
  // output and input together, and clients that still send the old key will leave the field null.
  public static final String JSON_PROPERTY_INIT_ACTION = "initAction";
  // Starts as null and stays null when the incoming JSON has no initAction key, since the setter
  // is never called.
  private ActionDto initAction;

  public static final String JSON_PROPERTY_OFF_ACTION = "offAction";
  private ActionDto offAction;

  public static final String JSON_PROPERTY_ON_ACTION = "onAction";
  private ActionDto onAction;

  public static final String JSON_PROPERTY_UP_ACTION = "upAction";
  private ActionDto upAction;

  public static final String JSON_PROPERTY_DOWN_ACTION = "downAction";
  private ActionDto downAction;

  public static final String JSON_PROPERTY_LEFT_ACTION = "leftAction";
  private ActionDto leftAction;

  public static final String JSON_PROPERTY_RIGHT_ACTION = "rightAction";
  private ActionDto rightAction;

  public static final String JSON_PROPERTY_OK_ACTION = "okAction";
  private ActionDto okAction;

  public static final String JSON_PROPERTY_MUTE_ACTION = "muteAction";
  private ActionDto muteAction;

  public static final String JSON_PROPERTY_GUIDE_ACTION = "guideAction";
  private ActionDto guideAction;

  public static final String JSON_PROPERTY_VOLUME_UP_ACTION = "volumeUpAction";
  private ActionDto volumeUpAction;

  public static final String JSON_PROPERTY_VOLUME_DOWN_ACTION = "volumeDownAction";
  private ActionDto volumeDownAction;

  public static final String JSON_PROPERTY_BACK_ACTION = "backAction";
  private ActionDto backAction;

  public static final String JSON_PROPERTY_MENU_ACTION = "menuAction";
  private ActionDto menuAction;

  public static final String JSON_PROPERTY_VOD_ACTION = "vodAction";
  private ActionDto vodAction;

  public static final String JSON_PROPERTY_NEXT_CHANNEL_ACTION = "nextChannelAction";
  private ActionDto nextChannelAction;

  public static final String JSON_PROPERTY_PREVIOUS_CHANNEL_ACTION = "previousChannelAction";
  private ActionDto previousChannelAction;

  public static final String JSON_PROPERTY_FAST_REWIND_ACTION = "fastRewindAction";
  private ActionDto fastRewindAction;

  public static final String JSON_PROPERTY_PAUSE_ACTION = "pauseAction";
  private ActionDto pauseAction;

  public static final String JSON_PROPERTY_PLAY_ACTION = "playAction";
  private ActionDto playAction;

  public static final String JSON_PROPERTY_FAST_FORWARD_ACTION = "fastForwardAction";
  private ActionDto fastForwardAction;

  // Jackson creates an instance through this no-argument constructor and then fills it through the
  // setters. All 21 fields start as null, so an empty JSON object gives an instance equal to a
  // fresh one.
  public ObjectTvRemoteControlDto() {
  }

  // Stores the reference it is given and does not copy it, so later changes to that ActionDto show
  // through this object. Returning this lets calls chain, as in new
  // ObjectTvRemoteControlDto().initAction(a).okAction(b), which sets two fields and leaves the
  // other 19 null.
  public ObjectTvRemoteControlDto initAction(ActionDto initAction) {
  
    this.initAction = initAction;
    return this;
  }

   /**
   * Initialization action that is performed before the remote control view is shown
   * @return initAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Initialization action that is performed before the remote control view is shown")
  @JsonProperty(JSON_PROPERTY_INIT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getInitAction() {
    // Returns the stored reference unchanged, which may be null. Callers must check for null
    // before using it.
    return initAction;
  }


  // The setter carries the same key as the getter, so reading and writing use one name.
  // USE_DEFAULTS leaves the choice of whether a null value is written to the class or mapper
  // settings, so a null field may appear as a null key or be left out, depending on the mapper.
  @JsonProperty(JSON_PROPERTY_INIT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInitAction(ActionDto initAction) {
    // Accepts null and overwrites any earlier value. A JSON value of null for this key clears the
    // field here.
    this.initAction = initAction;
  }


  // From here on the same fluent, getter and setter pattern repeats for each of the other 20
  // fields, changing only the field and its constant. When copying it for a new field, both
  // annotations must name the new constant.
  public ObjectTvRemoteControlDto offAction(ActionDto offAction) {
  
    this.offAction = offAction;
    return this;
  }

   /**
   * Get offAction
   * @return offAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OFF_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getOffAction() {
    return offAction;
  }


  @JsonProperty(JSON_PROPERTY_OFF_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOffAction(ActionDto offAction) {
    this.offAction = offAction;
  }


  // onAction and offAction are separate fields. Nothing here keeps only one of them set, or makes
  // them differ, so both, either or neither may hold an action.
  public ObjectTvRemoteControlDto onAction(ActionDto onAction) {
  
    this.onAction = onAction;
    return this;
  }

   /**
   * Get onAction
   * @return onAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ON_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getOnAction() {
    return onAction;
  }


  @JsonProperty(JSON_PROPERTY_ON_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOnAction(ActionDto onAction) {
    // Plain assignment with no check, like every setter in this class, so a mistaken argument is
    // stored silently.
    this.onAction = onAction;
  }


  // The four direction fields, up, down, left and right, are not linked. Setting one does not set
  // or clear the others.
  public ObjectTvRemoteControlDto upAction(ActionDto upAction) {
  
    this.upAction = upAction;
    return this;
  }

   /**
   * Get upAction
   * @return upAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_UP_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getUpAction() {
    return upAction;
  }


  @JsonProperty(JSON_PROPERTY_UP_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUpAction(ActionDto upAction) {
    this.upAction = upAction;
  }


  public ObjectTvRemoteControlDto downAction(ActionDto downAction) {
  
    this.downAction = downAction;
    return this;
  }

   /**
   * Get downAction
   * @return downAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DOWN_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getDownAction() {
    return downAction;
  }


  @JsonProperty(JSON_PROPERTY_DOWN_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDownAction(ActionDto downAction) {
    this.downAction = downAction;
  }


  public ObjectTvRemoteControlDto leftAction(ActionDto leftAction) {
  
    this.leftAction = leftAction;
    return this;
  }

   /**
   * Get leftAction
   * @return leftAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LEFT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getLeftAction() {
    // Returns null when no left action was set or read. As with each getter here there is no
    // fallback value.
    return leftAction;
  }


  @JsonProperty(JSON_PROPERTY_LEFT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLeftAction(ActionDto leftAction) {
    this.leftAction = leftAction;
  }


  public ObjectTvRemoteControlDto rightAction(ActionDto rightAction) {
  
    this.rightAction = rightAction;
    return this;
  }

   /**
   * Get rightAction
   * @return rightAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_RIGHT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getRightAction() {
    return rightAction;
  }


  @JsonProperty(JSON_PROPERTY_RIGHT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRightAction(ActionDto rightAction) {
    this.rightAction = rightAction;
  }


  // okAction follows the same pattern. A caller that chains many fluent calls gets back the same
  // instance each time, so one object is being changed throughout, not a new one for each call.
  public ObjectTvRemoteControlDto okAction(ActionDto okAction) {
  
    this.okAction = okAction;
    return this;
  }

   /**
   * Get okAction
   * @return okAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OK_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getOkAction() {
    return okAction;
  }


  @JsonProperty(JSON_PROPERTY_OK_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOkAction(ActionDto okAction) {
    this.okAction = okAction;
  }


  public ObjectTvRemoteControlDto muteAction(ActionDto muteAction) {
  
    this.muteAction = muteAction;
    return this;
  }

   /**
   * Get muteAction
   * @return muteAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MUTE_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getMuteAction() {
    return muteAction;
  }


  @JsonProperty(JSON_PROPERTY_MUTE_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMuteAction(ActionDto muteAction) {
    // A setter called after a fluent method on the same field replaces the earlier value. The last
    // write wins, whichever style was used.
    this.muteAction = muteAction;
  }


  public ObjectTvRemoteControlDto guideAction(ActionDto guideAction) {
  
    this.guideAction = guideAction;
    return this;
  }

   /**
   * Get guideAction
   * @return guideAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_GUIDE_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getGuideAction() {
    return guideAction;
  }


  @JsonProperty(JSON_PROPERTY_GUIDE_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGuideAction(ActionDto guideAction) {
    this.guideAction = guideAction;
  }


  // volumeUpAction and volumeDownAction are separate fields with no shared state. One can be set
  // without the other.
  public ObjectTvRemoteControlDto volumeUpAction(ActionDto volumeUpAction) {
  
    this.volumeUpAction = volumeUpAction;
    return this;
  }

   /**
   * Get volumeUpAction
   * @return volumeUpAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VOLUME_UP_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getVolumeUpAction() {
    return volumeUpAction;
  }


  @JsonProperty(JSON_PROPERTY_VOLUME_UP_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVolumeUpAction(ActionDto volumeUpAction) {
    this.volumeUpAction = volumeUpAction;
  }


  public ObjectTvRemoteControlDto volumeDownAction(ActionDto volumeDownAction) {
  
    this.volumeDownAction = volumeDownAction;
    return this;
  }

   /**
   * Get volumeDownAction
   * @return volumeDownAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VOLUME_DOWN_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getVolumeDownAction() {
    return volumeDownAction;
  }


  @JsonProperty(JSON_PROPERTY_VOLUME_DOWN_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVolumeDownAction(ActionDto volumeDownAction) {
    // Setter body, the same plain assignment as the rest.
    this.volumeDownAction = volumeDownAction;
  }


  public ObjectTvRemoteControlDto backAction(ActionDto backAction) {
  
    this.backAction = backAction;
    return this;
  }

   /**
   * Get backAction
   * @return backAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_BACK_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getBackAction() {
    return backAction;
  }


  @JsonProperty(JSON_PROPERTY_BACK_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBackAction(ActionDto backAction) {
    this.backAction = backAction;
  }


  public ObjectTvRemoteControlDto menuAction(ActionDto menuAction) {
  
    this.menuAction = menuAction;
    return this;
  }

   /**
   * Get menuAction
   * @return menuAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MENU_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getMenuAction() {
    return menuAction;
  }


  @JsonProperty(JSON_PROPERTY_MENU_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMenuAction(ActionDto menuAction) {
    this.menuAction = menuAction;
  }


  // vodAction uses the name as it stands in its constant, so the JSON key is vodAction exactly.
  // Keys are case-sensitive as written in the constants.
  public ObjectTvRemoteControlDto vodAction(ActionDto vodAction) {
  
    this.vodAction = vodAction;
    return this;
  }

   /**
   * Get vodAction
   * @return vodAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VOD_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getVodAction() {
    return vodAction;
  }


  @JsonProperty(JSON_PROPERTY_VOD_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVodAction(ActionDto vodAction) {
    this.vodAction = vodAction;
  }


  // The two channel fields, nextChannelAction and previousChannelAction, work the same way and do
  // not depend on each other.
  public ObjectTvRemoteControlDto nextChannelAction(ActionDto nextChannelAction) {
  
    this.nextChannelAction = nextChannelAction;
    return this;
  }

   /**
   * Get nextChannelAction
   * @return nextChannelAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_NEXT_CHANNEL_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getNextChannelAction() {
    return nextChannelAction;
  }


  @JsonProperty(JSON_PROPERTY_NEXT_CHANNEL_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setNextChannelAction(ActionDto nextChannelAction) {
    this.nextChannelAction = nextChannelAction;
  }


  public ObjectTvRemoteControlDto previousChannelAction(ActionDto previousChannelAction) {
  
    this.previousChannelAction = previousChannelAction;
    return this;
  }

   /**
   * Get previousChannelAction
   * @return previousChannelAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PREVIOUS_CHANNEL_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getPreviousChannelAction() {
    return previousChannelAction;
  }


  @JsonProperty(JSON_PROPERTY_PREVIOUS_CHANNEL_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPreviousChannelAction(ActionDto previousChannelAction) {
    this.previousChannelAction = previousChannelAction;
  }


  // The four playback fields that follow, fast rewind, pause, play and fast forward, close the
  // order list. They are serialized last, in that order.
  public ObjectTvRemoteControlDto fastRewindAction(ActionDto fastRewindAction) {
  
    this.fastRewindAction = fastRewindAction;
    return this;
  }

   /**
   * Get fastRewindAction
   * @return fastRewindAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_FAST_REWIND_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getFastRewindAction() {
    return fastRewindAction;
  }


  @JsonProperty(JSON_PROPERTY_FAST_REWIND_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFastRewindAction(ActionDto fastRewindAction) {
    this.fastRewindAction = fastRewindAction;
  }


  public ObjectTvRemoteControlDto pauseAction(ActionDto pauseAction) {
  
    this.pauseAction = pauseAction;
    return this;
  }

   /**
   * Get pauseAction
   * @return pauseAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PAUSE_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getPauseAction() {
    return pauseAction;
  }


  @JsonProperty(JSON_PROPERTY_PAUSE_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPauseAction(ActionDto pauseAction) {
    this.pauseAction = pauseAction;
  }


  public ObjectTvRemoteControlDto playAction(ActionDto playAction) {
  
    this.playAction = playAction;
    return this;
  }

   /**
   * Get playAction
   * @return playAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PLAY_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getPlayAction() {
    return playAction;
  }


  @JsonProperty(JSON_PROPERTY_PLAY_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPlayAction(ActionDto playAction) {
    // Stores the play action. Like every setter here it is not synchronized, so sharing one
    // instance across threads while it changes needs outside locking.
    this.playAction = playAction;
  }


  public ObjectTvRemoteControlDto fastForwardAction(ActionDto fastForwardAction) {
  
    this.fastForwardAction = fastForwardAction;
    return this;
  }

   /**
   * Get fastForwardAction
   * @return fastForwardAction
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_FAST_FORWARD_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getFastForwardAction() {
    return fastForwardAction;
  }


  @JsonProperty(JSON_PROPERTY_FAST_FORWARD_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFastForwardAction(ActionDto fastForwardAction) {
    // The last of the 21 setters. A new field added after this one must also be appended to
    // equals, hashCode, toString and the order list.
    this.fastForwardAction = fastForwardAction;
  }


  // Two instances are equal only when all 21 fields match. How far that goes depends on how
  // ActionDto defines equals, since each field is compared through it.
  @Override
  public boolean equals(Object o) {
    // If the argument is the same reference, the method returns true at once without comparing
    // fields.
    if (this == o) {
      return true;
    }
    // Using getClass instead of instanceof means an instance of a subclass never equals an
    // instance of this class, which keeps equals symmetric. A null argument gives false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the class check above has already passed.
    ObjectTvRemoteControlDto objectTvRemoteControl = (ObjectTvRemoteControlDto) o;
    // Objects.equals treats two nulls as equal and a null against a non-null as unequal. For
    // example, two instances that both set only okAction to equal values are equal. The && chain
    // stops at the first field that differs.
    return Objects.equals(this.initAction, objectTvRemoteControl.initAction) &&
        Objects.equals(this.offAction, objectTvRemoteControl.offAction) &&
        Objects.equals(this.onAction, objectTvRemoteControl.onAction) &&
        Objects.equals(this.upAction, objectTvRemoteControl.upAction) &&
        Objects.equals(this.downAction, objectTvRemoteControl.downAction) &&
        Objects.equals(this.leftAction, objectTvRemoteControl.leftAction) &&
        Objects.equals(this.rightAction, objectTvRemoteControl.rightAction) &&
        Objects.equals(this.okAction, objectTvRemoteControl.okAction) &&
        Objects.equals(this.muteAction, objectTvRemoteControl.muteAction) &&
        Objects.equals(this.guideAction, objectTvRemoteControl.guideAction) &&
        Objects.equals(this.volumeUpAction, objectTvRemoteControl.volumeUpAction) &&
        Objects.equals(this.volumeDownAction, objectTvRemoteControl.volumeDownAction) &&
        Objects.equals(this.backAction, objectTvRemoteControl.backAction) &&
        Objects.equals(this.menuAction, objectTvRemoteControl.menuAction) &&
        Objects.equals(this.vodAction, objectTvRemoteControl.vodAction) &&
        Objects.equals(this.nextChannelAction, objectTvRemoteControl.nextChannelAction) &&
        Objects.equals(this.previousChannelAction, objectTvRemoteControl.previousChannelAction) &&
        Objects.equals(this.fastRewindAction, objectTvRemoteControl.fastRewindAction) &&
        Objects.equals(this.pauseAction, objectTvRemoteControl.pauseAction) &&
        Objects.equals(this.playAction, objectTvRemoteControl.playAction) &&
        Objects.equals(this.fastForwardAction, objectTvRemoteControl.fastForwardAction);
  }

  // hashCode is built from exactly the fields that equals compares, so equal instances always hash
  // alike, as hash-based collections require.
  @Override
  public int hashCode() {
    // Objects.hash allows null entries, so an instance with every field null still hashes without
    // error, and two such instances get the same hash. The order of the arguments changes the
    // value but not whether it agrees with equals.
    return Objects.hash(initAction, offAction, onAction, upAction, downAction, leftAction, rightAction, okAction, muteAction, guideAction, volumeUpAction, volumeDownAction, backAction, menuAction, vodAction, nextChannelAction, previousChannelAction, fastRewindAction, pauseAction, playAction, fastForwardAction);
  }

  // Builds a multi-line string with one line per field in the order of the property list, with
  // nested objects indented beneath their key. It is meant for logs and debugging, not for
  // parsing.
  @Override
  public String toString() {
    // One StringBuilder collects all 23 lines, the header, 21 fields and the closing brace, before
    // a single toString call.
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectTvRemoteControlDto {\n");
    // Each field goes through toIndentedString, so a null field prints as null and a multi-line
    // nested value keeps its lines under this key.
    sb.append("    initAction: ").append(toIndentedString(initAction)).append("\n");
    sb.append("    offAction: ").append(toIndentedString(offAction)).append("\n");
    sb.append("    onAction: ").append(toIndentedString(onAction)).append("\n");
    sb.append("    upAction: ").append(toIndentedString(upAction)).append("\n");
    sb.append("    downAction: ").append(toIndentedString(downAction)).append("\n");
    sb.append("    leftAction: ").append(toIndentedString(leftAction)).append("\n");
    sb.append("    rightAction: ").append(toIndentedString(rightAction)).append("\n");
    sb.append("    okAction: ").append(toIndentedString(okAction)).append("\n");
    sb.append("    muteAction: ").append(toIndentedString(muteAction)).append("\n");
    sb.append("    guideAction: ").append(toIndentedString(guideAction)).append("\n");
    sb.append("    volumeUpAction: ").append(toIndentedString(volumeUpAction)).append("\n");
    sb.append("    volumeDownAction: ").append(toIndentedString(volumeDownAction)).append("\n");
    sb.append("    backAction: ").append(toIndentedString(backAction)).append("\n");
    sb.append("    menuAction: ").append(toIndentedString(menuAction)).append("\n");
    sb.append("    vodAction: ").append(toIndentedString(vodAction)).append("\n");
    sb.append("    nextChannelAction: ").append(toIndentedString(nextChannelAction)).append("\n");
    sb.append("    previousChannelAction: ").append(toIndentedString(previousChannelAction)).append("\n");
    sb.append("    fastRewindAction: ").append(toIndentedString(fastRewindAction)).append("\n");
    sb.append("    pauseAction: ").append(toIndentedString(pauseAction)).append("\n");
    sb.append("    playAction: ").append(toIndentedString(playAction)).append("\n");
    sb.append("    fastForwardAction: ").append(toIndentedString(fastForwardAction)).append("\n");
    // The closing brace has no newline after it, so the result ends with the brace.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returning the text null here avoids a NullPointerException from calling toString on a
    // missing field.
    if (o == null) {
      return "null";
    }
    // Each newline inside the nested text gains four spaces after it, so every line but the first
    // moves right. For example, A\nB becomes A, a newline, four spaces and then B, which lines up
    // under the four-space field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
