/*
 * Implements the asset operations on the shared in-memory store, passing ASSET as the code, so
 * every lookup throws IllegalArgumentException when the key is missing or names an entity of
 * another kind. Most methods are single delegations; location handling is done here, keeping one
 * location per asset in the entity's location list. Put variants replace what is stored, patch
 * variants merge into it and remove variants take items away, chosen through the boolean flags of
 * the store methods.
 */
package com.ge.current.em.persistenceapi.service.impl;

import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ASSET;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ENTERPRISE;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.REGION;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.SITE;

import com.ge.current.em.persistenceapi.dto.AssetDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;
import com.ge.current.em.persistenceapi.service.AssetService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class AssetServiceImpl implements AssetService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<AssetDTO> createAssets(List<AssetDTO> assets) {
        return store.create(assets, ASSET);
    }

    @Override
    public LocationDTO createAssetLocation(String sourceKey, LocationDTO location) {
        // Wraps the location in a mutable one-element list, replacing any earlier locations;
        // Collections.singletonList alone would be fixed-size.
        store.entity(sourceKey, ASSET).setLocations(new ArrayList<>(Collections.singletonList(location)));
        return location;
    }

    @Override
    public TagAssociationDTO createAssetTags(String sourceKey, List<TagDTO> tagDTOs) {
        return store.createTags(sourceKey, ASSET, tagDTOs);
    }

    @Override
    public List<PropertiesDTO> putAssetProperties(String sourceKey, List<PropertiesDTO> propertiesDTOs) {
        return store.putProperties(sourceKey, ASSET, propertiesDTOs, false);
    }

    @Override
    public TagAssociationDTO putAssetTags(String sourceKey, List<TagDTO> tagDTOs) {
        // Removing first makes this a full replacement; if a later tag names an unknown tag type,
        // the old tags are already gone and the new tags before it stay stored.
        store.deleteTags(sourceKey, ASSET);
        return createAssetTags(sourceKey, tagDTOs);
    }

    @Override
    public List<MetaEntityDTO> putAssetParents(String sourceKey, List<MetaEntityAssociationDTO> parentAssociations) {
        // put=true clears the stored parent links before adding, and every named key is checked to
        // exist before any link changes.
        return store.linkParents(sourceKey, ASSET, parentAssociations, true, false);
    }

    @Override
    public LocationDTO updateAssetLocation(String sourceKey, LocationDTO location) {
        return createAssetLocation(sourceKey, location);
    }

    @Override
    public List<PropertiesDTO> patchAssetProperties(String sourceKey, List<PropertiesDTO> propertiesDTOs) {
        return store.putProperties(sourceKey, ASSET, propertiesDTOs, true);
    }

    @Override
    public List<MetaEntityDTO> patchAssetParents(String sourceKey, List<MetaEntityAssociationDTO> parentAssociations) {
        // Adds only the named parents that are not linked yet and keeps the existing links.
        return store.linkParents(sourceKey, ASSET, parentAssociations, false, false);
    }

    @Override
    public AssetDTO updateAsset(String sourceKey, AssetDTO asset) {
        return store.update(sourceKey, ASSET, asset);
    }

    @Override
    public LocationDTO deleteAssetLocation(String sourceKey) {
        // Read first, which also throws for an unknown asset before anything is cleared; only the
        // first location is returned.
        LocationDTO location = getAssetLocation(sourceKey);
        store.entity(sourceKey, ASSET).setLocations(null);
        return location;
    }

    @Override
    public MetaEntityDTO deleteAsset(String sourceKey) {
        return store.delete(sourceKey, ASSET);
    }

    @Override
    public List<MetaEntityDTO> removeAssetParents(String sourceKey, List<MetaEntityAssociationDTO> parentAssociations) {
        // remove=true drops the named parents; naming one that is not linked changes nothing, but
        // an unknown key still throws.
        return store.linkParents(sourceKey, ASSET, parentAssociations, false, true);
    }

    @Override
    public void deleteAssetProperties(String sourceKey, List<String> properties) {
        store.deleteProperties(sourceKey, ASSET, properties);
    }

    @Override
    public LocationDTO getAssetLocation(String sourceKey) {
        List<LocationDTO> locations = store.entity(sourceKey, ASSET).getLocations();
        // null when no location list is stored or it is empty.
        return locations == null || locations.isEmpty() ? null : locations.get(0);
    }

    @Override
    public MetaEntityDTO getAsset(String sourceKey, Boolean expand) {
        // expand controls both the metaType and the properties of the returned view; null counts
        // as false.
        return store.get(sourceKey, ASSET, expand, expand);
    }

    @Override
    public Page<MetaEntityDTO> getAssetChildren(String sourceKey, String type, Pageable pageable) {
        // Direct children of any kind, filtered by type against classification code or metaType
        // key, returned without metaType or properties.
        return store.below(sourceKey, ASSET, false, null, type, null, false, pageable);
    }

    @Override
    public MetaEntityDTO getAssetDescendants(String sourceKey, Integer depth, String type, Pageable pageable) {
        // A null depth walks all levels; pageable cuts only the asset's own children, not deeper
        // levels.
        return store.descendants(sourceKey, ASSET, depth, type, pageable);
    }

    @Override
    public Object getAssetTags(String sourceKey, String type, boolean excludeEdgeDeviceTags, Pageable pageable) {
        // Always the flat page form, never the tag tree.
        return store.tags(sourceKey, ASSET, type, false, excludeEdgeDeviceTags, pageable);
    }

    @Override
    public MetaEntityDTO getAncestors(String sourceKey, boolean includeEntityType) {
        // Follows only the first parent at each level, giving a single chain up to an entity
        // without parents.
        return store.ancestors(sourceKey, ASSET, includeEntityType);
    }

    @Override
    public MetaEntityDTO getAssetSite(String sourceKey, boolean includeEntityType) {
        // The search starts at the asset itself, which never matches SITE, and returns null when
        // no ancestor is a site.
        return store.nearest(sourceKey, ASSET, SITE, includeEntityType);
    }

    @Override
    public MetaEntityDTO getAssetRegion(String sourceKey, boolean includeEntityType) {
        return store.nearest(sourceKey, ASSET, REGION, includeEntityType);
    }

    @Override
    public MetaEntityDTO getAssetEnterprise(String sourceKey, boolean includeEntityType) {
        return store.nearest(sourceKey, ASSET, ENTERPRISE, includeEntityType);
    }

    @Override
    public List<MetaEntityDTO> getAssetParents(String sourceKey, boolean expand) {
        return store.parents(sourceKey, ASSET, expand);
    }

    @Override
    public List<MetaTypeDTO> getTypesWithInstances(String sourceKey, String type, boolean excludeDevice) {
        // Covers the asset and everything below it, together with the types of the tags they own.
        return store.typesWithInstances(sourceKey, ASSET, type, excludeDevice);
    }
}
