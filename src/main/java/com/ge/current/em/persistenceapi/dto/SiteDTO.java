/*
 * A site request object that redeclares the parent keys and the location list with stricter
 * validation than the inherited versions. A site must name a non-blank parent source key and a
 * parent classification code of ENTERPRISE, REGION or SITE. It must also carry exactly one
 * location, and that location is validated recursively. The parent-key setters also write through
 * to the superclass, but setLocations stores only the local list. Hashing and equality combine the
 * superclass results with all three redeclared fields.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Null fields are omitted from the JSON, and the listed names set the order in which the rest
 * appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "sourceKey", "externalRefId", "classificationCode", "parentSourceKey", 
	"parentClassificationCode", "name", "rating", "location", "description", "properties", "locations" })

public class SiteDTO extends OrganizationDTO {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(required = true)
	@NotBlank
	private String parentSourceKey;
	
	@ApiModelProperty(value = "Classification code of this site's parent. Choose between 'ENTERPRISE' and 'SITE'", required = true)
	@NotNull
	@Pattern(regexp = "ENTERPRISE|REGION|SITE")
	private String parentClassificationCode;

	@ApiModelProperty(required = true)
	@Valid
	@NotNull
	@Size(min = 1,max = 1)
	private List<LocationDTO> locations;

	public SiteDTO() {
	}

	@Override
	public String getParentSourceKey() {
		return parentSourceKey;
	}

	@Override
	public String getParentClassificationCode() {
		return parentClassificationCode;
	}

	@Override
	public List<LocationDTO> getLocations() {
		return locations;
	}

	@Override
	public void setParentSourceKey(String parentSourceKey) {
		this.parentSourceKey = parentSourceKey;
		super.setParentSourceKey(parentSourceKey);
	}

	@Override
	public void setParentClassificationCode(String parentClassificationCode) {
		this.parentClassificationCode = parentClassificationCode;
		super.setParentClassificationCode(parentClassificationCode);
	}

	@Override
	public void setLocations(List<LocationDTO> locations) {
		this.locations = locations;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Delegates to the list's hashCode, so the result depends on each LocationDTO's own
		// hashCode.
		result = prime * result + ((locations == null) ? 0 : locations.hashCode());
		result = prime * result + ((parentClassificationCode == null) ? 0 : parentClassificationCode.hashCode());
		result = prime * result + ((parentSourceKey == null) ? 0 : parentSourceKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SiteDTO other = (SiteDTO) obj;
		if (locations == null) {
			if (other.locations != null)
				return false;
		} else if (!locations.equals(other.locations))
			return false;
		if (parentClassificationCode == null) {
			if (other.parentClassificationCode != null)
				return false;
		} else if (!parentClassificationCode.equals(other.parentClassificationCode))
			return false;
		if (parentSourceKey == null) {
			if (other.parentSourceKey != null)
				return false;
		} else if (!parentSourceKey.equals(other.parentSourceKey))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Shows only the three redeclared fields and none of the inherited ones.
		return "SiteDTO [parentSourceKey=" + parentSourceKey + ", parentClassificationCode="
				+ parentClassificationCode + ", locations=" + locations + "]";
	}
}
