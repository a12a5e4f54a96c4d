/*
 * Maps service QNames to the Description and WSDL URL they were read from. Several QNames may
 * share one Description, and the two set getters return distinct values.
 */
package com.fenlalin.easiersbs.registry.service.api.registry;

import java.net.URL;
import java.util.Set;

import javax.xml.namespace.QName;

import org.fenlalin.abslayer.service.api.Description;

/**
 * Technical services' descriptions and WSDL URLs by service QName.
 */
public interface TechnicalServiceRegistry {

	void addTechnicalService(QName serviceQName, Description description, URL wsdlUrl);

	void removeTechnicalService(QName serviceQName);

	Description getTechnicalService(QName serviceQName);

	URL getWsdlUrl(QName serviceQName);

	Set<URL> getWsdlUrls();

	Set<Description> getAllTechnicalServices();

	void removeAllTechnicalServices();
}
