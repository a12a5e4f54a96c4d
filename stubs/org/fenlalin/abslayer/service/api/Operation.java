/*
 * Stand-in for the outside WSDL abstraction layer: a port type's WSDL 1.1 operation. Two objects
 * for the same operation of the document are equal.
 */
package org.fenlalin.abslayer.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class Operation {

	private static final String XSD = "http://www.w3.org/2001/XMLSchema";
	private Description description;
	private Element operation;

	Operation(Description description, Element operation) {
		this.description = description;
		this.operation = operation;
	}

	public QName inferQName() {
		return new QName(description.getTargetNamespace(), operation.getAttribute("name"));
	}

	/** The schema element declaration of each message part, null where there is none. */
	public List<Element> getInputElements() {
		return elements("input");
	}

	public List<Element> getOutputElements() {
		return elements("output");
	}

	private List<Element> elements(String direction) {
		List<Element> result = new ArrayList<Element>();
		for (Element message : Description.children(operation, direction)) {
			message = description.find(Description.WSDL, "message", message, "message");
			for (Element part : Description.children(message, "part")) {
				result.add(description.find(XSD, "element", part, "element"));
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Operation && ((Operation) other).operation == operation;
	}

	@Override
	public int hashCode() {
		return operation.hashCode();
	}
}
