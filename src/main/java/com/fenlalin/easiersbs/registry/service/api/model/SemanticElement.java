package com.fenlalin.easiersbs.registry.service.api.model;

/**
 * An element of a semantic part.
 */
public interface SemanticElement {

}
