package com.velretec.om.utils.clu;

import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.core.network.tftp.ITftpClient;
import com.velretec.om.exceptions.ConfigException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class CluConfigReader {
	public static final String configFileName = "config.txt";
	public static final String jsonConfigFileName = "CONFIG.JSON";
	public static final String configFilePath = "a:\\" + configFileName;
	public static final String jsonConfigFilePath = "a:\\" + jsonConfigFileName;
			
	private final static Logger logger = Logger.getLogger(CluConfigReader.class);
	private final ITftpClient tftpClient;
	private final List<ModuleDevice> devices;
	private CLU clu;

	/**
	 * Initialize object
	 * 
	 * @param clu - object, where config will apply 
	 */
	public CluConfigReader(CLU clu) {
		this(clu, CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber()));
	}
	
	public CluConfigReader(CLU clu, ITftpClient tftpClient) {
		this.clu = clu;
		this.tftpClient = tftpClient;
		devices = new LinkedList<>();
	}
	
	/**
	 * Read devices config from file
	 * @param applyHeaderInfo - if true, then all clu config header values will be applied to model  
	 * @throws ConfigException
	 * @throws FileNotFoundException
	 */
	public void loadFromFile(File configFile, boolean applyHeaderInfo) throws ConfigException, FileNotFoundException {
		parseReader(new BufferedReader(new FileReader(configFile)), applyHeaderInfo);
	}

	/**
	 * Read devices config from string
	 * @param confText - config text 
	 * @param applyHeaderInfo - if true, then all clu config header values will be applied to model  
	 * @throws ConfigException
	 */
	private void parseString(String confText, boolean applyHeaderInfo) throws ConfigException {
		parseReader(new BufferedReader(new StringReader(confText)), applyHeaderInfo);
	}	
	
	/**
	 * Read devices config from string buffer
	 * @param reader - buffer reader in which the config text is stored
	 * @param applyHeaderInfo - if true, then all clu config header values will be applied to model  
	 * @throws ConfigException
	 */
	private void parseReader(BufferedReader reader, boolean applyHeaderInfo) throws ConfigException {
		try {
            
	        reader.readLine();
            String serialNumberHex = reader.readLine();
            String macAddress = reader.readLine();
            String fwTypeHex = reader.readLine();
            String fwApiVersionHex = reader.readLine();
            String hwTypeHex = reader.readLine();
            String hwVersionHex = reader.readLine();
            		
            if (applyHeaderInfo) {
                clu.setSerialNumberHex(serialNumberHex);
                clu.setMacAddress(macAddress);
                clu.setFwTypeHex(fwTypeHex);
                clu.setFwApiVersionHex(fwApiVersionHex);
                clu.setHwTypeHex(hwTypeHex);
                clu.setHwVersionHex(hwVersionHex);
            }
			String line;   
			while ((line = reader.readLine()) != null) {      
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] splittedLine = line.split(":");
				ModuleDevice module = new ModuleDevice();
				module.setSerialNumber(Long.valueOf(splittedLine[0], 16));
				module.setHwTypeHex(splittedLine[1]);
				module.setFwTypeHex(splittedLine[2]);
				module.setFwApiVersionHex(splittedLine[3]);
				module.setInnerName(splittedLine[0]);
				
				devices.add(module);    
			}    
		} catch (Exception e) {
			throw new ConfigException(e);
		}
		finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.warn("Can't close reader for CLU config file. ", e);
                }
            }			
		}
	}
	
	/**
	 * Read devices config from CLU via tftp
	 * @throws ConfigException
	 * @throws IOException
	 */
	public void loadFromDevice(boolean applyHeaderInfo) throws ConfigException, IOException {
		downloadConfig(applyHeaderInfo);
	}
	
	private void downloadConfig(boolean applyHeaderInfo) throws IOException, ConfigException {

		parseString(tftpClient.downloadFile(configFilePath).toString(), applyHeaderInfo);
	}
	
	
	public List<ModuleDevice> getDevices() {
		return devices;
	}
}
