/*
 * Holds one tag's fields for JSON exchange and validation, and is the tag type that the service
 * interfaces below take and return. Jackson writes the fields in the listed order and skips nulls,
 * Swagger annotations document or hide each field, and Bean Validation checks presence and length.
 * Presence checks run only in the Default group, while length checks also run in
 * MinimalValidationGroup. A minimal validation therefore accepts a missing externalRefId or name
 * but still rejects one that is too long. Equality and hashing use six identifying fields, not the
 * full state.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.ge.current.em.persistenceapi.validators.ValidationGroups;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;
import javax.validation.groups.Default;

import org.hibernate.validator.constraints.NotBlank;

/**
 * With NON_NULL, any field left null, including each unset Boolean and nested object, is omitted
 * from JSON output instead of being written as null. The property order fixes the output key order
 * independently of field declaration order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "sourceKey", "externalRefId", "tagTypeSourceKey",
        "name", "alias", "uom", "uomConvFactor", "dataType", "defaultValue", "maxValue", "minValue",
        "isWritable", "isRequired", "description",  "resourceUri",
        "metaType", "edgeDevice", "properties"
})
public class TagDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // Hidden from the API docs and unconstrained, so validation never requires it. It still takes
    // part in equals and hashCode, so two tags that differ only in sourceKey are unequal.
    @ApiModelProperty(hidden = true)
    private String sourceKey;
    
    // @NotBlank names no group, so it runs only under Default, while @Size lists both groups.
    // Validating with MinimalValidationGroup alone lets a null or blank value through but rejects
    // a 501-character one. @Size treats null as valid, so under Default it is @NotBlank that
    // catches null.
    @ApiModelProperty(required = true)
    @NotBlank
    @Size(max = 500, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String externalRefId;
    
    // Required only under Default. It has no length limit and gets no check at all under
    // MinimalValidationGroup.
    @ApiModelProperty(required = true)
    @NotBlank
    private String tagTypeSourceKey;
    
    // Follows the same group split as externalRefId, with a 65-character cap: 65 characters pass
    // and 66 fail in either group.
    @ApiModelProperty(required = true)
    @NotBlank
    @Size(max = 65, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String name;
    
    // Optional: null passes @Size, but min = 1 rejects an empty string, and more than 32
    // characters fails in both groups.
    @ApiModelProperty(value = "Unit of Measurement of this tag. Ex: Watts, Kilograms, Meters", required = false)
    @Size(min = 1, max = 32, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String uom;
    
    // Boxed and unconstrained, so null, zero and negative factors all pass validation.
    @ApiModelProperty(value = "Value to use when converting from the base uom_cde defined in the meta type to that defined in this point", required = false)
    private Double uomConvFactor;
    
    // Hidden from the docs and unvalidated, yet one of the six equality fields. The four-argument
    // constructor is one way it gets set.
    @ApiModelProperty(hidden = true)
    private String dataType;
    
    @Size(min = 1, max = 500, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String description;
    
    @Size(min = 1, max = 100, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String resourceUri;
    
    // Carries no @Valid, so constraints inside the nested GatewayDTO are not checked when this tag
    // is validated. Only properties cascades.
    @ApiModelProperty(hidden = true)
    private GatewayDTO edgeDevice;
    
    @Size(min = 1, max = 100, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String alias;
    
    // defaultValue, maxValue and minValue are free-form strings limited to 1 to 500 characters.
    // Nothing here parses them as numbers or compares them with each other.
    @Size(min = 1, max = 500, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String defaultValue;
    
    @Size(min = 1, max = 500, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String maxValue;
    
    @Size(min = 1, max = 500, groups = {Default.class, ValidationGroups.MinimalValidationGroup.class})
    private String minValue;
    
    // Boxed, so an unset flag stays null and NON_NULL drops it from JSON output. This class
    // assigns it no value of its own.
    @ApiModelProperty(value = "Indicates whether this tag can be controlled. Defaults to false", required = false)
    private Boolean isWritable;
    
    @ApiModelProperty(value = "Indicates wether this tag is required. Defaults to false", required = false)
    private Boolean isRequired;
    
    // Like edgeDevice, it is not cascaded into during validation and is left out of equals and
    // hashCode.
    @ApiModelProperty(hidden = true)
    private MetaTypeDTO metaType;
    
    // @Valid cascades validation into each PropertiesDTO using the same groups applied to this
    // tag. A null list is skipped.
    @Valid
    private List<PropertiesDTO> properties;
    
    // Leaves every field null. Jackson's default deserialization uses it to build an instance
    // before calling the setters.
    public TagDTO() {
        
    }
    
    // Sets only four fields. name stays null, so an instance built this way fails @NotBlank on
    // name under Default validation until setName is called.
    public TagDTO(
            String externalRefId,
            String tagTypeSourceKey,
            String dataType,
            MetaTypeDTO metaType) {
        
        this.externalRefId = externalRefId;
        this.tagTypeSourceKey = tagTypeSourceKey;
        this.dataType = dataType;
        this.metaType = metaType;
    }
    
    // The getIsWritable/setIsWritable pair gives Jackson the property name isWritable, matching
    // the entry in the property order.
    public Boolean getIsWritable() {
        return isWritable;
    }
    
    public Boolean getIsRequired() {
        return isRequired;
    }
    
    public String getAlias() {
        return alias;
    }
    
    public void setAlias(String alias) {
        this.alias = alias;
    }
    
    public String getDefaultValue() {
        return defaultValue;
    }
    
    public String getMaxValue() {
        return maxValue;
    }
    
    public String getMinValue() {
        return minValue;
    }
    
    public String getSourceKey() {
        return sourceKey;
    }
    
    public String getExternalRefId() {
        return externalRefId;
    }

    public String getTagTypeSourceKey() {
        return tagTypeSourceKey;
    }

    public String getName() {
        return name;
    }

    public String getUom() {
        return uom;
    }
    
    public String getDataType() {
        return dataType;
    }

    public String getDescription() {
        return description;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public List<PropertiesDTO> getProperties() {
        return properties;
    }

    public GatewayDTO getEdgeDevice() {
        return edgeDevice;
    }

    public MetaTypeDTO getMetaType() {
        return metaType;
    }

    public Double getUomConvFactor() {
        return uomConvFactor;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setExternalRefId(String externalRefId) {
        this.externalRefId = externalRefId;
    }

    public void setTagTypeSourceKey(String tagTypeSourceKey) {
        this.tagTypeSourceKey = tagTypeSourceKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public void setProperties(List<PropertiesDTO> properties) {
        this.properties = properties;
    }

    public void setEdgeDevice(GatewayDTO edgeDevice) {
        this.edgeDevice = edgeDevice;
    }

    public void setMetaType(MetaTypeDTO metaType) {
        this.metaType = metaType;
    }

    public void setIsWritable(Boolean isWritable) {
        this.isWritable = isWritable;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setUomConvFactor(Double uomConvFactor) {
        this.uomConvFactor = uomConvFactor;
    }

    // Combines the same six fields that equals compares, counting each null as 0, and int overflow
    // simply wraps. With all six null the result is 31^6 = 887503681. All six fields have setters,
    // so changing one while the object is a key in a HashMap or HashSet leaves it filed under its
    // old hash.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dataType == null) ? 0 : dataType.hashCode());
        result = prime * result + ((externalRefId == null) ? 0 : externalRefId.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((sourceKey == null) ? 0 : sourceKey.hashCode());
        result = prime * result + ((tagTypeSourceKey == null) ? 0 : tagTypeSourceKey.hashCode());
        result = prime * result + ((uom == null) ? 0 : uom.hashCode());
        return result;
    }

    // Compares the six identifying fields with null-safe checks. Alias, description, flags,
    // limits, metaType, edgeDevice and properties are ignored, so two tags that differ only in
    // those are equal. The getClass test means a subclass instance never equals a plain TagDTO.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TagDTO other = (TagDTO) obj;
        if (dataType == null) {
            if (other.dataType != null)
                return false;
        } else if (!dataType.equals(other.dataType))
            return false;
        if (externalRefId == null) {
            if (other.externalRefId != null)
                return false;
        } else if (!externalRefId.equals(other.externalRefId))
            return false;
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
        if (tagTypeSourceKey == null) {
            if (other.tagTypeSourceKey != null)
                return false;
        } else if (!tagTypeSourceKey.equals(other.tagTypeSourceKey))
            return false;
        if (uom == null) {
            if (other.uom != null)
                return false;
        } else if (!uom.equals(other.uom))
            return false;
        return true;
    }

    // Prints every field, calling toString on the nested edgeDevice, metaType and each
    // PropertiesDTO, so the output grows with the properties list.
    @Override
    public String toString() {
        return "TagDTO [sourceKey=" + sourceKey + ", externalRefId=" + externalRefId + ", tagTypeSourceKey="
                + tagTypeSourceKey + ", name=" + name + ", uom=" + uom + ", dataType=" + dataType + ", description="
                + description + ", resourceUri=" + resourceUri + ", edgeDevice=" + edgeDevice + ", alias=" + alias
                + ", defaultValue=" + defaultValue + ", maxValue=" + maxValue + ", minValue=" + minValue
                + ", isWritable=" + isWritable + ", isRequired=" + isRequired + ", metaType=" + metaType
                + ", properties=" + properties + "]";
    }
}
