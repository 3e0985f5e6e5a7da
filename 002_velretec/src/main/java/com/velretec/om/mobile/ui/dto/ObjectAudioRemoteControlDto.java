/*
 * Holds a remote-control payload for audio playback as a plain JSON data object: two displayed
 * values (track title and artist name) and ten action slots covering init, on, off, previous,
 * pause, play, next, volume down, volume up and mute. Each field can be filled through a chaining
 * method that returns the same instance, or through a setter that Jackson binds to the incoming
 * JSON key; the annotated getters are what Jackson writes out and what Swagger reads for the API
 * model. Every field starts null, any of them may stay null, and nothing is validated. The
 * property order list, equals, hashCode and toString each name all twelve fields, so a field added
 * to the class must be added to each of them as well.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the order of keys in serialized JSON to this list rather than to declaration or getter
 * order; a property left out of the list would be written after all the listed ones.
 */
@JsonPropertyOrder({
        ObjectAudioRemoteControlDto.JSON_PROPERTY_TRACK_TITLE,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_ARTIST_NAME,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_INIT_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_ON_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_OFF_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_PREVIOUS_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_PAUSE_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_PLAY_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_NEXT_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_VOLUME_DOWN_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_VOLUME_UP_ACTION,
        ObjectAudioRemoteControlDto.JSON_PROPERTY_MUTE_ACTION})
public class ObjectAudioRemoteControlDto {
    // Each key constant is used both in the order list above and in the getter and setter
    // annotations, so changing one value renames the key for reading and writing at once and
    // changes the wire format clients see.
    public static final String JSON_PROPERTY_TRACK_TITLE = "trackTitle";
    // Title and artist are held as ValueDto objects rather than strings, and both stay null until
    // a chaining method or setter assigns them.
    private ValueDto trackTitle;

    public static final String JSON_PROPERTY_ARTIST_NAME = "artistName";
    private ValueDto artistName;

    public static final String JSON_PROPERTY_INIT_ACTION = "initAction";
    private ActionDto initAction;

    // On and off are separate slots, so a payload may carry one without the other; nothing here
    // checks that they are set together.
    public static final String JSON_PROPERTY_ON_ACTION = "onAction";
    private ActionDto onAction;

    public static final String JSON_PROPERTY_OFF_ACTION = "offAction";
    private ActionDto offAction;

    // Previous, pause, play and next are independent nullable slots; equality and hashing treat a
    // missing action as null, not as absent.
    public static final String JSON_PROPERTY_PREVIOUS_ACTION = "previousAction";
    private ActionDto previousAction;

    public static final String JSON_PROPERTY_PAUSE_ACTION = "pauseAction";
    private ActionDto pauseAction;

    public static final String JSON_PROPERTY_PLAY_ACTION = "playAction";
    private ActionDto playAction;

    public static final String JSON_PROPERTY_NEXT_ACTION = "nextAction";
    private ActionDto nextAction;

    // The volume and mute slots follow the same pattern as the playback slots and can be set or
    // cleared individually.
    public static final String JSON_PROPERTY_VOLUME_DOWN_ACTION = "volumeDownAction";
    private ActionDto volumeDownAction;

    public static final String JSON_PROPERTY_VOLUME_UP_ACTION = "volumeUpAction";
    private ActionDto volumeUpAction;

    public static final String JSON_PROPERTY_MUTE_ACTION = "muteAction";
    private ActionDto muteAction;

    // Assigns the field and returns this, so calls can chain, as in new
    // ObjectAudioRemoteControlDto().trackTitle(t).playAction(p); passing null clears the field.
    public ObjectAudioRemoteControlDto trackTitle(ValueDto trackTitle) {

        this.trackTitle = trackTitle;
        return this;
    }

