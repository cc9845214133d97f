/*
 * Tests the region service on the hierarchy() fixture: lookups that reject non-region keys, adding
 * children by patch, depth-limited descendant trees, and type-filtered asset and type searches. It
 * also covers updates that carry properties, deletion, and the admin pruning of enterprises down
 * to a whitelist.
 */
package com.ge.current.em.persistenceapi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ge.current.em.persistenceapi.dto.EnterpriseDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.OrganizationDTO;
import com.ge.current.em.persistenceapi.dto.SiteDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RegionServiceTest extends ServiceTest {

    @Test
    void regions() {
        hierarchy();
        // s exists but is a site, so it is rejected just like an unknown key.
        assertThrows(IllegalArgumentException.class, () -> regions.getRegion("s", false));
        assertThrows(IllegalArgumentException.class, () -> regions.getRegion("nope", false));
        sites.createSites(list(entity(new SiteDTO(), "s2", "e", null)));
        // Patch adds s2 to r's children alongside r2. s2 stays an enterprise child of e as well,
        // so patching adds a parent rather than moving the site.
        assertEquals(list("r2", "s2"), keys(regions.patchChildren("r", list(association("s2")))));
        assertEquals(list("s2"), keys(enterprises.getEnterpriseChildren("e", "SITE", false, null).getContent()));
        assertEquals(list("s2"), keys(regions.getRegionChildren("r", "SITE", false, null).getContent()));
        // Depth 1 stops after r2, whose children are left null.
        assertNull(regions.getRegionDescendants("r", 1, null, null).getChildren().get(0).getChildren());
        // Unlimited depth walks r > r2 > s, whose children are g and a2.
        MetaEntityDTO all = regions.getRegionDescendants("r", null, null, null);
        assertEquals(list("g", "a2"), keys(all.getChildren().get(0).getChildren().get(0).getChildren()));
        // a2 is a bigPump, so leaving it out shows that the pump filter matches exact types only.
        assertEquals(list("a"), keys(regions.getRegionAssets("r", "pump", null, false, null).getContent()));
        assertEquals(list("r2", "r", "e"), chain(regions.getAncestors("r2", false)));
        assertEquals(list("bigPump", "pump"), keys(regions.getTypesWithInstances("r2", "equipment", false)));

        OrganizationDTO renamed = new OrganizationDTO();
        renamed.setName("renamed");
        renamed.setProperties(list(property("a", 1), property("b", 2)));
        // The properties on the update DTO are stored with it, so deleting a leaves [b=2].
        regions.updateRegion("r2", renamed);
        regions.deleteRegionProperties("r2", list("a"));
        MetaEntityDTO read = regions.getRegion("r2", true);
        assertEquals(list("renamed", "[b=2]"), list(read.getName(), names(read.getProperties()).toString()));
        assertEquals(renamed, regions.deleteRegion("r2"));
        assertThrows(IllegalArgumentException.class, () -> regions.getRegion("r2", false));
        // s has lost its region r2 and gets null; the lookup does not climb on to r.
        assertNull(sites.getSiteRegion("s", false));
    }

    @Test
    void keepWhiteListedEnterprises() {
        hierarchy();
        // Two enterprises are created without a source key. Together with e and e3, the store now
        // has four roots.
        enterprises.createEnterprises(list(new EnterpriseDTO(), entity(new EnterpriseDTO(), "e3", null, null), new EnterpriseDTO()));
        Map<String, String> whiteList = new HashMap<>();
        whiteList.put("e2", "e");
        whiteList.put("e3", "e2");
        Map<String, Object> related = new HashMap<>();
        related.put("e2", list("e3"));
        related.put("e3", Collections.emptyList());
        // The call returns, for each whitelisted key, the whitelisted keys mapped to it: e3 maps
        // to e2, so e2 lists e3. With 1, the root count drops from four to three.
        assertEquals(related, admin.keepWhiteListedEnterprises(whiteList, 1));
        assertEquals(3, enterprises.getRootEnterprises(false, null).getTotalElements());
        // With null, only e and e3 remain as roots.
        admin.keepWhiteListedEnterprises(whiteList, null);
        assertEquals(list("e", "e3"), keys(enterprises.getRootEnterprises(false, null).getContent()));
    }
}
