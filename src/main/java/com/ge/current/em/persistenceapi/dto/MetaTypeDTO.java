/*
 * Describes a type in a tree of types linked by parentSourceKey, with an optional list of named
 * properties that is validated element by element. Equality and hashing look only at name and
 * sourceKey, so description, parent and properties never affect whether two instances match.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetaTypeDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sourceKey;
	private String name;
	private String description;
	private String parentSourceKey;

	/**
	 * Valid cascades validation into each PropertiesDTO, so one property with a blank name fails
	 * validation of the whole type.
	 */
	@Valid
	private List<PropertiesDTO> properties;

	public MetaTypeDTO() {
	}

	//Getters
	public String getSourceKey() {
		return sourceKey;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getParentSourceKey() {
		return parentSourceKey;
	}
	public List<PropertiesDTO> getProperties() {
		return properties;
	}

	//Setters
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setParentSourceKey(String parentSourceKey) {
		this.parentSourceKey = parentSourceKey;
	}
	public void setProperties(List<PropertiesDTO> properties) {
		this.properties = properties;
	}

	@Override
	public int hashCode() {
		// Both fields null hash to 31*31 = 961; the store's distinct step relies on this pairing
		// with equals to drop types that share name and sourceKey.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((sourceKey == null) ? 0 : sourceKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MetaTypeDTO other = (MetaTypeDTO) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (sourceKey == null) {
			if (other.sourceKey != null)
				return false;
		} else if (!sourceKey.equals(other.sourceKey))
			return false;
		return true;
	}
}
