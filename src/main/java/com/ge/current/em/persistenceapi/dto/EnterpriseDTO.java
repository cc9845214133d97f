/*
 * An OrganizationDTO subtype for enterprises that adds no state of its own.
 */
package com.ge.current.em.persistenceapi.dto;

public class EnterpriseDTO extends OrganizationDTO {
	private static final long serialVersionUID = 1L;

	public EnterpriseDTO() {
	}
}
