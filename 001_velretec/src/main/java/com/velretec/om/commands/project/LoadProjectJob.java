/*
 * Loads a project from its description file into the workspace and the application model, as an
 * Eclipse job that reports to a progress monitor. run creates or opens the workspace project,
 * refreshes it and loads properties.xml, then hands system.xml to reloadProject. reloadProject
 * runs upgrades, reloads the tree and queues ProjectOpenedRunnable on the UI thread. That runnable
 * calls back into setupProjectData and upgradeIfUnversioned, which fill scripts, pages, mobile
 * interfaces and module inner names from files. A missing properties.xml goes through
 * handleIncompatibleProject, which waits for the user's answer from ConfirmIncompatibleRunnable;
 * model state is shared through the TreeModel and ObjectManagerModel singletons.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.features.PageFileManager;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.upgrade.UpgradeRunner;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.VisualPageDiagram;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Job that cares of project loading. 
 */
class LoadProjectJob extends Job {
	
    /**
     * Project description file read at the start of run; the name it contains chooses the
     * workspace project to create or open.
     */
    private final File projectFile;
    /**
     * Read by ProjectOpenedRunnable and passed to TreeModel.setProject together with the workspace
     * project; OpenProjectCommand passes the original, unextracted .omp file here.
     */
    final File projectDir;
    /**
     * Its shell is the parent of every error and info dialog here, and ProjectOpenedRunnable uses
     * it for the CLU sync job.
     */
    final IWorkbenchWindow window;
    
    private final static Logger logger = Logger.getLogger(LoadProjectJob.class);

    
    /**
     * Each handled load failure shows a dialog and returns CANCEL_STATUS; otherwise OK_STATUS is
     * returned, even when reloadProject fails, because that method catches and reports its own
     * errors.
     */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        // The total work is not known in advance, so the monitor shows indeterminate progress.
        monitor.beginTask(Messages.window_openproject_hdrOpeningProject, IProgressMonitor.UNKNOWN);
        
        // Instance of the navigation tree
        NavigationView navigationView = AppContext.getNavigationView();

    	// Declared outside the try so the finally block can close it on every exit path, including
    	// the early cancel returns.
    	FileInputStream is = null;
    	
