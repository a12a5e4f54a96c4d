/*
 * Semantic profile typed on semantic parts and semantic elements; the only thing it adds is its
 * text form.
 */
package com.fenlalin.easiersbs.registry.service.impl.model;

import com.fenlalin.easiersbs.registry.service.api.model.SemanticElement;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticPart;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.impl.model.generic.GenericProfileImpl;

/**
 * Implementation of a SemanticProfile
 **/
@SuppressWarnings("rawtypes")
public class SemanticProfileImpl extends GenericProfileImpl<SemanticPart, SemanticElement> implements
		SemanticProfile {
	
	/**
	 * Writes "Semantic profile " and the text of the inherited operations collection, then appends
	 * the parent's own toString output.
	 */
	@Override
	public String toString() {
		String result = "";
		result += "Semantic profile "+this.operations;
		result += super.toString();
		return result;
	}
}
