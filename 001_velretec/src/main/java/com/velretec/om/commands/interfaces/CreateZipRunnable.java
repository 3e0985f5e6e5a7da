/*
 * Runs CreateZipInterfaceCommand.createZip with the captured cipher key under the progress
 * monitor, and writes the boolean result into the command's checked field.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.om.cipher.CipherKey;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class CreateZipRunnable implements IRunnableWithProgress {
	private final CipherKey key;
	final CreateZipInterfaceCommand owner;
	
	CreateZipRunnable(CreateZipInterfaceCommand owner, CipherKey key) {
		this.owner = owner;
		this.key = key;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		owner.checked = owner.createZip(key, monitor);
	}
}
