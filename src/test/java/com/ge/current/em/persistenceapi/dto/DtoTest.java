/*
 * Checks JSON mapping, bean validation and equality for the DTOs, using the ObjectMapper and
 * Validator from the Spring test context. The JSON test pins the exact field order, which fields
 * are left out and how dates are formatted. The validation test builds a valid site, breaks one
 * field at a time and compares the reported property paths. The equality test shows which fields
 * take part in equals and hashCode, and what copy transfers.
 */
package com.ge.current.em.persistenceapi.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ge.current.em.persistenceapi.validators.ValidationGroups;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class DtoTest {

    @Autowired
    private ObjectMapper mapper;

    @Autowired
    private Validator validator;

    @Test
    void json() throws Exception {
        // From the copy check below, the constructor arguments are source key, classification
        // code, id and name.
        MetaEntityDTO entity = new MetaEntityDTO("k", "SITE", 5L, "n");
        entity.setIsAssetTypeSegment(true);
        entity.setFromDate(new Date(0));
        String json = mapper.writeValueAsString(entity);
        // The id of 5 does not appear in the JSON, and the epoch date prints with a +0000 offset.
        assertEquals("{\"sourceKey\":\"k\",\"name\":\"n\",\"classificationCode\":\"SITE\",\"isAssetTypeSegment\":true,"
                + "\"fromDate\":\"1970-01-01T00:00:00+0000\"}", json);
        MetaEntityDTO read = mapper.readValue(json, MetaEntityDTO.class);
        // toString matches even though read has no id, so toString leaves the id out.
        assertEquals(entity.toString(), read.toString());
        assertNull(read.getId());
        assertTrue(mapper.writeValueAsString(site()).endsWith("\"locations\":[{\"address\":\"a\",\"city\":\"c\",\"country\":\"x\"}]}"));
    }

    @Test
    void validation() {
        // An empty set means the site built by site() is valid; each following mutation should add
        // exactly the paths listed.
        assertEquals(Collections.emptySet(), violations(site()));
        SiteDTO site = site();
        // A blank parent key, a SEGMENT parent and an empty city each add one violation at its own
        // path.
        site.setParentSourceKey(" ");
        site.setParentClassificationCode("SEGMENT");
        site.getLocations().get(0).setCity("");
        assertEquals(set("parentSourceKey", "parentClassificationCode", "locations[0].city"), violations(site));
        site.setLocations(Arrays.asList(location(), location()));
        // With two locations the violation is reported on the locations list itself, so contains
        // is used instead of an exact set.
        assertTrue(violations(site).contains("locations"));
        RegionDTO region = new RegionDTO();
        region.setParentSourceKey("e");
        region.setParentClassificationCode("SITE");
        // An ENTERPRISE parent is accepted for a site, but a SITE parent is rejected for a region.
        assertEquals(set("parentClassificationCode"), violations(region));

        TagDTO tag = new TagDTO("ref", "type", null, null);
        tag.setName(" ");
        assertEquals(set("name"), violations(tag));
        // A blank name fails the default group but passes MinimalValidationGroup.
        assertEquals(Collections.emptySet(), violations(tag, ValidationGroups.MinimalValidationGroup.class));
        tag.setName(String.join("", Collections.nCopies(66, "x")));
        assertEquals(set("name"), violations(tag));
        // A 66-character name fails in both the default group and the minimal group.
        assertEquals(set("name"), violations(tag, ValidationGroups.MinimalValidationGroup.class));
        assertEquals(set("tags"), violations(new TagAssociationDTO("k", "SITE", null)));

        MetaEntityDTO entity = new MetaEntityDTO();
        entity.setProperties(Collections.singletonList(new PropertiesDTO()));
        entity.setDescription(String.join("", Collections.nCopies(501, "x")));
        // An unnamed property is reported through its indexed path, and a 501-character
        // description is rejected.
        assertEquals(set("properties[0].name", "description"), violations(entity));
    }

    @Test
    void equality() {
        MetaEntityDTO first = new MetaEntityDTO("k", "ASSET", 1L, "one");
        MetaEntityDTO second = new MetaEntityDTO("k", "ASSET", 2L, "two");
        first.setMetaType(type("t", "pump"));
        second.setMetaType(type("t", "pump"));
        // The ids and names differ, so equality here rests on source key, classification code and
        // meta type.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        second.setMetaType(type("t", "fan"));
        assertNotEquals(first, second);

        MetaEntityDTO to = new MetaEntityDTO("other", "SITE", 9L, "kept");
        // copy takes the id, source key and classification code from first but leaves the target's
        // name as it was.
        to.copy(first, to);
        assertEquals(Arrays.asList(1L, "k", "ASSET", "kept"),
                Arrays.asList(to.getId(), to.getSourceKey(), to.getClassificationCode(), to.getName()));

        assertEquals(site(), site());
        assertEquals(site().hashCode(), site().hashCode());
        // The classification codes and tag lists differ, yet the two associations still compare
        // equal.
        assertEquals(new TagAssociationDTO("k", "SITE", null), new TagAssociationDTO("k", "ASSET", Collections.singletonList(new TagDTO())));
    }

    private Set<String> violations(Object dto, Class<?>... groups) {
        // With no groups given, the Validator uses the default group; property paths are collected
        // into a set, so repeated paths count once.
        return validator.validate(dto, groups).stream().map(v -> v.getPropertyPath().toString()).collect(Collectors.toSet());
    }

    private static Set<String> set(String... paths) {
        return new HashSet<>(Arrays.asList(paths));
    }

    private static SiteDTO site() {
        SiteDTO site = new SiteDTO();
        site.setParentSourceKey("e");
        site.setParentClassificationCode("ENTERPRISE");
        site.setLocations(Collections.singletonList(location()));
        return site;
    }

    private static LocationDTO location() {
        LocationDTO location = new LocationDTO();
        location.setAddress("a");
        location.setCity("c");
        location.setCountry("x");
        return location;
    }

    private static MetaTypeDTO type(String sourceKey, String name) {
        MetaTypeDTO type = new MetaTypeDTO();
        type.setSourceKey(sourceKey);
        type.setName(name);
        return type;
    }
}
