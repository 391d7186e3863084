/*
 * Merges a UIML document read from a file path into the master document of an Eclipse project,
 * reporting progress to a monitor, and then opens editors for the imported screens. run loads the
 * file through a temporary UIML project and refuses one unsupported presentation. It then
 * reconciles the presentation vocabularies and copies top-level parts, models, data and
 * presentation children into the master document, passing one shared map to every copy. Image
 * properties are next copied beside the master document. Changes to the master document are
 * batched, and the finally block always tries to save it and opens an Interface Editor for each
 * copied top container through a second progress dialog.
 */
package com.soltano.wizard.importer;

import com.soltano.core.util.io.FileUtil;
import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.dom.IElement;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.muiml.Model;
import com.soltano.dom.uiml.Data;
import com.soltano.dom.uiml.Interface;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Presentation;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.dom.uiml.impl.DataImpl;
import com.soltano.dom.uiml.impl.PartImpl;
import com.soltano.dom.uiml.impl.UIMLElementImpl;
import com.soltano.dom.uiml.impl.UIMLProjectImpl;
import com.soltano.udt.editor.iface.InterfaceInput;
import com.soltano.wizard.Activator;
import com.soltano.wizard.importer.reconciler.IReconciler;
import com.soltano.wizard.importer.reconciler.ReconcilerFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Constructed with the path of the UIML file to import and the project whose master document
 * receives it; both are read only by run.
 */
public class ImportWithProgress implements IRunnableWithProgress {

	private String path = null;
	private IProject iproject = null;

	public ImportWithProgress(String path, IProject iproject) {
		super();
		this.path = path; 
		this.iproject = iproject;
	}
	
