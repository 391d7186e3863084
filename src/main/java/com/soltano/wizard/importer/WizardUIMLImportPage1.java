package com.soltano.wizard.importer;

import com.soltano.core.util.workbench.WorkbenchHelper;
import com.soltano.licencing.Licensor;
import com.soltano.licencing.exception.LicenseException;
import com.soltano.udt.ui.wizard.UIMLProjectNature;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Implementation of the first page of the Import Document wizard.
 * This page is used for prompting the user for the location of the
 * UIML document and for selecting the Project within which the
 * imported UIML will be placed.
 * <p>
 * Extends the WizardPage class.
 * <p>
 * Provides 2 utility methods for use outside of the JFace Wizard
 * process.  One method allows for programatically specifying
 * a Project name, rather than having it selected in the GUI.
 * The other method allows the wizard's results to be performed
 * programatically for a given Project name.
 */
public class WizardUIMLImportPage1 extends WizardPage implements Listener
{
    /**
     * Keyed by project name and sorted by name because it is a TreeMap. It is filled by
     * populateCombo and read by validateProject and performFinish, so it stays null until
     * createControl has run.
     */
    private Map<String, IProject> projectMap;
    /**
     * Starts true, so getNextPage defers to the wizard until handleEvent has decided whether a
     * second page is needed.
     */
    private boolean allowNextPage = true;

    public static final String PAGE_NAME = "UIMLImportPage";

    /**
     * Constructs the page and sets the page's title and description.
     */
    public WizardUIMLImportPage1()
    {
        super(PAGE_NAME);
        setTitle(Messages.WizardUIMLImportPage1_Title);
        setDescription(Messages.WizardUIMLImportPage1_Description);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent)
    {
        // The composite where most of the action is taking place
        UIMLImportPage1Composite composite = new UIMLImportPage1Composite(
            parent, SWT.NONE);
        // Initialize the available projects combo
        populateCombo(composite.getCombo());

        // The page listens to the composite so that every user edit runs handleEvent and
        // re-validates both the file and the project. It starts listening after the combo is
        // filled, because selecting its first entry already sends a Modify event.
        composite.addListener(this);

        // The page starts incomplete even though the combo already has a selection, because no
        // file has been entered yet. Only handleEvent can make it complete.
        setPageComplete(false);

        setControl(composite);
    }

