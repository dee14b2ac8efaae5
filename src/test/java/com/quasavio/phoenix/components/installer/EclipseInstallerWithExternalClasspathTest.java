/*
 * Checks that the Eclipse-folder installer with an external classpath installs a project in place
 * and refuses a folder with no .classpath. In the first test the class path must hold the
 * project's lib and output entries, then the jars of a configured folder. Each test points
 * kanaha.classpathbase at the temporary folder before configuring, and tearDown clears it so the
 * property does not reach other test classes.
 */
package com.quasavio.phoenix.components.installer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.apache.avalon.phoenix.interfaces.Installation;
import org.apache.avalon.phoenix.interfaces.InstallationException;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EclipseInstallerWithExternalClasspathTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		System.clearProperty("kanaha.classpathbase");
	}

	/**
	 * The property is set before configure, and the expected jar lies at tmp/ext/one.jar, so the
	 * relative folder "ext" is expected to be read under this base.
	 */
	private EclipseInstallerWithExternalClasspath installer() throws Exception {
		System.setProperty("kanaha.classpathbase", tmp.getRoot().getPath());
		EclipseInstallerWithExternalClasspath installer = new EclipseInstallerWithExternalClasspath();
		installer.configure(TCClasspathHelperTest.config(new String[] { "ext" }));
		return installer;
	}

	@Test
	public void projectIsInstalledInPlaceWithLibAndOutputEntriesThenExtraEntries() throws Exception {
		File project = tmp.newFolder("project");
		FileWriter writer = new FileWriter(new File(project, ".classpath"));
		// The src and con entries are expected to be left out, so only the lib and output paths of
		// this file reach the class path.
		writer.write("<classpath><classpathentry kind=\"src\" path=\"src\"/>"
				+ "<classpathentry kind=\"lib\" path=\"lib/dep.jar\"/>"
				+ "<classpathentry kind=\"con\" path=\"org.eclipse.jdt.launching.JRE_CONTAINER\"/>"
				+ "<classpathentry kind=\"output\" path=\"bin\"/></classpath>");
		writer.close();
		tmp.newFolder("ext");
		File jar = tmp.newFile("ext/one.jar");

		Installation installation = installer().install("project", project.toURL());

		// Lists are compared, so order matters: dep.jar and bin in the order the .classpath gives
		// them, then the external jar last.
		assertEquals(Arrays.asList(new String[] { new File(project, "lib/dep.jar").toURL().toString(),
				new File(project, "bin").toURL().toString(), jar.toURL().toString() }),
				Arrays.asList(installation.getClassPath()));
		assertEquals(project, installation.getDirectory());
	}

	@Test(expected = InstallationException.class)
	public void folderWithoutDotClasspathIsRefused() throws Exception {
		// The empty folder has no .classpath to read, and the install is expected to end in
		// InstallationException rather than an empty class path.
		installer().install("project", tmp.newFolder("empty").toURL());
	}
}
