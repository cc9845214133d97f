/*
 * Implements SiteService over the shared InMemoryStore, with SITE passed as the owning class. Most
 * methods forward directly to the store. Locations are the exception: they are read and written on
 * the entity object that store.entity returns, not through a dedicated store operation. Sites also
 * own gateways and segment queries, and they are the only entity here whose get call takes
 * separate expansion flags for the entity and for its properties.
 */
package com.ge.current.em.persistenceapi.service.impl;

import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ASSET;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.REGION;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.SITE;

import com.ge.current.em.persistenceapi.dto.GatewayDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.SiteDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;
import com.ge.current.em.persistenceapi.service.SiteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class SiteServiceImpl implements SiteService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<SiteDTO> createSites(List<SiteDTO> siteDTOs) {
        return store.create(siteDTOs, SITE);
    }

    @Override
    public TagAssociationDTO createSiteTags(String sourceKey, List<TagDTO> tags) {
        return store.createTags(sourceKey, SITE, tags);
    }

    @Override
    public List<GatewayDTO> createSiteGateways(String sourceKey, List<GatewayDTO> gateways) {
        // Gateways are created under this site's source key and are read back by getSiteGateways
        // through store.gateways with the same key and class.
        return store.createGateways(sourceKey, SITE, gateways);
    }

    @Override
    public List<PropertiesDTO> putSiteProperties(String sourcekey, List<PropertiesDTO> properties) {
        // The final false marks the put form; patchSiteProperties differs only in passing true.
        return store.putProperties(sourcekey, SITE, properties, false);
    }

    @Override
    public List<LocationDTO> putSiteLocations(String sourcekey, List<LocationDTO> locationDTOs) {
        // Replaces the site's location list in one step, with no merge against the existing
        // locations.
        store.entity(sourcekey, SITE).setLocations(locationDTOs);
        // Returns the argument that was just stored rather than reading it back from the entity.
        return locationDTOs;
    }

    @Override
    public List<PropertiesDTO> patchSiteProperties(String sourcekey, List<PropertiesDTO> properties) {
        return store.putProperties(sourcekey, SITE, properties, true);
    }

    @Override
    public OrganizationDTO updateSite(String sourcekey, OrganizationDTO organizationDTO) {
        // Site updates take and return OrganizationDTO, like RegionServiceImpl.updateRegion.
        return store.update(sourcekey, SITE, organizationDTO);
    }

    @Override
    public MetaEntityDTO deleteSite(String sourcekey) {
        return store.delete(sourcekey, SITE);
    }

    @Override
    public void deleteSiteProperties(String sourcekey, List<String> properties) {
        store.deleteProperties(sourcekey, SITE, properties);
    }

    @Override
    public MetaEntityDTO getSiteDescendants(String sourcekey, Integer depth, String type, Pageable pageable) {
        return store.descendants(sourcekey, SITE, depth, type, pageable);
    }

    @Override
    public Object getSiteTags(String sourcekey, String type, boolean expand, Pageable pageable) {
        // Here expand goes into the store's fourth slot and excludeDevice is fixed false, the
        // reverse of SegmentServiceImpl.getSegmentTags.
        return store.tags(sourcekey, SITE, type, expand, false, pageable);
    }

    @Override
    public List<LocationDTO> getSiteLocations(String sourcekey) {
        // Reads the list stored by putSiteLocations straight from the entity.
        return store.entity(sourcekey, SITE).getLocations();
    }

    @Override
    public MetaEntityDTO getSite(String sourcekey, Boolean expand, Boolean expandProperties) {
        // Unlike the region and segment getters, the entity and property expansion flags are
        // passed separately.
        return store.get(sourcekey, SITE, expand, expandProperties);
    }

    @Override
    public MetaEntityDTO getAncestors(String sourcekey, boolean expand) {
        return store.ancestors(sourcekey, SITE, expand);
    }

    @Override
    public Page<MetaEntityDTO> getSiteAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable) {
        // The true flag and the ASSET class restrict the listing to assets, filtered further by
        // type and tagKey.
        return store.below(sourceKey, SITE, true, ASSET, type, tagKey, expand, pageable);
    }

    @Override
    public List<MetaTypeDTO> getTypesWithInstances(String sourcekey, String type, boolean excludeDevice) {
        return store.typesWithInstances(sourcekey, SITE, type, excludeDevice);
    }

    @Override
    public List<MetaEntityDTO> getSiteSegments(String sourcekey, String tagTypeSourceKey, boolean hasTagKey, boolean includeOnlyChildren) {
        // The tag type key and the two booleans are forwarded unchanged; store.segments decides
        // how hasTagKey and includeOnlyChildren narrow the result.
        return store.segments(sourcekey, SITE, tagTypeSourceKey, hasTagKey, includeOnlyChildren);
    }

    @Override
    public Page<MetaEntityDTO> getSiteChildren(String sourcekey, boolean includeMetaTypeList, Pageable pageable) {
        // No type or tag filter is available to callers here, and includeMetaTypeList fills the
        // expand slot of store.below.
        return store.below(sourcekey, SITE, false, null, null, null, includeMetaTypeList, pageable);
    }

    @Override
    public MetaEntityDTO getSiteRegion(String sourceKey, boolean includeMetaTypeList) {
        // Finds the closest REGION above this site with the same nearest call the segment service
        // uses.
        return store.nearest(sourceKey, SITE, REGION, includeMetaTypeList);
    }

    @Override
    public List<GatewayDTO> getSiteGateways(String sourceKey) {
        return store.gateways(sourceKey, SITE);
    }
}
