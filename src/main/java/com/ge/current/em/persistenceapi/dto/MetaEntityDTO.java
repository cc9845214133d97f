/*
 * A JSON transfer object for one node in a metadata entity hierarchy. It carries identity keys,
 * descriptive fields, validity dates and nested lists of children, parents, sites, locations,
 * properties and untyped entities. Null fields are left out of the JSON, and the remaining fields
 * are written in the order that @JsonPropertyOrder gives. Equality and hashing use only
 * classificationCode, metaType and sourceKey. Two instances with different names or nested lists
 * still compare equal if those three values match.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import org.springframework.format.annotation.DateTimeFormat;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"sourceKey", "name", "code", "externalRefId", "classificationCode", "catalog",
	"metaType", "parentSourceKey", "parentClassificationCode", "alias", "resourceUri",
	"active", "isAssetTypeSegment", "description", "fromDate", "thruDate",
	"properties", "children", "parents", "regions", "entities"
})
public class MetaEntityDTO implements Serializable {
	// Fixed version so that serialized instances stay compatible while the field layout is
	// unchanged.
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(hidden = true)
	private String sourceKey;
	private String externalRefId;
	
	// Never read from or written to JSON. It only gets a value through the constructors, setId or
	// copy.
	@JsonIgnore
	@ApiModelProperty(hidden = true)
	private Long id;
	
	private String classificationCode;
	
	@ApiModelProperty(hidden = true)
	private MetaTypeDTO metaType;
	
	@ApiModelProperty(hidden = true)
	private String parentSourceKey;
	
	@ApiModelProperty(hidden = true)
	private String parentClassificationCode;
	
	private String name;
	private String code;
	private AssetCatalogDTO catalog;
	private String alias;
	private String resourceUri;
	
	@ApiModelProperty(hidden = true)
	private Boolean active;
	
	@ApiModelProperty(hidden = true)
	private Boolean isAssetTypeSegment;
	
	// Limits the text to 500 characters when bean validation runs. A null description passes
	// because @Size accepts null.
	@Size(max=500)
	private String description;
	
	// Jackson uses this pattern for JSON. Spring uses the same pattern for form or
	// request-parameter binding, so both paths expect a numeric zone offset at the end.
	@JsonFormat(shape=JsonFormat.Shape.STRING,pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
	@DateTimeFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
	private Date fromDate;
	
	@JsonFormat(shape=JsonFormat.Shape.STRING,pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
	@DateTimeFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
	private Date thruDate;
	
	// Holds nested instances of this same type, so serializing a node also writes its whole
	// subtree.
	@ApiModelProperty(hidden = true)
	private List<MetaEntityDTO> children;
	
	@ApiModelProperty(hidden = true)
	private List<MetaEntityDTO> parents;
	
	// Not named in @JsonPropertyOrder, so Jackson writes it after the listed properties.
	@ApiModelProperty(hidden = true)
	private List<MetaEntityDTO> sites;
	
	// The element type is left open, so Jackson serializes each element by its runtime type.
	@ApiModelProperty(hidden = true)
	private List<?> entities;
	
	@ApiModelProperty(hidden = true)
	private List<LocationDTO> locations;

	// @Valid cascades validation into each PropertiesDTO, so their constraints are checked
	// together with this DTO.
	@ApiModelProperty(hidden = true)
	@Valid
	private List<PropertiesDTO> properties;
	
	public MetaEntityDTO() {
	}
	
	// Builds a minimal instance that has only the internal id and classification code set.
	public MetaEntityDTO(Long id, String classificationCode) {
		this.id = id;
		this.classificationCode = classificationCode;
	}
	
	public MetaEntityDTO(String sourceKey, String classificationCode, Long id, String name) {
		this.sourceKey = sourceKey;
		this.classificationCode = classificationCode;
		this.id = id;
		this.name = name;
	}
	
	// Does not use this instance. It copies id, sourceKey and classificationCode from one DTO to
	// the other and leaves every other field of the target unchanged. It throws
	// NullPointerException if either argument is null.
	public void copy(MetaEntityDTO from, MetaEntityDTO to) {
		to.setId(from.getId());
		to.setSourceKey(from.getSourceKey());
		to.setClassificationCode(from.getClassificationCode());
	}
	
	//Getters
	public List<LocationDTO> getLocations() {
		return locations;
	}
	
	public String getSourceKey() {
		return sourceKey;
	}

	public String getExternalRefId() {
		return externalRefId;
	}
	public Long getId() {
		return id;
	}
	public String getClassificationCode() {
		return classificationCode;
	}
	public String getParentSourceKey() {
		return parentSourceKey;
	}
	public String getParentClassificationCode() {
		return parentClassificationCode;
	}
	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getAlias() {
		return alias;
	}
	public String getResourceUri() {
		return resourceUri;
	}
	public Boolean getActive() {
		return active;
	}
	public String getDescription() {
		return description;
	}
	public Date getFromDate() {
		return fromDate;
	}
	public Date getThruDate() {
		return thruDate;
	}
	public List<MetaEntityDTO> getChildren() {
		return children;
	}
	public List<MetaEntityDTO> getParents() {
		return parents;
	}
	public List<PropertiesDTO> getProperties() {
		return properties;
	}
	public MetaTypeDTO getMetaType() {
		return metaType;
	}
	public List<MetaEntityDTO> getSites(){
		return sites;
	}
	
	// Fixes the JSON name to isAssetTypeSegment so that this is-prefixed getter on a Boolean
	// wrapper and the setter setIsAssetTypeSegment map to one property.
	@JsonProperty("isAssetTypeSegment")
	public Boolean isAssetTypeSegment() {
		return isAssetTypeSegment;
	}
	
	public List<?> getEntities() {
		return entities;
	}
	
	public AssetCatalogDTO getCatalog() {
		return catalog;
	}

	//Setters
	public void setLocations(List<LocationDTO> locations) {
		this.locations = locations;
	}
	
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	public void setSites(List<MetaEntityDTO> sites) {
		this.sites = sites;
	}

	public void setExternalRefId(String externalRefId) {
		this.externalRefId = externalRefId;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}
	public void setParentSourceKey(String parentSourceKey) {
		this.parentSourceKey = parentSourceKey;
	}
	public void setParentClassificationCode(String parentClassificationCode) {
		this.parentClassificationCode = parentClassificationCode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}
	public void setActive(Boolean active) {
		this.active = active;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	public void setThruDate(Date thruDate) {
		this.thruDate = thruDate;
	}
	public void setChildren(List<MetaEntityDTO> children) {
		this.children = children;
	}
	public void setParents(List<MetaEntityDTO> parents) {
		this.parents = parents;
	}
	public void setProperties(List<PropertiesDTO> properties) {
		this.properties = properties;
	}
	public void setMetaType(MetaTypeDTO metaType) {
		this.metaType = metaType;
	}
	public void setIsAssetTypeSegment(Boolean isAssetTypeSegment) {
		this.isAssetTypeSegment = isAssetTypeSegment;
	}
	
	public void setEntities(List<?> entities) {
		this.entities = entities;
	}
	
	public void setCatalog(AssetCatalogDTO catalog) {
		this.catalog = catalog;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((classificationCode == null) ? 0 : classificationCode.hashCode());
		result = prime * result + ((metaType == null) ? 0 : metaType.hashCode());
		result = prime * result + ((sourceKey == null) ? 0 : sourceKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The getClass check means an instance of a subclass never equals a plain MetaEntityDTO,
		// even when all three keys match.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MetaEntityDTO other = (MetaEntityDTO) obj;
		if (classificationCode == null) {
			if (other.classificationCode != null)
				return false;
		} else if (!classificationCode.equals(other.classificationCode))
			return false;
		if (metaType == null) {
			if (other.metaType != null)
				return false;
		} else if (!metaType.equals(other.metaType))
			return false;
		if (sourceKey == null) {
			if (other.sourceKey != null)
				return false;
		} else if (!sourceKey.equals(other.sourceKey))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Leaves out id and catalog. It calls toString on each nested list, so for a deep tree the
		// output grows with the tree.
		return "MetaEntityDTO [sourceKey=" + sourceKey + ", externalRefId=" + externalRefId + ", classificationCode="
				+ classificationCode + ", metaType=" + metaType + ", parentSourceKey=" + parentSourceKey
				+ ", parentClassificationCode=" + parentClassificationCode + ", name=" + name + ", code=" + code
				+ ", alias=" + alias + ", resourceUri=" + resourceUri + ", active=" + active + ", isAssetTypeSegment="
				+ isAssetTypeSegment + ", description=" + description + ", fromDate=" + fromDate + ", thruDate="
				+ thruDate + ", children=" + children + ", parents=" + parents + ", sites=" + sites + ", entities="
				+ entities + ", locations=" + locations + ", properties=" + properties + "]";
	}

}