    /**
     * Get trackTitle
     *
     * @return trackTitle
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_TRACK_TITLE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ValueDto getTrackTitle() {
        // Returns the stored reference itself, not a copy, so the caller shares the same ValueDto
        // instance with this object.
        return trackTitle;
    }


    // Carries the same property name as the getter so Jackson routes an incoming trackTitle key
    // here; the argument is stored as given, and a JSON null leaves the field null.
    @JsonProperty(JSON_PROPERTY_TRACK_TITLE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTrackTitle(ValueDto trackTitle) {
        this.trackTitle = trackTitle;
    }


    public ObjectAudioRemoteControlDto artistName(ValueDto artistName) {

        this.artistName = artistName;
        return this;
    }

    /**
     * Get artistName
     *
     * @return artistName
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_ARTIST_NAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ValueDto getArtistName() {
        return artistName;
    }


    // Bound to the artistName key on input; like every setter here it simply replaces whatever
    // reference was held before.
    @JsonProperty(JSON_PROPERTY_ARTIST_NAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setArtistName(ValueDto artistName) {
        this.artistName = artistName;
    }


    // Chaining form for the init action; it returns this so the action can be set in the same
    // chain as the other slots.
    public ObjectAudioRemoteControlDto initAction(ActionDto initAction) {

        this.initAction = initAction;
        return this;
    }

    /*
     * Initialization action that is performed before the remote control view is shown
     * @return initAction
     */
    @Nullable
    @ApiModelProperty(value = "Initialization action that is performed before the remote control view is shown")
    @JsonProperty(JSON_PROPERTY_INIT_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getInitAction() {
        return initAction;
    }


    // Setter used by Jackson for the initAction key; the stored ActionDto is the one passed in,
    // shared with the caller.
    @JsonProperty(JSON_PROPERTY_INIT_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setInitAction(ActionDto initAction) {
        this.initAction = initAction;
    }


    public ObjectAudioRemoteControlDto onAction(ActionDto onAction) {

        this.onAction = onAction;
        return this;
    }

    /**
     * Get onAction
     *
     * @return onAction
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_ON_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getOnAction() {
        return onAction;
    }


    @JsonProperty(JSON_PROPERTY_ON_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setOnAction(ActionDto onAction) {
        this.onAction = onAction;
    }


    public ObjectAudioRemoteControlDto offAction(ActionDto offAction) {

        this.offAction = offAction;
        return this;
    }

    /**
     * Get offAction
     *
     * @return offAction
     */
    @Nullable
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


    public ObjectAudioRemoteControlDto previousAction(ActionDto previousAction) {

        this.previousAction = previousAction;
        return this;
    }

    /**
     * Get previousAction
     *
     * @return previousAction
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_PREVIOUS_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getPreviousAction() {
        return previousAction;
    }


    @JsonProperty(JSON_PROPERTY_PREVIOUS_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setPreviousAction(ActionDto previousAction) {
        this.previousAction = previousAction;
    }


    public ObjectAudioRemoteControlDto pauseAction(ActionDto pauseAction) {

        this.pauseAction = pauseAction;
        return this;
    }

    /**
     * Get pauseAction
     *
     * @return pauseAction
     */
    @Nullable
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


    public ObjectAudioRemoteControlDto playAction(ActionDto playAction) {

        this.playAction = playAction;
        return this;
    }

    /**
     * Get playAction
     *
     * @return playAction
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_PLAY_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getPlayAction() {
        return playAction;
    }


    @JsonProperty(JSON_PROPERTY_PLAY_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setPlayAction(ActionDto playAction) {
        this.playAction = playAction;
    }


    public ObjectAudioRemoteControlDto nextAction(ActionDto nextAction) {

        this.nextAction = nextAction;
        return this;
    }

    /**
     * Get nextAction
     *
     * @return nextAction
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_NEXT_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getNextAction() {
        return nextAction;
    }


    @JsonProperty(JSON_PROPERTY_NEXT_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setNextAction(ActionDto nextAction) {
        this.nextAction = nextAction;
    }


    public ObjectAudioRemoteControlDto volumeDownAction(ActionDto volumeDownAction) {

        this.volumeDownAction = volumeDownAction;
        return this;
    }

    /**
     * Get volumeDownAction
     *
     * @return volumeDownAction
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_VOLUME_DOWN_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getVolumeDownAction() {
        return volumeDownAction;
    }


    @JsonProperty(JSON_PROPERTY_VOLUME_DOWN_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setVolumeDownAction(ActionDto volumeDownAction) {
        this.volumeDownAction = volumeDownAction;
    }


    public ObjectAudioRemoteControlDto volumeUpAction(ActionDto volumeUpAction) {

        this.volumeUpAction = volumeUpAction;
        return this;
    }

    /**
     * Get volumeUpAction
     *
     * @return volumeUpAction
     */
    @Nullable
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


    public ObjectAudioRemoteControlDto muteAction(ActionDto muteAction) {

        this.muteAction = muteAction;
        return this;
    }

    /**
     * Get muteAction
     *
     * @return muteAction
     */
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_MUTE_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionDto getMuteAction() {
        return muteAction;
    }


    @JsonProperty(JSON_PROPERTY_MUTE_ACTION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setMuteAction(ActionDto muteAction) {
        this.muteAction = muteAction;
    }


    /**
     * Return true if this ObjectAudioRemoteControl object is equal to o.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, even if all fields are null.
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes rather than using instanceof, so a subclass instance
        // never equals a base instance and equality stays symmetric; null is rejected here before
        // the cast below.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ObjectAudioRemoteControlDto objectAudioRemoteControl = (ObjectAudioRemoteControlDto) o;
        // Compares all twelve fields with Objects.equals, which treats two nulls as equal, so two
        // freshly built instances with nothing set are equal; equality of the nested values
        // depends on ValueDto and ActionDto equals.
        return Objects.equals(this.trackTitle, objectAudioRemoteControl.trackTitle) &&
                Objects.equals(this.artistName, objectAudioRemoteControl.artistName) &&
                Objects.equals(this.initAction, objectAudioRemoteControl.initAction) &&
                Objects.equals(this.onAction, objectAudioRemoteControl.onAction) &&
                Objects.equals(this.offAction, objectAudioRemoteControl.offAction) &&
                Objects.equals(this.previousAction, objectAudioRemoteControl.previousAction) &&
                Objects.equals(this.pauseAction, objectAudioRemoteControl.pauseAction) &&
                Objects.equals(this.playAction, objectAudioRemoteControl.playAction) &&
                Objects.equals(this.nextAction, objectAudioRemoteControl.nextAction) &&
                Objects.equals(this.volumeDownAction, objectAudioRemoteControl.volumeDownAction) &&
                Objects.equals(this.volumeUpAction, objectAudioRemoteControl.volumeUpAction) &&
                Objects.equals(this.muteAction, objectAudioRemoteControl.muteAction);
    }

    // Hashes the same twelve fields that equals compares, so equal objects get equal hash codes;
    // changing any field after putting the object in a hash-based set or map changes its hash and
    // the collection can no longer find it.
    @Override
    public int hashCode() {
        return Objects.hash(trackTitle, artistName, initAction, onAction, offAction, previousAction, pauseAction, playAction, nextAction, volumeDownAction, volumeUpAction, muteAction);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line, each label indented four spaces inside
        // the class header and closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class ObjectAudioRemoteControlDto {\n");
        // Every field goes through toIndentedString so a null prints as the text null and a nested
        // multi-line value stays aligned under its label.
        sb.append("    trackTitle: ").append(toIndentedString(trackTitle)).append("\n");
        sb.append("    artistName: ").append(toIndentedString(artistName)).append("\n");
        sb.append("    initAction: ").append(toIndentedString(initAction)).append("\n");
        sb.append("    onAction: ").append(toIndentedString(onAction)).append("\n");
        sb.append("    offAction: ").append(toIndentedString(offAction)).append("\n");
        sb.append("    previousAction: ").append(toIndentedString(previousAction)).append("\n");
        sb.append("    pauseAction: ").append(toIndentedString(pauseAction)).append("\n");
        sb.append("    playAction: ").append(toIndentedString(playAction)).append("\n");
        sb.append("    nextAction: ").append(toIndentedString(nextAction)).append("\n");
        sb.append("    volumeDownAction: ").append(toIndentedString(volumeDownAction)).append("\n");
        sb.append("    volumeUpAction: ").append(toIndentedString(volumeUpAction)).append("\n");
        sb.append("    muteAction: ").append(toIndentedString(muteAction)).append("\n");
        // The closing brace has no trailing newline, so the text can itself be nested by an outer
        // toIndentedString without leaving an extra blank line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null is printed as the literal text null instead of calling toString on it, so toString
        // never fails on unset fields.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline, leaving the first line untouched because it
        // follows the label; for example a nested value whose text is "A\nB" becomes "A\n    B",
        // so B lines up one level deeper than this object's own field labels.
        return o.toString().replace("\n", "\n    ");
    }

}
