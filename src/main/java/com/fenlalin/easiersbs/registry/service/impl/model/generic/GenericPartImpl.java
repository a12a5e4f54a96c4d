/*
 * Keeps a part's concept URIs in a LinkedHashSet, so duplicates drop and insertion order shows in
 * toString, as in [a, b]. getConcepts hands out that live set for callers to fill.
 */
package com.fenlalin.easiersbs.registry.service.impl.model.generic;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of a part: the concepts that annotate it, in the order they were added.
 **/
public class GenericPartImpl<E> {

	protected Set<URI> concepts;

	public GenericPartImpl() {
		concepts = new LinkedHashSet<URI>();
	}

	public Set<URI> getConcepts() {
		return concepts;
	}

	@Override
	public String toString() {
		return concepts.toString();
	}
}
