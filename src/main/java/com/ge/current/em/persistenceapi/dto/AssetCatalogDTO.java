/*
 * Carries an asset catalog entry as a sourceKey and a name, both optional; Jackson leaves out
 * whichever is null when writing JSON.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AssetCatalogDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sourceKey;
	private String name;

	public AssetCatalogDTO() {
	}

	//Getters
	public String getSourceKey() {
		return sourceKey;
	}
	public String getName() {
		return name;
	}

	//Setters
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
	public void setName(String name) {
		this.name = name;
	}
}
