/*
 * Holds a profile's state in lists that the getters hand out live, so builders such as ServiceUtil
 * fill a profile by adding to them. P is the part type, and partner stays null until setPartner,
 * which is all hasPartner checks.
 */
package com.fenlalin.easiersbs.registry.service.impl.model.generic;

import com.fenlalin.easiersbs.registry.service.api.model.Operation;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a profile: its operations in order (the first is the one it is registered under), its
 * partner, and its input and output parts.
 **/
public class GenericProfileImpl<P, E> {

	protected List<Operation> operations = new ArrayList<Operation>();
	protected Partner partner;
	protected List<P> inputParts = new ArrayList<P>();
	protected List<P> outputParts = new ArrayList<P>();

	public List<Operation> getOperations() {
		return operations;
	}

	public void setPartner(Partner partner) {
		this.partner = partner;
	}

	public Partner getPartner() {
		return partner;
	}

	public boolean hasPartner() {
		return partner != null;
	}

	public List<P> getInputParts() {
		return inputParts;
	}

	public List<P> getOutputParts() {
		return outputParts;
	}

	@Override
	public String toString() {
		// Begins with a space, as in " partner acme input [[a, b]] output [[c]]", and an unset
		// partner prints as null.
		return " partner " + partner + " input " + inputParts + " output " + outputParts;
	}
}
