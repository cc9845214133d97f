/*
 * Serves meta types from InMemoryStore keyed by source key, covering creation under an optional
 * parent type, property edits, hierarchy queries and instance lookups. Property writes follow a
 * fixed order: fetch the type with store.type, combine its current list with the request through
 * store.merge or store.without, then set the result back on the type. The remaining methods
 * forward their arguments unchanged and return what the store returns.
 */
package com.ge.current.em.persistenceapi.service.impl;

import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.service.TypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class TypeServiceImpl implements TypeService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<MetaTypeDTO> createTypes(List<MetaTypeDTO> types, String parentTypeSourceKey) {
        // The parent type key is passed with the whole batch, so every type in the list is created
        // under the same parent.
        return store.createTypes(types, parentTypeSourceKey);
    }

    @Override
    public List<PropertiesDTO> putTypeProperties(String sourceKey, List<PropertiesDTO> properties) {
        MetaTypeDTO type = store.type(sourceKey);
        // false selects the put form of merge; patchTypeProperties passes true, and the merged
        // list is set before it is returned.
        type.setProperties(store.merge(type.getProperties(), properties, false));
        return type.getProperties();
    }

    @Override
    public List<PropertiesDTO> patchTypeProperties(String sourceKey, List<PropertiesDTO> properties) {
        MetaTypeDTO type = store.type(sourceKey);
        type.setProperties(store.merge(type.getProperties(), properties, true));
        return type.getProperties();
    }

    @Override
    public MetaTypeDTO updateType(String sourceKey, MetaTypeDTO type) {
        return store.updateType(sourceKey, type);
    }

    @Override
    public MetaTypeDTO deleteType(String sourceKey) {
        return store.deleteType(sourceKey);
    }

    @Override
    public void deleteTypeProperties(String sourceKey, List<String> propertyNames) {
        MetaTypeDTO type = store.type(sourceKey);
        // The filtered list replaces the type's properties; the method returns nothing.
        type.setProperties(store.without(type.getProperties(), propertyNames));
    }

    @Override
    public Page<MetaTypeDTO> getTypes(String categorySourceKey, String relationship, String tagKey, Pageable pageable) {
        // relationship and tagKey are forwarded unchanged to store.types, which applies the
        // paging.
        return store.types(categorySourceKey, relationship, tagKey, pageable);
    }

    @Override
    public MetaTypeDTO getType(String sourceKey) {
        return store.type(sourceKey);
    }

    @Override
    public List<MetaTypeDTO> getTypeChildren(String sourceKey, String relationship) {
        return store.typeChildren(sourceKey, relationship);
    }

    @Override
    public List<MetaEntityDTO> getSitesWithTypeInstances(String sourceKey, boolean tagUsedInTypeOrSubType) {
        return store.sitesWithTypeInstances(sourceKey, tagUsedInTypeOrSubType);
    }

    @Override
    public List<?> getTypeInstances(String categorySourceKey, boolean asEntities, boolean expandProperties) {
        // The return type is a wildcard list because asEntities decides, inside the store, which
        // element type is produced.
        return store.typeInstances(categorySourceKey, asEntities, expandProperties);
    }

    @Override
    public MetaTypeDTO getTypeParent(String sourceKey, boolean expand) {
        return store.typeParent(sourceKey, expand);
    }
}
