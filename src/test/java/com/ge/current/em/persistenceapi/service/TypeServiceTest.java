/*
 * Tests the tag and type services. A tag is created on an enterprise, then retyped, given
 * properties and deleted. Types are created under a parent, renamed, given properties and deleted.
 * The type tree is read for children, descendants, parents, paging and instances.
 */
package com.ge.current.em.persistenceapi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

class TypeServiceTest extends ServiceTest {

    @Test
    void tags() {
        hierarchy();
        // The tag is reached through the tag service by the source key generated when it was
        // created.
        TagDTO tag = enterprises.createEnterpriseTags("e", list(tag("temp"))).getTags().get(0);
        assertEquals(tag, tags.getTag(tag.getSourceKey()));
        // Updating with a point tag keeps the source key and changes only the tag type. The
        // enterprise's tag list then shows the changed tag.
        TagDTO changed = tags.updateTag(tag.getSourceKey(), tag("point"));
        assertEquals(list(tag.getSourceKey(), "point"), list(changed.getSourceKey(), changed.getMetaType().getSourceKey()));
        assertEquals(list(changed), ((Page<?>) enterprises.getEnterpriseTags("e", null, false, null)).getContent());
        tags.putTagProperties(tag.getSourceKey(), list(property("a", 1)));
        tags.patchTagProperties(tag.getSourceKey(), list(property("b", 2)));
        tags.deleteTagProperties(tag.getSourceKey(), list("a"));
        assertEquals("[b=2]", names(tags.getTag(tag.getSourceKey()).getProperties()).toString());
        assertEquals(changed, tags.deleteTag(tag.getSourceKey()));
        // Once deleted, the key is unknown and lookups throw.
        assertThrows(IllegalArgumentException.class, () -> tags.getTag(tag.getSourceKey()));
    }

    @Test
    void types() {
        // On an empty store the parent equipment does not exist, so creating pump under it is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> types.createTypes(list(type("pump")), "equipment"));
        types.createTypes(list(type("equipment")), null);
        assertEquals("equipment", types.createTypes(list(type("pump")), "equipment").get(0).getParentSourceKey());
        MetaTypeDTO renamed = type(null);
        renamed.setName("Pump");
        // The update keeps the pump key even though renamed has none, and it writes the parent key
        // equipment into the passed DTO.
        types.updateType("pump", renamed);
        assertEquals(list("pump", "Pump", "equipment"), list(types.getType("pump").getSourceKey(), types.getType("pump").getName(), renamed.getParentSourceKey()));
        types.putTypeProperties("pump", list(property("a", 1)));
        types.patchTypeProperties("pump", list(property("b", 2)));
        types.deleteTypeProperties("pump", list("a"));
        assertEquals("[b=2]", names(types.getType("pump").getProperties()).toString());
        assertEquals(renamed, types.deleteType("pump"));
        assertThrows(IllegalArgumentException.class, () -> types.getType("pump"));
    }

    @Test
    void typeTree() {
        hierarchy();
        types.putTypeProperties("pump", list(property("a", 1)));
        assertEquals(list("pump"), keys(types.getTypeChildren("equipment", null)));
        // descendants widens the children to the whole subtree, which adds bigPump under pump.
        assertEquals(list("pump", "bigPump"), keys(types.getTypeChildren("equipment", "descendants")));
        // The flag decides whether the parent's properties come along. A root type such as
        // equipment has no parent and gives null.
        assertNull(types.getTypeParent("bigPump", false).getProperties());
        assertEquals("[a=1]", names(types.getTypeParent("bigPump", true).getProperties()).toString());
        assertNull(types.getTypeParent("equipment", true));
        // Five types exist. Page 1 of size 2 covers the third and fourth of them, here pump and
        // bigPump.
        Page<MetaTypeDTO> page = types.getTypes(null, null, null, PageRequest.of(1, 2));
        assertEquals(list("pump", "bigPump"), keys(page.getContent()));
        assertEquals(5, page.getTotalElements());
        assertEquals(list("pump", "bigPump"), keys(types.getTypes("equipment", "descendants", null, null).getContent()));
        // With temp only pump remains, because a, the asset carrying the temp tag, is a pump.
        assertEquals(list("pump"), keys(types.getTypes("equipment", "descendants", "temp", null).getContent()));
        // With false no site comes back; with true, s does.
        assertEquals(Collections.emptyList(), types.getSitesWithTypeInstances("equipment", false));
        assertEquals(list("s"), keys(types.getSitesWithTypeInstances("equipment", true)));
        // With both flags true, the result is entity DTOs that carry their meta types.
        List<?> views = types.getTypeInstances("equipment", true, true);
        assertEquals(list("a", "a2"), keys(views));
        assertEquals("pump", ((MetaEntityDTO) views.get(0)).getMetaType().getSourceKey());
        // With both flags false, the result is the plain source keys, which are compared directly
        // with strings.
        assertEquals(list("a", "a2"), types.getTypeInstances("pump", false, false));
    }
}
