/*
 * Front of the registry. The add overloads register an operation's semantic profile together with
 * the services that offer it, either reading the WSDL from its URL or taking a Description already
 * read, with or without a partner. Lookups find profiles by operation or partner, and technical
 * services or WSDL URLs by service QName. The remove methods drop profiles and the services left
 * without them.
 */
package com.fenlalin.easiersbs.registry.service.api;

import com.fenlalin.easiersbs.registry.service.api.model.Operation;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;

import java.net.URL;
import java.util.Set;

import javax.xml.namespace.QName;

import org.fenlalin.abslayer.service.api.Description;

/**
 * Registers the semantic profiles of a service bus's operations and the technical services that
 * offer them, looks them up and removes them.
 */
public interface SemanticRegistryManager {

	void addSemanticService(QName operationQName, Description description, URL wsdlUrl);

	/**
	 * The URL overloads read the WSDL first and throw RegistryException when it can't be read.
	 */
	void addSemanticService(QName operationQName, URL wsdlUrl, Partner partner) throws RegistryException;

	void addSemanticService(QName operationQName, URL wsdlUrl) throws RegistryException;

	void addSemanticServices(Description description, Partner partner, URL wsdlUrl);

	void addSemanticServices(Description description, URL wsdlUrl);

	void addSemanticServices(URL wsdlUrl, Partner partner) throws RegistryException;

	void addSemanticServices(URL wsdlUrl) throws RegistryException;

	void addMultipleSemanticServices(Set<URL> wsdlUrls, Partner partner);

	void clearRegistry();

	Set<SemanticProfile> getAllSemanticProfiles();

	SemanticProfile getSemanticProfile(Operation operation);

	/**
	 * Gives null rather than an empty set once the partner has no profile.
	 */
	Set<SemanticProfile> findSemanticProfilesByPartner(Partner partner);

	Description getTechnicalService(QName serviceQName) throws RegistryException;

	URL getWsdlUrl(QName serviceQName);

	Set<URL> getWsdlUrls();

	Set<Description> getAllTechnicalServices();

	void removeSemanticServices(Description description);

	void removeSemanticService(Operation operation);

	void removeSemanticProfilesByPartner(Partner partner);

	Description getDescription(URL address) throws RegistryException;
}
