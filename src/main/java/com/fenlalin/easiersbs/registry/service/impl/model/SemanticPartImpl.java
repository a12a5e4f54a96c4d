/*
 * Semantic part whose concept set can be filled at construction; both constructors run the
 * parent's no-argument constructor first.
 */
package com.fenlalin.easiersbs.registry.service.impl.model;

import com.fenlalin.easiersbs.registry.service.api.model.SemanticPart;
import com.fenlalin.easiersbs.registry.service.impl.model.generic.GenericPartImpl;

import java.net.URI;
import java.util.Set;

/**
 * Implementation of a SemanticPart
 **/
@SuppressWarnings("rawtypes")
public class SemanticPartImpl extends GenericPartImpl implements
		SemanticPart {
	
	public SemanticPartImpl() {
		super();
	}
		
	/**
	 * The given URIs are added to the inherited concepts set only after the parent has set itself
	 * up.
	 */
	public SemanticPartImpl(Set<URI> concepts) {
		this();
		this.concepts.addAll(concepts);
	}

}
