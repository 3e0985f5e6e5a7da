package com.velretec.om.mobile.gui.interfacesettings;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;

import javax.imageio.ImageIO;

import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings.LogoType;

import org.junit.jupiter.api.Test;

/**
 * Interface settings (issue 7): the default light and dark logos the settings read from the
 * configuration (&lt;config&gt; + getLogoConfigurationPath) ship with the product and are images.
 */
class InterfaceSettingsLogoTest {

    @Test
    void defaultLogosShipInTheConfiguration() throws Exception {
        String config = new File("../product/configuration/com.velretec.om").getAbsolutePath();
        InterfaceSettings settings = new InterfaceSettings(null, null);
        for (LogoType type : LogoType.values()) {
            assertNotNull(ImageIO.read(new File(config + settings.getLogoConfigurationPath(type))), type.name());
        }
    }
}
