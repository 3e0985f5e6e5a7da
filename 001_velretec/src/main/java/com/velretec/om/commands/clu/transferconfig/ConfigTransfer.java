package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.exceptions.ApplicationFileException;
import com.velretec.om.exceptions.CLUConfigurationException;
import com.velretec.om.exceptions.ConfigException;
import com.velretec.om.exceptions.ScriptProcessingException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.eclipse.core.runtime.CoreException;

/**
 * One part of a configuration download from a CLU (TransferConfigCommand). The command first asks
 * every part for the names of the files it needs (getFileNames), downloads each file once and hands
 * it to the part (setFile); then it calls process on each part, which reads the files by name
 * (getFile) and updates the model.
 */
public abstract class ConfigTransfer {

	/** Object selected in the tree; null when the whole CLU is transferred. */
	protected TreeObject treeObject;

	/** CLU the configuration comes from; parts resolve it from treeObject when null. */
	protected CLU clu;

	/** Caller does not want error dialogs. */
	protected boolean silent;

	/** Downloaded files, by file name. */
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	protected ConfigTransfer(TreeObject treeObject, CLU clu, boolean silent) {
		this.treeObject = treeObject;
		this.clu = clu;
		this.silent = silent;
	}

	/** Names of the files on the CLU this part needs. */
	public abstract String[] getFileNames();

	/** Reads the downloaded files and applies them to the model. */
	public abstract void process() throws IOException, TimeoutException, ScriptProcessingException, CoreException,
			CLUConfigurationException, ConfigException, ApplicationFileException, UnsupportedCLUException,
			UnsupportedNameInInterfacesBase;

	/** Hands a downloaded file to this part; it is found again by its name. */
	public void setFile(File file) {
		files.put(file.getName(), file);
	}

	/**
	 * The downloaded file of the given name (one of getFileNames).
	 *
	 * @throws FileNotFoundException when no such file was handed to this part
	 */
	protected File getFile(String name) throws FileNotFoundException {
		File file = files.get(name);
		if (file == null) {
			throw new FileNotFoundException(name);
		}
		return file;
	}
}
