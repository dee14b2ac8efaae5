/*
 * Holds the nine values an installer returns, set once in the constructor and handed back as they
 * are by the getters.
 */
package org.apache.avalon.phoenix.interfaces;

import java.io.File;

import org.apache.avalon.phoenix.components.deployer.installer.FileDigest;

/**
 * Stand-in for Phoenix's Installation of the interfaces package: what an installer made of an
 * application.
 */
public final class Installation {
	private final File m_source;
	private final File m_directory;
	private final File m_workDirectory;
	private final String m_config;
	private final String m_assembly;
	private final String m_environment;
	private final String[] m_classPath;
	private final FileDigest[] m_digests;
	private final long m_timestamp;

	public Installation(File source, File directory, File workDirectory, String config, String assembly,
			String environment, String[] classPath, FileDigest[] digests, long timestamp) {
		m_source = source;
		m_directory = directory;
		m_workDirectory = workDirectory;
		m_config = config;
		m_assembly = assembly;
		m_environment = environment;
		m_classPath = classPath;
		m_digests = digests;
		m_timestamp = timestamp;
	}

	public File getSource() {
		return m_source;
	}

	public File getDirectory() {
		return m_directory;
	}

	public File getWorkDirectory() {
		return m_workDirectory;
	}

	public String getConfig() {
		return m_config;
	}

	public String getAssembly() {
		return m_assembly;
	}

	public String getEnvironment() {
		return m_environment;
	}

	public String[] getClassPath() {
		return m_classPath;
	}

	public FileDigest[] getFileDigests() {
		return m_digests;
	}

	public long getTimestamp() {
		return m_timestamp;
	}
}
