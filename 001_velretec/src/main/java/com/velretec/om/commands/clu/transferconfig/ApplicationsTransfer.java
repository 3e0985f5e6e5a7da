/*
 * Reads main.lua, the only file named by getFileNames, for the list of application names. Each
 * named file is then fetched over TFTP into a local file and parsed into an ApplicationInstance.
 * All files are downloaded and parsed before the CLU's applications are touched, so a failure in
 * any of them leaves the existing applications in place.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.configurations.AppInfoExtractor;
import com.velretec.om.exceptions.ApplicationFileException;
import com.velretec.om.exceptions.ErrorDetailException;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.CluUtils;
import com.velretec.om.utils.save.PathResolver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a configuration download: the applications installed on the CLU replace those in the
 * model. main.lua names them (one dofile line each, commented out with "-- REMOVED" for removed
 * ones); each application's own file is downloaded here, once its name is known.
 */
public class ApplicationsTransfer extends ConfigTransfer {

	/**
	 * For example, "Heating REMOVED" gives the application "Heating" marked removed. The leading
	 * space belongs to the suffix, so it is cut off with it.
	 */
	private static final String REMOVED_SUFFIX = " REMOVED";

	protected ApplicationsTransfer(TreeObject treeObject, CLU clu, boolean silent) {
		super(treeObject, clu, silent);
	}

	@Override
	public String[] getFileNames() {
		return new String[] { AppInfoExtractor.MAIN_FILE_NAME };
	}

	@Override
	public void process() throws IOException, ApplicationFileException {
		// When no CLU was given, it is found from the tree object.
		if (clu == null) {
			clu = CluUtils.findClu(treeObject);
		}
		AppInfoExtractor extractor = new AppInfoExtractor();
		List<String> names;
		try {
			names = extractor.extractAppNames(getFile(AppInfoExtractor.MAIN_FILE_NAME));
		} catch (ErrorDetailException e) {
			throw new ApplicationFileException(AppInfoExtractor.MAIN_FILE_NAME, e);
		}
		List<ApplicationInstance> applications = new ArrayList<>();
		for (String name : names) {
			boolean removed = name.endsWith(REMOVED_SUFFIX);
			String appName = removed ? name.substring(0, name.length() - REMOVED_SUFFIX.length()) : name;
			File localFile = PathResolver.getLocalFile(appName + ".lua");
			// The remote path uses only the local file's name under a:\, and the download is
			// written over the local file that readApplication parses next.
			CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
					.downloadFile("a:\\" + localFile.getName()).writeTo(localFile);
			ApplicationInstance application;
			try {
				application = extractor.readApplication(localFile, clu);
			} catch (ErrorDetailException e) {
				throw new ApplicationFileException(appName, e);
			}
			application.setName(appName);
			application.setRemoved(removed);
			applications.add(application);
		}
		// Reached only when every application was read. The old list is cleared and all new ones
		// are bound to this CLU.
		clu.removeAllApplications();
		for (ApplicationInstance application : applications) {
			application.setClu(clu);
			clu.addApplication(application);
		}
	}
}
