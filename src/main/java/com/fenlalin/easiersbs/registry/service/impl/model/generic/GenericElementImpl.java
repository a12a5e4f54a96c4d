package com.fenlalin.easiersbs.registry.service.impl.model.generic;

/**
 * Base of the elements of a part.
 **/
public class GenericElementImpl<E> {

}
