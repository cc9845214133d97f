/*
 * Shared base for the service tests. It wires every service from one Spring Boot context and
 * provides a fixture builder. It also offers small helpers that make DTOs and reduce results to
 * comparable lists of keys, names or name=value strings. Tests call hierarchy() first and then
 * assert on keys, so the expected lists in the subclasses are written against the fixture's keys,
 * types and order.
 */
package com.ge.current.em.persistenceapi.service;

import com.ge.current.em.persistenceapi.dto.AssetDTO;
import com.ge.current.em.persistenceapi.dto.EnterpriseDTO;
import com.ge.current.em.persistenceapi.dto.GatewayDTO;
import com.ge.current.em.persistenceapi.dto.LocationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.RegionDTO;
import com.ge.current.em.persistenceapi.dto.SegmentDTO;
import com.ge.current.em.persistenceapi.dto.SiteDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.test.annotation.DirtiesContext;

/**
 * Each test gets a new application context, so a new store. hierarchy() builds the types
 * equipment > pump > bigPump and point > temp, and the entities e > e2, e > r > r2 > s > g > g2,
 * a (pump) under g and a2 (bigPump) under s, with a temp tag on a, a pump tag on s and a point
 * device tag on g.
 */
@SpringBootTest
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
abstract class ServiceTest {

    /**
     * Every service is wired from the same context, so within one test they all act on the same
     * store.
     */
    @Autowired
    EnterpriseService enterprises;

    @Autowired
    RegionService regions;

    @Autowired
    SiteService sites;

    @Autowired
    AdminService admin;

    @Autowired
    TypeService types;

    @Autowired
    TagService tags;

    @Autowired
    SegmentService segments;

    @Autowired
    AssetService assets;

    void hierarchy() {
        // Types are created first, each parent before its children, because the entities and tags
        // below refer to them by key and an unknown type is refused.
        types.createTypes(list(type("equipment"), type("point")), null);
        types.createTypes(list(type("pump")), "equipment");
        types.createTypes(list(type("bigPump")), "pump");
        types.createTypes(list(type("temp")), "point");
        // Entities are created top down. Each batch names parents created by an earlier call, and
        // e2 can follow e in the same list.
        enterprises.createEnterprises(list(entity(new EnterpriseDTO(), "e", null, null), entity(new EnterpriseDTO(), "e2", "e", null)));
        regions.createRegions(list(entity(new RegionDTO(), "r", "e", null), entity(new RegionDTO(), "r2", "r", null)));
        // The site is given the location here, which SiteServiceTest reads back.
        SiteDTO site = entity(new SiteDTO(), "s", "r2", null);
        site.setLocations(list(location("here")));
        sites.createSites(list(site));
        segments.createSegments(list(entity(new SegmentDTO(), "g", "s", null), entity(new SegmentDTO(), "g2", "g", null)));
        // a2 hangs directly under the site, so s has both a segment and an asset as children.
        assets.createAssets(list(entity(new AssetDTO(), "a", "g", "pump"), entity(new AssetDTO(), "a2", "s", "bigPump")));
        assets.createAssetTags("a", list(tag("temp")));
        sites.createSiteTags("s", list(tag("pump")));
        // The edge device marks this tag, and the flagged tag reads drop it.
        TagDTO device = tag("point");
        device.setEdgeDevice(new GatewayDTO());
        segments.createSegmentTags("g", list(device));
    }

    /**
     * Fills the key fields of any entity DTO and returns it, so a configured DTO fits inside a
     * list() call. A null type leaves the meta type null rather than an empty type.
     */
    static <T extends MetaEntityDTO> T entity(T entity, String sourceKey, String parentSourceKey, String type) {
        entity.setSourceKey(sourceKey);
        entity.setParentSourceKey(parentSourceKey);
        entity.setMetaType(type == null ? null : type(type));
        return entity;
    }

    static MetaTypeDTO type(String sourceKey) {
        MetaTypeDTO type = new MetaTypeDTO();
        type.setSourceKey(sourceKey);
        return type;
    }

    /**
     * The name is set to the type key, so tagNames() reports type keys.
     */
    static TagDTO tag(String type) {
        TagDTO tag = new TagDTO("ref", type, null, null);
        tag.setName(type);
        return tag;
    }

    static PropertiesDTO property(String name, Object value) {
        PropertiesDTO property = new PropertiesDTO();
        property.setName(name);
        property.setValue(value);
        return property;
    }

    static LocationDTO location(String address) {
        LocationDTO location = new LocationDTO();
        location.setAddress(address);
        return location;
    }

    /**
     * Reduces types or entities to their source keys, in order. Any other element type throws
     * ClassCastException.
     */
    static List<String> keys(Collection<?> items) {
        return items.stream().map(i -> i instanceof MetaTypeDTO ? ((MetaTypeDTO) i).getSourceKey() : ((MetaEntityDTO) i).getSourceKey())
                .collect(Collectors.toList());
    }

    /**
     * Walks up through the first parent until getParents() is null. An entity with an empty parent
     * list would throw IndexOutOfBoundsException.
     */
    static List<String> chain(MetaEntityDTO entity) {
        List<String> keys = new ArrayList<>();
        for (MetaEntityDTO e = entity; e != null; e = e.getParents() == null ? null : e.getParents().get(0)) {
            keys.add(e.getSourceKey());
        }
        return keys;
    }

    static MetaEntityAssociationDTO association(String sourceKey) {
        MetaEntityAssociationDTO association = new MetaEntityAssociationDTO();
        association.setSourceKey(sourceKey);
        return association;
    }

    /**
     * Expects a Page of TagDTO. A tree result such as a TagAssociationDTO throws
     * ClassCastException.
     */
    static List<String> tagNames(Object page) {
        return ((Page<?>) page).map(tag -> ((TagDTO) tag).getName()).getContent();
    }

    /**
     * Renders each property as name=value, so toString() gives strings such as [a=3, b=2].
     */
    static List<String> names(List<PropertiesDTO> properties) {
        return properties.stream().map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList());
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        return Arrays.asList(items);
    }
}
