/*
 * Holds technical service descriptions and their WSDL URLs in two maps keyed by service QName.
 * Add, remove and clear always touch both maps, so a registered QName has both a description and a
 * URL. Lookups for unknown QNames return null.
 */
package com.fenlalin.easiersbs.registry.service.impl.registry;

import com.fenlalin.easiersbs.registry.service.api.registry.TechnicalServiceRegistry;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.fenlalin.abslayer.service.api.Description;

public class TechnicalServiceRegistryImpl implements TechnicalServiceRegistry {
	
	Map<QName, Description> registry; // (service qname, description)
	Map<QName, URL> wsdlUrls; // (service qname, WSDL URL)

	public TechnicalServiceRegistryImpl() {
		super();
		registry = new HashMap<QName, Description>();
		wsdlUrls = new HashMap<QName, URL>();
	}
	
	@Override
	public void addTechnicalService(QName serviceQName, Description description, URL wsdlUrl) {
		// Re-adding a QName replaces both its description and its URL.
		registry.put(serviceQName, description);
		wsdlUrls.put(serviceQName, wsdlUrl);
	}

	@Override
	public void removeTechnicalService(QName serviceQName) {
		registry.remove(serviceQName);
		wsdlUrls.remove(serviceQName);
	}

	@Override
	public Description getTechnicalService(QName serviceQName) {
		return registry.get(serviceQName);
	}

	@Override
	public URL getWsdlUrl(QName serviceQName) {
		return wsdlUrls.get(serviceQName);
	}

	@Override
	public Set<URL> getWsdlUrls() {
		// Duplicates collapse: two services loaded from one WSDL give a single URL in the result.
		Set<URL> set = new HashSet<URL>();
		for (URL url: wsdlUrls.values()) {
			set.add(url);
		}
		return set;
	}

	@Override
	public Set<Description> getAllTechnicalServices() {
		// A description shared by several services appears once, since the copy is a set.
		return new HashSet<Description>(registry.values());
	}

	@Override
	public void removeAllTechnicalServices() {
		registry.clear();
		wsdlUrls.clear();
	}

}
