package com.soltano.wizard.importer.reconciler;

import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;

import java.util.List;

/**
 * A implementation of the Document Reconciler that fixes up G13 UIML
 * documents.
 */
public class Generic13Reconciler extends AbstractReconciler
{

    /*
     * (non-Javadoc)
     * 
     * @see com.soltano.wizard.importer.reconciler.IReconciler#reconcile(com.soltano.dom.uiml.UIML)
     */
    public void reconcile(UIML uiml)
    {
        // Update document stuff
        reconcileChildren(uiml.getChildren());

    }

    /**
     * Recursively search through the UIML Model and modify any elements that
     * need to be fixed up.
     * 
     * @param children
     *            The list of children to a given UIML element
     */
    private void reconcileChildren(List<? extends INode> children)
    {
        // traverse the UIML and fix up any parts
        // that changed between specifications
        for (INode node : children)
        {
            // Every child is assumed to be a UIMLElement, and any other node type fails this cast.
            UIMLElement element = (UIMLElement)node;

            String elementName = element.getElementName();
            if ("part".equals(elementName))
            {
                // Unlike the 1.2 reconciler, ids are not cleaned and parts are never removed, so
                // only the renamed g:opaque and the Tab wrapping apply.
                reconcilePart((Part)element);
            }

            // Search the children of this node
            reconcileChildren(node.getChildren());
        }
    }

    /**
     * Modify a UIML part to account for removed / changed UIML properties or
     * add UIML properties to account for new functionality.
     * 
     * @param part
     *            The part to modify
     */
    private void reconcilePart(Part part)
    {
        String partClass = part.getPartClass();

        // Replace all j:opaque properties with the more portable g:opaque
        // property.
        renameProperty(part, "j:opaque", "g:opaque");

        // Iterate through each part class looking for specific
        // instances of when the specification changed
        if ("G:TabbedArea".equals(partClass))
        {
            reconcileGTabbedArea(part);
        }

    }

    /**
     * Reconcile the G:TabbedArea part class. A TabbedArea parent
     * must contain tabs, so if any children do not have a part class of g:tab,
     * they should automatically be put into tabs.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGTabbedArea(Part part)
    {
        // get all of the parent's children
        List<Part> children = part.getChildren(Part.class);

        // The same wrapping as in the 1.2 reconciler, applied over a list obtained before the
        // loop.
        for (int i = 0; i < children.size(); i++)
        {
            Part child = children.get(i);
            String childPartClass = child.getPartClass();

            // if the part class of the child is not g:tab
            if (!childPartClass.equalsIgnoreCase("g:tab"))
            {
                // An area child is retagged as G:Tab directly, with no area conversion or part
                // reversal.
                if (childPartClass.equalsIgnoreCase("g:area"))
                {
                    try
                    {
                        // just change the part to a 'tab' part
                        child.setPartClass("G:Tab");
                    }
                    catch (UIMLException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        // create a new part preceding 'this' to be the tab
                        Part newPart = UIMLElementFactory.createPart(part, i);

                        // set the part class of the new part as g:tab
                        newPart.setPartClass("G:Tab");

                        // reparent the currently looked at part to be the
                        // only child part of the new part.
                        newPart.addPart(child);
                    }
                    catch (ModelException e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

}
