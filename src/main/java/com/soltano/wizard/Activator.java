package com.soltano.wizard;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin {

	/** The shared instance */
	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so getDefault stays null if the start fails.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault gives null from the start of shutdown on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Runs once, when getImageRegistry first creates the registry, so the wizard banners are
	 * declared before any wizard asks for them.
	 */
	@Override
	protected void initializeImageRegistry(ImageRegistry registry) {
		WizardImages.initializeImageRegistry();
	}

	/**
	 * Returns the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
}
