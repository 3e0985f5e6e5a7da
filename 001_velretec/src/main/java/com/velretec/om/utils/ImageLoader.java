/*
 * Resolves icon paths to SWT images and shares them through one lazily created JFace
 * ImageRegistry, and adds a few pixel transforms. getPluginImageDescriptor turns plug-in relative
 * paths into descriptors, and getImageFromDescriptor turns a descriptor into a registry image
 * keyed by the descriptor's toString(), so repeated lookups return the same Image until it is
 * disposed. loadImage reads file system paths directly and records their descriptors in
 * descriptorCache, which getImageByPath consults when the plug-in has no resource at that path.
 * getIconPath and getPeripheryIconDescriptor map model types to the path constants, and the
 * methods at the end delegate to these under other names. The registry and descriptor image
 * creation both use the display of the calling thread, so these calls need a thread that has one.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.types.ObjectType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Static holder for icon paths and a shared image cache. Paths are relative to the com.velretec.om
 * plugin root, except those passed to loadImage, which are file system paths.
 */
public class ImageLoader
{
    /**
     * Created on first use by getImageRegistry and shared by every image lookup, keyed by
     * descriptor toString(); an image disposed elsewhere is replaced on its next lookup.
     */
    private static ImageRegistry imageRegistry;
    /**
     * Maps a file system path given to loadImage to a descriptor of the image read from it.
     * getImageByPath and getImage fall back to it when the plug-in has no resource at that path;
     * entries are only added, and loading the same path again replaces its entry.
     */
    private static Map<String, ImageDescriptor> descriptorCache = new HashMap<>();
    /**
     * Maps an upper-case periphery object name, optionally followed by INVALID_SUFFIX, to a
     * 16-pixel plug-in icon path; only getPeripheryIconDescriptor reads it.
     */
    private static Map<String, String> nameToIconMap = new HashMap<>();
    /**
     * Appended to a periphery name to select its invalid-state icon, e.g. "THERMOSTAT" +
     * "_INVALID" is the key of the invalid thermostat icon.
     */
    public static final String INVALID_SUFFIX = "_INVALID";

    /**
     * Runs at class initialization. The icon constants it reads are declared further down, but as
     * static final String literals they are compile-time constants, so their values are already
     * set here and not null.
     */
    static
    {
        // Keys are enum constant names, which getPeripheryIconDescriptor compares against an
        // upper-cased caller string.
        nameToIconMap.put(PeripheryObjects.CALENDAR.name(), ImageLoader.CALENDAR_ICON_16);
        nameToIconMap.put(PeripheryObjects.SCHEDULER.name(), ImageLoader.SCHEDULER_ICON_16);
        nameToIconMap.put(PeripheryObjects.THERMOSTAT.name(), ImageLoader.THERMOSTAT_ICON_16);
        nameToIconMap.put(PeripheryObjects.THERMOSTAT.name() + INVALID_SUFFIX, ImageLoader.THERMOSTAT_INVALID_ICON_16);
        // The multi-fan thermostat reuses the plain thermostat icons for both its normal and its
        // invalid key.
        nameToIconMap.put(PeripheryObjects.MULTIFANACTHERMOSTAT.name(), ImageLoader.THERMOSTAT_ICON_16);
        nameToIconMap.put(PeripheryObjects.MULTIFANACTHERMOSTAT.name() + INVALID_SUFFIX, ImageLoader.THERMOSTAT_INVALID_ICON_16);
    }

    /**
     * Creates the registry on the first call rather than at class load; the no-argument
     * ImageRegistry constructor binds to the display of the calling thread, so that first call
     * must come from a thread that has a display.
     */
    private static ImageRegistry getImageRegistry()
    {
        if (imageRegistry == null)
        {
            imageRegistry = new ImageRegistry();
        }
        return imageRegistry;
    }

