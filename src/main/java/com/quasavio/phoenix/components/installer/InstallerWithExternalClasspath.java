package com.quasavio.phoenix.components.installer;

import java.net.URL;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.phoenix.components.deployer.installer.DefaultInstaller;
import org.apache.avalon.phoenix.interfaces.Installation;
import org.apache.avalon.phoenix.interfaces.InstallationException;

public class InstallerWithExternalClasspath
		extends
			DefaultInstaller
		implements
			Configurable {
	/**
	 * Copyright
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Exampleco\n" + "5724-F75\n"
			+ "(C) Copyright Exampleco Ltd.  2003\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.";

	/**
	 * Set only by configure(); calling install() before configure() throws a NullPointerException.
	 */
	private TCClasspathHelper tcClasspathHelper = null;

	/**
	 * The installation will overlay the extra classpath entries onto the
	 * standard classpath entries.
	 * 
	 * @param name
	 *                the logical name of the application
	 * @param source
	 *                the source url
	 */
	public Installation install(String name, URL source) throws InstallationException {
		// The default installation is produced first, and the helper then builds a new
		// Installation from it with the extra entries appended.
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
		// Each configure() call creates a new helper, so a later configuration replaces the
		// earlier extra entries rather than adding to them.
		tcClasspathHelper = new TCClasspathHelper();
		tcClasspathHelper.configure(configuration);
	}

}
