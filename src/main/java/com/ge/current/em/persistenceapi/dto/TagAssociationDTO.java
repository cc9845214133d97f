/*
 * Attaches a list of tags to one parent, which is identified by its source key and classification
 * code. Optional children of the same type can form a tree of associations. Equality and hashing
 * depend only on parentSourceKey. For example, two associations for the same parent but with
 * different tags compare equal, and a HashSet keeps only the first of them. The internal id never
 * appears in JSON.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "parentSourceKey", "parentClassificationCode", "tags",  "children"})
public class TagAssociationDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(hidden = true)
	private String parentSourceKey;
	
	@ApiModelProperty(hidden = true)
	private String parentClassificationCode;

	@JsonIgnore
	@ApiModelProperty(hidden = true)
	private Long id;
	
	// Unlike tags, this list has no @Valid, so its entries are not validated when the parent is
	// validated.
	@ApiModelProperty(hidden = true)
	private List<TagAssociationDTO> children;
	
	@ApiModelProperty(required = true)
	@Valid
	@NotEmpty
	@Size(min = 1)
	private List<TagDTO> tags;
	
	public TagAssociationDTO() {
	}

	// Stores the caller's list reference as given, so later changes to that list show up here.
	public TagAssociationDTO(String parentSourceKey, String parentClassificationCode, List<TagDTO> tags) {
		this.parentSourceKey = parentSourceKey;
		this.parentClassificationCode = parentClassificationCode;
		this.tags = tags;
	}

	//Getters
	public String getParentSourceKey() {
		return parentSourceKey;
	}
	public String getParentClassificationCode() {
		return parentClassificationCode;
	}
	public List<TagDTO> getTags() {
		return tags;
	}
	public Long getId() {
		return id;
	}
	public List<TagAssociationDTO> getChildren() {
		return children;
	}
	
	//Setters
	public void setParentSourceKey(String parentSourceKey) {
		this.parentSourceKey = parentSourceKey;
	}
	public void setParentClassificationCode(String parentClassificationCode) {
		this.parentClassificationCode = parentClassificationCode;
	}
	public void setTags(List<TagDTO> tags) {
		this.tags = tags;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setChildren(List<TagAssociationDTO> children) {
		this.children = children;
	}
	
	@Override
	public int hashCode() {
		// A null key gives 31*1 + 0 = 31. Every other field is ignored, in line with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((parentSourceKey == null) ? 0 : parentSourceKey.hashCode());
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
		TagAssociationDTO other = (TagAssociationDTO) obj;
		if (parentSourceKey == null) {
			if (other.parentSourceKey != null)
				return false;
		} else if (!parentSourceKey.equals(other.parentSourceKey))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Leaves out id and the children list.
		return "TagAssociationDTO [parentSourceKey=" + parentSourceKey + ", parentClassificationCode="
				+ parentClassificationCode + ", tags=" + tags + "]";
	}


}
