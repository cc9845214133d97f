/*
 * Names another entity by sourceKey, as in parent and child link requests; the store reads only
 * sourceKey, which must be non-blank when validated.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetaEntityAssociationDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	@NotBlank
	private String sourceKey;

	private String classificationCode;

	public MetaEntityAssociationDTO() {
	}

	//Getters
	public String getSourceKey() {
		return sourceKey;
	}
	public String getClassificationCode() {
		return classificationCode;
	}

	//Setters
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}
}
