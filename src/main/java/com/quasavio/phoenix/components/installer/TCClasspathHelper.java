package com.quasavio.phoenix.components.installer;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.phoenix.interfaces.Installation;
import org.apache.avalon.phoenix.interfaces.InstallationException;

/**
 * Computes extra classpath entries in configure() and appends them in install(); configure() must
 * be called first.
 */
public class TCClasspathHelper implements Configurable {
	/**
	 * Copyright
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Exampleco\n" + "5724-F75\n"
			+ "(C) Copyright Exampleco Ltd.  2003\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.";

	private ArrayList extraClassPathEntries = null;

	/**
	 * The installation will overlay the extra classpath entries onto the
	 * classpath entries of the given installation.
	 * 
	 * @param defaultInstallation
	 *                the installation whose classpath is extended
	 * @return a new installation with the extended classpath
	 */
	public Installation install(Installation defaultInstallation) throws InstallationException {
		String[] initialClassPath = defaultInstallation.getClassPath();
		// Extras go after the existing entries, which keep their order ahead of them. For example,
		// 3 existing and 2 extra entries give 5 slots, with the extras at indices 3 and 4.
		String[] classPath = new String[initialClassPath.length + extraClassPathEntries.size()];
		System.arraycopy(initialClassPath, 0, classPath, 0, initialClassPath.length);
		String[] extraClassPathArray = (String[]) extraClassPathEntries.toArray(new String[extraClassPathEntries.size()]);
		System.arraycopy(extraClassPathArray, 0, classPath, initialClassPath.length, extraClassPathArray.length);

		dumpClasspathArray(classPath);
		// Every field except the classpath is carried over from the given installation.
		return new Installation(defaultInstallation.getSource(), // source
				defaultInstallation.getDirectory(), // directory
				defaultInstallation.getWorkDirectory(), // workDirectory
				defaultInstallation.getConfig(), // config
				defaultInstallation.getAssembly(), // assembly
				defaultInstallation.getEnvironment(), // environment
				classPath, // classPath
				defaultInstallation.getFileDigests(), // fileDigests
				defaultInstallation.getTimestamp()); // timestamp
	}

	private static final String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * Configuration comes from either the kanaha.classpathbase system
	 * property or from the "classpath" children of the configuration.
	 * 
	 * @param configuration
	 *                the configuration
	 */
	public void configure(Configuration configuration) throws ConfigurationException {
		String classpathbase = System.getProperty("kanaha.classpathbase");
		if (classpathbase == null)
			classpathbase = "";
		Configuration[] classpaths = configuration.getChildren("classpath");
		extraClassPathEntries = new ArrayList();
		// The children are used when present, or when the base property is unset or empty. Only a
		// set base with no children causes the base directory itself to be scanned.
		if (classpaths.length != 0 || classpathbase.length() == 0) {
			// use the classpath entries from the configuration
			if (classpathbase.length() > 0 && !classpathbase.endsWith(FILE_SEPARATOR)) {
				classpathbase = classpathbase + FILE_SEPARATOR;
			}
			for (int i = 0; i < classpaths.length; i++) {
				String dir = classpathbase + classpaths[i].getAttribute("directory");
				extraClassPathEntries.addAll(getJarFileNames(dir));
			}
		} else { // Can only happen if classpathbase.length > 0
			// use default from kanaha.classpathbase
			extraClassPathEntries.addAll(getJarFileNames(classpathbase));
		}
		// Entries from this property are always added after the directory scans; an unset property
		// adds nothing.
		String appendToClasspath = System.getProperty("kanaha.append.classpath");
		extraClassPathEntries.addAll(pathStringToCollection(appendToClasspath));
	}

	/**
	 * Find all files with the .jar extension.
	 * 
	 * @param directoryName
	 *                the name of the directory to search for .jar files.
	 * @return the collection of .jar file URLs.
	 */
	private Collection getJarFileNames(String directoryName) {
		ArrayList jarPaths = new ArrayList();
		File dir = new File(directoryName);
		String[] filenames = dir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// The suffix match is case-sensitive, so names ending in .JAR are not picked up.
				return name.endsWith(".jar");
			}
		});
		// list() returns null when the path is not a directory or cannot be read; that case yields
		// no entries.
		if (filenames == null)
			return jarPaths;
		for (int i = 0; i < filenames.length; i++) {
			File file = new File(directoryName, filenames[i]);
			jarPaths.add(getURLAsString(file));
		}
		return jarPaths;
	}

	/**
	 * Get the URL of a file.
	 * 
	 * @param file
	 *                the file object
	 * @return the String version of the file URL, or null if it is malformed.
	 */
	static String getURLAsString(File file) {
		try {
			return file.toURL().toExternalForm();
		} // try
		catch (MalformedURLException mue) {
			return null;
		} // catch
	}

	private static final String PATH_SEPARATOR = System.getProperty("path.separator");

	/**
	 * Convert a String using the path separator into a collection of file URLs.
	 * 
	 * @param pathString
	 *                the string containing the classpath.
	 * @return the collection of file URLs.
	 */
	private Collection pathStringToCollection(String pathString) {
		ArrayList stringList = new ArrayList();
		if (pathString == null)
			return stringList;

		// StringTokenizer skips empty tokens, so doubled or trailing separators add no entries.
		StringTokenizer st = new StringTokenizer(pathString, PATH_SEPARATOR);
		while (st.hasMoreTokens()) {
			File file = new File(st.nextToken());
			stringList.add(getURLAsString(file));
		}
		return stringList;
	}

	private void dumpClasspathArray(String[] classpath) {
		System.out.println("Classpath values: ");
		for (int i = 0; i < classpath.length; i++) {
			System.out.println("  " + classpath[i]);
		}
	}
}
