/*
 * Checked exception carrying a message and the cause of a failed WSDL read or parse.
 */
package com.fenlalin.easiersbs.registry.service.api;

/**
 * Thrown when the registry can't read a service description.
 */
public class RegistryException extends Exception {

	private static final long serialVersionUID = 1L;

	public RegistryException(String message, Throwable cause) {
		super(message, cause);
	}
}