        // The actual loading of project
        try {
            // Getting workspace
            IWorkspace ws = ResourcesPlugin.getWorkspace();
                                
            // Getting input stream
            is = new FileInputStream(projectFile);
            
            // Loading project description
            IProjectDescription description = ws.loadProjectDescription(is);            
                    
            // Setting name for the project
            IProject project = ws.getRoot().getProject(description.getName());                                    
            
            // Creating new project description
            IProjectDescription newDescription = ws.newProjectDescription(project.getName());
                    
            // Creating or opening the project
            if (!project.exists()) project.create(newDescription, null);
            // A project that exists but is closed is opened here, so the refresh and file lookups
            // below can reach its contents.
            if (!project.isOpen()) project.open(null);

            // Synchronizing project with the filesystem
            try {
                // Brings the workspace in line with files written outside it, such as the freshly
                // extracted project; a failure is only logged, and loading goes on with what the
                // workspace already knows.
                project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
            } catch (Throwable e) {
                logger.error("Synchronizing project with file system", e);
            }
        
            // Getting system file
            IFile tempSystem = project.getFile(new Path("system.xml"));
                                
            // Getting path to the system file
            IPath path = tempSystem.getRawLocation();
            
            // Loading properties file and creating RootTree
            IFile tempProperties = project.getFile("properties.xml");
                        
	    	// Each failure below shows a dialog and cancels the job; only a missing file also
	    	// treats the project as incompatible and offers to remove invalid files.
	    	try {
				// Mapping object to a model, and overriding existing ones
                TreeModel.getInstance().loadProjectProperties(tempProperties.getRawLocation().toFile());
			} catch (FileNotFoundException e) {
				logger.error("Probably lack of properties.xml file in the project.", e);
				CustomMessageDialog.showError(window.getShell(),
						Messages.common_lblMissingFile, Messages.message_missingpropertyfile_lblMessage);
				// Blocks this job thread until the user has answered the confirmation on the UI
				// thread.
				handleIncompatibleProject(project);
			    return Status.CANCEL_STATUS;
			} catch (IOException e) {
				logger.error("Error while loading properties.xml file from a disk!", e);
				CustomMessageDialog.showError(window.getShell(),
						Messages.message_errorreadfile_lblTitle, Messages.message_errorreadfile_lblErrorReadFileProperties);
			    return Status.CANCEL_STATUS;
			} catch (ClassNotFoundException e) {
				logger.error("Error while loading xml file.", e);
				CustomMessageDialog.showError(window.getShell(),
						Messages.message_errorreadfilexml_lblTitle, Messages.message_errorreadfilexml_lblMessage);
			    return Status.CANCEL_STATUS;
			} catch(ConversionException e) {
				logger.error("In properties.xml file are incorrect data!", e);
				CustomMessageDialog.showError(window.getShell(),
						Messages.message_errorreadfile_lblTitle, Messages.message_errorreadfile_lblErrorFileProperties);
			    return Status.CANCEL_STATUS;
			}
	    		
			// Reached only after properties.xml loaded without error; system.xml is taken from the
			// same project.
			reloadProject(navigationView, project, path);
        } catch (FileNotFoundException e) {
            // Here this comes from opening the description file itself, because the properties.xml
            // case is caught by the inner try.
            logger.error("No file in the project.", e);

			CustomMessageDialog.showError(window.getShell(), 
					Messages.common_lblNoFile, Messages.message_nofileinproject_lblMessage);
			monitor.done();
		    return Status.CANCEL_STATUS;
		} catch (CoreException e) {
		    // Raised while loading the description or while creating or opening the workspace
		    // project.
		    logger.error("Error while opening file.", e);

			CustomMessageDialog.showError(window.getShell(), 
					Messages.message_erroropen_lblTitle, Messages.message_erroropen_lblErrorFile);
            monitor.done();
		    return Status.CANCEL_STATUS;
		} finally {    			
			// A failure to close is only logged, so it cannot replace the status that run already
			// returns.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing FileInputStream after opening project", e);
			}
		}
        monitor.done();
	
		return Status.OK_STATUS;							  
	}

    /**
     * Only stores its arguments and names the job after the open-project label; no loading happens
     * until run is called.
     */
    public LoadProjectJob(File projectFile, File projectDir,
            IWorkbenchWindow window) {        
        super(Messages.common_lblOpenProject);
        this.projectFile = projectFile;
        this.projectDir = projectDir;
        this.window = window;
    }

    
    /**
     * Upgrades run on system.xml before the tree reads it, so the tree is built from the upgraded
     * file. Any exception is caught and shown in an error dialog, and in that case the UI step is
     * not queued.
     */
    private void reloadProject(NavigationView aNavigationView,
            IProject aProject, IPath path) {
        try {
            File pathAsFile = path.toFile();
            
            new UpgradeRunner().runUpgrades(pathAsFile);
            // Loading system file and creating MainTree
            TreeModel.getInstance().reloadTree(pathAsFile);                                         

            // The reset happens after the new tree is loaded and before ProjectOpenedRunnable is
            // queued, so the UI step starts from a reset CluAppContext.
            CluAppContext.reset();
            
            // Refreshing navigation tree
            Display.getDefault().asyncExec(new ProjectOpenedRunnable(this, aNavigationView,
                    aProject));
        	
        } catch (Exception e) {
            logger.error("Error while opening project", e);
            
            CustomMessageDialog.showError(window.getShell(), 
                    Messages.message_erroropeningproject_lblTitle,
                    Messages.message_erroropeningproject_lblMessage);
        }
    }

    /**
     * syncExec blocks until the dialog has been answered, so result is checked only after the
     * user's choice; invalid files are removed only on a yes.
     */
    private void handleIncompatibleProject(IProject project) {
        // Shared with the runnable, which marks it executed when the user answers yes.
        final CommandState result = new CommandState();

        Display.getDefault().syncExec(new ConfirmIncompatibleRunnable(this, result));

        if (result.isExecuted()) {
            FileLocator.removeInvalidFiles(project);
        }
    }

    /**
     * Called from ProjectOpenedRunnable after TreeModel.setProject, because the script and page
     * loaders look the project up through TreeModel.getProject. Steps run in order: scripts,
     * pages, mobile interfaces, cleanup of page files, then the measurement database.
     */
    final void setupProjectData(IProject aNewProject) {
        loadScripts();
        loadPages();
        loadMobileInterfaces();
        PageFileManager.deleteUnusedFiles();

        // The database is registered with TreeModel before the existence check, so it stays set
        // even when the check throws SQLException.
        final DatabaseWrapper database = new DatabaseWrapper(aNewProject);
		TreeModel.getInstance().setMeasurementDatabase(database);
		try {
			database.checkIfExists();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }

    /**
     * For each CLU from getAllCluObjectList(true, false), reads each script's text from the file
     * at its path and its visual diagram from that path plus ".vd". It then swaps the script into
     * the CLU in place of the CLU's script with the same name.
     */
    private void loadScripts() {
        // Reading scripts from the CLU scripts' folders
        // Have to iterate through the scripts manager, because of a separate CLU scripts'
        // containers exist on each CLU's folder
        for (TreeObject cluNode : ObjectManagerModel.getInstance().getAllCluObjectList(
                true, false)) {
            // Each CLU must contain its scripts containers
            TreeObject cluScripts = cluNode.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

            for (TreeObject scriptNode : cluScripts.getChildren()) {                    
                // Getting script
                Script script = (Script) scriptNode.getSpecificObject();
                
                // Getting file from tree root tree
                File scriptPath = 
                    TreeModel.getInstance().getProject().getFile(script.getPath()).getRawLocation().toFile();
                
                // An IOException is only logged; the script is still put on the CLU, without
                // whatever content or diagram had not been set before the failure.
                try {
                    // Setting scripts content
                    script.setContent(FileUtils.readFileToString(scriptPath));

                    // Setting scripts diagram.
                    script.setDiagram(ObjectManagerModel.getInstance().getVisualScriptFromFile(
                            script.getPath() + ".vd"));
                    
                } catch (IOException e) {
                    logger.error("Error while loading script from file", e);
                }

                // Removing by name before adding keeps one script per name; for example, a loaded
                // script named X replaces the X the CLU already held.
                CLU clu = (CLU) cluNode.getSpecificObject();
                clu.removeScript(clu.getScriptByName(script.getName()));
                clu.addScript(script);
            }
        }
    }

    /**
     * Each page root names a folder under DIAGRAMS, and each page node's name is a file in that
     * folder. For example, root R and page P are read from R's diagrams folder plus P.
     */
    private void loadPages() {
        // Page roots
        List<TreeObject> pageRoots = TreeModel.getInstance().getVisualDiagramsRootTree().getChildren();
        
        // Getting parent project to get rawLocation of pages directories
        IProject project = TreeModel.getInstance().getProject();
        for (TreeObject pageRoot : pageRoots) {
    
            // Loading visual diagrams
            for (TreeObject pageNode : pageRoot.getChildren()) {
                // Getting pages root path
                IPath diagramsPath = project.getFolder(
                        FileLocator.getFolderPath(DirType.DIAGRAMS, pageRoot.getName())).getRawLocation();

                // Creating path to the real file
                IPath filePath = diagramsPath.append(pageNode.getName());

                // Any exception for one page is logged and the loop goes on to the next page,
                // leaving that page's diagram unset.
                try {
                    // Getting visual diagram content
                    VisualPageDiagram visualDiagram = VisualBuilderUtils.getVisualDiagramFromFile(
                            filePath.toOSString());
                    
                    // Setting visual diagram
                    ((Diagram) pageNode.getSpecificObject()).setDiagram(visualDiagram);
                } catch (Exception e) {
                    logger.error("Error while loading page from file", e);
                }
            }
        }
    }

    /**
     * Looks up the stored data of each interface node by the node's id and attaches it to the
     * node's tree object. When there is no interfaces root, the whole step is skipped.
     */
    private void loadMobileInterfaces() {
        // mobile interfaces
        final TreeObject mobileInterfaceFolder = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
        if (mobileInterfaceFolder != null) {
            for (final TreeObject interfaceNode : mobileInterfaceFolder.getChildren()) {
                // Throwable is caught, so one broken interface, including a failed cast, does not
                // stop the rest from loading.
                try {
                    final MobileInterfaceTreeObject mobileInterfaceTreeObject = (MobileInterfaceTreeObject) interfaceNode.getSpecificObject();
                    // original path of sources for this mobile interface
                    final MobileInterfaceEntity mobileInterfaceEntity = MobileInterfaceStorage.getInstance().loadInterface(
                            interfaceNode.getId());

                    // The entity is loaded even when the tree object is null, but it is attached
                    // only when the tree object exists.
                    if (mobileInterfaceTreeObject != null) {
                        mobileInterfaceTreeObject.setEntity(mobileInterfaceEntity);
                    }
                } catch (Throwable e) {
                    logger.error(String.format("Error read mobile interface %s", interfaceNode.getName()), e);
                }
            }
        }
    }
    
    
    /**
     * Method check project version.
     * 0 - if no project version defined.
     * 1 - if project version read successfully.
     * 2 - if project comes from dev version of program.
     * 3 - if project version has an unknown format.
     */
    private int checkProjectVersion() {
    	
        // Reads the properties already loaded by run, so this is only meaningful after
        // loadProjectProperties has succeeded.
        ProjectProperties props = TreeModel.getInstance().getProjectProperties();
        
        String projectVersion = props.getVersionExt();
        
        // No version number stored in properties.xml
        if (null == projectVersion) { 
        	return 0;
        } else {
        	String omVersion;
        	AtomicInteger atomicOmVersion = new AtomicInteger();
        	
        	// The numeric program version is read back from atomicOmVersion after this call, and
        	// the text form is checked for "qualifier".
        	omVersion = AppContext.getVersion(atomicOmVersion);	
        	
        	int omVersionIntVal = atomicOmVersion.get();
        	
        	// Compiled regex pattern, used to get three groups of int from a string
        	Pattern pattern =  Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)_\\d+$");
        	
        	// Accepts versions such as 1.2.3_45; the number after the underscore is matched but
        	// ignored.
        	Matcher matcher = pattern.matcher(projectVersion);

        	// Project version has three numbers
        	if (matcher.find()) { 
        		// Weights major by 10000, minor by 1000 and patch by 1; for 1.2.3_45 this gives
        		// 10000 + 2000 + 3 = 12003, which is compared with the program's number.
        		int projectVesionInt = 10000*Integer.parseInt(matcher.group(1)) + 1000*Integer.parseInt(matcher.group(2)) + Integer.parseInt(matcher.group(3));
        		
        		// The newer-project dialog is not shown when the program's own version text
        		// contains "qualifier", but the case is logged either way.
        		if (omVersionIntVal < projectVesionInt) {
        			if (!omVersion.contains("qualifier")) {
        				CustomMessageDialog.showInfo(window.getShell(), 
        						Messages.message_wrongprojectversion_lblTitle, Messages.message_projectcomesfromnewerom_lblMessage);
        			}
        			logger.info("Project comes from newer version of OM. Project version: " 
        					+ projectVersion);
        		}
        		
        		// Returns 1 whether or not the project turned out to be newer.
        		return 1;
        		
        	} else {

        		// If we are here it means that given project version isn't three numbers.
        		// Checking if this is because of dev version
        		pattern =  Pattern.compile("^(\\d+)\\.(\\d+)\\.qualifier$");
            	
            	// Second accepted form is two numbers followed by ".qualifier", such as
            	// 1.2.qualifier.
            	matcher = pattern.matcher(projectVersion);
            	
            	// Checking dev version
            	if (matcher.find()) {
            		if (!omVersion.contains("qualifier")) {
            			CustomMessageDialog.showInfo(window.getShell(), 
            					Messages.message_wrongprojectversion_lblTitle, Messages.message_projectcomesfromdev_lblMessage);
            		}
            		logger.info("Project comes from dev version of OM. Project version: " 
            				+ projectVersion);
            		// Returning int value
            		return 2;
            	} else {
            		// If it is not neither dev version nor three numbers version return this information 
            		CustomMessageDialog.showInfo(window.getShell(), 
        					Messages.message_wrongprojectversion_lblTitle, Messages.message_projectcomesfromunknown_lblMessage);
            		
            		// Returning int value
            		return 3;
            	}
        	}
        }
    }

    // Projects without a stored version get inner names for their modules
    final void upgradeIfUnversioned() {
        // The tree and properties are already loaded when ProjectOpenedRunnable calls this, so
        // versionExt reflects the opened project's properties.xml.
        if (TreeModel.getInstance().getProjectProperties().getVersionExt() == null) {
            assignInnerNames();
        }
    }

    /**
     * Only modules with no inner name get one, so names that are already set are kept.
     */
    private void assignInnerNames() {
        for (Object cluObject : TreeModel.getInstance().getAllClu()) {
            CLU currentClu = (CLU) cluObject;
            // Setting for all modules their operation names, in case it is not present in the omp file
            for (ModuleDevice currentModule : currentClu.getModules()) {

                if (currentModule.getInnerName() == null) {
                    // The serial is written as lowercase hex without leading zeros and then
                    // left-padded to 8 characters; for example, 0x1A2B becomes 1a2b and then
                    // 00001a2b. Longer values are kept as they are.
                    String serialNumber = Long.toHexString(currentModule.getSerialNumber());
                    // We have to fill the serial number with 0's, to the length of 8
                    while (serialNumber.length() < 8) {
                        serialNumber = "0" + serialNumber;
                    }

                    currentModule.setInnerName(serialNumber);
                }
            }
        }
    }


}