    /**
     * The method provides a mechanism for programatically adding
     * a given open UIML Project to the wizard.  This is used as an
     * alternative to actually selecting a Project via the wizard
     * GUI.
     */
    public void addProject(String projectName)
    {
        // Only the first open project that has the UIML nature and exactly this name is stored. If
        // none matches, projectMap is left unchanged. Because projectMap is created in
        // populateCombo, this must be called after createControl.
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot()
            .getProjects())
        {
            try
            {
                // A project whose nature cannot be read throws CoreException. That project is
                // skipped and the search goes on with the next one.
                if (project.isOpen() && project.hasNature(UIMLProjectNature.id)
                    && project.getName().equals(projectName))
                {
                    projectMap.put(projectName, project);
                    return;
                }
            }
            catch (CoreException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Populate the UI's combo box prompting the user for a Project for the
     * imported UIML document.
     * 
     * @param combo
     *            The Combo box to populate.
     */
    private void populateCombo(Combo combo)
    {
        // The map is rebuilt each time the combo is populated, so it holds only the projects
        // listed in that combo.
        projectMap = new TreeMap<String, IProject>();

        // Add all valid UIML Projects to the combo.
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot()
            .getProjects())
        {
            try
            {
                // Closed projects and projects without the UIML nature are neither listed nor
                // mapped, so validateProject rejects them.
                if (project.isOpen() && project.hasNature(UIMLProjectNature.id))
                {
                    String name = project.getName();
                    projectMap.put(name, project);
                    combo.add(name);
                }
            }
            catch (CoreException e)
            {
                e.printStackTrace();
            }
        }

        // Initialize the combo's selection to be the currently active project.
        IProject activeProject = getActiveProject();
        if (activeProject != null)
        {
            // If the active project is not in the combo, indexOf returns -1, which makes the
            // select call have no effect.
            combo.select(combo.indexOf(activeProject.getName()));
        }
        else
        {
            // Alternatively, choose the topmost project...
            combo.select(0);
        }
    }

    /**
     * Provides the IProject corresponding with the active Project in the GUI.
     * 
     * @return IProject for the open Project
     */
    private IProject getActiveProject()
    {
        return WorkbenchHelper.getInstance().getCurrentProject();
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(Event event)
    {
        // getControl is the composite set in createControl, so this must not run before the
        // control exists.
        UIMLImportPage1Composite composite = (UIMLImportPage1Composite) getControl();
        boolean validFile = validateUIMLFile(composite.getText());

        // Choosing a new project moves project validation to the next page. This page is then
        // complete once the file is readable, while the next page stays incomplete until it is
        // filled in.
        if (composite.isNewProjectSelected())
        {
            // If the user has elected to create a new project, then
            // allow the user to proceed to the next page and create
            // a project there.
            allowNextPage = true;
            ((WizardPage)getNextPage()).setPageComplete(false);
        }
        else
        {
            // If the wizard should no longer wait for a next page, then
            // ensure the next page is complete (otherwise the wizard
            // will never complete)
            if (getNextPage() != null)
            {
            	( (WizardPage) getNextPage()).setPageComplete(true);
            }
        	
        	// When an existing project is chosen, clearing this flag makes getNextPage return
        	// null, so Next is disabled and Finish is available from this page.
        	allowNextPage = false;
            // The file and the project must both be valid. For example, a readable file combined
            // with an unmapped combo text gives false.
            validFile &= validateProject(composite.getCombo());
        }
        setPageComplete(validFile);

        // Check to make sure that we have a valid license
        try
        {
            // The licence check runs last so that its failure overrides any earlier
            // setPageComplete(true) and shows the licence message.
            Licensor.validateLicense();
        }
        catch (LicenseException e)
        {
            setErrorMessage(e.getMessage());
            setPageComplete(false);
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
     */
    public IWizardPage getNextPage()
    {
    	// While allowNextPage is false this returns null. This is why handleEvent reads
    	// getNextPage before it clears the flag.
    	if (allowNextPage)
    	{
    		return super.getNextPage();
    	}
    	else
    	{
    		// Return null to indicate that there is no wizard page
    		return null;
    	}
    }
    
    /**
     * Check the UIML document to make sure that
     * it exists and can be read.
     * 
     * @param text
     * @return true if the given Text contains a valid UIML document
     *          otherwise return false.
     */
    private boolean validateUIMLFile(Text text)
    {
        String fileStr = text.getText();
        File uimlFile = new File(fileStr);

        // Only existence and readability are checked here. The content is not parsed at this
        // point.
        if (uimlFile.exists() && uimlFile.canRead())
        {
            return true;
        }
        return false;
    }

    /**
     * Check that the Combo names a known UIML Project.
     * 
     * @param combo
     * @return true if the given Combo contains a valid Project
     *          otherwise return false.
     */
    private boolean validateProject(Combo combo)
    {
        String projectName = combo.getText();
        // The combo text can be typed freely, so only names stored in projectMap count as valid.
        IProject project = projectMap.get(projectName);
        if (project != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Delegates in order to get the projectName, the combo needed and then we
     * call performFinish(String projectName) to implement this method
     * 
     * @return result of the import, true if successful, otherwise false.
     */
    public boolean performFinish()
    {
        UIMLImportPage1Composite page1Cmp = (UIMLImportPage1Composite) getControl();
        Combo projectCombo = page1Cmp.getCombo();
        // The name is taken from the combo text as it stands, whether it was picked from the list
        // or typed.
        String projectName = projectCombo.getText();

        return performFinish(projectName);
    }

    /**
     * Attempts to perform the import into the given Project, using the
     * UIML document location entered on this page.
     * 
     * @param projectName
     * @return result of the import, true if successful, otherwise false.
     */
    public boolean performFinish(String projectName)
    {
        // get the uiml document name
        UIMLImportPage1Composite page1Cmp = (UIMLImportPage1Composite) getControl();
        Text currentText = page1Cmp.getText();
        String uimlFileName = currentText.getText();

        // Obtain the IProject that corresponds to the projectName
        IProject project = projectMap.get(projectName);

        // Import into project
        try
        {
            long startTimer = System.currentTimeMillis();
            // fork=false runs the import on the UI thread, and cancelable=false means the user
            // cannot stop it.
            getContainer().run(false, false,
                new ImportWithProgress(uimlFileName, project));
            long endTimer = System.currentTimeMillis();
            long execTime = endTimer - startTimer;
            long seconds = execTime / 1000;
            double minutes = seconds / 60.0;

            // Print the execution time of the import operation on the console.
            System.out.println("Import time: " + minutes + " minutes ("
                + seconds + " s) " + "(" + execTime + " ms)");
            // true is returned only when run() returns normally. Either exception is shown to the
            // user and then false is returned.
            return true;
        }
        catch (InterruptedException e)
        {
            showErrorMessage(e);
        }
        catch (InvocationTargetException e)
        {
            showErrorMessage(e);
        }

        return false;
    }

    /**
     * Top-level error handler for displaying errors to the user during the
     * wizard. At the moment, all that can be shown is a generic error
     * message along with the Description of the Exception.
     * 
     * @param e
     *            The Exception
     */
    private void showErrorMessage(Exception e)
    {
        // The cause carries the real import error for an InvocationTargetException. If there is no
        // cause, msg stays empty and only the generic text is shown.
        Throwable t = e.getCause();
        String msg = "";
        if (t != null)
        {
            msg = t.getLocalizedMessage();
        }

        String errorMessage = "An error occured attempting to import a UIML document.\r\n\r\n"
            + msg;
        MessageDialog.openError(getShell(), "Import Document", errorMessage);

        // Finally, print the Exception stack trace.
        e.printStackTrace();
    }

}
