/*
 * Holds the twenty-one actions of a TV remote control widget, such as power, navigation, volume,
 * channel and playback buttons. Each action is a private AbstractAction field carrying
 * WidgetProperty metadata: a consecutive index from 0 to 20, a label, the expression editor,
 * required set to false and widgetValueVisible set to false. Each field has a plain getter and
 * setter that check nothing and convert nothing. Any field may therefore be null, setting one
 * never touches another, and the accessors need no call order.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetTvRemoteControlObject extends AbstractWidgetObject {


    /**
     * Index 0 starts the run of indexes, which goes on without gaps to 20 at fastForward, although
     * this field's accessors are the last ones in the class.
     */
    @WidgetProperty(index = 0, label = "init", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction init;

    @WidgetProperty(index = 1, label = "off", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction off;

    @WidgetProperty(index = 2, label = "on", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction on;

    /**
     * The label upTv differs from the field name up, so renaming the field or its accessors leaves
     * the annotation label unchanged.
     */
    @WidgetProperty(index = 3, label = "upTv", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction up;

    /**
     * Like up, this field's label downTv does not match its field name down.
     */
    @WidgetProperty(index = 4, label = "downTv", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction down;

    @WidgetProperty(index = 5, label = "left", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction left;

    @WidgetProperty(index = 6, label = "right", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction right;

    @WidgetProperty(index = 7, label = "ok", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction ok;


    /**
     * Index 8 continues the sequence after ok; the blank lines around this field have no effect on
     * the index values.
     */
    @WidgetProperty(index = 8, label = "mute", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction mute;


    @WidgetProperty(index = 9, label = "guide", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction guide;


    /**
     * volumeUp and volumeDown take the neighbouring indexes 10 and 11, and their labels match
     * their field names exactly.
     */
    @WidgetProperty(index = 10, label = "volumeUp", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction volumeUp;

    @WidgetProperty(index = 11, label = "volumeDown", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction volumeDown;

    @WidgetProperty(index = 12, label = "back", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction back;


    @WidgetProperty(index = 13, label = "menu", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction menu;

    @WidgetProperty(index = 14, label = "vod", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction vod;


    /**
     * nextChannel and previousChannel hold indexes 15 and 16 and carry the same optional,
     * hidden-value settings as every other field here.
     */
    @WidgetProperty(index = 15, label = "nextChannel", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction nextChannel;

    @WidgetProperty(index = 16, label = "previousChannel", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction previousChannel;


    /**
     * fastRewind, pause, play and fastForward fill indexes 17 to 20 in that order.
     */
    @WidgetProperty(index = 17, label = "fastRewind", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction fastRewind;


    @WidgetProperty(index = 18, label = "pause", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction pause;

    @WidgetProperty(index = 19, label = "play", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction play;

    /**
     * fastForward holds index 20, the highest in the class, so a new property placed after it
     * would continue the sequence at 21.
     */
    @WidgetProperty(index = 20, label = "fastForward", required = false, editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction fastForward;


    /**
     * Constructs a {@link WidgetTvRemoteControlObject} object.
     */
    public WidgetTvRemoteControlObject() {
    }

    /**
     * Returns the <code>off</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>off</code> {@link AbstractAction}
     */
    public AbstractAction getOff() {
        // Returns the stored reference unchanged, and returns null if setOff was never called or
        // was called with null.
        return off;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>off</code> for this object.
     *
     * @param off the <code>off</code> {@link AbstractAction} to be mapped
     */
    public void setOff(AbstractAction off) {
        // Stores the given reference directly, with no copy and no null check, so passing null
        // clears the off action.
        this.off = off;
    }

    public AbstractAction getOn() {
        return on;
    }

    public void setOn(AbstractAction on) {
        // Follows the same pattern as setOff, with a direct assignment and null accepted.
        this.on = on;
    }

    public AbstractAction getUp() {
        return up;
    }

    public void setUp(AbstractAction up) {
        this.up = up;
    }

    public AbstractAction getDown() {
        return down;
    }

    public void setDown(AbstractAction down) {
        this.down = down;
    }

    public AbstractAction getLeft() {
        return left;
    }

    public void setLeft(AbstractAction left) {
        this.left = left;
    }

    public AbstractAction getRight() {
        return right;
    }

    public void setRight(AbstractAction right) {
        this.right = right;
    }

    public AbstractAction getOk() {
        return ok;
    }

    public void setOk(AbstractAction ok) {
        this.ok = ok;
    }

    public AbstractAction getMute() {
        return mute;
    }

    public void setMute(AbstractAction mute) {
        this.mute = mute;
    }

    public AbstractAction getGuide() {
        return guide;
    }

    public void setGuide(AbstractAction guide) {
        this.guide = guide;
    }

    public AbstractAction getVolumeUp() {
        return volumeUp;
    }

    public void setVolumeUp(AbstractAction volumeUp) {
        // Assigns only volumeUp; volumeDown is kept in its own field and has its own setter.
        this.volumeUp = volumeUp;
    }

    public AbstractAction getVolumeDown() {
        return volumeDown;
    }

    public void setVolumeDown(AbstractAction volumeDown) {
        this.volumeDown = volumeDown;
    }

    public AbstractAction getBack() {
        return back;
    }

    public void setBack(AbstractAction back) {
        this.back = back;
    }

    public AbstractAction getMenu() {
        return menu;
    }

    public void setMenu(AbstractAction menu) {
        this.menu = menu;
    }

    public AbstractAction getVod() {
        return vod;
    }

    public void setVod(AbstractAction vod) {
        this.vod = vod;
    }

    public AbstractAction getNextChannel() {
        return nextChannel;
    }

    public void setNextChannel(AbstractAction nextChannel) {
        // Stores the reference as given, and previousChannel is unaffected by this call.
        this.nextChannel = nextChannel;
    }

    public AbstractAction getPreviousChannel() {
        return previousChannel;
    }

    public void setPreviousChannel(AbstractAction previousChannel) {
        this.previousChannel = previousChannel;
    }

    public AbstractAction getFastRewind() {
        return fastRewind;
    }

    public void setFastRewind(AbstractAction fastRewind) {
        this.fastRewind = fastRewind;
    }

    public AbstractAction getPause() {
        return pause;
    }

    public void setPause(AbstractAction pause) {
        this.pause = pause;
    }

    public AbstractAction getPlay() {
        return play;
    }

    public void setPlay(AbstractAction play) {
        this.play = play;
    }

    public AbstractAction getFastForward() {
        return fastForward;
    }

    public void setFastForward(AbstractAction fastForward) {
        this.fastForward = fastForward;
    }

    public AbstractAction getInit() {
        // Returns the action annotated with index 0, even though its getter comes after those of
        // every other field.
        return init;
    }

    public void setInit(AbstractAction init) {
        // Assigns init directly, with no check, as every other setter in this class does.
        this.init = init;
    }
}
