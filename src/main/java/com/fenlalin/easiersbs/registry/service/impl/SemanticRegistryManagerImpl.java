/*
 * Keeps two in-memory registries: semantic profiles keyed by operation, and technical service
 * descriptions keyed by service QName, each with the WSDL URL it came from. Every add overload
 * ends in the four-argument addSemanticService. Overloads given only a URL first parse it through
 * getDescription, and those without a partner pass null. addMultipleSemanticServices runs one
 * import task per URL on a small thread pool, and each task gets these same two registries and the
 * shared XmlContext. Removal drops profiles first; a technical service is removed only when none
 * of its operations keeps a profile.
 */
package com.fenlalin.easiersbs.registry.service.impl;

import com.sellefen.cysafen.api.XmlContext;
import com.sellefen.cysafen.api.XmlContextFactory;
import com.fenlalin.easiersbs.registry.service.api.RegistryException;
import com.fenlalin.easiersbs.registry.service.api.SemanticRegistryManager;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.api.registry.SemanticProfileRegistry;
import com.fenlalin.easiersbs.registry.service.api.registry.TechnicalServiceRegistry;
import com.fenlalin.easiersbs.registry.service.impl.model.OperationImpl;
import com.fenlalin.easiersbs.registry.service.impl.registry.ImportWsdlCallableImpl;
import com.fenlalin.easiersbs.registry.service.impl.registry.SemanticProfileRegistryImpl;
import com.fenlalin.easiersbs.registry.service.impl.registry.TechnicalServiceRegistryImpl;
import com.fenlalin.easiersbs.registry.service.impl.util.ServiceUtil;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.fenlalin.abslayer.service.api.Description;
import org.fenlalin.abslayer.service.api.Operation;
import org.fenlalin.abslayer.service.api.Service;