	/**
	 * @throws InvocationTargetException 
	 * @throws InterruptedException 
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@SuppressWarnings("unchecked")
	public void run(IProgressMonitor monitor) 
			throws InvocationTargetException, InterruptedException {
		
		// Total work is 100 units, spent as 10, 10, 20 and 60 at the steps below; the last 60 are
		// reported only when the whole merge succeeds.
		monitor.beginTask("Importing Document", 100);
		 
		WorkbenchHelper workbenchHelper = WorkbenchHelper.getInstance();
		// The document that receives every copied element and that is saved in the finally block.
		UIMLDocument masterDoc = workbenchHelper.getMasterDocument(iproject);
		   
		// One map is passed to every internalCopy call in this run; addedScreens collects the
		// copied top containers whose editors are opened at the end.
		Map importedElementsMap = new HashMap();
		List<Part> addedScreens = new ArrayList<Part>();
		
		
		try {
			// batch all of the changes to the uimlDocument so that only one event is fired.
			masterDoc.beginBatch();
			
			UIMLProject uimlProject;
			
			// The default presentation for the master document ui
			UIML masterUimlElement = masterDoc.getUIML();
			// The master's active presentation base is the target that ReconcilerFactory
			// reconciles the source presentation towards.
			Presentation masterActivePresentation = masterUimlElement.getActivePeers().
				getActivePresentation();
			String masterActivePresentationId = masterActivePresentation.getBase();
			
			// All imported screens get added to the active structure of the master document
			Structure masterStructure = masterUimlElement.getActiveInterface().getActiveStructure();

			
			// bump the progress monitor up past 1/10th 
			monitor.worked(10); 
			
			// The source file is loaded through a throwaway project rooted in the temporary
			// directory rather than through iproject.
			String projectPath = FileUtil.getTemporaryDirectory();

			String uimlProjectName = "tempImportProject";
			uimlProject = new UIMLProjectImpl(projectPath, uimlProjectName);
			
			// load the UIMLDocument from path
			UIMLDocument uimlDoc = uimlProject.loadDocument(path, null);
			UIML uiml = uimlDoc.getUIML();
			Presentation activePresentation = 
			uiml.getActivePeers().getActivePresentation();
			String activePresentationId = activePresentation.getBase();
			
			// Files whose active presentation base equals IReconciler.GENERIC_1_2 are refused;
			// this exception is not caught by the ModelException handler, endBatch is skipped, and
			// the finally block still discards queued events, saves and runs the editor dialog.
			String importStatement = "The UIML file that you are attempting to import is an unsupported version.";
			
			// INVALID VERSIONS
			if (IReconciler.GENERIC_1_2.equals(activePresentationId)) {
				Exception e = new Exception(importStatement);
				throw new InvocationTargetException(e);
			}
			
			uiml.expandSource();
			
			monitor.worked(10); 
			
			// The factory chooses a reconciler from the source and master presentation bases; when
			// it returns null, the source is merged as loaded.
			IReconciler reconciler = new ReconcilerFactory()
					.getReconciler(activePresentationId, masterActivePresentationId);
			if (reconciler != null) {
				reconciler.reconcile(uiml);
			}
			
			monitor.worked(20); 
			
			// Every structure of every interface is processed: top containers become screens
			// directly, and the other children of that structure are grouped under one new screen.
			Iterator ifaceIterator = uiml.getInterfaces().iterator();
			while (ifaceIterator.hasNext()) {
				Interface iface = (Interface) ifaceIterator.next();
				
				for(Structure structure : iface.getStructures()) {

					// parts that are not top containers get wrapped into a new screen
					List<Part> toBeModeled = new LinkedList<Part>();
					// The children list is cast through a raw List, so each child is expected to
					// be a Part.
					for(Part sourcePart : (List<Part>) (List) structure.getChildren()) {
						
						if (!"G:TopContainer".equals(sourcePart.getPartClass())) {
							toBeModeled.add(sourcePart);
						} else {
							// The alias is made unique on the source part before copying, so the
							// copy carries it; the check list is the master structure's parts,
							// which grow with each add, so two imported screens that share an
							// alias still end up distinct.
							makeAliasUnique(sourcePart, masterStructure.getParts());
							
							UIMLElement importedPart = ((PartImpl)sourcePart).internalCopy(importedElementsMap);
							masterStructure.add(importedPart);
							
							// Only these copied top containers are later opened in editors.
							addedScreens.add((Part) importedPart);
						}
					}
					
					if (!toBeModeled.isEmpty()) {
						// One wrapper per structure: for example, a structure holding two buttons
						// and a label yields one 300 by 300 G:TopContainer with copies of all
						// three, in source order.
						Part wrapperPart = UIMLElementFactory.createPart(masterStructure);
						makeAliasUnique(wrapperPart, masterStructure.getParts());
						wrapperPart.setPartClass("G:TopContainer");
						wrapperPart.setProperty("g:size", "300,300");
						
						for (Part sourcePart : toBeModeled) {
							UIMLElement importedPart = ((PartImpl)sourcePart).internalCopy(importedElementsMap);
							wrapperPart.add(importedPart);
						}
					}
				}
			}
			
			// Remap elements, which reference each other by ID.
			
			// Models
			List models = uiml.getModels();
			if (!models.isEmpty()) {
				Iterator iter = models.iterator();
				while (iter.hasNext()) {
					Model element = (Model)iter.next();
					
					// Models are copied with the shared map and appended to the master UIML
					// element.
					UIMLElement importedModel = ((UIMLElementImpl)element).internalCopy(importedElementsMap);
					masterUimlElement.add(importedModel);
				}
			}
			
			// Data
			List datas = uiml.getDatas();
			for(Iterator iter = datas.iterator(); iter.hasNext(); ) {
				Data data = (Data) iter.next();
				// Data elements are copied the same way but attached through addData.
				Data importedData = (Data) ((DataImpl)data).internalCopy(importedElementsMap);
				masterUimlElement.addData(importedData);
			}
							
			// merge Presentations
			List presentationChildren = uiml.getActivePeers().getActivePresentation().getChildren();
			Presentation mainPresentation = masterUimlElement.getActivePeers().getActivePresentation();
			Iterator presentationIterator = presentationChildren.iterator();
			while(presentationIterator.hasNext()) {
				UIMLElementImpl presentationChild = (UIMLElementImpl)presentationIterator.next();
				UIMLElementImpl importedChild = (UIMLElementImpl)presentationChild.internalCopy(importedElementsMap);
				mainPresentation.add(importedChild);
			}

			// The directory of the loaded source document, for example "/tmp/x/a.uiml" gives
			// "/tmp/x". copyImages resolves image hrefs against it.
			String sourceDocPath = uimlDoc.getPath();
			String sourceDocDir = sourceDocPath.substring(0, sourceDocPath.lastIndexOf(File.separator));
			
			// Runs only after all copies are in place, and it scans every property of the master
			// UIML, not only the imported ones.
			copyImages(masterUimlElement, sourceDocDir);
			
			// Sends the batched changes as one event; a failed run's events are discarded below.
			masterDoc.endBatch();
				
			monitor.worked(60); 
		} catch (ModelException e) {
			throw new InvocationTargetException(e);
		} finally {
			// Runs on success and on failure alike: queued model events are dropped and the master
			// document is saved, with save errors only printed.
			masterDoc.getEventManager().discardQueuedEvents();
			try {
				workbenchHelper.getDocHelper().saveDocument(masterDoc,
						monitor);
			} catch (ModelException e) {
				e.printStackTrace();
			}
			
			// Editors are opened even after a failure; addedScreens then holds whatever screens
			// were copied before it.
			IWorkbenchPage wbPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(); 			
			OpenEditorsJob body = new OpenEditorsJob(addedScreens, wbPage); 
			Display display = Display.getCurrent();
			// Display.getCurrent is null off the UI thread, so the default display then supplies
			// the parent shell.
			if (display == null) display = Display.getDefault();
			Shell activeShell = display.getActiveShell();
			
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(activeShell);
			try {
				// fork true runs OpenEditorsJob outside the UI thread and cancelable false gives
				// it no cancel button, which is why each editor open is posted to the UI thread by
				// openEditor.
				dialog.run(true, false, body);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 *	Opens an Interface Editor for each imported screen, reporting
	 *	progress under its own "Opening screens..." task.
	 */
	private class OpenEditorsJob implements IRunnableWithProgress {
		
