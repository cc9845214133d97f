/*
 * Carries a gateway attached to an entity; the store gives it a random UUID sourceKey when none is
 * set, and null fields are left out of JSON.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GatewayDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sourceKey;

	/**
	 * NotBlank rejects null, empty and whitespace-only values, but only where validation is run on
	 * this object.
	 */
	@NotBlank
	private String externalRefId;

	private String name;

	public GatewayDTO() {
	}

	//Getters
	public String getSourceKey() {
		return sourceKey;
	}
	public String getExternalRefId() {
		return externalRefId;
	}
	public String getName() {
		return name;
	}

	//Setters
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
	public void setExternalRefId(String externalRefId) {
		this.externalRefId = externalRefId;
	}
	public void setName(String name) {
		this.name = name;
	}
}
