/*
 * Imports one WSDL as a task for a worker thread. It parses the WSDL, then for each distinct
 * operation builds its profile, sets the partner, registers every service offering the operation
 * with this description and URL, and adds the profile. The registries and XML context are shared
 * with the other tasks.
 */
package com.fenlalin.easiersbs.registry.service.impl.registry;

import com.sellefen.cysafen.api.XmlContext;
import com.fenlalin.easiersbs.registry.service.api.RegistryException;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.api.registry.SemanticProfileRegistry;
import com.fenlalin.easiersbs.registry.service.api.registry.TechnicalServiceRegistry;
import com.fenlalin.easiersbs.registry.service.impl.util.ServiceUtil;

import java.net.URL;
import java.util.concurrent.Callable;

import org.fenlalin.abslayer.service.api.Description;
import org.fenlalin.abslayer.service.api.Operation;
import org.fenlalin.abslayer.service.api.Service;

/**
 * Imports every operation of one WSDL, false when it can't be read. The workers share the registries
 * and register under the profile registry's lock.
 */
public class ImportWsdlCallableImpl implements Callable<Boolean> {

	private SemanticProfileRegistry profiles;
	private TechnicalServiceRegistry services;
	private XmlContext xmlContext;
	private Partner partner;
	private URL wsdlUrl;

	public ImportWsdlCallableImpl(SemanticProfileRegistry profiles, TechnicalServiceRegistry services,
			XmlContext xmlContext, Partner partner, URL wsdlUrl) {
		this.profiles = profiles;
		this.services = services;
		this.xmlContext = xmlContext;
		this.partner = partner;
		this.wsdlUrl = wsdlUrl;
	}

	@Override
	public Boolean call() {
		Description description;
		try {
			// Parsing happens before the lock is taken, so several WSDLs are read at once and only
			// registration is serialized.
			description = ServiceUtil.getDescription(wsdlUrl, xmlContext);
		} catch (RegistryException e) {
			// An unreadable WSDL registers nothing, and the caller sees only false.
			return false;
		}
		// The lock excludes only code that locks this same profile registry object, and service
		// entries are written under it too.
		synchronized (profiles) {
			for (Operation op : ServiceUtil.getOperations(description)) {
				SemanticProfile sp = ServiceUtil.extractSemanticProfile(op.inferQName(), description);
				sp.setPartner(partner);
				// A service offering two operations is added twice, each time with the same
				// description and URL.
				for (Service serv : ServiceUtil.findServicesByOperation(op.inferQName(), description)) {
					services.addTechnicalService(serv.getQName(), description, wsdlUrl);
				}
				profiles.addSemanticProfile(sp);
			}
		}
		return true;
	}
}
