package com.fenlalin.easiersbs.registry.service.api.model;

/**
 * The partner that a semantic profile belongs to.
 */
public interface Partner {

}
