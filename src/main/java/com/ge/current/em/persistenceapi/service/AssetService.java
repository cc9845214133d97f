/*
 * Declares the operations on assets: bulk creation, and, for one asset addressed by its sourceKey,
 * its location, tags, properties and parent links, plus update and delete. Reads cover the asset
 * itself, its children and descendants, and its ancestors, site, region and enterprise. Reads
 * return MetaEntityDTO trees, pages or lists and take flags such as expand and includeEntityType.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.AssetDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Asset service interface
 */
public interface AssetService {

    List<AssetDTO> createAssets(List<AssetDTO> assets);

    LocationDTO createAssetLocation(String sourceKey, LocationDTO location);

    /**
     * createAssetTags and putAssetTags share a signature, so only the method name decides which
     * one a caller gets. Both report the outcome as a TagAssociationDTO.
     */
    TagAssociationDTO createAssetTags(String sourceKey, List<TagDTO> tagDTOs);

    List<PropertiesDTO> putAssetProperties(String sourceKey, List<PropertiesDTO> propertiesDTOs);

    TagAssociationDTO putAssetTags(String sourceKey, List<TagDTO> tagDTOs);

    List<MetaEntityDTO> putAssetParents(String sourceKey, List<MetaEntityAssociationDTO> parentAssociations);

    LocationDTO updateAssetLocation(String sourceKey, LocationDTO location);

    List<PropertiesDTO> patchAssetProperties(String sourceKey, List<PropertiesDTO> propertiesDTOs);

    List<MetaEntityDTO> patchAssetParents(String sourceKey, List<MetaEntityAssociationDTO> parentAssociations);

    AssetDTO updateAsset(String sourceKey, AssetDTO asset);

    LocationDTO deleteAssetLocation(String sourceKey);

    MetaEntityDTO deleteAsset(String sourceKey);

    List<MetaEntityDTO> removeAssetParents(String sourceKey, List<MetaEntityAssociationDTO> parentAssociations);

    /**
     * Returns nothing, and the properties are given as plain strings rather than PropertiesDTO
     * objects.
     */
    void deleteAssetProperties(String sourceKey, List<String> properties);

    LocationDTO getAssetLocation(String sourceKey);

    /**
     * expand is a boxed Boolean, so null may be passed here, unlike the primitive flags on the
     * other reads.
     */
    MetaEntityDTO getAsset(String sourceKey, Boolean expand);

    Page<MetaEntityDTO> getAssetChildren(String sourceKey, String type, Pageable pageable);

    /**
     * Takes paging yet returns one MetaEntityDTO rather than a Page. depth is boxed and may be
     * null.
     */
    MetaEntityDTO getAssetDescendants(String sourceKey, Integer depth, String type, Pageable pageable);

    /**
     * Declared to return Object, so callers must check the runtime type before using the result.
     */
    Object getAssetTags(String sourceKey, String type, boolean excludeEdgeDeviceTags, Pageable pageable);

    MetaEntityDTO getAncestors(String sourceKey, boolean includeEntityType);

    MetaEntityDTO getAssetSite(String sourceKey, boolean includeEntityType);

    MetaEntityDTO getAssetRegion(String sourceKey, boolean includeEntityType);

    MetaEntityDTO getAssetEnterprise(String sourceKey, boolean includeEntityType);

    List<MetaEntityDTO> getAssetParents(String sourceKey, boolean expand);

    List<MetaTypeDTO> getTypesWithInstances(String sourceKey, String type, boolean excludeDevice);
}
