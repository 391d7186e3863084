package com.soltano.wizard;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Creates all of the default images required
 */
public class WizardImages {

	/** Icon path */
	private final static String IMAGE_PATH 							= "img/"; //$NON-NLS-1$ 

	/** IMG_IMPORT_UIML_WIZBAN */
	public static final String IMG_IMPORT_UIML_WIZBAN 				= "IMG_IMPORT_UIML_WIZBAN"; //$NON-NLS-1$ 
	
	/** IMG_EXPORT_UIML_WIZBAN */
	public static final String IMG_EXPORT_UIML_WIZBAN 				= "IMG_EXPORT_UIML_WIZBAN"; //$NON-NLS-1$ 

	/**
	 * Declare all images
	 */
	private final static void declareImages() {
		// Registry keys must be declared here before anything looks them up; the wizard reads
		// IMG_EXPORT_UIML_WIZBAN through the registry, not from the file.
		declareImage(IMG_IMPORT_UIML_WIZBAN, "importuiml_wiz.png"); //$NON-NLS-1$
		declareImage(IMG_EXPORT_UIML_WIZBAN, "exportuiml_wiz.png"); //$NON-NLS-1$
	}

	/**
	 * Declare an Image
	 */
	private final static void declareImage(String key, String filename) {
		// The file is looked up under img/ in the com.soltano.wizard bundle, so a renamed image
		// or bundle changes what this finds.
		ImageDescriptor descriptor = ImageDescriptor.createFromURL
			(FileLocator.find(Platform.getBundle("com.soltano.wizard"), new Path(IMAGE_PATH + filename), null));
		
		// Putting a key a second time into a JFace ImageRegistry throws, so this must run only
		// once per registry.
		Activator.getDefault().getImageRegistry().put(key, descriptor);
	}
	
	/**
	 * Initialize the image registry by declaring all of the required
	 * graphics. This involves creating image descriptors from the
	 * .png files available in this plugin's image directory.
	 * The registry is then used to fetch these.
	 */
	public final static void initializeImageRegistry() {
		// Call once, before any wizard asks the registry for a descriptor.
		declareImages();
	}	
}
