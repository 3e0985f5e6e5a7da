package com.velretec.om.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * 
 * Job z nazwą.
 */
public abstract class NamedJob extends Job
{
   /**
    * Kept apart from the job name passed to the Job constructor. It stays null until setTitle is
    * called.
    */
   private String title;

   /**
    * Set by doWork when the work failed; null while it has not failed.
    */
   private String errorMessage;

   /**
    * Nowy job.
    * 
    * @param _name
    *           nazwa joba (komunikat) pokazywany jest w pasku postępu.
    */
   public NamedJob(String _name)
   {
      super(_name);
   }

   /**
    * Always returns OK_STATUS whatever doWork does. An exception thrown by doWork is not caught
    * here.
    */
   @Override
   protected IStatus run(IProgressMonitor monitor)
   {
      doWork(monitor);
      return Status.OK_STATUS;
   }

   protected abstract void doWork(IProgressMonitor monitor);

   public String getTitle()
   {
      return title;
   }

   protected void setTitle(String _title)
   {
      title = _title;
   }

   public String getErrorMessage()
   {
      return errorMessage;
   }

   protected void setErrorMessage(String _errorMessage)
   {
      errorMessage = _errorMessage;
   }
}
