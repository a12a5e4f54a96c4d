/*
 * Stand-in for the outside WSDL abstraction layer: a WSDL 1.1 document read on the JDK's DOM.
 * Names are resolved inside this one document; imports are not followed.
 */
package org.fenlalin.abslayer.service.api;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Description {

	static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
	private Document document;
	private List<Service> services = new ArrayList<Service>();

	public Description(Document document) {
		this.document = document;
		Element root = document.getDocumentElement();
		if (!WSDL.equals(root.getNamespaceURI()) || !"definitions".equals(root.getLocalName())) {
			throw new IllegalArgumentException("Not a WSDL 1.1 document: " + root.getTagName());
		}
		for (Element service : children(root, "service")) {
			services.add(new Service(this, service));
		}
	}

	public List<Service> getServices() {
		return services;
	}

	String getTargetNamespace() {
		return document.getDocumentElement().getAttribute("targetNamespace");
	}

	/**
	 * The top-level declaration (namespace, kind) named by the prefixed name in the given attribute
	 * of owner, or null.
	 */
	Element find(String namespace, String kind, Element owner, String attribute) {
		String value = owner.getAttribute(attribute);
		int colon = value.indexOf(':');
		String uri = owner.lookupNamespaceURI(colon < 0 ? null : value.substring(0, colon));
		NodeList list = document.getElementsByTagNameNS(namespace, kind);
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			Element parent = (Element) element.getParentNode();
			if (element.getAttribute("name").equals(value.substring(colon + 1))
					&& parent.getLocalName().matches("definitions|schema")
					&& parent.getAttribute("targetNamespace").equals(uri == null ? "" : uri)) {
				return element;
			}
		}
		return null;
	}

	static List<Element> children(Element parent, String kind) {
		List<Element> result = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (WSDL.equals(node.getNamespaceURI()) && kind.equals(node.getLocalName())) {
				result.add((Element) node);
			}
		}
		return result;
	}
}
