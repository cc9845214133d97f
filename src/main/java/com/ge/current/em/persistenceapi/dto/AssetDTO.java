/*
 * A MetaEntityDTO subtype for assets that adds no state of its own.
 */
package com.ge.current.em.persistenceapi.dto;

public class AssetDTO extends MetaEntityDTO {
	private static final long serialVersionUID = 1L;

	public AssetDTO() {
	}
}
