/*
 * Model of one operation as offered by a single service, whose QName it exposes.
 */
package com.fenlalin.easiersbs.registry.service.api.model;

/**
 * An operation as offered by one service.
 */
public interface Operation {

	javax.xml.namespace.QName getServiceQName();
}
