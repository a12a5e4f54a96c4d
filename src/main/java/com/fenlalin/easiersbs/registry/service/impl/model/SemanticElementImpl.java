package com.fenlalin.easiersbs.registry.service.impl.model;

import com.fenlalin.easiersbs.registry.service.api.model.SemanticElement;
import com.fenlalin.easiersbs.registry.service.impl.model.generic.GenericElementImpl;

/**
 * Implementation of a SemanticElement
 **/
@SuppressWarnings("rawtypes")
public class SemanticElementImpl extends GenericElementImpl<SemanticElement> implements
		SemanticElement {

}
