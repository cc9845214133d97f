/*
 * Implements SegmentService as thin delegation to the shared InMemoryStore, with SEGMENT passed as
 * the owning class on every call. Segments get the widest set of operations among these services:
 * tags, properties, children, ancestors, parents, and lookups of the nearest site, enterprise or
 * region. Paired write methods, such as put versus patch, differ only in a boolean passed to the
 * same store method. Any state lives in the store, which all the entity services share.
 */
package com.ge.current.em.persistenceapi.service.impl;

import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ASSET;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ENTERPRISE;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.REGION;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.SEGMENT;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.SITE;

import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.SegmentDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;
import com.ge.current.em.persistenceapi.service.SegmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class SegmentServiceImpl implements SegmentService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<SegmentDTO> createSegments(List<SegmentDTO> segmentDTOs) {
        return store.create(segmentDTOs, SEGMENT);
    }

    @Override
    public TagAssociationDTO createSegmentTags(String sourcekey, List<TagDTO> tagDTOs) {
        // Tags are attached through the store keyed by segment source key and class; the returned
        // association is whatever the store builds.
        return store.createTags(sourcekey, SEGMENT, tagDTOs);
    }

    @Override
    public List<PropertiesDTO> putSegmentProperties(String sourcekey, List<PropertiesDTO> propertiesDTOs) {
        // The put variant passes false to putProperties; patchSegmentProperties passes true to the
        // same call, and that flag is the only difference between the two.
        return store.putProperties(sourcekey, SEGMENT, propertiesDTOs, false);
    }

    @Override
    public List<MetaEntityDTO> putSegmentChildren(String sourcekey, List<MetaEntityAssociationDTO> childAssociations) {
        // True here against false in patchSegmentChildren, so the put and patch child-linking
        // paths differ only in this flag.
        return store.linkChildren(sourcekey, SEGMENT, childAssociations, true);
    }

    @Override
    public List<PropertiesDTO> patchSegmentProperties(String sourcekey, List<PropertiesDTO> propertiesDTOs) {
        return store.putProperties(sourcekey, SEGMENT, propertiesDTOs, true);
    }

    @Override
    public List<MetaEntityDTO> patchSegmentChildren(String sourcekey, List<MetaEntityAssociationDTO> childAssociations) {
        return store.linkChildren(sourcekey, SEGMENT, childAssociations, false);
    }

    @Override
    public SegmentDTO updateSegment(String sourcekey, SegmentDTO segmentDTO) {
        return store.update(sourcekey, SEGMENT, segmentDTO);
    }

    @Override
    public MetaEntityDTO deleteSegment(String sourcekey) {
        return store.delete(sourcekey, SEGMENT);
    }

    @Override
    public void deleteSegmentProperties(String sourcekey, List<String> properties) {
        store.deleteProperties(sourcekey, SEGMENT, properties);
    }

    @Override
    public Page<MetaEntityDTO> getSegmentChildren(String sourcekey, String type, boolean expand, Pageable pageable) {
        // No ASSET restriction and no tag key, unlike getSegmentAssets, so the type filter is the
        // only narrowing applied to the children.
        return store.below(sourcekey, SEGMENT, false, null, type, null, expand, pageable);
    }

    @Override
    public MetaEntityDTO getSegmentDescendants(String sourcekey, Integer depth, String type, Pageable pageable) {
        return store.descendants(sourcekey, SEGMENT, depth, type, pageable);
    }

    @Override
    public Object getSegmentTags(String sourcekey, String type, boolean excludeDevice, Pageable pageable) {
        // The store's expand slot is fixed to false and excludeDevice fills the next slot;
        // SiteServiceImpl.getSiteTags does the reverse, with expand passed and excludeDevice fixed
        // false.
        return store.tags(sourcekey, SEGMENT, type, false, excludeDevice, pageable);
    }

    @Override
    public MetaEntityDTO getSegment(String sourcekey, Boolean expand) {
        // The boxed expand is passed to both expansion slots of store.get, so segment and property
        // expansion always move together.
        return store.get(sourcekey, SEGMENT, expand, expand);
    }

    @Override
    public MetaEntityDTO getAncestors(String sourcekey, boolean expand) {
        return store.ancestors(sourcekey, SEGMENT, expand);
    }

    @Override
    public MetaEntityDTO getSegmentSite(String sourcekey, boolean expand) {
        // The three nearest-ancestor getters share one store call and differ only in the target
        // class; SITE here, then ENTERPRISE and REGION below.
        return store.nearest(sourcekey, SEGMENT, SITE, expand);
    }

    @Override
    public MetaEntityDTO getSegmentEnterprise(String sourcekey, boolean expand) {
        return store.nearest(sourcekey, SEGMENT, ENTERPRISE, expand);
    }

    @Override
    public MetaEntityDTO getSegmentRegion(String sourcekey, boolean expand) {
        return store.nearest(sourcekey, SEGMENT, REGION, expand);
    }

    @Override
    public List<MetaEntityDTO> getSegmentParents(String sourceKey, boolean expand) {
        // Returns a list from store.parents, while getAncestors returns a single MetaEntityDTO
        // from store.ancestors.
        return store.parents(sourceKey, SEGMENT, expand);
    }

    @Override
    public List<MetaTypeDTO> getTypesWithInstances(String sourcekey, String type, boolean excludeDevice) {
        return store.typesWithInstances(sourcekey, SEGMENT, type, excludeDevice);
    }

    @Override
    public Page<MetaEntityDTO> getSegmentAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable) {
        return store.below(sourceKey, SEGMENT, true, ASSET, type, tagKey, expand, pageable);
    }
}
