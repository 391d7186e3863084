/*
 * Runs ExportWithProgress on fake projects made in a temporary folder, then checks what was
 * written under the destination. Each project folder holds a project.xml that names a master.uiml,
 * and that master document has a single part carrying a known alias. The IProject is a dynamic
 * proxy that answers only getName and getLocation. Failures are expected to arrive as an
 * InvocationTargetException, and a failed run must stop at the failing project.
 */
package com.soltano.wizard.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltano.dom.IElement;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.impl.UIMLProjectImpl;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The export run: each checked project's master document written to its own folder.
 */
public class ExportWithProgressTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A project with a project.xml and a master document whose only screen has the alias. */
	private IProject project(String name, String alias) throws Exception {
		File location = folder.newFolder("workspace", name);
		Files.writeString(new File(location, "project.xml").toPath(), "<project name=\"" + name + "\">"
				+ "<document id=\"master\" href=\"master.uiml\"/></project>");
		Files.writeString(new File(location, "master.uiml").toPath(), "<uiml><interface><structure>"
				+ "<part id=\"s\" class=\"G:TopContainer\" alias=\"" + alias + "\"/></structure></interface>"
				+ "<peers><presentation base=\"Generic_1.3_Soltano_1.0\"/></peers></uiml>");
		// Any other IProject call throws UnsupportedOperationException naming that method, which
		// shows which further methods the export relies on.
		return (IProject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IProject.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getName": return name;
					// WorkbenchHelper.getMasterDocument appends "project.xml" to this location to
					// find the project file.
					case "getLocation": return Path.fromOSString(location.getPath());
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	/**
	 * The written file is loaded as its own project, rooted at its folder. The first part in
	 * document order is the single part "s".
	 */
	private static String screenAlias(File file) throws Exception {
		UIMLDocument document = new UIMLProjectImpl(file.getParent(), "check").loadDocument(file.getPath(), null);
		IElement screen = document.getUIML().getDescendants("part").get(0);
		return ((Part) screen).getAlias();
	}

	@Test
	public void writesTheMasterDocumentOfEachProject() throws Exception {
		File destination = folder.newFolder("export");
		Object[] projects = { project("One", "First"), project("Two", "Second") };

		// Two projects are exported. Each is expected under destination/<name>/master.uiml, and
		// each keeps its own alias.
		new ExportWithProgress(projects, destination.getPath()).run(new NullProgressMonitor());

		assertEquals("First", screenAlias(new File(destination, "One/master.uiml")));
		assertEquals("Second", screenAlias(new File(destination, "Two/master.uiml")));
	}

	@Test
	public void aFileWhereTheProjectFolderGoesEndsTheRun() throws Exception {
		File destination = folder.newFolder("export");
		// This plain file takes the place where project Two's folder would go.
		File blocker = new File(destination, "Two");
		assertTrue(blocker.createNewFile());
		// The test expects One to be written, Two to fail, and Three never to start.
		Object[] projects = { project("One", "First"), project("Two", "Second"), project("Three", "Third") };

		try {
			new ExportWithProgress(projects, destination.getPath()).run(new NullProgressMonitor());
			fail("the export went on past a file named like the project");
		} catch (InvocationTargetException e) {
			// The cause's real message is passed as the assertion message, so a mismatch shows
			// what was thrown.
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("Cannot export to " + blocker.getPath()));
		}
		assertTrue(new File(destination, "One/master.uiml").isFile());
		assertTrue(!new File(destination, "Three").exists());
	}

	@Test
	public void aProjectThatCannotBeReadOrWrittenFailsTheRun() throws Exception {
		File destination = folder.newFolder("export");
		IProject broken = project("Broken", "First");
		// The project file is overwritten with an unclosed element. Parsing then fails, and
		// getMasterDocument throws IllegalStateException.
		Files.writeString(new File(broken.getLocation().toFile(), "project.xml").toPath(), "<project name=\"Broken\">");
		// A directory sits where Blocked's master.uiml would be written, so the write fails even
		// though reading succeeds.
		assertTrue(new File(destination, "Blocked/master.uiml").mkdirs());

		// Each project gets its own run, so the read failure cannot hide the write failure.
		for (IProject project : new IProject[] { broken, project("Blocked", "Second") }) {
			try {
				new ExportWithProgress(new Object[] { project }, destination.getPath()).run(new NullProgressMonitor());
				fail("the export of " + project.getName() + " ended as a success");
			} catch (InvocationTargetException e) {
				// Only the presence of a cause is checked, not its type.
				assertTrue(e.getCause() != null);
			}
		}
	}
}