		public static final String TASK_NAME = "Opening screens..."; 
		
		public List<Part> addedScreens = null; 
		public IWorkbenchPage page = null; 
		
		public OpenEditorsJob(List<Part> addedScreens,
				IWorkbenchPage page) {
			super();
			this.addedScreens = addedScreens;
			this.page = page;
		}

		public void run(IProgressMonitor progressMonitor) 
		throws InvocationTargetException, InterruptedException {
			
			// The work is UNKNOWN because the loop reports no per-screen progress; done is reached
			// once every open has been queued, not once the editors appear.
			progressMonitor.beginTask(TASK_NAME, IProgressMonitor.UNKNOWN);
			
			for (int i = 0; i < addedScreens.size(); i++) {
				Part screen = addedScreens.get(i);
				openEditor(screen, page);
			}				
						
			progressMonitor.done();
		}
	}

	// Runnable that can be passed to Display.asyncExec(...)
	// to open the Interface Editor on the UI thread.
	private class ThreadSafeOpenEditor implements Runnable {
		
		public static final String TASK_NAME = "Opening editor"; 
		
		private IWorkbenchPage wbPage = null;

		private Part part = null;

		public ThreadSafeOpenEditor(Part part, IWorkbenchPage page) {
			super();
			this.part = part;
			this.wbPage = page;
		}

