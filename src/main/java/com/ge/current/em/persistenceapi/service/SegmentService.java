/*
 * Declares the operations on segments addressed by sourcekey: bulk creation, tags, properties,
 * children, update and delete. Reads go up the hierarchy to parents, ancestors, site, region and
 * enterprise, and down it to children, descendants, assets and tags. Child links go in as
 * MetaEntityAssociationDTO and come back as MetaEntityDTO lists.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.SegmentDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Segment service interface
 *
 */
public interface SegmentService {


    List<SegmentDTO> createSegments(List<SegmentDTO> segmentDTOs);

    TagAssociationDTO createSegmentTags(String sourcekey, List<TagDTO> tagDTOs);

    List<PropertiesDTO> putSegmentProperties(String sourcekey, List<PropertiesDTO> propertiesDTOs);

    /**
     * putSegmentChildren and patchSegmentChildren share a signature, so only the name tells them
     * apart at a call site.
     */
    List<MetaEntityDTO> putSegmentChildren(String sourcekey, List<MetaEntityAssociationDTO> childAssociations);

    List<PropertiesDTO> patchSegmentProperties(String sourcekey, List<PropertiesDTO> propertiesDTOs);

    List<MetaEntityDTO> patchSegmentChildren(String sourcekey, List<MetaEntityAssociationDTO> childAssociations);

    SegmentDTO updateSegment(String sourcekey, SegmentDTO segmentDTO);

    MetaEntityDTO deleteSegment(String sourcekey);

    void deleteSegmentProperties(String sourcekey, List<String> properties);

    Page<MetaEntityDTO> getSegmentChildren(String sourcekey, String type, boolean expand, Pageable pageable);

    /**
     * Takes paging but returns a single MetaEntityDTO. depth is boxed and may be null.
     */
    MetaEntityDTO getSegmentDescendants(String sourcekey, Integer depth, String type, Pageable pageable);

    /**
     * The return type is Object, so callers must check what came back before using it.
     */
    Object getSegmentTags(String sourcekey, String type, boolean excludeDevice, Pageable pageable);

    /**
     * The only read in this interface with a boxed Boolean, so a null expand can reach it.
     */
    MetaEntityDTO getSegment(String sourcekey, Boolean expand);
    
	MetaEntityDTO getAncestors(String sourcekey, boolean expand);

    MetaEntityDTO getSegmentSite(String sourcekey, boolean expand);

    MetaEntityDTO getSegmentEnterprise(String sourcekey, boolean expand);

    MetaEntityDTO getSegmentRegion(String sourcekey, boolean expand);
    
    List<MetaEntityDTO> getSegmentParents(String sourceKey, boolean expand);

    List<MetaTypeDTO> getTypesWithInstances(String sourcekey, String type, boolean excludeDevice);

    Page<MetaEntityDTO> getSegmentAssets(String sourceKey, String type, String tagKey, boolean expand, Pageable pageable);

}
