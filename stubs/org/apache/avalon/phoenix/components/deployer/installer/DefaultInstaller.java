package org.apache.avalon.phoenix.components.deployer.installer;

import java.io.File;
import java.net.URL;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.avalon.phoenix.interfaces.Installation;
import org.apache.avalon.phoenix.interfaces.InstallationException;

/**
 * Stand-in for Phoenix's DefaultInstaller: hands the work on to the engine's Installer, with the
 * folders apps and work under the phoenix.home system property (the current folder when unset).
 */
public class DefaultInstaller {
	/**
	 * Expand the .sar and compute its classpath and digests.
	 * 
	 * @param name
	 *                the logical name of the application
	 * @param source
	 *                the source url
	 */
	public Installation install(String name, URL source) throws InstallationException {
		File home = new File(System.getProperty("phoenix.home", "."));
		Installer installer = new Installer();
		installer.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_INFO));
		installer.setBaseDirectory(new File(home, "apps"));
		installer.setBaseWorkDirectory(new File(home, "work"));
		try {
			org.apache.avalon.phoenix.components.deployer.installer.Installation installation = installer.install(name,
					source);
			return new Installation(installation.getSource(), installation.getDirectory(),
					installation.getWorkDirectory(), installation.getConfig(), installation.getAssembly(),
					installation.getEnvironment(), installation.getClassPath(), installation.getFileDigests(),
					installation.getTimestamp());
		} catch (org.apache.avalon.phoenix.components.deployer.installer.InstallationException e) {
			throw new InstallationException(e.getMessage(), e);
		}
	}
}
