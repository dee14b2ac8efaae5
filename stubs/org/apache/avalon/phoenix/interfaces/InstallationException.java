package org.apache.avalon.phoenix.interfaces;

import org.apache.avalon.framework.CascadingException;

/**
 * Stand-in for Phoenix's InstallationException of the interfaces package: an installation failed.
 */
public final class InstallationException extends CascadingException {
	public InstallationException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
