package com.soltano.wizard.importer.reconciler;

/**
 * This file defines the main interface for the Reconciler Utility. Any
 * Reconcilers should be registered in the factory method here.
 */
public class ReconcilerFactory
{
    /**
     * Provides the reconciler for the given pair of UIML versions.
     * @param srcVersionStr The Source UIML Version
     * @param destVersionStr The Destination UIML Version
     * @return the matching reconciler, or null if there is none
     */
    public IReconciler getReconciler(String srcVersionStr, String destVersionStr)
    {
        // Determine which reconcilers need to be called...
        if (IReconciler.GENERIC_1_2.equals(srcVersionStr) && // Source version is 1.2
            IReconciler.GENERIC_1_3.equals(destVersionStr))  // Destination version is 1.3
        {
            // A new instance is returned on each call. Only 1.2→1.3 and 1.3→1.3 are supported.
            return new Generic12Reconciler();
        }
        else if (IReconciler.GENERIC_1_3.equals(srcVersionStr) && // Source version is 1.3
                 IReconciler.GENERIC_1_3.equals(destVersionStr))  // Destination version is 1.3
        {
            return new Generic13Reconciler();
        }
        // Callers must handle null for any other pair, including 1.2→1.2 and unknown or null
        // versions.
        return null;
    }
}
