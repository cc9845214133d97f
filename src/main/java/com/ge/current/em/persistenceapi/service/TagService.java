/*
 * Declares the operations on a single existing tag addressed by its source key: reading, updating
 * and deleting it, and putting, patching or removing its properties. getTag, updateTag and
 * deleteTag each return a TagDTO.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.List;

/**
 * Tag service interface
 */
public interface TagService {

    List<PropertiesDTO> putTagProperties(String sourceKey, List<PropertiesDTO> properties);

    List<PropertiesDTO> patchTagProperties(String sourceKey, List<PropertiesDTO> properties);

    TagDTO updateTag(String sourceKey, TagDTO tag);
    
    TagDTO getTag(String sourceKey);
    
    TagDTO deleteTag(String sourceKey);
    
    void deleteTagProperties(String tagKey, List<String> propertyNames);

}
