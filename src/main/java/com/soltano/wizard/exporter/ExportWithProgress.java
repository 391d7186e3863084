/*
 * Exports each selected workspace project as a progress-reporting runnable. For every project it
 * makes a folder of the same name under the destination. It then parses the project's project.xml
 * and writes the "master" document into that folder as a .uiml file. Any failure is wrapped in an
 * InvocationTargetException, which stops the whole run; projects already exported stay on disk.
 */
package com.soltano.wizard.exporter;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLProject;
import com.soltano.dom.uiml.parser.UIMLProjectParser;
import com.soltano.dom.uiml.serializer.UIMLXMLSerializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.xml.sax.SAXException;

public class ExportWithProgress implements IRunnableWithProgress {

	/* The projects to export. */
	private Object[] projects;
	
	/* the file path destination */
	private String destination;

	public ExportWithProgress(Object[] projects, String destination) {
		this.projects = projects;
		this.destination = destination;
	}
	
	@Override
	public void run(IProgressMonitor progress) 
		throws InvocationTargetException, InterruptedException {
		
		// Each project gets 100 work units, split 30 for the folder and 70 for the export. With 3
		// projects the task totals 300.
		progress.beginTask("Export Document", 100 * projects.length);
		
		// Exporting each project
		for (Object theProject : projects) {
			// Every element must be an IProject, or this cast throws.
			IProject project = (IProject) theProject;
			String projectName = project.getName();
			progress.subTask("Export " + projectName);
			
			// Create directory 
			String dir = destination + File.separator + projectName;
			File targetFolder = new File(dir);
			if (!targetFolder.exists()) {
				targetFolder.mkdir();
			} else {
				// An existing plain file with the project's name ends the export with the
				// localized invalid-location message.
				if (!targetFolder.isDirectory()) {
					String msg = NLS.bind(Messages.ExportWithProgress_InvalidLocation, dir);
					throw new InvocationTargetException(new Exception(msg));
				}
			}
			progress.worked(30);
			
			// parse the project and serialize its master document
			String projDir = project.getLocation().toString();
			try {
				UIMLProjectParser projParser = new UIMLProjectParser();
				projParser.parse(projDir + File.separator + "project.xml");
				UIMLProject projectData = projParser.getDocument();
				UIMLDocument uiml = projectData.getDocument("master");
				// For destination "out", project "Demo" and master id "main", with "/" as
				// separator, this gives "out/Demo/main.uiml".
				String exportFile = dir + File.separator + uiml.getId() + ".uiml";
				UIMLXMLSerializer serializer = new UIMLXMLSerializer();
				serializer.serialize(uiml, exportFile);
			} catch (ModelException | SAXException | IOException e) {
				throw new InvocationTargetException(e);
			}
			progress.worked(70);
		}
	}
}
