/*
 * A named property whose value may be any JSON value; the store matches properties by name when
 * patching or deleting, and the name must be non-blank when validated.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PropertiesDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	@NotBlank
	private String name;

	private Object value;

	public PropertiesDTO() {
	}

	//Getters
	public String getName() {
		return name;
	}
	public Object getValue() {
		return value;
	}

	//Setters
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(Object value) {
		this.value = value;
	}
}
