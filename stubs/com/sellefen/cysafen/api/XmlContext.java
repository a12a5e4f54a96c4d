/*
 * Stand-in for the outside XML context library: reads XML documents, namespace-aware, on the
 * JDK's DOM. Each read builds its own parser, so one context serves several threads at once.
 */
package com.sellefen.cysafen.api;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XmlContext {

	public Document read(URL url) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(url.toString());
	}
}
