/*
 * A region request object that redeclares the parent source key and parent classification code as
 * required, validated fields. Each setter writes both its own field and the inherited one through
 * super, so code that reads the superclass state sees the same value. The getters return only the
 * local copies. Hashing and equality extend the superclass results with the two parent keys.
 */
package com.ge.current.em.persistenceapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

public class RegionDTO extends OrganizationDTO {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(required = true)
	@NotBlank
	private String parentSourceKey;

	@ApiModelProperty(value = "Classification code of this region's parent. Choose between 'ENTERPRISE' and 'REGION'", required = true)
	@NotNull
	@Pattern(regexp = "ENTERPRISE|REGION")
	private String parentClassificationCode;

	public RegionDTO() {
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
	public void setParentSourceKey(String parentSourceKey) {
		this.parentSourceKey = parentSourceKey;
		// Keeps the inherited field in step with the local field, which is the one validation
		// sees.
		super.setParentSourceKey(parentSourceKey);
	}

	@Override
	public void setParentClassificationCode(String parentClassificationCode) {
		this.parentClassificationCode = parentClassificationCode;
		super.setParentClassificationCode(parentClassificationCode);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((parentClassificationCode == null) ? 0 : parentClassificationCode.hashCode());
		result = prime * result + ((parentSourceKey == null) ? 0 : parentSourceKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Once super.equals has returned true, the getClass check below confirms that the cast to
		// RegionDTO will succeed.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RegionDTO other = (RegionDTO) obj;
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
		// Prints only the two parent keys and none of the inherited fields.
		return "RegionDTO [parentSourceKey=" + parentSourceKey + ", parentClassificationCode="
				+ parentClassificationCode + "]";
	}
	
}
