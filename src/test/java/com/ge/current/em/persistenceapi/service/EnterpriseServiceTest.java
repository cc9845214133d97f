/*
 * Tests the enterprise service: bulk creation with parent links, paged root listing, updates that
 * keep the source key, and deletion that detaches children. It also covers properties, locations
 * and tags, and the hierarchy reads with their type, tag and recursion filters. The first test
 * builds its own enterprises. The others start from hierarchy(), so their expected keys follow
 * that fixture.
 */
package com.ge.current.em.persistenceapi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ge.current.em.persistenceapi.dto.EnterpriseDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.Collections;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

class EnterpriseServiceTest extends ServiceTest {

    @Test
    void enterprises() {
        EnterpriseDTO root = entity(new EnterpriseDTO(), "e", null, null);
        root.setProperties(list(property("p", 1)));
        // The third DTO has no source key and no parent. It is still stored and is counted as a
        // root below.
        enterprises.createEnterprises(list(root, entity(new EnterpriseDTO(), "e2", "e", null), new EnterpriseDTO()));
        // A null properties flag behaves like false: properties are left off.
        assertNull(enterprises.getEnterprise("e", null).getProperties());
        assertEquals("[p=1]", names(enterprises.getEnterprise("e", true).getProperties()).toString());
        // Page 0 of size 1 shows only e. The total of 2 counts both e and the keyless enterprise.
        Page<MetaEntityDTO> roots = enterprises.getRootEnterprises(false, PageRequest.of(0, 1));
        assertEquals(list("e"), keys(roots.getContent()));
        assertEquals(2, roots.getTotalElements());
        assertEquals("e", enterprises.getAncestors("e2", false).getParents().get(0).getSourceKey());

        OrganizationDTO renamed = new OrganizationDTO();
        renamed.setName("renamed");
        // The update keeps e2 as the source key and writes the stored id into the passed DTO. e2
        // was the second enterprise created, so the id is 2.
        enterprises.updateEnterprise("e2", renamed);
        MetaEntityDTO read = enterprises.getEnterprise("e2", false);
        assertEquals(list(2L, "e2", "ENTERPRISE", "renamed"), list(renamed.getId(), read.getSourceKey(), read.getClassificationCode(), read.getName()));

        // Deleting e returns a DTO equal to the one it was created from.
        assertEquals(root, enterprises.deleteEnterprise("e"));
        assertThrows(IllegalArgumentException.class, () -> enterprises.getEnterprise("e", false));
        // Once e is gone, e2's parents are null rather than an empty list.
        assertNull(enterprises.getAncestors("e2", false).getParents());
    }

    @Test
    void propertiesLocationsAndTags() {
        hierarchy();
        enterprises.putEnterpriseProperties("e", list(property("a", 1), property("b", 2)));
        // Patch overwrites a with 3, keeps b and adds c. It returns the whole merged list rather
        // than only the patched entries.
        assertEquals("[a=3, b=2, c=4]", names(enterprises.patchEnterpriseProperties("e", list(property("a", 3), property("c", 4)))).toString());
        enterprises.deleteEnterpriseProperties("e", list("a"));
        assertEquals("[b=2, c=4]", names(enterprises.getEnterprise("e", true).getProperties()).toString());
        // The enterprise had no locations before, and put sets the full list.
        enterprises.putEnterpriseLocations("e", list(location("there")));
        assertEquals(list(location("there")), enterprises.getEnterpriseLocations("e"));

        // The returned association names the owning entity and its classification code, and the
        // new tag receives a generated source key.
        TagAssociationDTO created = enterprises.createEnterpriseTags("e", list(tag("temp")));
        TagDTO tag = created.getTags().get(0);
        assertEquals(list("e", "ENTERPRISE", "temp"), list(created.getParentSourceKey(), created.getParentClassificationCode(), tag.getMetaType().getSourceKey()));
        assertNotNull(tag.getSourceKey());
        // Filtering by tag type temp without recursion returns a Page.
        assertEquals(list(tag), ((Page<?>) enterprises.getEnterpriseTags("e", "temp", false, PageRequest.of(0, 5))).getContent());
        // With the recursive flag and no page request, the result is a TagAssociationDTO tree with
        // one node per entity instead of a Page.
        TagAssociationDTO tree = (TagAssociationDTO) enterprises.getEnterpriseTags("e", null, true, null);
        // e's children are e2 then r. r's first child is r2, and r2's first child is s, which
        // holds the pump tag.
        TagAssociationDTO site = tree.getChildren().get(1).getChildren().get(0).getChildren().get(0);
        assertEquals(list("s", "pump"), list(site.getParentSourceKey(), site.getTags().get(0).getTagTypeSourceKey()));
    }

    @Test
    void hierarchyReads() {
        hierarchy();
        // e's direct children are e2 and r, and the REGION code narrows this to r.
        assertEquals(list("e2", "r"), keys(enterprises.getEnterpriseChildren("e", null, false, null).getContent()));
        assertEquals(list("r"), keys(enterprises.getEnterpriseChildren("e", "REGION", false, null).getContent()));
        assertEquals(list("r"), keys(enterprises.getEnterpriseRegions("e", false, false, null).getContent()));
        // The third flag makes the region search recursive, which adds r2 under r.
        assertEquals(list("r", "r2"), keys(enterprises.getEnterpriseRegions("e", false, true, null).getContent()));
        assertEquals(list("s"), keys(enterprises.getEnterpriseSites("e", false, null).getContent()));
        assertEquals(list("a", "a2"), keys(enterprises.getEnterpriseAssets("e", null, null, false, null).getContent()));
        // a2 is a bigPump and a is a pump, so filtering by bigPump keeps only a2. With the flag
        // true, the temp tag filter keeps a, the only asset with that tag.
        assertEquals(list("a2"), keys(enterprises.getEnterpriseAssets("e", "bigPump", null, false, null).getContent()));
        assertEquals(list("a"), keys(enterprises.getEnterpriseAssets("e", null, "temp", true, null).getContent()));
        assertEquals(list("g", "g2"), keys(enterprises.getEnterpriseSegments("e", null, false)));
        // Only g carries a point tag.
        assertEquals(list("g"), keys(enterprises.getEnterpriseSegments("e", "point", false)));
        // With the flag true no segment qualifies, and an empty list, not null, comes back.
        assertEquals(Collections.emptyList(), enterprises.getEnterpriseSegments("e", null, true));
        // The results are compared as sets so that the order of the returned types does not
        // matter.
        assertEquals(new HashSet<>(list("pump", "bigPump", "point", "temp")), new HashSet<>(keys(enterprises.getTypesWithInstances("e", null, false))));
        assertEquals(list("temp"), keys(enterprises.getTypesWithInstances("e", "point", true)));
    }
}