public class SemanticRegistryManagerImpl implements
		SemanticRegistryManager {

	private Logger logger = Logger.getLogger(this.getClass().getName());
	private SemanticProfileRegistry profiles;
	private TechnicalServiceRegistry services;
	/**
	 * Static, so all managers and all import tasks share one factory and one parsing context.
	 */
	private static XmlContextFactory xmlContextFactory = new XmlContextFactory();
	private static XmlContext xmlContext = xmlContextFactory.newContext();

	/**
	 * Each manager gets its own empty registries; nothing is shared between instances except the
	 * XML context.
	 */
	public SemanticRegistryManagerImpl() {
		super();
		profiles = new SemanticProfileRegistryImpl();
		services = new TechnicalServiceRegistryImpl();
	}

	/**
	 * Builds the profile from the description and attaches the partner, which may be null. It then
	 * registers every service that exposes the operation under the same WSDL URL, and only then
	 * stores the profile. Re-adding a service QName overwrites its earlier description and URL.
	 */
	public void addSemanticService(QName operationQName, Description description, Partner partner, URL wsdlUrl) {
		
		SemanticProfile sp = ServiceUtil.extractSemanticProfile(operationQName, description);
		sp.setPartner(partner);

		// Add corresponding technical service to services registry
		List<Service> servList = ServiceUtil.findServicesByOperation(operationQName, description);
		for (Service serv:servList) {
			services.addTechnicalService(serv.getQName(), description, wsdlUrl);
		}

		 // Add Semantic Profile to profiles registry
		 profiles.addSemanticProfile(sp);

	}

	@Override
	public void addSemanticService(QName operationQName, Description description, URL wsdlUrl) {
		// A null partner means the profile is stored by operation only and never shows up in
		// partner lookups.
		addSemanticService(operationQName, description, null, wsdlUrl);
	}

	@Override
	public void addSemanticService(QName operationQName, URL wsdlUrl, Partner partner) throws RegistryException {
		// The WSDL is parsed once here with the shared context, and the same URL is recorded for
		// each service added.
		Description description = getDescription(wsdlUrl);
		addSemanticService(operationQName, description, partner, wsdlUrl);
	}

	@Override
	public void addSemanticService(QName operationQName, URL wsdlUrl) throws RegistryException {
		addSemanticService(operationQName, wsdlUrl, null);
	}

	@Override
	public void addSemanticServices(Description description, Partner partner, URL wsdlUrl) {
		// Each operation is added separately, so a service offering several operations is
		// re-registered once per operation; the repeated puts leave the same entry.
		Set<Operation> operations = ServiceUtil.getOperations(description);

		for (Operation op:operations) {
			addSemanticService(op.inferQName(), description, partner, wsdlUrl);
		}
	}

	@Override
	public void addSemanticServices(Description description, URL wsdlUrl) {
		addSemanticServices(description, null, wsdlUrl);
	}

	@Override
	public void addSemanticServices(URL wsdlUrl, Partner partner) throws RegistryException {
		Description description = getDescription(wsdlUrl);
		addSemanticServices(description, partner, wsdlUrl);
	}

	@Override
	public void addSemanticServices(URL wsdlUrl) throws RegistryException {
		addSemanticServices(wsdlUrl, null);
	}

	@Override
	public void addMultipleSemanticServices(Set<URL> wsdlUrls, Partner partner) {

		// At most four imports run at once; with ten URLs, six wait in the pool's queue until a
		// thread frees up.
		ExecutorService threadPool = Executors.newFixedThreadPool(4);
		CompletionService<Boolean> compServ = new ExecutorCompletionService<Boolean>(
				threadPool);

		// Futures are kept per URL so a failed import can be reported with its address; the
		// completion service's own result queue is never read.
		Map<URL, Future<Boolean>> futuresMap = new HashMap<URL, Future<Boolean>>();

		for (URL wsdlUrl : wsdlUrls) {
			Callable<Boolean> workerThread = new ImportWsdlCallableImpl(
					profiles, services, xmlContext, partner, wsdlUrl);
			Future<Boolean> futureResult = compServ.submit(workerThread);
			futuresMap.put(wsdlUrl, futureResult);
		}
		// Takes no more tasks; the threads end once the submitted ones are done, even when this
		// call ends early with an exception.
		threadPool.shutdown();

		// Polls every 500 ms instead of blocking. With an empty URL set the first pass finds
		// nothing pending and never sleeps.
		boolean done = false;

		// Poll until every import has finished
		while (!done) {
			done = true;
			for (Future<Boolean> future : futuresMap.values()) {
				if (!future.isDone()) {
					done = false;
					break;
				}
			}

			if (!done) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// An interrupt becomes an unchecked exception; imports already submitted keep
					// running on the pool.
					throw new RuntimeException(e);
				}
			}
		}

		// Every future is done by now, so get() does not wait. A false result only logs a warning.
		// A task that threw ends this loop with the wrapped cause, so entries after it, in HashMap
		// order, are not checked.
		for (Entry<URL, Future<Boolean>> entry : futuresMap.entrySet()) {

			try {
				if (!entry.getValue().get()) {
					logger.warning("Impossible to import WSDL at " + entry.getKey());
				}
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			} catch (ExecutionException e) {
				throw new RuntimeException(e);
			}
		}

	}

	@Override
	public void clearRegistry() {
		// Both registries are emptied, including every partner index.
		services.removeAllTechnicalServices();
		profiles.removeAllSemanticProfiles();
	}

	@Override
	public Set<SemanticProfile> getAllSemanticProfiles() {
		return profiles.getAllSemanticProfiles();
	}

	@Override
	public SemanticProfile getSemanticProfile(com.fenlalin.easiersbs.registry.service.api.model.Operation operation) {
		return profiles.getSemanticProfile(operation);
	}

	@Override
	public Set<SemanticProfile> findSemanticProfilesByPartner(Partner partner) {
		// Passes through the registry's result, which is null for a partner with no stored
		// profiles.
		return profiles.findSemanticProfilesByPartner(partner);
	}

	@Override
	public Description getTechnicalService(QName serviceQName) throws RegistryException {
		return services.getTechnicalService(serviceQName);
	}

	@Override
	public URL getWsdlUrl(QName serviceQName) {
		return services.getWsdlUrl(serviceQName);
	}

	@Override
	public Set<URL> getWsdlUrls() {
		return services.getWsdlUrls();
	}

	@Override
	public Set<Description> getAllTechnicalServices() {
		return services.getAllTechnicalServices();
	}

	/**
	 * Removes every service in the description, whether or not other profiles still use it. It
	 * then rebuilds each profile key from the operation QName and the QName of the first service
	 * offering that operation.
	 */
	@Override
	public void removeSemanticServices(Description description) {

		Collection<Service> servList = description.getServices();

		for (Service serv : servList) {
			services.removeTechnicalService(serv.getQName());
		}

		Set<Operation> opList = ServiceUtil.getOperations(description);

		for (Operation op : opList) {
			List<Service> opServList = ServiceUtil.findServicesByOperation(op.inferQName(),
					description);
			QName servQName = opServList.get(0).getQName();
			profiles.removeSemanticProfile(new OperationImpl(op.inferQName(), servQName));
		}

	}

	@Override
	public void removeSemanticService(com.fenlalin.easiersbs.registry.service.api.model.Operation operation) {
		// Remove the semantic profile
		profiles.removeSemanticProfile(operation);

		// Remove the technical service if none of its operations still has a profile
		boolean canRemove = true;
		// If the service is not registered, only the profile removal above takes effect.
		Description description = services.getTechnicalService(operation.getServiceQName());
		if (description == null) {
			return;
		}
		// One operation of the service that still has a profile keeps the service. For example,
		// with operations A and B both profiled, removing A keeps the service, and removing B
		// afterwards deletes it.
		Set<Operation> operList = ServiceUtil.findOperationsByService(operation.getServiceQName(), description);
		for (Operation oper : operList) {
			OperationImpl operImpl = new OperationImpl(oper.inferQName(), operation.getServiceQName());
			if (profiles.getSemanticProfile(operImpl) != null) {
				canRemove = false;
				break;
			}
		}
		if (canRemove) {
			services.removeTechnicalService(operation.getServiceQName());
		}
	}

	@Override
	public void removeSemanticProfilesByPartner(Partner partner) {
		profiles.removeSemanticProfilesByPartner(partner);
	}

	@Override
	public Description getDescription(URL address) throws RegistryException {
		return ServiceUtil.getDescription(address, xmlContext);
	}

}
