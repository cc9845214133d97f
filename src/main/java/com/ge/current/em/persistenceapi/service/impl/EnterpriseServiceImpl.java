/*
 * Implements the enterprise operations on the shared in-memory store with ENTERPRISE as the code,
 * so a key that is missing or names another kind of entity raises IllegalArgumentException.
 * Queries below an enterprise differ only in the arguments they give the store's below method:
 * whether to descend all levels, which classification code, type and tag type to keep, and whether
 * the views carry metaType and properties.
 */
package com.ge.current.em.persistenceapi.service.impl;

import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ASSET;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.ENTERPRISE;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.REGION;
import static com.ge.current.em.persistenceapi.service.impl.InMemoryStore.SITE;

import com.ge.current.em.persistenceapi.dto.EnterpriseDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;
import com.ge.current.em.persistenceapi.service.EnterpriseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class EnterpriseServiceImpl implements EnterpriseService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<EnterpriseDTO> createEnterprises(List<EnterpriseDTO> enterpriseDTOs) {
        // Each enterprise gets a new id, a UUID key when none is given and the ENTERPRISE code; a
        // parentSourceKey must name an existing entity of any kind.
        return store.create(enterpriseDTOs, ENTERPRISE);
    }

    @Override
    public TagAssociationDTO createEnterpriseTags(String sourcekey, List<TagDTO> tags) {
        // Adds tags alongside the existing ones; a tag whose sourceKey is already stored is
        // replaced and moves to this enterprise.
        return store.createTags(sourcekey, ENTERPRISE, tags);
    }

    @Override
    public List<PropertiesDTO> putEnterpriseProperties(String sourcekey, List<PropertiesDTO> properties) {
        return store.putProperties(sourcekey, ENTERPRISE, properties, false);
    }

    @Override
    public List<LocationDTO> putEnterpriseLocations(String sourcekey, List<LocationDTO> locationDTOs) {
        // Replaces the whole location list with the argument and returns the argument as given.
        store.entity(sourcekey, ENTERPRISE).setLocations(locationDTOs);
        return locationDTOs;
    }

    @Override
    public List<PropertiesDTO> patchEnterpriseProperties(String sourcekey, List<PropertiesDTO> properties) {
        return store.putProperties(sourcekey, ENTERPRISE, properties, true);
    }

    @Override
    public OrganizationDTO updateEnterprise(String sourcekey, OrganizationDTO organizationDTO) {
        return store.update(sourcekey, ENTERPRISE, organizationDTO);
    }

    @Override
    public MetaEntityDTO deleteEnterprise(String sourcekey) {
        return store.delete(sourcekey, ENTERPRISE);
    }

    @Override
    public void deleteEnterpriseProperties(String sourcekey, List<String> properties) {
        store.deleteProperties(sourcekey, ENTERPRISE, properties);
    }

    @Override
    public Page<MetaEntityDTO> getRootEnterprises(boolean expand, Pageable pageable) {
        // Only enterprises with no parent links count as roots.
        return store.roots(ENTERPRISE, expand, pageable);
    }

    @Override
    public Object getEnterpriseTags(String sourcekey, String type, boolean expand, Pageable pageable) {
        // Here expand picks the tag tree, one node per child entity recursively, instead of a
        // page; the tree ignores pageable, and edge device tags are never excluded.
        return store.tags(sourcekey, ENTERPRISE, type, expand, false, pageable);
    }

    @Override
    public Page<MetaEntityDTO> getEnterpriseSites(String sourcekey, boolean expand, Pageable pageable) {
        // Searches every level below, not just direct children.
        return store.below(sourcekey, ENTERPRISE, true, SITE, null, null, expand, pageable);
    }

    @Override
    public List<LocationDTO> getEnterpriseLocations(String sourcekey) {
        return store.entity(sourcekey, ENTERPRISE).getLocations();
    }

    @Override
    public MetaEntityDTO getEnterprise(String sourcekey, Boolean expand) {
        return store.get(sourcekey, ENTERPRISE, expand, expand);
    }

    @Override
    public MetaEntityDTO getAncestors(String sourcekey, boolean expand) {
        return store.ancestors(sourcekey, ENTERPRISE, expand);
    }

    @Override
    public Page<MetaEntityDTO> getEnterpriseAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable) {
        // tagKey keeps only assets owning a tag whose tag type key equals it; null keeps all.
        return store.below(sourceKey, ENTERPRISE, true, ASSET, type, tagKey, expand, pageable);
    }

    @Override
    public List<MetaTypeDTO> getTypesWithInstances(String sourcekey, String type, boolean excludeDevice) {
        return store.typesWithInstances(sourcekey, ENTERPRISE, type, excludeDevice);
    }

    @Override
    public List<MetaEntityDTO> getEnterpriseSegments(String sourcekey, String tagKey, boolean includeOnlyChildren) {
        // Unpaged and never expanded; includeOnlyChildren limits the search to direct children,
        // and tagKey keeps segments owning a tag of that tag type.
        return store.segments(sourcekey, ENTERPRISE, tagKey, true, includeOnlyChildren);
    }

    @Override
    public Page<MetaEntityDTO> getEnterpriseChildren(String sourcekey, String type, boolean expand, Pageable pageable) {
        return store.below(sourcekey, ENTERPRISE, false, null, type, null, expand, pageable);
    }

    @Override
    public Page<MetaEntityDTO> getEnterpriseRegions(String sourcekey, boolean expand, boolean recursive, Pageable pageable) {
        // recursive chooses between direct children and every level below.
        return store.below(sourcekey, ENTERPRISE, recursive, REGION, null, null, expand, pageable);
    }
}