    /**
     * Returns null when the fixed plug-in has no resource at name; getImageByPath and getImage use
     * that null to decide on the descriptorCache fallback.
     */
    public static ImageDescriptor getPluginImageDescriptor(String name)
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin("com.velretec.om", name);
    }

    /**
     * Looks the path up as a plug-in resource first, then in descriptorCache. When neither has it,
     * the null descriptor reaches getImageFromDescriptor, whose toString() call throws
     * NullPointerException; getImage checks both sources first and returns null instead.
     */
    public static Image getImageByPath(String path)
    {
        ImageDescriptor imageDesc = getPluginImageDescriptor(path);
        if (imageDesc == null)
        {
            imageDesc = descriptorCache.get(path);
        }

        return getImageFromDescriptor(imageDesc);
    }

    public static final String CONTAINER_ICON = "icons/om/container.png";
    public static final String TRASH_FULL_ICON = "icons/om/trash_full.png";
    /**
     * Holds the same path as CLU_ICON.
     */
    private static final String CLU_ICON_ALT = "icons/om/clu16.png";
    public static final String CLU_ICON = "icons/om/clu16.png";
    public static final String CLU_INACTIVE_ICON = "icons/om/clu16_inactive.png";
    public static final String CLU_EMERGENCY_ICON = "icons/om/clu16_emergency.png";
    public static final String CLU_INVALID_ICON = "icons/om/clu16_invalid.png";
    public static final String CLU_WARN_ICON = "icons/om/clu16_warn.png";
    public static final String FEATURE_ICON = "icons/om/feature.png";
    private static final String OBJECT_MANAGER_ICON = "icons/om/objectManager.png";
    public static final String VISUAL_BUILDER_ICON = "icons/om/visualBuilder.png";
    public static final String DIAGRAM_ICON = "icons/om/diagram16.png";
    public static final String DELETE_ICON_16 = "icons/om/delete16.png";
    public static final String UP_ICON_16 = "icons/om/up16.png";
    public static final String DOWN_ICON_16 = "icons/vb/down16.png";
    public static final String REFRESH_ICON = "icons/om/refresh.png";
    public static final String ZOOM_IN_ICON_24 = "icons/om/zoom_in24.png";
    public static final String ZOOM_OUT_ICON_24 = "icons/om/zoom_out24.png";
    public static final String GPS_ICON = "icons/om/gps.png";
    public static final String DISCOVERY_ICON = "icons/toolbar/discovery.png";
    public static final String INSTALL_APPLICATIONS_ICON = "icons/toolbar/install_applications.png";
    public static final String GUI_ICON = "icons/toolbar/gui.png";
    public static final String CONTAINER_TOOLBAR_ICON = "icons/toolbar/container.png";
    public static final String NEW_CLU_ICON = "icons/toolbar/new_clu.png";
    public static final String CLEAN_ICON = "icons/toolbar/clean.png";
    public static final String MULTI_UPLOAD_ICON = "icons/toolbar/multiup.png";
    public static final String HARDWARE_PERIPHERY_ICON = "icons/toolbar/hardware_periphery.png";
    public static final String SIMULATOR_UI_ICON_24 = "icons/vb/simulator_UI24.png";
    public static final String PLUG_DISCONNECT_ICON = "icons/toolbar/plug_disconnect.png";
    public static final String NEW_SCRIPT_ICON = "icons/toolbar/new_script.png";
    public static final String LAUNCH_ON_CLU_ICON = "icons/toolbar/launch_on_clu.png";
    public static final String SKINS_ICON = "icons/toolbar/skins.png";
    public static final String DIAGRAM_CONTAINER_TOOLBAR_ICON = "icons/toolbar/diagram_container.png";
    public static final String ADD_MOBILE_INTERFACE_ICON = "icons/toolbar/add_mygrenton.png";
    public static final String NEW_DIAGRAM_ICON = "icons/toolbar/new_diagram.png";
    public static final String IMPORT_DIAGRAM_ICON = "icons/toolbar/import_diagram.png";
    public static final String SEND_ZIP_ICON = "icons/toolbar/send_zip.png";
    public static final String CREATE_ZIP_ICON = "icons/toolbar/create_zip.png";
    public static final String DELETE_TOOLBAR_ICON = "icons/toolbar/delete.png";
    public static final String WIRELESS_ICON = "icons/om/wireless_icon.png";
    public static final String SIGNAL_STRENGTH_ICON_1 = "icons/om/signalStrength1.png";
    public static final String SIGNAL_STRENGTH_ICON_2 = "icons/om/signalStrength2.png";
    public static final String SIGNAL_STRENGTH_ICON_3 = "icons/om/signalStrength3.png";
    public static final String SIGNAL_STRENGTH_ICON_4 = "icons/om/signalStrength4.png";
    public static final String SIGNAL_STRENGTH_ICON_5 = "icons/om/signalStrength5.png";

    /**
     * Returns the registry image for the descriptor, creating it on the first request. Because the
     * key is imageDesc.toString(), two descriptors share one image only when their strings match.
     * A null descriptor throws NullPointerException on the first line.
     */
    public static Image getImageFromDescriptor(ImageDescriptor imageDesc)
    {
        String key = imageDesc.toString();
        // A cached image that is still alive is returned as is; the registry keeps ownership of
        // it.
        if (getImageRegistry().get(key) != null && !getImageRegistry().get(key).isDisposed())
        {
            return getImageRegistry().get(key);
        }
        // A disposed image is removed first, because ImageRegistry.put rejects a key that is still
        // present; after removal a fresh image is created under the same key.
        if (getImageRegistry().get(key) != null && getImageRegistry().get(key).isDisposed())
        {
            getImageRegistry().remove(key);
        }
        // createImage() uses the current thread's display; whatever it returns is stored and then
        // read back from the registry.
        getImageRegistry().put(key, imageDesc.createImage());
        return getImageRegistry().get(key);
    }

    /**
     * Maps a tree node type to its plug-in icon path. A null objectType throws
     * NullPointerException at the switch.
     */
    public static String getIconPath(ObjectType objectType)
    {
        // Stays empty for types without a case, so callers receive "" rather than null.
        String iconPath = "";
        switch (objectType)
        {
            case CONTAINER:
                iconPath = CONTAINER_ICON;
                break;
            case DEFINED_FEATURE:
                iconPath = FEATURE_ICON;
                break;
            case EMBEDDED_FEATURE:
                iconPath = FEATURE_ICON;
                break;
            case DEFINED_FEATURES_CONTAINER:
                iconPath = DEFINED_FEATURES_ICON_16;
                break;
            case EMBEDDED_FEATURES_CONTAINER:
                iconPath = EMBEDDED_FEATURES_ICON_16;
                break;
            // The three add entries share one icon, e.g. ADD_PAGE yields "icons/om/add16.png".
            case ADD_SCRIPT:
            case ADD_APPLICATION:
            case ADD_PAGE:
                iconPath = ADD_ICON;
                break;
            case INPUT:
                iconPath = INPUT_ICON;
                break;
            case OUTPUT:
                iconPath = OUTPUT_ICON;
                break;
            // An I/O of unknown direction is shown with the output icon.
            case UNKNOWN_IO:
                iconPath = OUTPUT_ICON;
                break;
            case SCRIPT:
                iconPath = SCRIPT_ICON;
                break;
            case SCRIPT_CONTAINER:
            case METHOD_CONTAINER:
                iconPath = SCRIPT_CONTAINER_ICON;
                break;
            case PROGRAMMABLE_PERIPHERY:
            case PERIPHERY_CONTAINER:
                iconPath = PROGRAMMABLE_PERIPHERY_ICON;
                break;
            // The ALT constant holds the same path as PROGRAMMABLE_PERIPHERY_ICON, so hardware and
            // programmable periphery show one picture.
            case HARDWARE_PERIPHERY:
                iconPath = PROGRAMMABLE_PERIPHERY_ICON_ALT;
                break;
            case CLU:
                iconPath = CLU_ICON;
                break;
            case OBJECT_MANAGER:
                iconPath = OBJECT_MANAGER_ICON;
                break;
            case VISUAL_BUILDER:
                iconPath = VISUAL_BUILDER_ICON;
                break;
            case MYGRENTON_INTERFACES:
                iconPath = MOBILE_INTERFACE_ICON;
                break;
            case MYGRENTON_INTERFACE:
                iconPath = MOBILE_INTERFACE_ICON;
                break;
            case METHOD:
                iconPath = METHOD_ICON;
                break;
            case SCRIPT_PARAMETER:
                iconPath = SCRIPT_ICON;
                break;
            case SCRIPT_PARAMETER_CONTAINER:
                iconPath = CONTAINER_ICON;
                break;
            case APPLICATIONS_CONTAINER:
                iconPath = APPLICATIONS_ICON;
                break;
            case APPLICATION:
                iconPath = APPLICATION_ICON;
                break;
            // I/O modules share the applications icon.
            case IO_MODULE:
                iconPath = APPLICATIONS_ICON;
                break;
            case IO_SRCVS_TYPE:
                iconPath = TREE_GROUP_MODULE_ICON;
                break;
            case INPUTS_CONTAINER:
                iconPath = INPUT_CONTAINER_ICON;
                break;
            case OUTPUTS_CONTAINER:
                iconPath = OUTPUT_CONTAINER_ICON;
                break;
            case ALL_PERIPHERY_CONTAINER:
                iconPath = PROGRAMMABLE_PERIPHERY_ICON;
                break;
            default:
                break;

        }
        return iconPath;
    }

    /**
     * Rotates raw pixel data by a quarter turn (SWT.LEFT or SWT.RIGHT) or a half turn (SWT.DOWN),
     * copying each source pixel's bytes to its rotated position and, when present, its alpha byte.
     * The result keeps the source depth and palette; quarter turns swap width and height.
     */
    public static ImageData rotateImageData(ImageData srcData, int direction)
    {

        // Bytes per pixel from the row length, e.g. a 10-pixel row of 30 bytes gives 3; a width of
        // 0 throws ArithmeticException here.
        int bytesPerPixel = srcData.bytesPerLine / srcData.width;
        // A half turn keeps the row length; a quarter turn makes each destination row as long as
        // the source is tall, e.g. a 4 by 2 image with 3 bytes per pixel gets 2 * 3 = 6 bytes per
        // destination row.
        int destBytesPerLine = (direction == SWT.DOWN) ? srcData.width * bytesPerPixel : srcData.height * bytesPerPixel;
        // Rotation moves pixels without adding any, so the destination buffer has the source's
        // size.
        byte[] newData = new byte[srcData.data.length];
        // Stays empty and unused when the source has no alpha channel.
        byte[] newAlphaData = new byte[srcData.alphaData != null ? srcData.alphaData.length : 0];
        // Set only inside the loop, so they stay 0 when the source has no rows or direction is
        // none of the three handled values, and the ImageData constructor then rejects the zero
        // size with IllegalArgumentException.
        int width = 0, height = 0;
        for (int srcY = 0; srcY < srcData.height; srcY++)
        {
            for (int srcX = 0; srcX < srcData.width; srcX++)
            {
                int destX = 0, destY = 0, destIndex = 0, srcIndex = 0;
                switch (direction)
                {
                    // Counter-clockwise quarter turn: source column x becomes destination row
                    // width - x - 1. In a 4 by 2 image, top-left pixel (0,0) lands at (0,3), the
                    // bottom-left corner of the 2 by 4 result.
                    case SWT.LEFT:
                        destX = srcY;
                        destY = srcData.width - srcX - 1;
                        width = srcData.height;
                        height = srcData.width;
                        break;
                    // Clockwise quarter turn: in the same 4 by 2 image, (0,0) lands at (1,0), the
                    // top-right corner of the 2 by 4 result.
                    case SWT.RIGHT:
                        destX = srcData.height - srcY - 1;
                        destY = srcX;
                        width = srcData.height;
                        height = srcData.width;
                        break;
                    // Half turn mirrors both axes: in a 4 by 2 image, (0,0) lands at (3,1).
                    case SWT.DOWN:
                        destX = srcData.width - srcX - 1;
                        destY = srcData.height - srcY - 1;
                        width = srcData.width;
                        height = srcData.height;
                        break;
                }
                // The destination offset uses the computed row length, the source offset its own
                // bytesPerLine; with 3 bytes per pixel and 6-byte destination rows, position (0,3)
                // starts at byte 18.
                destIndex = (destY * destBytesPerLine) + (destX * bytesPerPixel);
                srcIndex = (srcY * srcData.bytesPerLine) + (srcX * bytesPerPixel);
                // Copies exactly one pixel's bytes.
                System.arraycopy(srcData.data, srcIndex, newData, destIndex, bytesPerPixel);

                if (srcData.alphaData != null)
                {
                    // Dodaj obsługę kanału alfa
                    destIndex = (destY * destBytesPerLine) / bytesPerPixel + destX;
                    // alphaData holds one byte per pixel, so dividing a row's byte offset by the
                    // bytes per pixel gives that row's start in pixels; destination row 3 with
                    // 6-byte rows and 3 bytes per pixel starts at alpha index 6, and x = 0 writes
                    // index 6.
                    srcIndex = (srcY * srcData.bytesPerLine) / bytesPerPixel + srcX;

                    // Indexes falling outside either alpha array are skipped instead of throwing.
                    if (destIndex < newAlphaData.length && srcIndex < srcData.alphaData.length)
                    {
                        newAlphaData[destIndex] = srcData.alphaData[srcIndex];
                    }
                }
            }
        }
        ImageData newImageData = new ImageData(width, height, srcData.depth, srcData.palette, destBytesPerLine, newData);
        // A source without alpha yields a result without alpha.
        if (srcData.alphaData != null)
        {
            newImageData.alphaData = newAlphaData;
        }
        return newImageData;
    }

    /**
     * Scales to the given width, keeping the aspect ratio, and returns a new Image that the caller
     * owns and must dispose; the source image is left unchanged.
     */
    public static Image scaleImage(Image image, int width)
    {
        Rectangle bounds = image.getBounds();
        // E.g. a 200 by 100 image scaled to width 50 gives ratio 0.25 and height 25.
        float aspectRatio = (float) width / bounds.width;
        // The cast truncates: a 3 by 2 image at width 2 gives 2 * 0.666 = 1.33, so height 1.
        int height = (int) (bounds.height * aspectRatio);

        // Use GC to scale image with smoothing
        return createScaledImage(image, width, height);
    }

    /**
     * Stretches the whole source into a blank image of the target size on the default display; the
     * result is not put in the registry.
     */
    private static Image createScaledImage(Image image, int width, int height)
    {
        Image scaledImage = new Image(Display.getDefault(), width, height);
        GC gc = new GC(scaledImage);
        // Antialiasing and high interpolation make the GC smooth the stretched pixels instead of
        // repeating the nearest ones.
        gc.setAntialias(SWT.ON);
        gc.setInterpolation(SWT.HIGH);
        gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, 0, 0, width, height);
        // Releases the GC's native resources before the image is handed out.
        gc.dispose();
        return scaledImage;
    }

    /**
     * Loads an image from a file system path, or from the plug-in when no such file exists but the
     * plug-in has the path. A file read creates a new Image on every call and records its
     * descriptor under path; a file that cannot be opened shows an error dialog and returns the
     * shared no-image icon.
     */
    public static Image loadImage(String path)
    {
        // An existing file wins over a plug-in resource with the same relative path; only an
        // absent file whose path the plug-in knows gets the shared registry image.
        if (!new java.io.File(path).exists() && getPluginImageDescriptor(path) != null)
        {
            return getImageByPath(path);
        }
        Image image = null;
        FileInputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(path);
            // Needs a running workbench for its display. Decoding failures thrown by the Image
            // constructor are not caught here; the finally block still closes the stream before
            // they propagate.
            image = new Image(PlatformUI.getWorkbench().getDisplay(), inputStream);
            ImageDescriptor imageDescriptor = ImageDescriptor.createFromImage(image);
            // Lets later getImageByPath or getImage calls with this path find the image even
            // though the plug-in has nothing there.
            descriptorCache.put(path, imageDescriptor);
        }
        catch (FileNotFoundException e)
        {
            // Reached when the file is absent and the plug-in lacks the path, or when the file
            // cannot be opened.
            MessageBox2.showErrorMessage(Messages.message_notfoundimage_lblTitle,
                    Messages.message_notfoundimage_lblNoImageInProject + " " + path);
            // The fallback comes from the registry, so unlike a file image it is shared.
            image = getImageByPath(NO_IMAGE_ICON);
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    // The image is already read; a failed close changes nothing for the caller.
                }
            }
        }
        return image;
    }

    /**
     * Picks the 16-pixel icon for a periphery object name and falls back to the programmable
     * periphery icon for any name not in nameToIconMap. Upper-casing makes the match ignore the
     * caller's case, e.g. "thermostat_invalid" selects the invalid thermostat icon. A null name
     * throws NullPointerException.
     */
    public static ImageDescriptor getPeripheryIconDescriptor(String objectType)
    {
        String iconPath = nameToIconMap.get(objectType.toUpperCase());
        if (iconPath == null)
        {
            iconPath = PROGRAMMABLE_PERIPHERY_ICON;
        }
        // Null when the plug-in lacks the chosen path.
        return getPluginImageDescriptor(iconPath);
    }

    ///////////////// COMMUNICATION SERVICE ////////////////////////////////////////////////////////////////////////
    private static final String EMBEDDED_FEATURES_ICON_16 = "icons/om/embedded_features16.png";
    public static final String EMBEDDED_FEATURES_ICON_24 = "icons/om/embedded_features24.png";
    private static final String DEFINED_FEATURES_ICON_16 = "icons/om/defined_features16.png";
    public static final String DEFINED_FEATURES_ICON_24 = "icons/om/defined_features24.png";
    public static final String EVENTS_ICON_24 = "icons/om/events24.png";

    ///////////////// PERIPHERY SERVICE ////////////////////////////////////////////////////////////////////////
    private static final String PROGRAMMABLE_PERIPHERY_ICON = "icons/om/programmable_periphery.png";
    /**
     * Holds the same path as PROGRAMMABLE_PERIPHERY_ICON.
     */
    private static final String PROGRAMMABLE_PERIPHERY_ICON_ALT = "icons/om/programmable_periphery.png";
    private static final String SCRIPT_CONTAINER_ICON = "icons/om/script_container.png";
    public static final String SCRIPT_ICON = "icons/om/script16.png";
    private static final String METHOD_ICON = "icons/om/method16.png";
    private static final String APPLICATIONS_ICON = "icons/om/applications16.png";
    private static final String APPLICATION_ICON = "icons/om/application.png";
    private static final String INPUT_ICON = "icons/om/input.png";
    private static final String OUTPUT_ICON = "icons/om/output.png";
    private static final String INPUT_CONTAINER_ICON = "icons/om/input_container.png";
    private static final String OUTPUT_CONTAINER_ICON = "icons/om/output_container.png";
    private static final String OUTPUT_ICON_ALT = "icons/om/output.png";
    public static final String INPUT_OUTPUT_ICON = "icons/om/inputoutput.png";

    ///////////////// OBJECT TOP MENU ////////////////////////////////////////////////////////////////////////
    public static final String OBJECT_MANAGER_ICON_32 = "icons/om/object_manager_32px.png";
    public static final String MOBILE_INTERFACE_ICON = "icons/om/mobile_interface.png";
    private static final String DIAGRAM_CONTAINER_ICON = "icons/om/diagram_container16.png";
    public static final String ROTATE_ICON = "icons/om/rotate.png";
    public static final String PARAMETERS_ICON = "icons/om/parameters16.png";
    private static final String ADD_ICON = "icons/om/add16.png";

    public static final String SMART_DIAGRAM_ICON = "icons/om/smart_diagram16.png";
    private static final String CALENDAR_ICON_16 = "icons/om/calendar16.png";
    public static final String CALENDAR_ICON_24 = "icons/om/calendar24.png";
    private static final String SCHEDULER_ICON_16 = "icons/om/scheduler16.png";
    private static final String THERMOSTAT_ICON_16 = "icons/om/thermostat16.png";
    private static final String THERMOSTAT_INVALID_ICON_16 = "icons/om/thermostat16_invalid.png";
    public static final String SCHEDULER_ICON_24 = "icons/om/scheduler24.png";
    /**
     * Holds the same path as SCHEDULER_ICON_24.
     */
    public static final String SCHEDULER_ICON_24_ALT = "icons/om/scheduler24.png";
    ///////////////// VISUAL BUILDER ICONS ////////////////////////////////////////////////////////////////////////
    //COMPONENT GRUOP
    public static final String COMPONENTS_ICON_16 = "icons/vb/components16.png";
    /**
     * Holds the same path as COMPONENTS_ICON_16.
     */
    public static final String COMPONENTS_ICON_16_ALT = "icons/vb/components16.png";
    //COMPONENTS
    public static final String BUTTON_ICON_24 = "icons/vb/button24.png";
    public static final String BUTTON_ICON_16 = "icons/vb/button16.png";
    public static final String TOGGLE_ICON_24 = "icons/vb/toggle24.png";
    public static final String TOGGLE_ICON_16 = "icons/vb/toggle16.png";
    public static final String IMAGE_ICON_24 = "icons/vb/image24.png";
    public static final String IMAGE_ICON_16 = "icons/vb/image16.png";
    public static final String ONE_BUTTON_ICON_24 = "icons/vb/oneButton24.png";
    public static final String ONE_BUTTON_ICON_16 = "icons/vb/oneButton16.png";
    public static final String GPS_ICON_16 = "icons/vb/gps16.png";
    public static final String TEXT_ICON_24 = "icons/vb/txt24.png";
    public static final String TEXT_ICON_16 = "icons/vb/txt16.png";
    public static final String SLIDER_ICON_24 = "icons/vb/slider24.png";
    public static final String SLIDER_ICON_16 = "icons/vb/slider16.png";
    public static final String GAUGE_ICON_24 = "icons/vb/gauge24.png";
    public static final String GAUGE_ICON_16 = "icons/vb/gauge16.png";
    public static final String RADIO_ICON_24 = "icons/vb/radio24.png";
    public static final String RADIO_ICON_16 = "icons/vb/radio16.png";
    //FUNCTIONS
    public static final String CONNECTION_ICON_24 = "icons/vb/connection_s24.gif";
    public static final String CONNECTION_ICON_16 = "icons/vb/connection_s16.gif";
    public static final String ACTION_ICON_24 = "icons/vb/action24.png";
    public static final String ACTION_ICON_16 = "icons/vb/action16.png";
    public static final String FUNCTION_ICON_24 = "icons/vb/function24.png";
    public static final String FUNCTION_ICON_16 = "icons/vb/function16.png";
    public static final String VARIABLE_OP_ICON_24 = "icons/vb/variableop24.png";
    public static final String VARIABLE_OP_ICON_16 = "icons/vb/variableop16.png";
    public static final String COMMENT_ICON_24 = "icons/vb/comment24.png";
    public static final String COMMENT_ICON_16 = "icons/vb/comment16.png";
    public static final String DECISION_ICON_24 = "icons/vb/decision24.png";
    public static final String DECISION_ICON_16 = "icons/vb/decision16.png";
    //LAYOUT
    public static final String LAYOUT_ICON_24 = "icons/vb/layout24.png";
    public static final String LAYOUT_ICON_16 = "icons/vb/layout16.png";
    public static final String PAGE_ICON_48 = "icons/vb/page48.png";
    /**
     * loadImage returns this icon in place of a file it cannot open.
     */
    public static final String NO_IMAGE_ICON = "icons/vb/noimage.png";
    public static final String DESIGN_ICON_24 = "icons/vb/design24.png";
    public static final String PANEL_BACKGROUND_IMAGE = "icons/vb/panel_bg.jpg";


    ///////////////// NEW PROJECT ICONS ////////////////////////////////////////////////////////////////////////
    public static final String BUTTON_NEW_ICON = "icons/button_new.png";
    public static final String BUTTON_OPEN_ICON = "icons/button_open.png";
    public static final String CLOSE_ICON = "icons/close.png";

    ///////////////// OBJECT DETAILS ////////////////////////////////////////////////////////////////////////
    public static final String DETAILS_ICON_24 = "icons/om/details24.png";
    public static final String CONTROL_ICON_24 = "icons/om/controll24.png";
    public static final String PLAY_ICON_24 = "icons/om/play24.png";
    public static final String SCHEME_ICON = "icons/om/scheme.png";
    /**
     * Holds the same path as the private ADD_ICON, giving callers access to it.
     */
    public static final String ADD_ICON_ALT = "icons/om/add16.png";
    public static final String ADD_ICON_24 = "icons/om/add24.png";
    public static final String REFRESH_ICON_16 = "icons/om/refresh16.png";
    public static final String PROPERTIES_ICON_24 = "icons/om/properties24.png";
    public static final String FEED_ICON_24 = "icons/om/feed24.png";
    public static final String PAGES_ICON_24 = "icons/om/pages24.png";

    public static final String APPEARANCE_ICON_24 = "icons/om/appearance24.png";
    public static final String ROTATE_LEFT_ICON = "icons/om/rotate_left.png";
    public static final String ROTATE_LEFT_PUSHED_ICON = "icons/om/rotate_left_pushed.png";
    public static final String ROTATE_RIGHT_ICON = "icons/om/rotate_right.png";
    public static final String ROTATE_RIGHT_PUSHED_ICON = "icons/om/rotate_right_pushed.png";
    public static final String INFO_ICON = "icons/om/info_green.png";
    public static final String WARNING_ICON_48 = "icons/warning48.png";

    //STARTING IMAGES
    public static final String CONNECT_TO_CLU_IMAGE = "icons/connect_to_clu_desc_image.png";

    //LOGO
    public static final String COMPANY_LOGO = "icons/logo_VELRETEC.png";
    public static final String OM_ABOUT_LOGO = "icons/logo_om_about.png";
    public static final String PARTNER_LOGO = "icons/logo_peldelia.png";

    //BANNERS
    public static final String AUTOGENERATOR_GUI_BANNER = "icons/banners/autogenerator_GUI.jpg";
    public static final String INTERFACE_BANNER = "icons/banners/interfejs.jpg";
    public static final String INTERFACE_PAGE_BANNER = "icons/banners/strona_dla_interfejsu.jpg";
    public static final String PROJECT_SELECTION_BANNER = "icons/banners/wybor_projektu.jpg";
    public static final String SCRIPT_BANNER = "icons/banners/bannery_skrypt.jpg";
    public static final String INSTALLATION_BANNER = "icons/banners/Instalacja.jpg";
    public static final String INSTALLATION_6_BANNER = "icons/banners/Instalacja_6.jpg";
    public static final String DEFAULT_BANNER = "icons/banners/default.png";

    //MESSAGE
    public static final String MESSAGE_INFO_ICON_48 = "icons/messageInfo48.png";
    public static final String MESSAGE_WARNING_ICON_48 = "icons/messageWarning48.png";
    public static final String MESSAGE_ERROR_ICON_48 = "icons/messageError48.png";
    public static final String MESSAGE_ERROR_ICON_16 = "icons/messageError16.png";
    public static final String MESSAGE_QUESTION_ICON_48 = "icons/messageQuestion48.png";
    public static final String CHECKBOX_UNCHECKED_ICON = "icons/buttonUncheck.png";
    public static final String CHECKBOX_CHECKED_ICON = "icons/buttonCheck.png";

    //TREE GROUP
    public static final String TREE_GROUP_CLU_ICON = "icons/om/tree_group_clu.png";
    public static final String TREE_GROUP_CLU_INACTIVE_ICON = "icons/om/tree_group_clu_inactive.png";
    public static final String TREE_GROUP_MODULE_ICON = "icons/om/tree_group_module.png";
    public static final String TREE_GROUP_MODULE_INACTIVE_ICON = "icons/om/tree_group_module_inactive.png";
    public static final String TREE_GROUP_TYPE_ICON = "icons/om/tree_group_type.png";
    public static final String TREE_GROUP_TYPE_INACTIVE_ICON = "icons/om/tree_group_type_inactive.png";
    public static final String TREE_GROUP_CONTAINER_ICON = "icons/om/tree_group_container.png";
    public static final String TREE_GROUP_CONTAINER_INACTIVE_ICON = "icons/om/tree_group_container_inactive.png";
    public static final String TREE_GROUP_INPUT_ICON = "icons/om/tree_group_input.png";
    public static final String TREE_GROUP_INPUT_INACTIVE_ICON = "icons/om/tree_group_input_inactive.png";
    public static final String TREE_GROUP_OUTPUT_ICON = "icons/om/tree_group_output.png";
    public static final String TREE_GROUP_OUTPUT_INACTIVE_ICON = "icons/om/tree_group_output_inactive.png";

    //OTHER
    public static final String ADDED_OBJECT_ICON = "icons/om/added_object.png";
    public static final String OK_ICON = "icons/om/ok.png";
    public static final String ERROR_ICON = "icons/om/error.png";
    public static final String ONE_BUTTON_160_ACTIVE_ICON = "icons/OneButton/160_active.png";
    public static final String ONE_BUTTON_240_ACTIVE_ICON = "icons/OneButton/240_active.png";
    public static final String ONE_BUTTON_320_ACTIVE_ICON = "icons/OneButton/320_active.png";
    public static final String ONE_BUTTON_640_ACTIVE_ICON = "icons/OneButton/640_active.png";

    ///////////////// LOOKUPS BY PLUG-IN PATH ////////////////////////////////////////////////////////////////////////

    /** The shared image of a plug-in path such as "icons/om/add16.png"; null when there is none. */
    public static Image getImage(String path)
    {
        ImageDescriptor imageDesc = getPluginImageDescriptor(path);
        // Checks both sources getImageByPath uses, so a path found in neither returns null instead
        // of reaching getImageFromDescriptor with a null descriptor.
        if (imageDesc == null && descriptorCache.get(path) == null)
        {
            return null;
        }
        // The image is shared through the registry and recreated on a later call if it has been
        // disposed.
        return getImageByPath(path);
    }

    /**
     * Same result as getImage, including null for an unknown path; unlike loadImage it never reads
     * the file system directly.
     */
    public static Image load(String path)
    {
        return getImage(path);
    }

    public static Image createImage(String path)
    {
        return getImage(path);
    }

    /**
     * Searches only the plug-in, so paths known solely through descriptorCache give null here.
     */
    public static ImageDescriptor getImageDescriptor(String path)
    {
        return getPluginImageDescriptor(path);
    }

    /**
     * Same as getIconPath, including "" for unmapped types.
     */
    public static String getImagePath(ObjectType objectType)
    {
        return getIconPath(objectType);
    }

    /**
     * The key is the icon path itself, identical to getImagePath.
     */
    public static String getImageKey(ObjectType objectType)
    {
        return getIconPath(objectType);
    }

    public static ImageDescriptor getPeripheryImageDescriptor(String objectType)
    {
        return getPeripheryIconDescriptor(objectType);
    }

    public static ImageDescriptor getTypeImageDescriptor(String objectType)
    {
        return getPeripheryIconDescriptor(objectType);
    }

    public static ImageData rotate(ImageData srcData, int direction)
    {
        return rotateImageData(srcData, direction);
    }

    /**
     * Returns a new caller-owned image, as scaleImage does.
     */
    public static Image resize(Image image, int width)
    {
        return scaleImage(image, width);
    }
}
