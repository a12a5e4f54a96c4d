/*
 * Stand-in for the outside WSDL abstraction layer: a WSDL 1.1 service with the operations of the
 * port types that its ports' bindings name.
 */
package org.fenlalin.abslayer.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class Service {

	private QName qName;
	private List<Operation> operations = new ArrayList<Operation>();

	Service(Description description, Element service) {
		qName = new QName(description.getTargetNamespace(), service.getAttribute("name"));
		for (Element port : Description.children(service, "port")) {
			Element binding = description.find(Description.WSDL, "binding", port, "binding");
			Element portType = description.find(Description.WSDL, "portType", binding, "type");
			for (Element operation : Description.children(portType, "operation")) {
				operations.add(new Operation(description, operation));
			}
		}
	}

	public QName getQName() {
		return qName;
	}

	public List<Operation> getOperations() {
		return operations;
	}
}
