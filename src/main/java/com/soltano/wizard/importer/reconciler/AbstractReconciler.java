package com.soltano.wizard.importer.reconciler;

import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.exception.UIMLException;

import java.util.Map;

/**
 * An Generic implementation of the Document Reconciler that contains re-usable
 * reconciler functions which perform common reconciliation operations. For
 * example, the replace, remove, rename and convert methods below.
 */
public abstract class AbstractReconciler implements IReconciler
{
    /**
     * Utility method for replacing a part with a Text part and inserting a new
     * g:text property containing the old part's class name. If an error occurs
     * attempting the change, the error is printed and the remaining changes
     * are skipped.
     * 
     * @param part
     *            The UIML Part
     */
    protected void replacePart(Part part)
    {
        // The original class is captured before setPartClass overwrites it, because it is needed
        // for the g:text message.
        String oldPartName = part.getPartClass();
        try
        {
            // Remove all properties, excluding g:size and g:location.
            // This way, we can ensure that when the G:Text part is
            // generated, it will have the same size / location as the
            // part was rendered in, i.e. the G:Text part will take
            // the original part's place / size.
            for (Property property : part.getProperties())
            {
                // Properties are removed while getProperties is being iterated. Whether this is
                // allowed depends on what that call returns.
                String name = property.getName();
                // Keep any properties named 'g:location' or 'g:size'.
                if (!("g:location".equals(name) || "g:size".equals(name)))
                {
                    part.removeProperty(property);
                }
            }

            // Replace the part class with G:Text and update the g:text
            // property's value to contain the old class of this part.
            part.setPartClass("G:Text");
            // An exception from any earlier step skips both the class change and this text, which
            // can leave the part partly stripped.
            part.setProperty("g:text", oldPartName
                + " is no longer a valid part class.");
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }
        catch (ModelException e)
        {
            e.printStackTrace();
        }
    }

    /** 
     * Utility method for removing a given part
     * from the UIML document. If an error occurs
     * during the removal of an element, then the
     * element is unchanged.
     * 
     * @param part The Part to remove.
     */
    protected void removePart(Part part)
    {
        // remove drops the part along with its entire subtree.
        INode parent = part.getParent();
        try
        {
            parent.remove(part);
        }
        catch (ModelException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Utility method for searching a UIML part for a particular property name
     * and then removing that property from the part. If no property could be
     * found, then nothing is modified.
     * 
     * @param part
     *            The UIML Part to search within.
     * @param propertyName
     *            The property to be removed.
     */
    protected void removeProperty(Part part, String propertyName)
    {
        try
        {
            Property searchProp = part.getProperty(propertyName);
            // The property is looked up again after each removal, so every property with this name
            // is removed, not just the first.
            while (searchProp != null)
            {
                part.removeProperty(searchProp);
                searchProp = part.getProperty(propertyName);
            }
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }
        catch (ModelException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Utility method for searching a UIML part for a particular property name.
     * If found, then the property's name is changed to be the new specified
     * property name. If no property is found, then nothing is modified.
     * 
     * @param part
     *            The UIML Part to search within.
     * @param propertyName
     *            The property to be renamed.
     * @param newPropertyName
     *            The new property name.
     */
    protected void renameProperty(Part part, String propertyName,
        String newPropertyName)
    {
        try
        {
            Property searchProp = part.getProperty(propertyName);
            // The loop ends only when getProperty no longer finds the old name after the rename.
            // If newPropertyName equals propertyName, it never ends.
            while (searchProp != null)
            {
                searchProp.setName(newPropertyName);
                searchProp = part.getProperty(propertyName);
            }
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }
        catch (ModelException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Utility method for setting a property's value. If the property is not
     * found, then nothing is modified.
     * 
     * @param part
     *            The UIML Part to search within.
     * @param propertyName
     *            The property to be changed.
     * @param newValue
     *            The new property value.
     */
    protected void updatePropertyValue(Part part, String propertyName,
        Object newValue)
    {
        try
        {
            Property searchProp = part.getProperty(propertyName);

            // Only the first property with this name is updated, and a missing property is never
            // created.
            if (searchProp != null)
            {
                searchProp.setValue(newValue);

            }                
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }
        catch (ModelException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Searches a UIML part for a specified property. If found, look up the
     * property's value name in the conversionMap and use the corresponding part
     * class name to change the part's class. Then delete the found property
     * from the part.
     * 
     * @param part
     *            The UIML Part to search within.
     * @param propertyName
     *            The property to be changed.
     * @param conversionMap
     *            A Map containing an old property value name to new part class
     *            name.
     */
    protected void convertPropertytoPartClass(Part part, String propertyName,
        Map<String, String> conversionMap)
    {
        try
        {
            Property searchProp = part.getProperty(propertyName);

            if (searchProp != null)
            {
                // The value is cast to String, so a property holding a non-String value throws
                // ClassCastException, which is not caught here.
                String propertyValue = (String)searchProp.getValue();
                String partClass = conversionMap.get(propertyValue);
                // Values that are not in the map leave the class unchanged, but the property is
                // still removed below either way.
                if (partClass != null)
                {
                    part.setPartClass(partClass);
                }

                part.removeProperty(searchProp);
            }
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }
        catch (ModelException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Reverse the order of the sub-parts of a part in the UIML DOM.
     * 
     * @param part
     *          The part whose children will be reversed.
     */
    protected void reversePartList(Part part)
    {
        // The count is fixed before the loop. Each step takes index i from the untouched front
        // section and moves it to the end. For example, with children A,B,C: i=2 gives A,B,C; i=1
        // gives A,C,B; i=0 gives C,B,A.
        int childCount = part.getParts().size();
        // Iterate over the list of children in reverse order, moving each
        // one to the end of the list.
        for (int i = childCount - 1; i >= 0; i--)
        {
            Part child = part.getPart(i);
            try
            {
                part.removePart(child);
                part.addPart(child);
            }
            catch (Exception e)
            {
                // Any failure is only logged, so the order may end up partly reversed.
                System.err.println("Error reversing the part list for part " + part.getId() + ": " + e);
            }
        }
    }
}
