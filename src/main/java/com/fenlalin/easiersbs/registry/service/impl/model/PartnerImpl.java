/*
 * A partner identified only by its name, which is also what toString prints.
 */
package com.fenlalin.easiersbs.registry.service.impl.model;

import com.fenlalin.easiersbs.registry.service.api.model.Partner;

/**
 * Implementation of a Partner. Two partners of the same name are equal.
 **/
public class PartnerImpl implements Partner {

	private String name;

	public PartnerImpl(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object other) {
		// A new PartnerImpl("acme") therefore finds profiles stored under another instance. A null
		// name fails here and in hashCode.
		return other instanceof PartnerImpl && name.equals(((PartnerImpl) other).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
