/*
 * Builds a small .sar in a temporary folder, points phoenix.home and kanaha.classpathbase at
 * temporary folders, and installs it with a configured extra folder. The checks cover where the
 * archive is expanded, that the archive's own entries come first and the external jars after them,
 * and how many digests come back. tearDown clears both properties so later tests start without
 * them.
 */
package com.quasavio.phoenix.components.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.avalon.phoenix.interfaces.Installation;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerWithExternalClasspathTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		System.clearProperty("phoenix.home");
		System.clearProperty("kanaha.classpathbase");
	}

	@Test
	public void sarIsInstalledWithExtraEntriesAfterItsOwn() throws Exception {
		File sar = tmp.newFile("demo.sar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sar));
		String[] names = { "SAR-INF/config.xml", "SAR-INF/assembly.xml", "SAR-INF/environment.xml",
				"SAR-INF/lib/app.jar", "SAR-INF/classes/demo/Main.class" };
		// Each entry gets a small body, so none of the expanded files is empty.
		for (int i = 0; i < names.length; i++) {
			zip.putNextEntry(new ZipEntry(names[i]));
			zip.write(("<" + i + "/>").getBytes());
		}
		zip.close();
		tmp.newFolder("ext");
		File one = tmp.newFile("ext/one.jar");
		File two = tmp.newFile("ext/two.jar");
		// notes.txt is not a jar and is expected to be skipped, which is why the class path below
		// must have exactly 4 entries: app.jar, classes, one.jar and two.jar.
		tmp.newFile("ext/notes.txt");
		File home = tmp.newFolder("home");
		// The base installer puts apps and work under phoenix.home, so the expected directory
		// further down is home/apps/demo.
		System.setProperty("phoenix.home", home.getPath());
		System.setProperty("kanaha.classpathbase", tmp.getRoot().getPath());

		InstallerWithExternalClasspath installer = new InstallerWithExternalClasspath();
		installer.configure(TCClasspathHelperTest.config(new String[] { "ext" }));
		Installation installation = installer.install("demo", sar.toURL());

		String[] classPath = installation.getClassPath();
		assertEquals(4, classPath.length);
		assertTrue(classPath[0].endsWith("/SAR-INF/lib/app.jar"));
		assertTrue(classPath[1].endsWith("/SAR-INF/classes"));
		// The two external jars are compared as a set, because their order comes from a directory
		// listing that the test does not pin down.
		assertEquals(new HashSet(Arrays.asList(new String[] { one.toURL().toString(), two.toURL().toString() })),
				new HashSet(Arrays.asList(classPath).subList(2, 4)));
		assertEquals(new File(home, "apps/demo"), installation.getDirectory());
		// The config is handed back as a URL string, so it is turned back into a file to compare
		// it with the expected path.
		assertEquals(new File(new File(home, "apps/demo"), "SAR-INF/config.xml"),
				new File(new URL(installation.getConfig()).getFile()));
		assertEquals(3, installation.getFileDigests().length);
	}
}
