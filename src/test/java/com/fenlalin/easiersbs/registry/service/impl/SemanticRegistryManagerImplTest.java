/*
 * Drives SemanticRegistryManagerImpl end to end against example/order.wsdl, where placeOrder is
 * offered by OrderService and then BackupOrderService. The tests cover adding one operation or a
 * whole WSDL, concurrent import of many WSDLs, lookups and their printed form, and the three kinds
 * of removal. JUnit makes a new instance per test, so each one starts from an empty registry.
 */
package com.fenlalin.easiersbs.registry.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenlalin.easiersbs.registry.service.api.RegistryException;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.impl.model.OperationImpl;
import com.fenlalin.easiersbs.registry.service.impl.model.PartnerImpl;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SemanticRegistryManagerImplTest {

	private static final String NS = "http://example.org/order";
	private static final QName ORDER = new QName(NS, "placeOrder");
	private static final QName STATUS = new QName(NS, "getStatus");
	private static final QName SERVICE = new QName(NS, "OrderService");
	private static final QName BACKUP = new QName(NS, "BackupOrderService");
	private static final Partner PARTNER = new PartnerImpl("acme");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SemanticRegistryManagerImpl registry = new SemanticRegistryManagerImpl();
	/**
	 * The path resolves against the working directory, so tests must run from the project root,
	 * where pom.xml also lies.
	 */
	private File sample = new File("example/order.wsdl");
	private URL wsdl = url(sample);

	private static URL url(File file) {
		try {
			return file.toURI().toURL();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private SemanticProfile profile(QName operation) {
		return registry.getSemanticProfile(new OperationImpl(operation, SERVICE));
	}

	@Test
	public void addsOneOperationFromUrlOrDescriptionWithOrWithoutPartner() throws Exception {
		// Adding one operation registers every service offering it, so BackupOrderService's URL is
		// known too.
		registry.addSemanticService(ORDER, wsdl, PARTNER);
		assertEquals(1, registry.getAllSemanticProfiles().size());
		assertEquals(new PartnerImpl("acme"), profile(ORDER).getPartner());
		assertEquals(wsdl, registry.getWsdlUrl(BACKUP));

		// The Description overload without a partner leaves the profile partnerless. Adding the
		// same operation again with a partner replaces it, which gives acme two profiles.
		registry.addSemanticService(STATUS, registry.getDescription(wsdl), wsdl);
		assertFalse(profile(STATUS).hasPartner());
		registry.addSemanticService(STATUS, registry.getDescription(wsdl), PARTNER, wsdl);
		assertEquals(2, registry.findSemanticProfilesByPartner(PARTNER).size());
	}

	@Test
	public void addsEveryOperationOfAWsdlOnce() throws Exception {
		registry.addSemanticServices(wsdl);
		assertEquals(2, registry.getAllSemanticProfiles().size());
		// Re-adding the description with a partner replaces both profiles instead of duplicating
		// them.
		registry.addSemanticServices(registry.getDescription(wsdl), PARTNER, wsdl);
		assertEquals(2, registry.findSemanticProfilesByPartner(PARTNER).size());
	}

	@Test
	public void addsManyWsdlsOnWorkersAndLogsTheUnreadable() throws Exception {
		// Six copies with NS rewritten to NS + i give distinct QNames, so 6 × 2 operations make 12
		// profiles from 6 URLs.
		String text = new String(Files.readAllBytes(sample.toPath()), "UTF-8");
		Set<URL> wsdlUrls = new HashSet<URL>();
		for (int i = 0; i < 6; i++) {
			File copy = folder.newFile();
			Files.write(copy.toPath(), text.replace(NS, NS + i).getBytes("UTF-8"));
			wsdlUrls.add(url(copy));
		}
		// A missing file and an XML file that isn't WSDL each fail to import, which gives the two
		// expected warnings.
		wsdlUrls.add(url(new File("missing.wsdl")));
		wsdlUrls.add(url(new File("pom.xml")));
		final List<String> warnings = new ArrayList<String>();
		// ArrayList.add always returns true, so the filter records each message and rejects the
		// record, keeping it out of the log output.
		Logger.getLogger(SemanticRegistryManagerImpl.class.getName()).setFilter(r -> !warnings.add(r.getMessage()));

		registry.addMultipleSemanticServices(wsdlUrls, PARTNER);
		assertEquals(12, registry.findSemanticProfilesByPartner(PARTNER).size());
		assertEquals(12, registry.getAllSemanticProfiles().size());
		assertEquals(6, registry.getWsdlUrls().size());
		assertTrue(warnings.contains("Impossible to import WSDL at " + url(new File("pom.xml"))));
		assertEquals(2, warnings.size());

		// An interrupted caller gives up, yet the workers still end.
		Thread.currentThread().interrupt();
		try {
			registry.addMultipleSemanticServices(wsdlUrls, PARTNER);
		} catch (RuntimeException e) {
		}
		// Workers are found by the pool- prefix that the default thread factory of Executors
		// gives, and each must end within five seconds.
		for (Thread worker : Thread.getAllStackTraces().keySet()) {
			if (worker.getName().startsWith("pool-")) {
				worker.join(5000);
				assertFalse(worker.isAlive());
			}
		}
	}

	@Test
	public void findsProfilesWithTheirOperationsPartnerAndConcepts() throws Exception {
		registry.addSemanticServices(wsdl, PARTNER);
		SemanticProfile profile = profile(ORDER);
		// Operations print in service order. placeOrder has one input part with two concepts in
		// attribute order and one output part.
		assertEquals("Semantic profile [" + ORDER + " of " + SERVICE + ", " + ORDER + " of " + BACKUP
				+ "] partner acme input [[http://example.org/onto#Product, http://example.org/onto#Quantity]]"
				+ " output [[http://example.org/onto#Invoice]]", profile.toString());
		// getStatus has one output part without concepts, printed as an empty inner list.
		assertEquals("[[]]", profile(STATUS).getOutputParts().toString());
		// A profile is kept under the operation on its first service only.
		assertNull(registry.getSemanticProfile(new OperationImpl(ORDER, BACKUP)));
		assertTrue(registry.getAllSemanticProfiles().contains(profile));
		// A new PartnerImpl of the same name finds the profile, since partners compare by name.
		assertTrue(registry.findSemanticProfilesByPartner(new PartnerImpl("acme")).contains(profile));
	}

	@Test
	public void findsTechnicalServicesAndTheirWsdlUrls() throws Exception {
		registry.addSemanticServices(wsdl);
		// Both QNames come from one WSDL, so they map to the same Description object, and only one
		// description and one URL are kept.
		assertSame(registry.getTechnicalService(SERVICE), registry.getTechnicalService(BACKUP));
		assertEquals(1, registry.getAllTechnicalServices().size());
		assertEquals(wsdl, registry.getWsdlUrl(SERVICE));
		assertEquals(1, registry.getWsdlUrls().size());
	}

	@Test
	public void removesAServiceOnlyWithItsLastProfiledOperation() throws Exception {
		registry.addSemanticServices(wsdl);
		registry.removeSemanticService(new OperationImpl(ORDER, SERVICE));
		// getStatus still has a profile on OrderService, so the service stays.
		assertNull(profile(ORDER));
		assertNotNull(registry.getTechnicalService(SERVICE));

		registry.removeSemanticService(new OperationImpl(STATUS, SERVICE));
		assertTrue(registry.getAllSemanticProfiles().isEmpty());
		// With its last profiled operation gone, the service goes too.
		assertNull(registry.getTechnicalService(SERVICE));
		// Removing an operation that is already gone must pass without an exception.
		registry.removeSemanticService(new OperationImpl(STATUS, SERVICE));
	}

	@Test
	public void removesTheServicesAndProfilesOfAWsdl() throws Exception {
		registry.addSemanticServices(wsdl, PARTNER);
		// A Description read afresh from the same URL removes everything, so removal doesn't rest
		// on it being the stored object.
		registry.removeSemanticServices(registry.getDescription(wsdl));
		assertTrue(registry.getAllSemanticProfiles().isEmpty());
		assertTrue(registry.getAllTechnicalServices().isEmpty());
		// Once a partner has no profiles left, the partner lookup gives null, not an empty set.
		assertNull(registry.findSemanticProfilesByPartner(PARTNER));
	}

	@Test
	public void removesAPartnersProfilesAndClears() throws Exception {
		registry.addSemanticService(ORDER, wsdl, PARTNER);
		registry.addSemanticService(STATUS, wsdl, PARTNER);
		// Re-adding getStatus without a partner replaces acme's copy, so removing acme's profiles
		// leaves getStatus.
		registry.addSemanticService(STATUS, wsdl);
		registry.removeSemanticProfilesByPartner(new PartnerImpl("acme"));
		assertNull(profile(ORDER));
		assertNotNull(profile(STATUS));

		registry.clearRegistry();
		assertTrue(registry.getAllSemanticProfiles().isEmpty());
		assertTrue(registry.getWsdlUrls().isEmpty());
	}

	@Test
	public void refusesAMissingOrNonWsdlDocument() {
		for (URL bad : new URL[] { url(new File("missing.wsdl")), url(new File("pom.xml")) }) {
			try {
				registry.addSemanticServices(bad);
				fail("added " + bad);
			} catch (RegistryException e) {
				assertTrue(e.getMessage().contains(bad.toString()));
			}
		}
	}
}
