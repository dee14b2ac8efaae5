package com.quasavio.phoenix.components.installer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.phoenix.components.deployer.installer.DefaultInstaller;
import org.apache.avalon.phoenix.components.deployer.installer.FileDigest;
import org.apache.avalon.phoenix.interfaces.Installation;
import org.apache.avalon.phoenix.interfaces.InstallationException;

/**
 * Installs an application in place from an Eclipse project folder instead of a .sar; the classpath
 * is the project's output and lib entries.
 */
public class EclipseInstaller extends DefaultInstaller {
	/**
	 * The project folder is used as it is, with a work folder inside it.
	 * 
	 * @param name
	 *                the logical name of the application
	 * @param source
	 *                the file url of the project folder
	 */
	public Installation install(String name, URL source) throws InstallationException {
		File directory = new File(source.getFile());
		File dotClasspath = new File(directory, ".classpath");
		try {
			Configuration[] entries = new DefaultConfigurationBuilder().buildFromFile(dotClasspath).getChildren(
					"classpathentry");
			ArrayList classPath = new ArrayList();
			for (int i = 0; i < entries.length; i++) {
				String kind = entries[i].getAttribute("kind");
				if (kind.equals("output") || kind.equals("lib"))
					classPath.add(TCClasspathHelper.getURLAsString(new File(directory, entries[i].getAttribute("path"))));
			}
			return new Installation(directory, // source
					directory, // directory
					new File(directory, "work"), // workDirectory
					TCClasspathHelper.getURLAsString(new File(directory, "SAR-INF/config.xml")), // config
					TCClasspathHelper.getURLAsString(new File(directory, "SAR-INF/assembly.xml")), // assembly
					TCClasspathHelper.getURLAsString(new File(directory, "SAR-INF/environment.xml")), // environment
					(String[]) classPath.toArray(new String[classPath.size()]), // classPath
					new FileDigest[0], // fileDigests
					System.currentTimeMillis()); // timestamp
		} catch (Exception e) {
			throw new InstallationException("Cannot read the Eclipse classpath of " + directory, e);
		}
	}
}
