/*
 * Stores semantic profiles keyed by operation and finds them by operation or by partner, with
 * removal singly, by partner or all at once. Import workers hold the lock of this registry object
 * while adding.
 */
package com.fenlalin.easiersbs.registry.service.api.registry;

import com.fenlalin.easiersbs.registry.service.api.model.Operation;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;

import java.util.Set;

/**
 * Semantic profiles by operation and by partner.
 */
public interface SemanticProfileRegistry {

	void addSemanticProfile(SemanticProfile semanticProfile);

	void removeSemanticProfile(Operation operation);

	SemanticProfile getSemanticProfile(Operation operation);

	Set<SemanticProfile> getAllSemanticProfiles();

	Set<SemanticProfile> findSemanticProfilesByPartner(Partner partner);

	void removeAllSemanticProfiles();

	void removeSemanticProfilesByPartner(Partner partner);
}
