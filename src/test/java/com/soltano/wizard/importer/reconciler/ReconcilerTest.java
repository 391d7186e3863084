/*
 * Tests the import's version reconcilers. Fixture UIML files are loaded through a project rooted
 * in a temporary folder, the reconciler that the factory gives for a version pair is run on the
 * loaded tree, and parts are then looked up by id. The 1.3 to 1.3 test also saves, reloads and
 * saves again, to show that the reconciled tree survives a round trip. The last test checks which
 * version pairs get no reconciler.
 */
package com.soltano.wizard.importer.reconciler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltano.dom.IElement;
import com.soltano.dom.INode;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.impl.UIMLProjectImpl;
import com.soltano.dom.uiml.serializer.UIMLXMLSerializer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The version rules of the import: the reconcilers that ReconcilerFactory gives, run on small
 * documents loaded as ImportWithProgress loads them.
 */
public class ReconcilerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own factory.
	 */
	private final ReconcilerFactory factory = new ReconcilerFactory();

	private UIMLDocument load(String path) throws Exception {
		// A null id is passed, and the tests always give absolute paths.
		return new UIMLProjectImpl(folder.getRoot().getPath(), "test").loadDocument(path, null);
	}

	/**
	 * This is a linear search over all part descendants. A missing id returns null, so the test
	 * then fails on its next call.
	 */
	private static Part part(UIML uiml, String id) {
		for (IElement element : uiml.getDescendants("part")) {
			// getId returns "" when a part has no id, so such parts never match.
			if (id.equals(element.getId())) {
				return (Part) element;
			}
		}
		return null;
	}

	private static List<String> classes(List<Part> parts) {
		List<String> classes = new ArrayList<String>();
		for (Part part : parts) {
			classes.add(part.getPartClass());
		}
		return classes;
	}

	@Test
	public void generic13IsReconciledAndLoadsBackEqual() throws Exception {
		// The resource must be a plain file on disk, because new File does not accept a URI
		// pointing inside a jar.
		File source = new File(getClass().getResource("/com/soltano/wizard/generic13.uiml").toURI());
		UIMLDocument document = load(source.getPath());
		UIML uiml = document.getUIML();

		// The same-version pair still has a reconciler, and it changes the tree in place.
		factory.getReconciler(IReconciler.GENERIC_1_3, IReconciler.GENERIC_1_3).reconcile(uiml);

		Part screen = part(uiml, "Screen1");
		// The opaque property is expected under the g: prefix with its value kept, and the j: name
		// is expected to be gone.
		assertNull(screen.getProperty("j:opaque"));
		assertEquals("true", screen.getProperty("g:opaque").getValue());
		List<Part> tabs = part(uiml, "Tabs").getParts();
		// Every child of Tabs becomes a G:Tab. The first keeps the id Tab1, the second holds only
		// Label1, and the third keeps the id Area1.
		assertEquals(List.of("G:Tab", "G:Tab", "G:Tab"), classes(tabs));
		assertEquals("Tab1", tabs.get(0).getId());
		assertEquals(List.of(part(uiml, "Label1")), tabs.get(1).getParts());
		assertEquals("Area1", tabs.get(2).getId());

		File saved = folder.newFile("saved.uiml");
		File again = folder.newFile("again.uiml");
		// Both outputs come from the serializer, so the comparison does not depend on the
		// fixture's own formatting.
		new UIMLXMLSerializer().serialize(document, saved.getPath());
		new UIMLXMLSerializer().serialize(load(saved.getPath()), again.getPath());
		assertEquals(Files.readString(saved.toPath()), Files.readString(again.toPath()));
		assertEquals("Name", part(load(again.getPath()).getUIML(), "Label1").getProperty("g:text").getValue());
	}

	@Test
	public void generic12IsTurnedIntoGeneric13() throws Exception {
		File source = new File(getClass().getResource("/com/soltano/wizard/generic12.uiml").toURI());
		UIML uiml = load(source.getPath()).getUIML();

		factory.getReconciler(IReconciler.GENERIC_1_2, IReconciler.GENERIC_1_3).reconcile(uiml);

		// The active presentation's base is expected to be rewritten to the 1.3 name.
		assertEquals(IReconciler.GENERIC_1_3, uiml.getActivePeers().getActivePresentation().getBase());
		Part screen = part(uiml, "Screen1");
		assertNull(screen.getProperty("g:model"));
		// These are the expected classes of Screen1's direct parts, in order.
		assertEquals(List.of("G:Table", "G:TabbedArea", "G:Text", "G:TextField", "G:Spinner", "G:CheckBoxButton"),
				classes(screen.getParts()));

		// Video keeps its size and location, and gets a third property whose value says the part
		// class is no longer valid.
		List<Property> video = part(uiml, "Video").getProperties();
		assertEquals(3, video.size());
		assertEquals("g:size", video.get(0).getName());
		assertEquals("g:location", video.get(1).getName());
		assertEquals("G:MultiMedia is no longer a valid part class.", video.get(2).getValue());
		List<Part> pages = part(uiml, "Pages").getParts();
		assertEquals(List.of("G:Tab", "G:Tab", "G:Tab"), classes(pages));
		assertEquals("Page", pages.get(0).getId());
		assertEquals(List.of(part(uiml, "Plain")), pages.get(1).getParts());
		assertEquals("Extra", pages.get(2).getProperty("g:tabName").getValue());

		Part check = part(uiml, "Check");
		// Check and Range are expected to lose every property, and Secret to keep one g:hideInput
		// set to "true".
		assertEquals(List.of(), check.getProperties());
		assertEquals(List.of(), part(uiml, "Range").getProperties());
		List<Property> secret = part(uiml, "Secret").getProperties();
		assertEquals(1, secret.size());
		assertEquals("g:hideInput", secret.get(0).getName());
		assertEquals("true", secret.get(0).getValue());

		Part grid = part(uiml, "Grid");
		// Grid ends with no sub-parts, and its row background cycle holds two colour children.
		assertEquals(List.of(), grid.getParts());
		List<INode> colours = grid.getProperty("g:rowBackgroundCycle").getChildren().get(0).getChildren();
		assertEquals(2, colours.size());
		// The cast reaches getAttribute, which the INode interface does not offer.
		assertEquals("0,0,255", ((com.soltano.dom.uiml.impl.UIMLElementImpl) colours.get(1)).getAttribute("value"));
	}

	@Test
	public void otherVersionPairsHaveNoReconciler() {
		// A downgrade, a 1.2 to 1.2 pair and a null source version all give null.
		assertNull(factory.getReconciler(IReconciler.GENERIC_1_3, IReconciler.GENERIC_1_2));
		assertNull(factory.getReconciler(IReconciler.GENERIC_1_2, IReconciler.GENERIC_1_2));
		assertNull(factory.getReconciler(null, IReconciler.GENERIC_1_3));
	}
}
