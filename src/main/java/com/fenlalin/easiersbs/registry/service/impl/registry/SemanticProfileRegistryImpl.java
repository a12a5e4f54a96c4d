/*
 * Indexes semantic profiles two ways: by their first operation, and, for profiles with a partner,
 * by that partner. Add and remove update both maps together, and adding first removes any profile
 * already stored under the same operation. Lookups by partner return the stored set itself, or
 * null when the partner has none.
 */
package com.fenlalin.easiersbs.registry.service.impl.registry;

import com.fenlalin.easiersbs.registry.service.api.model.Operation;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.api.registry.SemanticProfileRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SemanticProfileRegistryImpl implements SemanticProfileRegistry {

	Map<Operation, SemanticProfile> registry; // (operation, semantic profile)
	Map<Partner, Set<SemanticProfile>> partnerProfiles; // (partner, semantic profiles)

	public SemanticProfileRegistryImpl() {
		super();
		registry = new HashMap<Operation, SemanticProfile>();
		partnerProfiles = new HashMap<Partner, Set<SemanticProfile>>();
	}

	@Override
	public void addSemanticProfile(SemanticProfile semanticProfile) {
		// Only the first operation is used as the key. A profile with no operations throws
		// NoSuchElementException. A second profile for the same operation replaces the first in
		// this map and in its partner's set.
		removeSemanticProfile(semanticProfile.getOperations().iterator().next());
		registry.put(semanticProfile.getOperations().iterator().next(),
					 semanticProfile);		
		
		// Profiles without a partner live only in the operation map.
		if (semanticProfile.hasPartner()) {
			// Store the Partner
			Partner partner = semanticProfile.getPartner();
			
			if (partnerProfiles.containsKey(partner)) {
				partnerProfiles.get(partner).add(semanticProfile);
			} else {
				Set<SemanticProfile> set = new HashSet<SemanticProfile>();
				set.add(semanticProfile);
				partnerProfiles.put(partner,set);
			}
			
		}
		
	}

	@Override
	public void removeSemanticProfile(Operation operation) {
		// Looking up first makes removing an unknown operation a no-op and gives access to the
		// profile's partner for the second map.
		SemanticProfile sp = registry.get(operation);
		if (sp == null) {
			return;
		}

		registry.remove(operation);
		
		if (sp.hasPartner()) {
			Partner partner = sp.getPartner();
			Set<SemanticProfile> set = partnerProfiles.get(partner);
			set.remove(sp);
			// Empty sets are dropped, so a partner whose last profile is gone gets null from
			// findSemanticProfilesByPartner, not an empty set.
			if (set.isEmpty()) {
				partnerProfiles.remove(partner);
			}
		}
	}

	@Override
	public SemanticProfile getSemanticProfile(Operation operation) {
		return registry.get(operation);
	}

	@Override
	public Set<SemanticProfile> getAllSemanticProfiles() {
		// A new set is returned, so callers cannot change the registry through it.
		return new HashSet<SemanticProfile>(registry.values());
	}

	@Override
	public Set<SemanticProfile> findSemanticProfilesByPartner(Partner partner) {
		return partnerProfiles.get(partner);
	}

	@Override
	public void removeAllSemanticProfiles() {
		registry.clear();
		partnerProfiles.clear();
	}

	@Override
	public void removeSemanticProfilesByPartner(Partner partner) {
		// Each of the partner's profiles is removed from the operation map by its first operation,
		// the same key that addSemanticProfile used.
		Set<SemanticProfile> partnerSet = findSemanticProfilesByPartner(partner);
		if (partnerSet != null) {
			for (SemanticProfile sp : partnerSet) {
				registry.remove(sp.getOperations().iterator().next());
			}
		}
		partnerProfiles.remove(partner);
	}

}
