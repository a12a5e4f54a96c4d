/*
 * Stand-in for the outside XML context library: makes the context that reads XML documents.
 */
package com.sellefen.cysafen.api;

public class XmlContextFactory {

	public XmlContext newContext() {
		return new XmlContext();
	}
}
