package com.quasavio.phoenix.components.installer;

import java.net.URL;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.phoenix.interfaces.Installation;
import org.apache.avalon.phoenix.interfaces.InstallationException;

/**
 * Adds extra classpath entries to the result of the Eclipse installer; configure() must run before
 * install().
 */
public class EclipseInstallerWithExternalClasspath extends EclipseInstaller implements Configurable {
	/**
	 * Copyright
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Exampleco\n" + "5724-F75\n"
			+ "(C) Copyright Exampleco Ltd.  2003\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.";

	private TCClasspathHelper tcClasspathHelper = null;

	/**
	 * The installation will overlay the extra classpath entries onto the
	 * standard Eclipse classpath entries.
	 * 
	 * @param name
	 *                the logical name of the application
	 * @param source
	 *                the source url
	 */
	public Installation install(String name, URL source) throws InstallationException {
		// The superclass installation is built first, and the helper returns a new Installation
		// with the same fields plus the extra entries.
		Installation defaultInstallation = super.install(name, source);
		return tcClasspathHelper.install(defaultInstallation);
	}

	/**
	 * Configuration comes from either the kanaha.classpathbase system
	 * property or from the "classpath" children of the configuration.
	 * 
	 * @param configuration
	 *                the configuration
	 */
	public void configure(Configuration configuration) throws ConfigurationException {
		// A new helper on each configure() call, so reconfiguring replaces the extra entries
		// instead of accumulating them.
		tcClasspathHelper = new TCClasspathHelper();
		tcClasspathHelper.configure(configuration);
	}

}
