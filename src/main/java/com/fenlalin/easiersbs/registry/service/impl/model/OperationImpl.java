/*
 * Key for an operation made of its own QName plus the QName of the service offering it, so one
 * WSDL operation offered by two services gives two distinct keys.
 */
package com.fenlalin.easiersbs.registry.service.impl.model;

import com.fenlalin.easiersbs.registry.service.api.model.Operation;

import javax.xml.namespace.QName;

/**
 * Implementation of an Operation. Equal when both the operation and the service QNames are.
 **/
public class OperationImpl implements Operation {

	private QName operationQName;
	private QName serviceQName;

	public OperationImpl(QName operationQName, QName serviceQName) {
		this.operationQName = operationQName;
		this.serviceQName = serviceQName;
	}

	@Override
	public QName getServiceQName() {
		return serviceQName;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof OperationImpl && operationQName.equals(((OperationImpl) other).operationQName)
				&& serviceQName.equals(((OperationImpl) other).serviceQName);
	}

	@Override
	public int hashCode() {
		// For example, an operation hash of 2 and a service hash of 5 give 31 * 2 + 5 = 67.
		return 31 * operationQName.hashCode() + serviceQName.hashCode();
	}

	@Override
	public String toString() {
		// QName prints as {namespace}local, giving {ns}placeOrder of {ns}OrderService.
		return operationQName + " of " + serviceQName;
	}
}
