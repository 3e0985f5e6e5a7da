/*
 * Holds the bindings of an audio remote control widget: two state entities for the track title and
 * the artist name, and ten actions covering init, on and off, previous, pause, play and next,
 * volume down and up, and mute. All twelve fields use the EXPRESSION editor, are marked
 * required=false, and take indices 0 to 11 in the order they are declared. The getters and setters
 * store and return references without any checks, so any binding may be null.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetAudioRemoteControlObject extends AbstractWidgetObject {

    /**
     * The two StateEntity fields supply values to read, while the AbstractAction fields below are
     * actions to trigger.
     */
    @WidgetProperty(index = 0, label = "trackTitle", required = false, editor = Editor.EXPRESSION)
    private StateEntity    trackTitle;
    @WidgetProperty(index = 1, label = "artistName", required = false, editor = Editor.EXPRESSION)
    private StateEntity    artistName;
    /**
     * The label "init" drops the "Action" suffix of the field name; every action label here
     * follows the same pattern.
     */
    @WidgetProperty(index = 2, label = "init", required = false, editor = Editor.EXPRESSION)
    private AbstractAction initAction;
    @WidgetProperty(index = 3, label = "on", required = false, editor = Editor.EXPRESSION)
    private AbstractAction onAction;
    @WidgetProperty(index = 4, label = "off", required = false, editor = Editor.EXPRESSION)
    private AbstractAction offAction;
    /**
     * Indices 5 to 8 give the transport controls in the order previous, pause, play and next.
     */
    @WidgetProperty(index = 5, label = "previous", required = false, editor = Editor.EXPRESSION)
    private AbstractAction previousAction;
    @WidgetProperty(index = 6, label = "pause", required = false, editor = Editor.EXPRESSION)
    private AbstractAction pauseAction;
    @WidgetProperty(index = 7, label = "play", required = false, editor = Editor.EXPRESSION)
    private AbstractAction playAction;
    @WidgetProperty(index = 8, label = "next", required = false, editor = Editor.EXPRESSION)
    private AbstractAction nextAction;
    /**
     * The volume pair takes indices 9 and 10, and mute follows at 11.
     */
    @WidgetProperty(index = 9, label = "volumeDown", required = false, editor = Editor.EXPRESSION)
    private AbstractAction volumeDownAction;
    @WidgetProperty(index = 10, label = "volumeUp", required = false, editor = Editor.EXPRESSION)
    private AbstractAction volumeUpAction;
    @WidgetProperty(index = 11, label = "mute", required = false, editor = Editor.EXPRESSION)
    private AbstractAction muteAction;

    /**
     * Returns null when no title binding was set, since no default is assigned.
     */
    public StateEntity getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(StateEntity trackTitle) {
        this.trackTitle = trackTitle;
    }

    public StateEntity getArtistName() {
        return artistName;
    }

    public void setArtistName(StateEntity artistName) {
        this.artistName = artistName;
    }

    public AbstractAction getInitAction() {
        return initAction;
    }

    public void setInitAction(AbstractAction initAction) {
        this.initAction = initAction;
    }

    public AbstractAction getOnAction() {
        return onAction;
    }

    public void setOnAction(AbstractAction onAction) {
        this.onAction = onAction;
    }

    public AbstractAction getOffAction() {
        return offAction;
    }

    public void setOffAction(AbstractAction offAction) {
        this.offAction = offAction;
    }

    public AbstractAction getPreviousAction() {
        return previousAction;
    }

    public void setPreviousAction(AbstractAction previousAction) {
        this.previousAction = previousAction;
    }

    public AbstractAction getPauseAction() {
        return pauseAction;
    }

    public void setPauseAction(AbstractAction pauseAction) {
        this.pauseAction = pauseAction;
    }

    public AbstractAction getPlayAction() {
        return playAction;
    }

    public void setPlayAction(AbstractAction playAction) {
        this.playAction = playAction;
    }

    public AbstractAction getNextAction() {
        return nextAction;
    }

    public void setNextAction(AbstractAction nextAction) {
        this.nextAction = nextAction;
    }

    public AbstractAction getVolumeDownAction() {
        return volumeDownAction;
    }

    public void setVolumeDownAction(AbstractAction volumeDownAction) {
        this.volumeDownAction = volumeDownAction;
    }

    public AbstractAction getVolumeUpAction() {
        return volumeUpAction;
    }

    public void setVolumeUpAction(AbstractAction volumeUpAction) {
        this.volumeUpAction = volumeUpAction;
    }

    public AbstractAction getMuteAction() {
        return muteAction;
    }

    /**
     * Mute takes the last index, 11, so a new binding would take index 12.
     */
    public void setMuteAction(AbstractAction muteAction) {
        this.muteAction = muteAction;
    }

}
