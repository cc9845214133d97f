/*
 * Tests the site service on the hierarchy() fixture: location, type and property changes, tag
 * reads both flat and as a tree, gateway registration, and deletion. It also covers paged,
 * depth-limited and filtered reads of the site's children, segments and assets.
 */
package com.ge.current.em.persistenceapi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ge.current.em.persistenceapi.dto.GatewayDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

class SiteServiceTest extends ServiceTest {

    @Test
    void sites() {
        hierarchy();
        assertEquals(list(location("here")), sites.getSiteLocations("s"));
        sites.putSiteLocations("s", list(location("there")));
        // Put replaces here with there, and the site read carries the locations.
        assertEquals(list(location("there")), sites.getSite("s", false, false).getLocations());
        // building must exist before the update can assign it to the site.
        types.createTypes(list(type("building")), null);
        OrganizationDTO changed = entity(new OrganizationDTO(), null, null, "building");
        sites.updateSite("s", changed);
        sites.putSiteProperties("s", list(property("a", 1)));
        sites.patchSiteProperties("s", list(property("b", 2)));
        sites.deleteSiteProperties("s", list("a"));
        // The second flag adds the meta type and the third adds the properties. Each read has only
        // the part it asked for.
        MetaEntityDTO typed = sites.getSite("s", true, null);
        MetaEntityDTO withProperties = sites.getSite("s", false, true);
        assertEquals(list("building", null), list(typed.getMetaType().getSourceKey(), typed.getProperties()));
        assertEquals(list(null, "[b=2]"), list(withProperties.getMetaType(), names(withProperties.getProperties()).toString()));

        sites.createSiteTags("s", list(tag("temp")));
        assertEquals(list("pump", "temp"), tagNames(sites.getSiteTags("s", null, false, null)));
        // This filters by point in tree form. s has no point tag, so its own list is empty, and
        // its first child g holds the device tag.
        TagAssociationDTO tree = (TagAssociationDTO) sites.getSiteTags("s", "point", true, null);
        assertEquals(list(0, "g", "point"), list(tree.getTags().size(), tree.getChildren().get(0).getParentSourceKey(),
                tree.getChildren().get(0).getTags().get(0).getName()));
        GatewayDTO gateway = new GatewayDTO();
        // Creating the gateway writes a generated source key into the passed DTO.
        sites.createSiteGateways("s", list(gateway));
        assertNotNull(gateway.getSourceKey());
        assertEquals(list(gateway), sites.getSiteGateways("s"));

        assertEquals(changed, sites.deleteSite("s"));
        assertThrows(IllegalArgumentException.class, () -> sites.getSite("s", false, false));
        // Deleting s leaves r2 with no children.
        assertEquals(list(), keys(regions.getRegionChildren("r2", null, false, null).getContent()));
    }

    @Test
    void siteHierarchy() {
        hierarchy();
        // Page 1 of size 1 is the second child. s has g and a2 as children, so the page holds a2
        // and the total is 2.
        Page<MetaEntityDTO> children = sites.getSiteChildren("s", false, PageRequest.of(1, 1));
        assertEquals(list(list("a2"), 2L, null), list(keys(children.getContent()), children.getTotalElements(), children.getContent().get(0).getMetaType()));
        // With the type flag set, the second child, a2, carries bigPump.
        assertEquals("bigPump", sites.getSiteChildren("s", true, null).getContent().get(1).getMetaType().getSourceKey());
        // The SEGMENT code limits the tree to g and its child g2.
        MetaEntityDTO segments = sites.getSiteDescendants("s", null, "SEGMENT", null);
        assertEquals(list(list("g"), list("g2")), list(keys(segments.getChildren()), keys(segments.getChildren().get(0).getChildren())));
        assertEquals(list("g", "g2"), keys(sites.getSiteSegments("s", null, false, false)));
        // With point and true, only g, which holds the point tag, is returned. With false, only
        // g2, which lacks it, is returned.
        assertEquals(list("g"), keys(sites.getSiteSegments("s", "point", true, false)));
        assertEquals(list("g2"), keys(sites.getSiteSegments("s", "point", false, false)));
        // The last flag keeps only the direct child g.
        assertEquals(list("g"), keys(sites.getSiteSegments("s", null, false, true)));
        assertEquals(list("a"), keys(sites.getSiteAssets("s", null, "temp", false, null).getContent()));
        assertEquals("r2", sites.getSiteRegion("s", false).getSourceKey());
        assertEquals(list("s", "r2", "r", "e"), chain(sites.getAncestors("s", false)));
        List<String> found = keys(sites.getTypesWithInstances("s", null, true));
        // The results are compared as sets so that the order does not matter.
        assertEquals(new HashSet<>(list("bigPump", "pump", "temp")), new HashSet<>(found));
    }
}