		@Override
		public void run() {
			// The workspace file is looked up from the part's own document, and the editor input
			// pairs that file with the part.
			UIMLDocument doc = part.getDocument();
			WorkbenchHelper workbenchHelper = WorkbenchHelper.getInstance();
			IFile file = workbenchHelper.getFileFor(doc);
			
			InterfaceInput editorInput = new InterfaceInput(file, part);
			
			String editorId = "com.soltano.udt.editor.InterfaceEditor";
			try {
				// activate true brings each editor to the front; an editor that fails to open is
				// only printed and the remaining screens still open.
				IDE.openEditor(wbPage, editorInput, editorId, true);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * asyncExec returns at once, so the calling job never waits for the editor to open.
	 */
	private void openEditor(Part screen, IWorkbenchPage wbPage) {
		
		// delegate to a Runnable that is run with
		// Display.asyncExec(..) instead of opening the editor directly
		ThreadSafeOpenEditor editorOpener =	new ThreadSafeOpenEditor(screen, wbPage);
		Display.getDefault().asyncExec(editorOpener);
	}

	/**
	 * This function copies images from the source project into the newly imported project and sets the images to point into this project.
	 */
	private void copyImages(UIML importedUimlElement, String uimlProjectPath) {
		// Only these property names count as image references, and only when the value is a
		// String.
		List<String> imageProps = Arrays.asList("g:image-src", "g:fillSource", "g:tabIcon");
		
		String documentPath = importedUimlElement.getDocument().getPath();
		String folderName = "images/";
		// Directory of the document that owns importedUimlElement; copied images go into its
		// images/ subfolder.
		String currentProjectPath = documentPath.substring(0, documentPath.lastIndexOf(File.separator));
		
		List<IElement> props = importedUimlElement.getDescendants("property");
		for (IElement element : props) {
			if (element instanceof Property) {
				Property property = (Property)element;
				String name = property.getName();
				Object value = property.getValue();
				
				if (imageProps.contains(name) && value instanceof String) {
					String href = (String)value;
					// Example: href "pics/logo.png" gives fileName "logo.png" and newHref
					// "images/logo.png"; the source is uimlProjectPath/pics/logo.png and the
					// target is currentProjectPath/images/logo.png.
					String fileName = href.substring(href.lastIndexOf("/") + 1);
					String newHref = folderName + fileName;
					
					File origImageFile = new File(uimlProjectPath, href);
					File newImageFile = new File(currentProjectPath, newHref);
					
					// The file is copied only when the source is readable and the target does not
					// exist yet; the property is rewritten only after a successful copy, so a
					// failed copy leaves it unchanged.
					if (origImageFile.exists() && origImageFile.canRead() && !newImageFile.exists()) {
						try {
							FileUtil.copyFile(origImageFile, newImageFile);
							property.setValue(newHref);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (ModelException e) {
							e.printStackTrace();
						}
					}
					else {
						// Remove image properties that don't resolve to an existing file.
						try {
							// The property is kept if href resolves as given (absolute, or
							// relative to the working directory) or relative to the master
							// document's directory.
							File oldImage = new File(href);
							if (oldImage.exists()) {
								continue;
							}
							File newImage = new File(currentProjectPath, href);
							if (newImage.exists()) {
								continue;
							}
							
							// Otherwise the property is removed from its parent and the removal is
							// logged at INFO level in the plugin log.
							property.getParent().remove(property);
							
							Activator plugin = Activator.getDefault(); 
							ILog log = plugin.getLog();
							String message = "Removed unresolved Image Property: " + href;
							Status status = new Status(IStatus.INFO, "com.soltano.wizard", 0, message, null);
							log.log(status);
						} catch (ModelException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	private void makeAliasUnique(Part part, List<Part> alsoCheckTheseParts) {
		// Aliases of the check list; they are compared without regard to case.
		List<String> aliasList = new LinkedList();
		
		for (Part partElement : alsoCheckTheseParts) {
			aliasList.add(partElement.getAlias());
		}
		
		String alias = part.getAlias();
		// An empty alias falls back to the part's id as the base.
		if ("".equals(alias)) {
			alias = part.getId(); 
		}
		
		// Suffixes count up from 1 on the base until no case-insensitive match is left: with base
		// "Main" and existing aliases "main" and "Main1", the loop tries Main1 and then settles on
		// Main2.
		int ix = 1;
		String candidate = alias;
		while(containsIgnoreCase(aliasList, candidate)) {
			try {
				part.setAlias(alias + ix);
			} catch (UIMLException e) {
				e.printStackTrace();
			}
			// The alias is read back from the part, so the next check uses the value setAlias
			// stored.
			candidate = part.getAlias();
			ix++;
		}
	}

	/**
	 * Linear scan that returns true on the first entry equal to alias, ignoring case.
	 */
	private boolean containsIgnoreCase(List<String> aliasList, String alias) {
		for (String curr : aliasList) {
			if (curr.equalsIgnoreCase(alias)) {
				return true;
			}
		}
		
		return false;
	}
}
