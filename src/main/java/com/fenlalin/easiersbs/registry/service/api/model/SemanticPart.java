/*
 * A message part described by the set of concept URIs that annotate it.
 */
package com.fenlalin.easiersbs.registry.service.api.model;

import java.net.URI;
import java.util.Set;

/**
 * A message part of an operation, with the concepts that annotate it.
 */
public interface SemanticPart {

	Set<URI> getConcepts();
}
