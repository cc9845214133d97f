/*
 * Declares the operations on regions addressed by sourceKey: bulk creation, update, delete, child
 * patching and property removal. Reads cover children, assets, descendants, ancestors and the
 * types that have instances. It declares no tag or location methods, and deleteRegionProperties is
 * its only property operation.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.RegionDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Region service interface
 */
public interface RegionService {

    List<RegionDTO> createRegions(List<RegionDTO> regions);

    /**
     * Takes the child links as MetaEntityAssociationDTO and returns MetaEntityDTO entities.
     */
    List<MetaEntityDTO> patchChildren(String sourceKey, List<MetaEntityAssociationDTO> children);

    OrganizationDTO updateRegion(String sourceKey, OrganizationDTO region);

    Page<MetaEntityDTO> getRegionChildren(String sourceKey, String type, boolean expand, Pageable pageable);

    MetaEntityDTO getRegion(String sourceKey, boolean expand);

    List<MetaTypeDTO> getTypesWithInstances(String sourceKey, String type, boolean excludeDevice);

    MetaEntityDTO getAncestors(String sourceKey, boolean includeEntityType);

    Page<MetaEntityDTO> getRegionAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable);

    MetaEntityDTO deleteRegion(String sourceKey);

    /**
     * Takes paging but returns a single MetaEntityDTO. depth is boxed and may be null.
     */
    MetaEntityDTO getRegionDescendants(String sourceKey, Integer depth, String type, Pageable pageable);

    void deleteRegionProperties(String sourceKey, List<String> properties);

}
