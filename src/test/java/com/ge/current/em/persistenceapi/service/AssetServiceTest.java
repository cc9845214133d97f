/*
 * Exercises the asset service against the fixture from hierarchy(): creating and reading assets,
 * replacing, merging and deleting properties and locations, managing tags and parent links, and
 * walking children, descendants and ancestors. Each test builds the fixture first because every
 * test method gets a fresh store. Within a test, later assertions rely on the state left by the
 * calls before them, so the order of the steps matters.
 */
package com.ge.current.em.persistenceapi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ge.current.em.persistenceapi.dto.AssetDTO;
import com.ge.current.em.persistenceapi.dto.GatewayDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import org.junit.jupiter.api.Test;

class AssetServiceTest extends ServiceTest {

    @Test
    void assets() {
        hierarchy();
        // The type key nope is not one that hierarchy() creates, so creating an asset that names
        // it is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> assets.createAssets(list(entity(new AssetDTO(), "x", "s", "nope"))));
        // With the flag false the asset comes back without its meta type, although a was created
        // as a pump.
        assertNull(assets.getAsset("a", false).getMetaType());
        AssetDTO changed = entity(new AssetDTO(), null, null, "bigPump");
        assets.updateAsset("a", changed);
        // Put replaces the whole property list, patch adds or overwrites by name, and delete
        // removes by name. So a=1, then b=2, then removing a leaves only [b=2].
        assets.putAssetProperties("a", list(property("a", 1)));
        assets.patchAssetProperties("a", list(property("b", 2)));
        assets.deleteAssetProperties("a", list("a"));
        MetaEntityDTO read = assets.getAsset("a", true);
        assertEquals(list("bigPump", "[b=2]"), list(read.getMetaType().getSourceKey(), names(read.getProperties()).toString()));
        assertNull(assets.getAssetLocation("a"));
        assets.createAssetLocation("a", location("here"));
        assets.updateAssetLocation("a", location("there"));
        assertEquals(location("there"), assets.getAssetLocation("a"));
        // Deleting the location returns the one last stored, and a later read gives null again.
        assertEquals(location("there"), assets.deleteAssetLocation("a"));
        assertNull(assets.getAssetLocation("a"));
        // The check uses assertSame, not assertEquals: the asset handed back on delete is the very
        // DTO that was passed to updateAsset.
        assertSame(changed, assets.deleteAsset("a"));
        assertThrows(IllegalArgumentException.class, () -> assets.getAsset("a", false));
    }

    @Test
    void assetTagsAndParents() {
        hierarchy();
        TagDTO device = tag("point");
        // The edge device marks this tag, and the reads with the filter flag true leave it out.
        device.setEdgeDevice(new GatewayDTO());
        assets.createAssetTags("a", list(device));
        assertEquals(list("temp", "point"), tagNames(assets.getAssetTags("a", null, false, null)));
        assertEquals(list("temp"), tagNames(assets.getAssetTags("a", null, true, null)));
        // Put replaces both the temp and point tags with a single pump tag.
        assets.putAssetTags("a", list(tag("pump")));
        assertEquals(list("pump"), tagNames(assets.getAssetTags("a", null, false, null)));
        // Put swaps a's only parent g for s and g2. Patch then appends g, and removing s and g2
        // leaves g alone.
        assertEquals(list("s", "g2"), keys(assets.putAssetParents("a", list(association("s"), association("g2")))));
        assertEquals(list("s", "g2", "g"), keys(assets.patchAssetParents("a", list(association("g")))));
        assertEquals(list("g"), keys(assets.removeAssetParents("a", list(association("s"), association("g2")))));
        assertEquals(list("g"), keys(assets.getAssetParents("a", false)));
    }

    @Test
    void assetHierarchy() {
        hierarchy();
        // a4 has no type, so only a3 matches the pump filter. Asking for bigPump finds nothing, so
        // the type filter does not widen a pump instance to its subtype.
        assets.createAssets(list(entity(new AssetDTO(), "a3", "a", "pump"), entity(new AssetDTO(), "a4", "a3", null)));
        assertEquals(list("a3"), keys(assets.getAssetChildren("a", "pump", null).getContent()));
        assertEquals(list(), keys(assets.getAssetChildren("a", "bigPump", null).getContent()));
        assertEquals(list("a4"), keys(assets.getAssetDescendants("a", null, null, null).getChildren().get(0).getChildren()));
        // a4 sits under a3 > a > g > s > r2, so its nearest region is r2, not r.
        assertEquals(list("s", "r2", "e"), list(assets.getAssetSite("a4", false).getSourceKey(),
                assets.getAssetRegion("a4", false).getSourceKey(), assets.getAssetEnterprise("a4", false).getSourceKey()));
        MetaEntityDTO ancestors = assets.getAncestors("a4", true);
        // chain() follows each first parent, so the list is the full path up to the root
        // enterprise.
        assertEquals(list("a4", "a3", "a", "g", "s", "r2", "r", "e"), chain(ancestors));
        assertEquals("pump", ancestors.getParents().get(0).getMetaType().getSourceKey());
        // Without the flag, the parents carry no meta type.
        assertNull(assets.getAncestors("a4", false).getParents().get(0).getMetaType());
        // Each type is listed once, and temp comes from the tag on a.
        assertEquals(list("pump", "temp"), keys(assets.getTypesWithInstances("a", null, false)));
    }
}
