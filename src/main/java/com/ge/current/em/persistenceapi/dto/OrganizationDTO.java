/*
 * A MetaEntityDTO subtype that adds no state; EnterpriseDTO extends it.
 */
package com.ge.current.em.persistenceapi.dto;

public class OrganizationDTO extends MetaEntityDTO {
	private static final long serialVersionUID = 1L;

	public OrganizationDTO() {
	}
}
