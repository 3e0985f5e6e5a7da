package com.velretec.om.scripts;

import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.Script;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

/**
 * Loads the script text from the model object behind the editor input. Saves write the document to
 * the file at the input's path.
 */
public class ScriptDocumentProvider extends AbstractDocumentProvider {

   private static Logger logger = Logger.getLogger(ScriptDocumentProvider.class);

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.ui.texteditor.AbstractDocumentProvider#createDocument(java
    * .lang.Object)
    */
   @Override
   protected IDocument createDocument(Object element) throws CoreException {

      // Any element that is not an IEditorInput gets no document.
      if (element instanceof IEditorInput) {
         IDocument document = new Document();
         setDocumentContent(document, (IEditorInput) element);
         return document;
      }
      return null;
   }

   /**
    * Puts the content of the edited script into the document.
    *
    * @param document
    *           the document
    * @param editorInput
    *           the editor input holding the script
    * @return always <code>true</code>
    */
   private boolean setDocumentContent(IDocument document, IEditorInput editorInput) {
      // The input must be a TreeObjectEditorInput whose tree object wraps a Script. Any other input
      // fails this cast.
      TreeObjectEditorInput input = (TreeObjectEditorInput) editorInput;
      Script script = (Script) input.getTreeObject().getSpecificObject();
      document.set(script.getContent());
      return true;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.ui.texteditor.AbstractDocumentProvider#createAnnotationModel
    * (java.lang.Object)
    */
   @Override
   protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
      // No annotation model, so the editor shows no markers.
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.ui.texteditor.AbstractDocumentProvider#doSaveDocument(org
    * .eclipse.core.runtime.IProgressMonitor, java.lang.Object,
    * org.eclipse.jface.text.IDocument, boolean)
    */
   @Override
   protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document,
      boolean overwrite) throws CoreException {

      // Inputs without a file path are skipped, and nothing is written.
      if (element instanceof IPathEditorInput) {
         IPathEditorInput input = (IPathEditorInput) element;
         File file = input.getPath().toFile();
         Writer writer = null;
         try {

            // createNewFile returns false when the file already exists, so the exists check below
            // decides whether to go on.
            file.createNewFile(); // create a file on disk
            if (!file.exists()) {
               throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.ui.examples.rcp.texteditor", 0, //$NON-NLS-1$
                     "error creating file", null)); //$NON-NLS-1$
            }
            // Checked before FileWriter opens the file, because opening truncates it.
            if (!file.canWrite()) {
               throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.ui.examples.rcp.texteditor", 0, //$NON-NLS-1$
                     "file is read-only", null)); //$NON-NLS-1$
            }
            // Save the content of the document to the file
            writer = new FileWriter(file);
            // writeDocument closes the writer itself. Closing it again in finally has no effect on
            // a stream that is already closed.
            writeDocument(document, writer, monitor);
         }
         catch (IOException e) {
            // Write failures are rethrown as CoreException so the editor framework reports the
            // save as failed.
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.ui.examples.rcp.texteditor", 0, //$NON-NLS-1$
                  "error when saving file", e)); //$NON-NLS-1$
         }
         finally {
            try {
               if (writer != null) {
                  writer.close();
               }
            }
            catch (IOException e) {
               // A failure while closing is only logged, and the save is not reported as failed.
               logger.warn("Error while closing Writer after writing script text to file", e); //$NON-NLS-1$
            }
         }
      }
   }

   /**
    * Writes the content of the document into the writer.
    *
    * @param document
    *           the document
    * @param writer
    *           the writer
    * @param monitor
    *           the progress monitor
    * @throws java.io.IOException
    *            if writing file failed
    */
   private void writeDocument(IDocument document, Writer writer, IProgressMonitor monitor)
      throws java.io.IOException {
      // Closing the buffered wrapper flushes it and closes the underlying writer too.
      Writer out = new BufferedWriter(writer);
      try {
         out.write(document.get());
      }
      finally {
         out.close();
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.ui.texteditor.AbstractDocumentProvider#getOperationRunner
    * (org.eclipse.core.runtime.IProgressMonitor)
    */

   @Override
   protected IRunnableContext getOperationRunner(IProgressMonitor monitor) {
      return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#isModifiable(
    * java.lang.Object)
    */
   @Override
   public boolean isModifiable(Object element) {
      // Every element is editable, and isReadOnly is derived from this method so the two never
      // disagree.
      return true;
   }

   /*
    * (non-Javadoc)
    *
    * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#isReadOnly(
    * java.lang.Object)
    */
   @Override
   public boolean isReadOnly(Object element) {
      return !isModifiable(element);
   }

}
