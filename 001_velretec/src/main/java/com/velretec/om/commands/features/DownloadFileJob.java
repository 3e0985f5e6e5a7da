/*
 * Runs one file download as an Eclipse background job: run stores what FirmwareDownloader returns
 * for fileName and then clears the busy flag, which callers can poll along with getDownloadedFile
 * and getDownloadedSize.
 */
package com.velretec.om.commands.features;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class DownloadFileJob extends Job
{
	private final String fileName;
	/**
	 * Starts true, so a job that is created but not yet run already reports busy.
	 */
	private volatile boolean busy = true;
	private File downloadedFile;
	
	private static Logger log = Logger.getLogger(DownloadFileJob.class);

	public DownloadFileJob(String fileName)
	{
		super("Download File Job");
		this.fileName = fileName;
	}

	public boolean isBusy()
	{
		return busy;
	}

	public void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	public File getDownloadedFile()
	{
		return downloadedFile;
	}

	public void setDownloadedFile(File downloadedFile)
	{
		this.downloadedFile = downloadedFile;
	}

	/**
	 * Returns -1 when no file named fileName is in the system temp directory, otherwise that
	 * file's current size in bytes.
	 */
	public long getDownloadedSize()
	{
		long downloadedSize = -1;
		
		File tmpFile = new File(FileUtils.getTempDirectoryPath() + "/" + fileName);
		if(tmpFile.exists())
			downloadedSize = FileUtils.sizeOf(tmpFile);
		
		return downloadedSize;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		try
		{
			downloadedFile = FirmwareDownloader.downloadFile(fileName);
		}
		catch(IOException e)
		{
			log.warn("Error while downloading file: " + fileName, e);
		}
		
		// Reached after success and after a logged IOException alike, and OK is returned in both
		// cases, so a failure shows only as downloadedFile keeping its previous value.
		busy = false;
		return Status.OK_STATUS;
	}
}
