/*
 * Checks how the helper adds classpath entries from its configuration and from system properties
 * after an installation's own entries. setUp makes a base folder holding base.jar and a subfolder
 * a with a.jar and a.txt, and points kanaha.classpathbase at it. config builds an installer
 * element with one classpath child per folder, and classPath runs the helper on an Installation
 * whose only entry is "own".
 */
package com.quasavio.phoenix.components.installer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.avalon.phoenix.interfaces.Installation;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TCClasspathHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File base;

	@Before
	public void setUp() throws Exception {
		base = tmp.getRoot();
		tmp.newFile("base.jar");
		tmp.newFolder("a");
		tmp.newFile("a/a.jar");
		tmp.newFile("a/a.txt");
		System.setProperty("kanaha.classpathbase", base.getPath());
	}

	@After
	public void tearDown() {
		System.clearProperty("kanaha.classpathbase");
		System.clearProperty("kanaha.append.classpath");
	}

	/**
	 * Also used by the other installer tests; a null entry leaves the directory attribute off,
	 * which is how the refused case below is built.
	 */
	static DefaultConfiguration config(String[] directories) {
		DefaultConfiguration configuration = new DefaultConfiguration("installer", "test");
		for (int i = 0; i < directories.length; i++) {
			DefaultConfiguration child = new DefaultConfiguration("classpath", "test");
			if (directories[i] != null)
				child.setAttribute("directory", directories[i]);
			configuration.addChild(child);
		}
		return configuration;
	}

	private String[] classPath(TCClasspathHelper helper) throws Exception {
		// Only the class path is set, since these tests read nothing else from the result.
		Installation installation = new Installation(null, null, null, null, null, null, new String[] { "own" },
				null, 0);
		return helper.install(installation).getClassPath();
	}

	private String url(String path) throws Exception {
		return new File(path).toURL().toExternalForm();
	}

	@Test
	public void baseIsScannedWithoutChildren() throws Exception {
		TCClasspathHelper helper = new TCClasspathHelper();
		helper.configure(config(new String[0]));
		// With no children only the base folder is scanned: base.jar is expected, but neither
		// a/a.jar nor anything else from a deeper level.
		assertEquals(Arrays.asList(new String[] { "own", url(base + "/base.jar") }), Arrays.asList(classPath(helper)));
	}

	@Test
	public void childrenAreReadUnderBaseThenAppendedEntries() throws Exception {
		// The doubled separator makes an empty element, which is expected to be skipped; /x.jar
		// and /y are expected as URLs after the scanned jars, even though neither exists.
		System.setProperty("kanaha.append.classpath", "/x.jar" + File.pathSeparator + File.pathSeparator + "/y");
		TCClasspathHelper helper = new TCClasspathHelper();
		helper.configure(config(new String[] { "a" }));
		// base.jar is not expected here, so naming a child folder replaces the scan of the base
		// itself, and a.txt is skipped as not a jar.
		assertEquals(Arrays.asList(new String[] { "own", url(base + "/a/a.jar"), url("/x.jar"), url("/y") }),
				Arrays.asList(classPath(helper)));
	}

	@Test
	public void secondConfigureReplacesEntries() throws Exception {
		TCClasspathHelper helper = new TCClasspathHelper();
		helper.configure(config(new String[] { "a" }));
		// The second configure has no children, so the result must match the first test, with no
		// trace of folder a.
		helper.configure(config(new String[0]));
		assertEquals(Arrays.asList(new String[] { "own", url(base + "/base.jar") }), Arrays.asList(classPath(helper)));
	}

	@Test(expected = ConfigurationException.class)
	public void childWithoutDirectoryIsRefused() throws Exception {
		// A classpath child without a directory attribute is expected to make configure throw
		// ConfigurationException.
		new TCClasspathHelper().configure(config(new String[] { null }));
	}
}
