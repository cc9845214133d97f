/*
 * Declares the operations on types: creating several under one parent, property put, patch and
 * delete, and update and delete by sourceKey. Reads cover a filtered page of types, a single type,
 * its children and parent, its instances, and the sites holding its instances.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Types service interface
 */
public interface TypeService {

    /**
     * One parentTypeSourceKey accompanies the whole list, not one per type.
     */
    List<MetaTypeDTO> createTypes(List<MetaTypeDTO> types, String parentTypeSourceKey);

    List<PropertiesDTO> putTypeProperties(String sourceKey, List<PropertiesDTO> properties);

    List<PropertiesDTO> patchTypeProperties(String sourceKey, List<PropertiesDTO> properties);

    MetaTypeDTO updateType(String sourceKey, MetaTypeDTO type);

    MetaTypeDTO deleteType(String sourceKey);

    void deleteTypeProperties(String sourceKey, List<String> propertyNames);

    /**
     * Only getTypes pages its result here. The other collection reads return plain lists.
     */
    Page<MetaTypeDTO> getTypes(String categorySourceKey, String relationship, String tagKey, Pageable pageable);

    MetaTypeDTO getType(String sourceKey);

    List<MetaTypeDTO> getTypeChildren(String sourceKey, String relationship);

    List<MetaEntityDTO> getSitesWithTypeInstances(String sourceKey, boolean tagUsedInTypeOrSubType);

    /**
     * Returns List<?>, so callers must check the element type.
     */
    List<?> getTypeInstances(String categorySourceKey, boolean asEntities, boolean expandProperties);

    /**
     * expand is a primitive boolean, so callers must always pass a value.
     */
    MetaTypeDTO getTypeParent(String sourceKey, boolean expand);

}
