/*
 * Reads a WSDL URL into a Description and extracts what the registry stores: the distinct
 * operations, the services offering an operation, and one operation's SemanticProfile.
 * extractSemanticProfile builds its operation list from findServicesByOperation and its parts from
 * the first match in getOperations. addParts turns each part element's SAWSDL modelReference into
 * concept URIs. The methods keep no state of their own.
 */
package com.fenlalin.easiersbs.registry.service.impl.util;

import com.sellefen.cysafen.api.XmlContext;
import com.fenlalin.easiersbs.registry.service.api.RegistryException;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticPart;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.impl.model.OperationImpl;
import com.fenlalin.easiersbs.registry.service.impl.model.SemanticPartImpl;
import com.fenlalin.easiersbs.registry.service.impl.model.SemanticProfileImpl;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.fenlalin.abslayer.service.api.Description;
import org.fenlalin.abslayer.service.api.Operation;
import org.fenlalin.abslayer.service.api.Service;
import org.w3c.dom.Element;

/**
 * Reads WSDL descriptions and the SAWSDL annotations of their operations.
 */
public class ServiceUtil {

	private static final String SAWSDL = "http://www.w3.org/ns/sawsdl";

	public static Description getDescription(URL wsdlUrl, XmlContext xmlContext) throws RegistryException {
		try {
			// Any exception from reading or from building the Description, such as a missing file
			// or a non-WSDL document, becomes a RegistryException whose message names the URL.
			return new Description(xmlContext.read(wsdlUrl));
		} catch (Exception e) {
			throw new RegistryException("Impossible to read WSDL at " + wsdlUrl, e);
		}
	}

	/**
	 * Every operation of the description once, also when several services offer it.
	 */
	public static Set<Operation> getOperations(Description description) {
		// Services are walked in document order and then their operations. The set drops an
		// operation reached again through a later service when the two Operation objects are
		// equal.
		Set<Operation> operations = new LinkedHashSet<Operation>();
		for (Service service : description.getServices()) {
			operations.addAll(service.getOperations());
		}
		return operations;
	}

	/**
	 * The services offering the operation, in document order.
	 */
	public static List<Service> findServicesByOperation(QName operationQName, Description description) {
		List<Service> services = new ArrayList<Service>();
		for (Service service : description.getServices()) {
			for (Operation operation : service.getOperations()) {
				if (operation.inferQName().equals(operationQName)) {
					services.add(service);
					// One match is enough, so a service appears at most once.
					break;
				}
			}
		}
		return services;
	}

	public static Set<Operation> findOperationsByService(QName serviceQName, Description description) {
		Set<Operation> operations = new LinkedHashSet<Operation>();
		for (Service service : description.getServices()) {
			if (service.getQName().equals(serviceQName)) {
				operations.addAll(service.getOperations());
			}
		}
		return operations;
	}

	/**
	 * The profile of the operation: one Operation for each service offering it, in order, and one
	 * part for each input and output message part, with the concepts of its schema element.
	 */
	public static SemanticProfile extractSemanticProfile(QName operationQName, Description description) {
		SemanticProfileImpl profile = new SemanticProfileImpl();
		for (Service service : findServicesByOperation(operationQName, description)) {
			// For placeOrder offered by OrderService and then BackupOrderService, this adds two
			// keys in that order, and the profile is registered under the first.
			profile.getOperations().add(new OperationImpl(operationQName, service.getQName()));
		}
		for (Operation operation : getOperations(description)) {
			if (operation.inferQName().equals(operationQName)) {
				addParts(profile.getInputParts(), operation.getInputElements());
				addParts(profile.getOutputParts(), operation.getOutputElements());
				// Parts come from the first matching operation only, so an operation offered by
				// two services doesn't get its parts twice. With no match the profile has no
				// parts.
				break;
			}
		}
		return profile;
	}

	private static void addParts(List<SemanticPart> parts, List<Element> elements) {
		for (Element element : elements) {
			Set<URI> concepts = new LinkedHashSet<URI>();
			// A null element still yields a part with no concepts, so the list keeps one entry per
			// message part.
			String references = element == null ? "" : element.getAttributeNS(SAWSDL, "modelReference");
			// Tokens are whitespace-separated: " a  b " trims to "a  b" and splits into a and b.
			// An empty attribute splits into one empty token, which is skipped below.
			for (String reference : references.trim().split("\\s+")) {
				if (!reference.isEmpty()) {
					// URI.create throws IllegalArgumentException on a malformed reference, which
					// ends the method.
					concepts.add(URI.create(reference));
				}
			}
			parts.add(new SemanticPartImpl(concepts));
		}
	}
}
