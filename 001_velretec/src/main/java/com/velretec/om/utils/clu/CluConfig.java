/*
 * Reads a CLU's line-based config file into header fields and a list of attached module devices,
 * and compares those header fields with a CLU model object. load must run first. Until then the
 * fields keep their defaults: "0" hex strings, serial -1 and empty ids, with no devices in the
 * list. The hex getters return the text as it was read, while each *Value getter parses that text
 * base 16 on every call. matchesClu needs exact string equality on firmware, hardware, serial and
 * MAC values.
 */
package com.velretec.om.utils.clu;

import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CluConfig {

    public static final String JSON_CONFIG_FILE = "CONFIG.JSON";

    public static final String CONFIG_FILE = "config.txt";

    /**
     * Lista z obiektami typu <code>ModuleDevice</code> reprezentującymi
     * aktualne wejścia/wyjścia w magistrali CLU
     */
    private List<ModuleDevice> devices = new ArrayList<ModuleDevice>();

    private String cluId = "";

    private long serialNumber = -1;

    private String fwApiVersionHex = "0";

    private String fwTypeHex = "0";

    private String hwVersionHex = "0";

    private String hwTypeHex = "0";

    private String macAddress = "";

    private static final Logger LOGGER = Logger.getLogger(CluConfig.class);

    /**
     * Parsuje zawartość pliku <code>f</code> i ładuje ją do obiektu tej klasy
     *
     * @param f plik config.txt
     *
     */
    public void load(File f) throws WrappedException, FileNotFoundException {
        // The FileReader is created before the try, so a missing file throws FileNotFoundException
        // directly instead of being wrapped.
        BufferedReader reader = new BufferedReader(new FileReader(f));
        try {
            // The first line is read and discarded.
            reader.readLine();
            // The second line is the serial in hex, e.g. "1a2b" gives 6699. A missing line passes
            // null to parseLong, which throws NumberFormatException, and that is wrapped below.
            this.serialNumber = Long.parseLong(reader.readLine(), 16);
            // The third line sets macAddress, kept exactly as read, and cluId, which is derived
            // from it next.
            this.macAddress = this.cluId = reader.readLine();
            // Null here means the file ended early. Example of the derivation below:
            // "1a:2b:3c:4d:5e:6f" becomes "1a_2b_3c_4d_5e_6f", and dropping eight characters
            // leaves "_4d_5e_6f". A line shorter than eight characters makes substring throw, and
            // that is wrapped.
            if (this.cluId == null) {
                throw new Exception("Error while reading ID's CLU from config");
            }
            // Identyfikator CLU bez pierwszych 8 znaków
            this.cluId = this.cluId.replace(":", "_").substring(8);
            // Lines four to seven hold firmware type, firmware API version, hardware type and
            // hardware version, stored as hex text.
            this.fwTypeHex = reader.readLine();
            this.fwApiVersionHex = reader.readLine();
            this.hwTypeHex = reader.readLine();
            this.hwVersionHex = reader.readLine();
            String line;
            // Each remaining non-blank line describes one device as colon-separated hex fields:
            // serial, hardware type, firmware type and API version, e.g. "00001a2b:10:2:1". The
            // serial text is also used verbatim as the inner name. A line with fewer than four
            // fields throws an index exception, which is wrapped. Devices are appended to the
            // list, which load does not clear.
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] zone = line.split(":");
                ModuleDevice ioDefinition = new ModuleDevice();
                ioDefinition.setSerialNumber(Long.valueOf(zone[0], 16));
                ioDefinition.setHwTypeHex(zone[1]);
                ioDefinition.setFwTypeHex(zone[2]);
                ioDefinition.setFwApiVersionHex(zone[3]);
                ioDefinition.setInnerName(zone[0]);
                ioDefinition.toString();
                devices.add(ioDefinition);
            }
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        } catch (IndexOutOfBoundsException e) {
            throw new WrappedException(e);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (Exception e) {
            throw new WrappedException(e);
        } finally {
            // Close failures are only logged, so they neither replace a wrapped exception nor stop
            // a successful load.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LOGGER.warn("Can't close reader for CLU config file. ", e);
                }
            }
        }
    }

    /**
     * All six values must be equal as strings, so letter case matters: "1A" and "1a" differ. The
     * serial is compared in the zero-padded lowercase form produced by getSerialNumberHex.
     */
    public boolean matchesClu(CLU clu) {
        if (this.getFwTypeHex().equals(clu.getFwTypeHex())
                && this.getFwApiVersionHex().equals(clu.getFwApiVersionHex())
                && this.getHwTypeHex().equals(clu.getHwTypeHex())
                && this.getHwVersionHex().equals(clu.getHwVersionHex())
                && this.getSerialNumberHex().equals(clu.getSerialNumberHex())
                && this.getMacAddress().equals(clu.getMacAddress())) {
            return true;
        }
        return false;
    }

    public List<ModuleDevice> getDevices() {
        return devices;
    }

    public String getCluId() {
        return this.cluId;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    /**
     * Pads to at least eight lowercase hex digits, e.g. 6699 gives "00001a2b". The default -1
     * formats as sixteen f characters.
     */
    public String getSerialNumberHex() {
        return String.format("%08x", serialNumber);
    }

    /**
     * Parses the stored text on each call, e.g. "1f" gives 31. Text that is not hex throws
     * NumberFormatException, and the same applies to the other *Value getters.
     */
    public Long getHwTypeValue() {
        return Long.parseLong(this.hwTypeHex.toUpperCase(), 16);
    }

    public String getHwTypeHex() {
        return this.hwTypeHex;
    }

    public Long getHwVersionValue() {
        return Long.parseLong(this.hwVersionHex.toUpperCase(), 16);
    }

    public String getHwVersionHex() {
        return this.hwVersionHex;
    }

    public Long getFwTypeValue() {
        return Long.parseLong(this.fwTypeHex.toUpperCase(), 16);
    }

    public String getFwTypeHex() {
        return this.fwTypeHex;
    }

    public Long getFwApiVersionValue() {
        return Long.parseLong(this.fwApiVersionHex.toUpperCase(), 16);
    }

    public String getFwApiVersionHex() {
        return this.fwApiVersionHex;
    }

    public String getMacAddress() {
        return this.macAddress;
    }
}
