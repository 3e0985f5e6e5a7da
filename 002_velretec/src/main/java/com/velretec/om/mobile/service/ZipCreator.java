/*
 * Packs a mobile interface into an in-memory zip and returns its bytes. The zip holds an indented
 * JSON file, light and dark logos as PNG when they exist, and a manifest line. Every entry gets
 * timestamp 0. On any IOException it prints the trace and returns null.
 */
package com.velretec.om.mobile.service;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.app.LocalAppContext;
import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class ZipCreator {

    public static byte[] createMyVelretecData(IDataFacade p_dataFacade, MobileInterfaceDto mobileInterfaceDto) {

        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            ZipOutputStream zipOut = new ZipOutputStream(byteOutputStream);

            ObjectMapper mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            String dataJson = mapper.writeValueAsString(mobileInterfaceDto);
            // Re-parses the Jackson output with org.json only so toString(4) can indent it by four
            // spaces per level.
            JSONObject jsonObject = new JSONObject(dataJson);
            dataJson = jsonObject.toString(4);
            addZipEntry(zipOut, "mygrenton/data.json", dataJson.getBytes(StandardCharsets.UTF_8));

            byte[] logoBytes = loadLogoBytes(p_dataFacade, InterfaceSettings.LogoType.LOGO_LIGHT);
            // A missing logo just leaves its entry out, so the archive can have two, three or four
            // entries.
            if (logoBytes != null) {
                addZipEntry(zipOut, "mygrenton/images/logo.png", logoBytes);
            }

            byte[] logoDarkBytes = loadLogoBytes(p_dataFacade, InterfaceSettings.LogoType.LOGO_DARK);
            if (logoDarkBytes != null) {
                addZipEntry(zipOut, "mygrenton/images/logo_dark.png", logoDarkBytes);
            }

            // The manifest is the fixed ASCII text "version=1.0", so the default charset gives the
            // same bytes.
            addZipEntry(zipOut, "mygrenton/manifest", "version=1.0".getBytes());

            // Closing the zip stream writes the central directory. It must come before
            // toByteArray, or the returned bytes would not form a complete archive.
            zipOut.close();
            byteOutputStream.close();

            return byteOutputStream.toByteArray();
        } catch (IOException ex) {
            // Callers of createMyVelretecData must treat a null result as failure.
            ex.printStackTrace();
        }
        return null;

    }

    private static byte[] loadLogoBytes(IDataFacade p_dataFacade, InterfaceSettings.LogoType p_logoType) throws IOException {
        // Builds a fresh InterfaceSettings for each call, so one zip creates two of them, one per
        // logo type.
        InterfaceSettings interfaceSettings = new InterfaceSettings(p_dataFacade, new LocalAppContext());
        Image logoImage = interfaceSettings.getLogoImage(p_logoType, false);
        if (logoImage != null) {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            // Converts the JavaFX image to an AWT BufferedImage, because ImageIO only writes AWT
            // images.
            BufferedImage bufferedImage = SwingFXUtils.fromFXImage(logoImage, null);
            ImageIO.write(bufferedImage, "png", byteOutput);
            byteOutput.close();
            return byteOutput.toByteArray();
        }
        return null;
    }

    private static void addZipEntry(ZipOutputStream zipOut, String fileName, byte[] bytes) throws IOException {
        ZipEntry zipEntry = new ZipEntry(fileName);
        // A fixed zero timestamp keeps entry times identical across runs, whatever the current
        // clock is.
        zipEntry.setTime(0);
        // The declared size equals the number of bytes written next, so the size check done when
        // the entry is closed passes.
        zipEntry.setSize(bytes.length);
        zipOut.putNextEntry(zipEntry);
        zipOut.write(bytes);
        zipOut.closeEntry();
    }

}
