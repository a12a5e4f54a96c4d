/*
 * View of a semantic profile: its operations, an optional partner that hasPartner tests for, and
 * its ordered input and output parts.
 */
package com.fenlalin.easiersbs.registry.service.api.model;

import java.util.List;

/**
 * An operation with each service offering it, its partner and its input and output parts.
 */
public interface SemanticProfile {

	List<Operation> getOperations();

	void setPartner(Partner partner);

	Partner getPartner();

	boolean hasPartner();

	List<SemanticPart> getInputParts();

	List<SemanticPart> getOutputParts();
}
