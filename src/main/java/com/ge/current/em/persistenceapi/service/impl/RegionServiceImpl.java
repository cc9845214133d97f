/*
 * Implements RegionService by forwarding every call to the shared InMemoryStore with the REGION
 * class fixed, so regions are read, written and deleted through the same store that the other
 * entity services use. No method keeps state of its own. Each method only chooses which store
 * operation runs and which flags it gets, so a change in how regions behave has to be made in
 * InMemoryStore or in the flags passed here.
 */
package com.ge.current.em.persistenceapi.service.impl;

import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ASSET;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.REGION;

import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.RegionDTO;
import com.ge.current.em.persistenceapi.service.RegionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class RegionServiceImpl implements RegionService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<RegionDTO> createRegions(List<RegionDTO> regions) {
        return store.create(regions, REGION);
    }

    @Override
    public List<MetaEntityDTO> patchChildren(String sourceKey, List<MetaEntityAssociationDTO> children) {
        // Passes false as the final flag, where SegmentServiceImpl.putSegmentChildren passes true
        // for the same store call, so this is the patch form of linking children.
        return store.linkChildren(sourceKey, REGION, children, false);
    }

    @Override
    public OrganizationDTO updateRegion(String sourceKey, OrganizationDTO region) {
        // Takes and returns an OrganizationDTO rather than a RegionDTO, so region updates go
        // through the same DTO type that site updates use.
        return store.update(sourceKey, REGION, region);
    }

    @Override
    public Page<MetaEntityDTO> getRegionChildren(String sourceKey, String type, boolean expand, Pageable pageable) {
        // The false flag, the null class and the null tag key leave only the type filter, which
        // lists the region's own children.
        return store.below(sourceKey, REGION, false, null, type, null, expand, pageable);
    }

    @Override
    public MetaEntityDTO getRegion(String sourceKey, boolean expand) {
        // The one expand argument fills both expansion slots of store.get, so callers cannot
        // expand the entity without also expanding its properties.
        return store.get(sourceKey, REGION, expand, expand);
    }

    @Override
    public List<MetaTypeDTO> getTypesWithInstances(String sourceKey, String type, boolean excludeDevice) {
        return store.typesWithInstances(sourceKey, REGION, type, excludeDevice);
    }

    @Override
    public MetaEntityDTO getAncestors(String sourceKey, boolean includeEntityType) {
        return store.ancestors(sourceKey, REGION, includeEntityType);
    }

    @Override
    public Page<MetaEntityDTO> getRegionAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable) {
        // Unlike getRegionChildren, this passes true, the ASSET class and a tag key, so it returns
        // assets matching type and tagKey rather than direct children.
        return store.below(sourceKey, REGION, true, ASSET, type, tagKey, expand, pageable);
    }

    @Override
    public MetaEntityDTO deleteRegion(String sourceKey) {
        return store.delete(sourceKey, REGION);
    }

    @Override
    public MetaEntityDTO getRegionDescendants(String sourceKey, Integer depth, String type, Pageable pageable) {
        return store.descendants(sourceKey, REGION, depth, type, pageable);
    }

    @Override
    public void deleteRegionProperties(String sourceKey, List<String> properties) {
        store.deleteProperties(sourceKey, REGION, properties);
    }
}
