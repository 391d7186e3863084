package com.soltano.wizard.importer.reconciler;

import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Presentation;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A implementation of the Document Reconciler that transforms G12 UIML
 * documents to fit the G13 specification.
 */
public class Generic12Reconciler extends AbstractReconciler
{
    /* (non-Javadoc)
     * @see com.soltano.wizard.importer.reconciler.IReconciler#reconcile(com.soltano.dom.uiml.UIML)
     */
    public void reconcile(UIML uiml)
    {
        // Only the active presentation's base is checked. Documents with any other base are
        // returned from unchanged.
        Presentation presentation = uiml.getActivePeers()
            .getActivePresentation();
        // only reconcile if this is Generic 1.2
        if (!GENERIC_1_2.equals(presentation.getBase()))
        {
            return;
        }

        // Update document stuff:
        // Transition from Generic 1.2 -> Generic 1.3
        reconcileChildren(uiml.getChildren());
        // Now that reconciliation is done, set the version
        // of the presentation to be 1.3
        try
        {
            // The base is set only after the whole tree has been walked.
            presentation.setBase(GENERIC_1_3);
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Recursively search through the UIML Model and modify any elements that
     * have undergone specification changes from G12 to G13.
     * 
     * @param children
     *            The list of children to a given UIML element
     */
    private void reconcileChildren(List<? extends INode> children)
    {
        for (INode node : children)
        {
            // Every child is assumed to be a UIMLElement, and any other node type fails this cast.
            UIMLElement element = (UIMLElement)node;

            // Fix any naming issues associated with bad characters
            reconcileId(element);

            String elementName = element.getElementName();
            if ("part".equals(elementName))
            {
                // Recursion runs after reconcilePart, so it visits whatever children the part has
                // at that point, including any Tab wrappers just added. Children of a removed part
                // are still walked.
                reconcilePart((Part)element);
            }

            // Search the children of this node
            reconcileChildren(node.getChildren());
        }
    }
    
    /** 
     * Check the UIML element ID for any node that
     * contains a ':'.  If contained, then remove
     * every ':', because ':' is not valid in UIML ID's...
     * 
     * @param element The UIMLElement whose ID is checked...
     */
    private void reconcileId(UIMLElement element)
    {
        String id = element.getId();
        // id is assumed non-null, because an element without an id would throw here. For example,
        // "a:b:c" becomes "abc", and uniqueness is not checked.
        if (id.contains(":"))
        {
            id = id.replaceAll(":", "");
            try
            {
                element.setId(id);
            }
            catch (ModelException e)
            {
                e.printStackTrace();
            }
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
        // The class is read once before the generic renames. The branch below uses this original
        // class even if a later step changes it.
        String partClass = part.getPartClass();

        // Any g:alternate-text properties need to be refactored to
        // g:tooltiptext properties for the new spec.
        renameProperty(part, "g:alternate-text", "g:tooltiptext");

        // Any existing g:layout property is set to Form.
        updatePropertyValue(part, "g:layout", "Form");

        // Replace all j:opaque properties with the more portable g:opaque
        // property.
        renameProperty(part, "j:opaque", "g:opaque");

        // Try to modify parts to fit the G13 spec...
        if ("G:Area".equals(partClass))
        {
            // reconcileGArea may change the class to TabbedArea or SplitArea and then run that
            // class's handler itself.
            reconcileGArea(part);
        }
        else if ("G:Button".equals(partClass))
        {
            reconcileGButton(part);
        }
        else if ("G:ColumnDef".equals(partClass))
        {
            reconcileGColumnDef(part);
        }
        else if ("G:Image".equals(partClass))
        {
            reconcileGImage(part);
        }
        else if ("G:Line".equals(partClass))
        {
            reconcileGLine(part);
        }
        else if ("G:List".equals(partClass))
        {
            reconcileGList(part);
        }
        else if ("G:MenuItem".equals(partClass))
        {
            reconcileGMenuItem(part);
        }
        else if ("G:MultiMedia".equals(partClass))
        {
            // Both MultiMedia and PromptInput have no counterpart, so the part becomes a G:Text
            // placeholder with the same size and location.
            replacePart(part);
        }
        else if ("G:PromptInput".equals(partClass))
        {
            replacePart(part);
        }
        else if ("G:RangeSelector".equals(partClass))
        {
            reconcileGRangeSelector(part);
        }
        else if ("G:RowDef".equals(partClass))
        {
            /**
             * The structure of a table is:
             * 
             * Table -> RowDef -> ColDef -> TableItem -> TableItem -...
             * 
             * Removing the RowDef removes all the children under it as well.
             */
        	removePart(part);
        }
        else if ("G:SplitArea".equals(partClass))
        {
            reconcileGSplitArea(part);
        }
        else if ("G:TabbedArea".equals(partClass))
        {
            reconcileGTabbedArea(part);
        }
        else if ("G:Table".equals(partClass))
        {
            reconcileGTable(part);
        }
        /**
         * The following 2 types of subparts are removed as in the RowDef
         * case above, together with their children.
         */
        else if ("G:TableItem".equals(partClass))
        {
        	removePart(part);
        }
        else if ("G:TableRow".equals(partClass))
        {
        	removePart(part);
        }
        else if ("G:TextBox".equals(partClass))
        {
            reconcileGTextBox(part);
        }
        else if ("G:TextField".equals(partClass))
        {
            reconcileGTextField(part);
        }
        else if ("G:TopContainer".equals(partClass))
        {
            reconcileGTopContainer(part);
        }
        else if ("G:TreeItem".equals(partClass))
        {
            // Tree items are removed together with their children.
        	removePart(part);
        }
    }

    /**
     * Reconcile the G:Area part... Converts any 'Tabbed' vs. 'Split' area types
     * to be a part class.
     * 
     * @param part
     */
    private void reconcileGArea(Part part)
    {
        /*
         * Build a table of property value to partclass value that could
         * potentially be associated with a G:Area
         */
        Map<String, String> areaType2PartClass = new HashMap<String, String>();
        // g:areatype values are matched case-sensitively. Any other value keeps the G:Area class,
        // and the property is still dropped.
        areaType2PartClass.put("Tabbed", "G:TabbedArea");
        areaType2PartClass.put("Split", "G:SplitArea");

        // Convert the Part class name according to the
        // mapping above...
        convertPropertytoPartClass(part, "g:areatype", areaType2PartClass);

        // Was the part changed, because of the g:areatype change?
        // If so, then we may need to make additional changes
        // depending on whether it is a tabbed area or split
        // area.
        String partClass = part.getPartClass();
        // Each converted class is reconciled right away, because reconcilePart has already chosen
        // its branch from the old class.
        if ("G:TabbedArea".equals(partClass))
        {
            reconcileGTabbedArea(part);
        }
        else if ("G:SplitArea".equals(partClass))
        {
            reconcileGSplitArea(part);
        }
        // Or, is the part class G:Tab?  If so, then
        // we may need to reconcile the tab.
        if (partClass.equals("G:Tab"))
        {
            /*
             * Searches for and repairs renamed tab properties for the Area tab part class
             */
            renameProperty(part, "j:name", "g:tabName");
            renameProperty(part, "j:tabBackground", "g:tabBackground");
            renameProperty(part, "j:tabForeground", "g:tabForeground");
            renameProperty(part, "j:tabIcon", "g:tabIcon");
        }

        // Reverse the order of the sub-parts
        reversePartList(part);
    }

    /**
     * Reconcile the G:Button part class... A g:buttontype property is
     * converted into the matching button part class.
     * 
     * @param part
     *            Part to reconcile
     */
    private void reconcileGButton(Part part)
    {
        /*
         * Build a table of property value to partclass value that could
         * potentially be associated with a G:Button
         */
        Map<String, String> buttonType2PartClass = new HashMap<String, String>();
        // Button types that are not in this map, or missing, leave the part as G:Button.
        buttonType2PartClass.put("Checkbox", "G:CheckBoxButton");
        buttonType2PartClass.put("Radio", "G:RadioButton");
        buttonType2PartClass.put("Toggle", "G:ToggleButton");

        // Convert the Part class name according to the
        // mapping above...
        convertPropertytoPartClass(part, "g:buttontype", buttonType2PartClass);

        try
        {
            /*
             * Deletes a g:group property if the part class is not
             * G:RadioButton. If no g:group property is found, nothing is done.
             */
            String newPartClass = part.getPartClass();
            Property groupProperty = part.getProperty("g:group");
            // g:group is kept only for radio buttons. Checkbox and toggle lose it.
            if (groupProperty != null && !"G:RadioButton".equals(newPartClass))
            {
                part.removeProperty(groupProperty);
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

        try
        {
            /*
             * Deletes a g:selected property if the part class is G:Button,
             * as G:Button is not selectable. If no g:selected property is
             * found, nothing is done.
             */
            String newPartClass = part.getPartClass();
            Property selectedProperty = part.getProperty("g:selected");
            // g:selected survives on the converted checkbox, radio and toggle classes and is
            // dropped only from plain G:Button.
            if (selectedProperty != null && "G:Button".equals(newPartClass))
            {
                part.removeProperty(selectedProperty);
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

        // remove the g:scale-image property.
        removeProperty(part, "g:scale-image");

        // remove the g:veritcaliconalign property
        removeProperty(part, "g:veritcaliconalign");
    }

    /**
     * Reconcile the G:ColumnDef part class. The previous UIML specification has
     * cellRenderer and headerRenderer properties. These properties have been
     * removed from the latest UIML specification. Also, the property
     * 'j:modelindex' needs to be renamed to 'g:modelindex'
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGColumnDef(Part part)
    {
        // remove the cellRenderer property
        removeProperty(part, "j:cellRenderer");

        // remove the headerRenderer property
        removeProperty(part, "j:headerRenderer");

        // change the j:modelindex property to g:modelindex
        renameProperty(part, "j:modelindex", "g:modelindex");

        // remove the g:widthFloating
        removeProperty(part, "g:widthFloating");
    }

    /**
     * Reconcile the G:Image part class. The previous UIML specification has a
     * g:scale-image property. This property has been removed from the latest
     * UIML specification.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGImage(Part part)
    {
        // remove the g:scale-image property
        removeProperty(part, "g:scale-image");
    }

    /**
     * Reconcile the G:Line part class. The previous UIML specification has a
     * g:color property and a g:linestyle property. The new UIML specification
     * eliminates the g:linestyle property and has a g:bgcolor property. There
     * is a G:Separator part class which will be used as a replacement.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGLine(Part part)
    {
        // setPartClass may throw only UIMLException here. The renames below run even if it fails.
        try
        {
            // change the part class to G:Separator
            part.setPartClass("G:Separator");
        }
        catch (UIMLException e)
        {
            e.printStackTrace();
        }

        // rename g:color to g:bgcolor
        renameProperty(part, "g:color", "g:bgcolor");

        // remove the g:linestyle property
        removeProperty(part, "g:linestyle");
    }

    /**
     * Reconcile the G:List part class. The previous UIML specification has a
     * g:listtype property. The latest UIML specification replaces this property
     * with a g:selectionMode property.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGList(Part part)
    {
        // rename the g:listtype property to g:selectionMode
        renameProperty(part, "g:listtype", "g:selectionMode");
    }

    /**
     * Reconcile the G:MenuItem part class. The previous UIML specification has
     * a g:group and a g:selected property. Both properties are removed.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGMenuItem(Part part)
    {
        // remove the g:group property
        removeProperty(part, "g:group");

        // remove the g:selected property
        removeProperty(part, "g:selected");
    }

    /**
     * Reconcile the G:RangeSelector part class. The previous UIML specification
     * has a g:rangetype property with a value of 'Spinner' to declare a spinner
     * part. In the latest UIML specification, the spinner part is now a
     * G:Spinner part class, and any other range selector becomes a G:Slider.
     * Also, the slider orientation property has been renamed to g:orientation.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGRangeSelector(Part part)
    {
        // Any g:rangetype value other than exactly "Spinner", or a missing property, produces
        // G:Slider.
        try
        {
            // look for the g:rangetype property
            Property rangetypeProperty = part.getProperty("g:rangetype");

            if (rangetypeProperty != null)
            {
                // The value is cast to String, so a non-String value throws ClassCastException,
                // which is not caught.
                String propertyValue = (String)rangetypeProperty.getValue();

                if ("Spinner".equals(propertyValue))
                {
                    // switch to a G:Spinner part class
                    part.setPartClass("G:Spinner");
                }
                else
                // Slider
                {
                    // switch to a G:Slider part class
                    part.setPartClass("G:Slider");
                }

                // remove the g:rangetype property
                part.removeProperty(rangetypeProperty);
            }
            else
            {
                // switch to a G:Slider part class
                part.setPartClass("G:Slider");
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

        // rename g:sliderOrientation to g:orientation
        renameProperty(part, "g:sliderOrientation", "g:orientation");
    }

    /**
     * Reconcile the G:SplitArea part class. The previous UIML specification has
     * a g:splitOrientation property. The latest UIML specification replaces this
     * property with a g:orientation property.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGSplitArea(Part part)
    {
        // rename g:splitOrientation to g:orientation
        renameProperty(part, "g:splitOrientation", "g:orientation");
    }

    /**
     * Reconcile the G:TabbedArea part class. The previous UIML specification
     * has a g:selectedindex property. The latest UIML specification replaces
     * this property with a g:selectedIndex property. Also, a TabbedArea parent
     * must contain tabs, so if any children do not have a part class of g:tab,
     * they should automatically be put into tabs.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGTabbedArea(Part part)
    {
        // rename g:selectedindex to g:selectedIndex
        renameProperty(part, "g:selectedindex", "g:selectedIndex");

        // get all of the parent's children
        List<Part> children = part.getChildren(Part.class);

        // children is a list obtained before the loop. Wrapping a child inserts a new Tab at index
        // i in the part, but that list is still the one indexed here.
        for (int i = 0; i < children.size(); i++)
        {
            Part child = children.get(i);
            String childPartClass = child.getPartClass();

            // if the part class of the child is not g:tab
            if (!childPartClass.equalsIgnoreCase("g:tab"))
            {
                if (childPartClass.equalsIgnoreCase("g:area"))
                {
                    try
                    {
                        // Change the part to a 'tab' part first, so that
                        // reconcileGArea renames its tab properties...
                        child.setPartClass("G:Tab");
                        // This is a group of parts, and should be
                        // changed accordingly...
                        reconcileGArea(child);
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

    /**
     * Reconcile the G:TextBox part class. The previous UIML specification has a
     * g:textboxtype property. The latest UIML specification removes this
     * property.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGTextBox(Part part)
    {
        // remove the g:textboxtype property
        removeProperty(part, "g:textboxtype");
    }

    /**
     * Reconcile the G:TextField part class. The previous UIML specification has
     * a g:textfieldtype property. The latest UIML specification removes this
     * property. In its place, a g:hideInput property is added to hide user
     * input. This property takes the place of the g:textfieldtype 'Password'
     * value. Any other g:textfieldtype value is ignored.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGTextField(Part part)
    {
        try
        {
            // look for the g:textfieldtype property
            Property textfieldtypeProperty = part
                .getProperty("g:textfieldtype");

            if (textfieldtypeProperty != null)
            {
                String propertyValue = (String)textfieldtypeProperty.getValue();

                // Only the exact value "Password" produces g:hideInput. Every other value is
                // dropped without replacement.
                if ("Password".equals(propertyValue))
                {
                    // create a g:hideInput property and set its value to 'true'
                    part.setProperty("g:hideInput", "true");
                }

                // remove the g:textfieldtype property
                part.removeProperty(textfieldtypeProperty);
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
     * Reconcile the G:TopContainer part class. The previous UIML specification
     * has a g:topcontainertype property. The g:topcontainertype property has a
     * value of 'Dialog' to declare a Dialog. In the latest UIML specification,
     * the Dialog is now a G:Dialog part class. Other values leave the part as
     * a G:TopContainer part. Also, the g:model property is removed.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGTopContainer(Part part)
    {
        /*
         * Build a table of property value to partclass value that could
         * potentially be associated with a G:TopContainer
         */
        Map<String, String> topContainerType2PartClass = new HashMap<String, String>();
        // Only "Dialog" converts, and any other g:topcontainertype value leaves G:TopContainer.
        topContainerType2PartClass.put("Dialog", "G:Dialog");

        // Convert the Part class name according to the
        // mapping above...
        convertPropertytoPartClass(part, "g:topcontainertype",
            topContainerType2PartClass);

        // Remove the 'g:model' property from G:TopContainer parts.
        removeProperty(part,"g:model");

        // Reverse the order of the part list of the G:TopContainer.
        reversePartList(part);
    }

    /**
     * Reconcile the G:Table part class. The previous UIML specification has
     * several renamed properties as well as a 'g:cellEditor' and 'j:cellRenderer'
     * property, which are removed.
     * 
     * Also, a 'g:content' property holding row background colors is
     * converted into a 'g:rowBackgroundCycle' property with a list constant
     * that holds one constant per color.
     * 
     * @param part
     *            The part to reconcile
     */
    private void reconcileGTable(Part part)
    {
        // remove the 'g:cellEditor' property
        removeProperty(part, "g:cellEditor");

        // remove the 'j:cellRenderer' property
        removeProperty(part, "j:cellRenderer");
        
        // Rename properties...
        renameProperty(part, "j:selectedbackground", "g:selectedbgcolor" );
        renameProperty(part, "j:selectedforeground", "g:selectedfgcolor" );
        renameProperty(part, "j:autoResizeMode", "g:columnAutoResizePolicy");
        
        // Update the 'g:content' -> 'g:rowBackgroundCycle' as necessary
        try
        {
            // Only the first g:content property is read, and it is removed after conversion.
            Property rowBGProperty = part.getProperty("g:content");
            if (rowBGProperty != null)
            {
                Object value = rowBGProperty.getValue();
                String strValue = (value != null)? value.toString() : null;
                if (strValue != null)
                {
                    /**
                     * If the 'g:content' value contains a ';'-separated list
                     * of comma-separated color triples, create the necessary
                     * UIML DOM structure to capture these colors...
                     */
                    Pattern pattern = Pattern.compile("([0-9]+,[0-9]+,[0-9]+;)*([0-9]+,[0-9]+,[0-9]+)");
                    Matcher matcher = pattern.matcher(strValue);
                    if (matcher.find())
                    {
                        /**
                         * Split up the row spec into a String 
                         * array of row color triples...
                         */
                        String tokens[] = matcher.group().split(";");

                        /*
                         * Create the property g:rowBackgroundCycle
                         *   const[model=list]
                         *     const
                         *       color
                         *     ...
                         */
                        Property rowBackgroundCycle = UIMLElementFactory.createProperty(part);
                        rowBackgroundCycle.setName( "g:rowBackgroundCycle" );

                        Constant array = UIMLElementFactory.createConstant(rowBackgroundCycle);
                        array.setModel("list");

                        /**
                         * Iterate through the tokens, creating the new row background
                         * color elements in the DOM...
                         */
                        for (String color : tokens)
                        {
                            // With ||, this is true for every token that is not null, and split
                            // never yields null tokens, so every token becomes a constant.
                            if (color != null || !color.equals(""))
                            {
                                Constant element = UIMLElementFactory.createConstant(array);
                                element.setValue(color);
                            }
                        }
                        part.removeProperty(rowBGProperty);
                    }
                }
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
}
