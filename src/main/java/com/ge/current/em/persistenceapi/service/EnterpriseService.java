/*
 * Declares the operations on enterprises addressed by sourcekey: bulk creation, tags, properties,
 * locations, update and delete. Reads cover root enterprises, sites, regions, segments, assets,
 * children and ancestors. Most collection reads take a Pageable and return a Page.
 * getEnterpriseLocations, getEnterpriseSegments and getTypesWithInstances return plain lists.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.EnterpriseDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Enterprise service for the Enterprise entity type.
 */
public interface EnterpriseService {

    List<EnterpriseDTO> createEnterprises(List<EnterpriseDTO> enterpriseDTOs);

    TagAssociationDTO createEnterpriseTags(String sourcekey, List<TagDTO> tags);

    List<PropertiesDTO> putEnterpriseProperties(String sourcekey, List<PropertiesDTO> properties);

    List<LocationDTO> putEnterpriseLocations(String sourcekey, List<LocationDTO> locationDTOs);
    
    List<PropertiesDTO> patchEnterpriseProperties(String sourcekey, List<PropertiesDTO> properties);

    OrganizationDTO updateEnterprise(String sourcekey, OrganizationDTO organizationDTO);

    MetaEntityDTO deleteEnterprise(String sourcekey);

    void deleteEnterpriseProperties(String sourcekey, List<String> properties);
    
    /**
     * Takes no source key, so only the expand flag and the paging shape the call.
     */
    Page<MetaEntityDTO> getRootEnterprises(boolean expand, Pageable pageable);

    /**
     * Returns Object despite taking a Pageable, so callers must check the runtime type.
     */
    Object getEnterpriseTags(String sourcekey, String type, boolean expand, Pageable pageable);

    Page<MetaEntityDTO> getEnterpriseSites(String sourcekey, boolean expand, Pageable pageable);

    List<LocationDTO> getEnterpriseLocations(String sourcekey);

    /**
     * expand is a boxed Boolean here, so null is a possible argument.
     */
    MetaEntityDTO getEnterprise(String sourcekey, Boolean expand);

    MetaEntityDTO getAncestors(String sourcekey, boolean expand);

    Page<MetaEntityDTO> getEnterpriseAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable);

    List<MetaTypeDTO> getTypesWithInstances(String sourcekey, String type, boolean excludeDevice);

    List<MetaEntityDTO> getEnterpriseSegments(String sourcekey, String tagKey, boolean includeOnlyChildren);

    Page<MetaEntityDTO> getEnterpriseChildren(String sourcekey, String type, boolean expand, Pageable pageable);

    /**
     * expand and recursive are adjacent booleans, so a call that swaps them still compiles.
     * Argument order at call sites has to be checked by hand.
     */
    Page<MetaEntityDTO> getEnterpriseRegions(String sourcekey, boolean expand, boolean recursive,Pageable pageable);
}
