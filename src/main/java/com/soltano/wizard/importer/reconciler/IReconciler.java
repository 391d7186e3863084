package com.soltano.wizard.importer.reconciler;

import com.soltano.dom.uiml.UIML;

/** 
 *  This file defines the base interface for all Reconcilers.
 */
public interface IReconciler
{
    /**
     * A version string representing the Generic spec. v1.2  This string
     * is included in the 'base' attribute of the UIML Presentation section.
     */
    public static final String GENERIC_1_2 = "Generic_1.2_Soltano_1.0";

    /**
     * A version string representing the Generic spec. v1.3  This string
     * is included in the 'base' attribute of the UIML Presentation section.
     */
    public static final String GENERIC_1_3 = "Generic_1.3_Soltano_1.0";

    /** 
     * This method defines how reconcile methods need to operate.
     * @param uiml The UIML Model.
     */
    public void reconcile(UIML uiml);
}
