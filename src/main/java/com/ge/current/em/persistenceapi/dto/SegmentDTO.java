/*
 * A MetaEntityDTO subtype for segments that adds no state of its own.
 */
package com.ge.current.em.persistenceapi.dto;

public class SegmentDTO extends MetaEntityDTO {
	private static final long serialVersionUID = 1L;

	public SegmentDTO() {
	}
}
