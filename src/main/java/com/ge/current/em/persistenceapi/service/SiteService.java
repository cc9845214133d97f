/*
 * Declares the operations on sites addressed by sourcekey: bulk creation, tags, gateways,
 * properties, locations, update and delete. Reads cover descendants, tags, locations, ancestors,
 * assets, segments, children, region, gateways and the types that have instances. Paged reads
 * return Page or, for tags, Object. The others return a single MetaEntityDTO or plain lists.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.GatewayDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.SiteDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface SiteService {

    List<SiteDTO> createSites(List<SiteDTO> siteDTOs);

    TagAssociationDTO createSiteTags(String sourceKey, List<TagDTO> tags);

    /**
     * Gateways go in and come back as GatewayDTO lists, the same type TagDTO carries as
     * edgeDevice.
     */
    List<GatewayDTO> createSiteGateways(String sourceKey, List<GatewayDTO> gateways);

    List<PropertiesDTO> putSiteProperties(String sourcekey, List<PropertiesDTO> properties);

    List<LocationDTO> putSiteLocations(String sourcekey, List<LocationDTO> locationDTOs);
    
    List<PropertiesDTO> patchSiteProperties(String sourcekey, List<PropertiesDTO> properties);

    OrganizationDTO updateSite(String sourcekey, OrganizationDTO organizationDTO);

    MetaEntityDTO deleteSite(String sourcekey);

    void deleteSiteProperties(String sourcekey, List<String> properties);

    MetaEntityDTO getSiteDescendants(String sourcekey, Integer depth, String type, Pageable pageable);

    /**
     * Returns Object, so callers must check the runtime type.
     */
    Object getSiteTags(String sourcekey, String type, boolean expand, Pageable pageable);

    List<LocationDTO> getSiteLocations(String sourcekey);

    /**
     * Takes two boxed Booleans, expand and expandProperties. Either may be null, and a call that
     * swaps them still compiles.
     */
    MetaEntityDTO getSite(String sourcekey, Boolean expand, Boolean expandProperties);
         
	MetaEntityDTO getAncestors(String sourcekey, boolean expand);

    Page<MetaEntityDTO> getSiteAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable);

    List<MetaTypeDTO> getTypesWithInstances(String sourcekey, String type, boolean excludeDevice);

    /**
     * tagTypeSourceKey is followed by two adjacent booleans, hasTagKey and includeOnlyChildren.
     * Argument order must be checked by hand at each call.
     */
    List<MetaEntityDTO> getSiteSegments(String sourcekey, String tagTypeSourceKey, boolean hasTagKey, boolean includeOnlyChildren);

    /**
     * Unlike getSiteAssets, it takes no type filter, so only the flag and the paging shape the
     * call.
     */
    Page<MetaEntityDTO> getSiteChildren(String sourcekey, boolean includeMetaTypeList, Pageable pageable);

    MetaEntityDTO getSiteRegion(String sourceKey, boolean includeMetaTypeList);

    List<GatewayDTO> getSiteGateways(String sourceKey);
}
