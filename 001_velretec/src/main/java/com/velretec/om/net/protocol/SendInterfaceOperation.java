/*
 * Adapter that lets the ProgressDialog started in sendInterfaceToDevices run the manager's
 * SendInterfaceJob, passing the dialog's progress monitor straight through.
 */
package com.velretec.om.net.protocol;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SendInterfaceOperation implements IRunnableWithProgress {

  
  final DeviceManager owner;

  SendInterfaceOperation(DeviceManager owner) {
    this.owner = owner;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    owner.sendTask.run(monitor);
  }
}
