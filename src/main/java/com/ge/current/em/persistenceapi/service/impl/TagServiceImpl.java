/*
 * Serves tags directly from InMemoryStore by source key alone, with no owning entity class. The
 * property operations each run the same three steps: fetch the tag with store.tag, build a new
 * list from its current properties, and set that list back on the tag. Update, get and delete go
 * straight to the store.
 */
package com.ge.current.em.persistenceapi.service.impl;

import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;
import com.ge.current.em.persistenceapi.service.TagService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TagServiceImpl implements TagService {

    @Autowired
    private InMemoryStore store;

    @Override
    public List<PropertiesDTO> putTagProperties(String sourceKey, List<PropertiesDTO> properties) {
        TagDTO tag = store.tag(sourceKey);
        // Put merges with false and patch with true; either way the tag's list is replaced by the
        // merged result and then read back as the response.
        tag.setProperties(store.merge(tag.getProperties(), properties, false));
        return tag.getProperties();
    }

    @Override
    public List<PropertiesDTO> patchTagProperties(String sourceKey, List<PropertiesDTO> properties) {
        TagDTO tag = store.tag(sourceKey);
        tag.setProperties(store.merge(tag.getProperties(), properties, true));
        return tag.getProperties();
    }

    @Override
    public TagDTO updateTag(String sourceKey, TagDTO tag) {
        return store.updateTag(sourceKey, tag);
    }

    @Override
    public TagDTO getTag(String sourceKey) {
        return store.tag(sourceKey);
    }

    @Override
    public TagDTO deleteTag(String sourceKey) {
        return store.deleteTag(sourceKey);
    }

    @Override
    public void deleteTagProperties(String tagKey, List<String> propertyNames) {
        TagDTO tag = store.tag(tagKey);
        // store.without builds the remaining list from the given names and that list is set back,
        // so nothing is returned to the caller.
        tag.setProperties(store.without(tag.getProperties(), propertyNames));
    }
}
