/*
 * Tests the segment service on the hierarchy() fixture: updates and property changes, and tag
 * reads with and without the flag that drops the edge-device tag. It also covers replacing and
 * extending a segment's children, the parent links that follow from that, and the segment's place
 * in the site, region and enterprise hierarchy.
 */
package com.ge.current.em.persistenceapi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.SegmentDTO;

import org.junit.jupiter.api.Test;

class SegmentServiceTest extends ServiceTest {

    @Test
    void segments() {
        hierarchy();
        SegmentDTO changed = entity(new SegmentDTO(), null, null, "pump");
        // The update returns the same DTO instance it was given.
        assertSame(changed, segments.updateSegment("g", changed));
        segments.putSegmentProperties("g", list(property("a", 1)));
        segments.patchSegmentProperties("g", list(property("b", 2)));
        segments.deleteSegmentProperties("g", list("a"));
        MetaEntityDTO read = segments.getSegment("g", true);
        assertEquals(list("pump", "[b=2]"), list(read.getMetaType().getSourceKey(), names(read.getProperties()).toString()));
        // A null flag leaves the meta type off, just as false does.
        assertNull(segments.getSegment("g", null).getMetaType());
        segments.createSegmentTags("g", list(tag("temp")));
        assertEquals(list("point", "temp"), tagNames(segments.getSegmentTags("g", null, false, null)));
        // The flag true drops the point tag, which is the one with an edge device.
        assertEquals(list("temp"), tagNames(segments.getSegmentTags("g", null, true, null)));

        // Put replaces g's children g2 and a with a2 alone, so a is left with an empty parent
        // list.
        assertEquals(list("a2"), keys(segments.putSegmentChildren("g", list(association("a2")))));
        assertEquals(list(), assets.getAssetParents("a", false));
        assertEquals(list("a", "a2"), keys(segments.patchSegmentChildren("g", list(association("a")))));
        // Patch adds g as a parent of a2 and keeps s.
        assertEquals(list("s", "g"), keys(assets.getAssetParents("a2", false)));
        assertSame(changed, segments.deleteSegment("g"));
        assertThrows(IllegalArgumentException.class, () -> segments.getSegment("g", false));
    }

    @Test
    void segmentHierarchy() {
        hierarchy();
        // g's children come back in the order g2, a.
        assertEquals(list("g2", "a"), keys(segments.getSegmentChildren("g", null, false, null).getContent()));
        // Depth 1 with the pump filter keeps only a.
        assertEquals(list("a"), keys(segments.getSegmentDescendants("g", 1, "pump", null).getChildren()));
        assertEquals(list("s"), keys(segments.getSegmentParents("g", false)));
        assertEquals(list("s", "r2", "e"), list(segments.getSegmentSite("g2", false).getSourceKey(),
                segments.getSegmentRegion("g2", false).getSourceKey(), segments.getSegmentEnterprise("g2", false).getSourceKey()));
        // a matches both the pump type and the temp tag.
        assertEquals(list("a"), keys(segments.getSegmentAssets("g", "pump", "temp", false, null).getContent()));
        // g2's ancestor path runs through g, s, r2 and r up to e.
        assertEquals(list("g2", "g", "s", "r2", "r", "e"), chain(segments.getAncestors("g2", false)));
        assertEquals(list("pump", "point", "temp"), keys(segments.getTypesWithInstances("g", null, false)));
    }
}
