/*
 * Keeps entity, type, tag and gateway data in maps keyed by sourceKey, and every service reaches
 * it through these public methods with one of the classification constants. Parent links live
 * apart from the entities, and child sets, ancestor chains and type trees are derived from the
 * maps on demand through the breadth-first reach helper. Lookups go through entity, tag and type,
 * which throw IllegalArgumentException for an unknown key, so most writes check their target
 * before changing anything. Entity reads hand out fresh views, and pages are cut from in-memory
 * lists.
 */
package com.ge.current.em.persistenceapi.service.impl;

import com.ge.current.em.persistenceapi.dto.GatewayDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityAssociationDTO;
import com.ge.current.em.persistenceapi.dto.MetaEntityDTO;
import com.ge.current.em.persistenceapi.dto.MetaTypeDTO;
import com.ge.current.em.persistenceapi.dto.PropertiesDTO;
import com.ge.current.em.persistenceapi.dto.TagAssociationDTO;
import com.ge.current.em.persistenceapi.dto.TagDTO;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

/**
 * The in-memory store behind every service: entities, their links, types, tags and gateways, in
 * insertion order, with the rules that the services share. A null code matches any entity.
 */
@Component
public class InMemoryStore {

    /**
     * Classification codes: create stamps one on each entity, and a non-null code passed to entity
     * must match it.
     */
    public static final String ENTERPRISE = "ENTERPRISE";
    public static final String REGION = "REGION";
    public static final String SITE = "SITE";
    public static final String SEGMENT = "SEGMENT";
    public static final String ASSET = "ASSET";

    /**
     * Every listing follows this map's order; re-putting an existing key keeps its original
     * position.
     */
    private final Map<String, MetaEntityDTO> entities = new LinkedHashMap<>();
    /**
     * Parent keys of each entity; create gives every entity an entry, and roots, childKeys and
     * parents read it without a null check.
     */
    private final Map<String, List<String>> parents = new HashMap<>();
    private final Map<String, MetaTypeDTO> types = new LinkedHashMap<>();
    private final Map<String, TagDTO> tags = new LinkedHashMap<>();
    /**
     * Tag key to owning entity key; a tag stays in tags only while it has an entry here.
     */
    private final Map<String, String> tagOwners = new HashMap<>();
    private final Map<String, List<GatewayDTO>> gateways = new HashMap<>();
    /**
     * Last id handed out; create pre-increments it, so ids start at 1 and are never reused, even
     * after deletes or a failed save.
     */
    private long lastId;

    public <T extends MetaEntityDTO> List<T> create(List<T> dtos, String code) {
        for (T dto : dtos) {
            String parent = dto.getParentSourceKey();
            // A parent key must exist (any kind) or the call throws; entities earlier in the list
            // are already stored by then, so a later entity may name an earlier one as its parent.
            if (parent != null) {
                entity(parent, null);
            }
            // A null key gets a random UUID; an existing key is overwritten along with its parent
            // links.
            dto.setSourceKey(keyOf(dto.getSourceKey()));
            dto.setId(++lastId);
            dto.setClassificationCode(code);
            // save runs first and resolves the metaType, throwing for an unknown type key after id
            // and code are already set on that dto.
            parents.put(save(dto).getSourceKey(), new ArrayList<>(parent == null ? Collections.emptyList() : Collections.singletonList(parent)));
        }
        return dtos;
    }

    public MetaEntityDTO entity(String key, String code) {
        MetaEntityDTO entity = entities.get(key);
        // A code that differs from the stored classification makes the entity count as missing, so
        // entity(k, SITE) on a stored asset throws "No SITE with sourceKey k".
        return found(entity == null || code == null || code.equals(entity.getClassificationCode()) ? entity : null, code, key);
    }

    public MetaEntityDTO get(String key, String code, Boolean withType, Boolean withProperties) {
        return view(entity(key, code), Boolean.TRUE.equals(withType), Boolean.TRUE.equals(withProperties));
    }

    public <T extends MetaEntityDTO> T update(String key, String code, T dto) {
        // Throws before copying if key is missing or of another kind; save then stores dto under
        // its own sourceKey as it stands after copy, and parent links are left untouched.
        dto.copy(entity(key, code), dto);
        return save(dto);
    }

    public MetaEntityDTO delete(String key, String code) {
        // deleteTags runs first because it checks the entity, so an unknown key or wrong code
        // throws before anything is removed.
        deleteTags(key, code);
        // Every child loses this parent link, and one with no other parent becomes a root;
        // children themselves are not deleted.
        parents.values().forEach(up -> up.remove(key));
        parents.remove(key);
        gateways.remove(key);
        return entities.remove(key);
    }

    public List<PropertiesDTO> putProperties(String key, String code, List<PropertiesDTO> given, boolean patch) {
        MetaEntityDTO entity = entity(key, code);
        entity.setProperties(merge(entity.getProperties(), given, patch));
        return entity.getProperties();
    }

    public void deleteProperties(String key, String code, List<String> names) {
        MetaEntityDTO entity = entity(key, code);
        entity.setProperties(without(entity.getProperties(), names));
    }

    // Put replaces the list; patch replaces the properties of the same name and appends the others.
    public List<PropertiesDTO> merge(List<PropertiesDTO> stored, List<PropertiesDTO> given, boolean patch) {
        // A put, or a patch with nothing stored yet, keeps a copy of given so later changes to the
        // caller's list do not reach the store.
        if (!patch || stored == null) {
            return new ArrayList<>(given);
        }
        // Stored order is kept, same-named entries are replaced in place and new names appended:
        // stored [a=1, b=2] patched with [b=3, c=4] gives [a=1, b=3, c=4]; duplicate names
        // collapse to the last.
        Map<String, PropertiesDTO> byName = new LinkedHashMap<>();
        stored.forEach(p -> byName.put(p.getName(), p));
        given.forEach(p -> byName.put(p.getName(), p));
        return new ArrayList<>(byName.values());
    }

    public List<PropertiesDTO> without(List<PropertiesDTO> stored, List<String> names) {
        // No stored properties stays null; names are matched exactly.
        return stored == null ? null : stored.stream().filter(p -> !names.contains(p.getName())).collect(Collectors.toList());
    }

    public TagAssociationDTO createTags(String key, String code, List<TagDTO> given) {
        MetaEntityDTO owner = entity(key, code);
        for (TagDTO tag : given) {
            // Each tag gets a UUID key if it has none and its metaType resolved from
            // tagTypeSourceKey; an unknown type throws, leaving the tags before it stored.
            tag.setSourceKey(keyOf(tag.getSourceKey()));
            tag.setMetaType(typeOf(tag.getTagTypeSourceKey()));
            tags.put(tag.getSourceKey(), tag);
            // Reusing an existing tag key replaces that tag and moves its ownership to this
            // entity.
            tagOwners.put(tag.getSourceKey(), key);
        }
        return new TagAssociationDTO(key, owner.getClassificationCode(), given);
    }

    public void deleteTags(String key, String code) {
        entity(key, code);
        // Drops this entity's ownership entries first, then every tag left without an owner, which
        // is exactly the tags it owned.
        tagOwners.values().removeIf(key::equals);
        tags.keySet().retainAll(tagOwners.keySet());
    }

    // A page of the entity's tags, or, as a tree, a TagAssociationDTO of them with one child for each child entity.
    public Object tags(String key, String code, String type, boolean tree, boolean excludeDevice, Pageable pageable) {
        MetaEntityDTO owner = entity(key, code);
        // excludeDevice applies only to the page form; the tree keeps edge device tags.
        return tree ? tagTree(owner, type) : page(tagsOf(key, type, excludeDevice), pageable);
    }

    public TagDTO tag(String key) {
        return found(tags.get(key), "tag", key);
    }

    public TagDTO updateTag(String key, TagDTO tag) {
        tag(key);
        // The key argument wins over any key in the body; tagOwners is left unchanged, so the tag
        // stays with its entity.
        tag.setSourceKey(key);
        tag.setMetaType(typeOf(tag.getTagTypeSourceKey()));
        tags.put(key, tag);
        return tag;
    }

    public TagDTO deleteTag(String key) {
        TagDTO tag = tag(key);
        tags.remove(key);
        tagOwners.remove(key);
        return tag;
    }

    public List<GatewayDTO> createGateways(String key, String code, List<GatewayDTO> given) {
        entity(key, code);
        given.forEach(gateway -> gateway.setSourceKey(keyOf(gateway.getSourceKey())));
        gateways.computeIfAbsent(key, k -> new ArrayList<>()).addAll(given);
        return given;
    }

    public List<GatewayDTO> gateways(String key, String code) {
        entity(key, code);
        // Returns the stored list itself, or an immutable empty list when the entity has no
        // gateways.
        return gateways.getOrDefault(key, Collections.emptyList());
    }

    public Page<MetaEntityDTO> roots(String code, boolean expand, Pageable pageable) {
        // code must not be null; each root carries both metaType and properties when expand is
        // true.
        return page(entities.values().stream().filter(e -> code.equals(e.getClassificationCode()) && parents.get(e.getSourceKey()).isEmpty())
                .map(e -> view(e, expand, expand)).collect(Collectors.toList()), pageable);
    }

    // The children, or all levels below, of the kind and type given (null: any) that own a tag of type tagKey (null: any).
    public Page<MetaEntityDTO> below(String key, String code, boolean allLevels, String kind, String type, String tagKey,
            boolean expand, Pageable pageable) {
        // Checks the starting entity first, so an unknown key throws instead of yielding an empty
        // page.
        entity(key, code);
        // Results follow entity insertion order, not tree order; with kind SITE and tagKey t, a
        // site is kept only if it owns a tag whose tag type key is t.
        return page(under(key, allLevels).filter(e -> (kind == null || kind.equals(e.getClassificationCode())) && ofType(e, type)
                && tagged(e.getSourceKey(), tagKey, true)).map(e -> view(e, expand, expand)).collect(Collectors.toList()), pageable);
    }

    public List<MetaEntityDTO> segments(String key, String code, String tagKey, boolean hasTag, boolean onlyChildren) {
        // Fetches every segment unpaged and unexpanded, then keeps those whose ownership of a tag
        // of type tagKey matches hasTag; with hasTag false, segments lacking such a tag are kept,
        // and a null tagKey keeps all.
        return below(key, code, !onlyChildren, SEGMENT, null, null, false, null).stream()
                .filter(segment -> tagged(segment.getSourceKey(), tagKey, hasTag)).collect(Collectors.toList());
    }

    public MetaEntityDTO descendants(String key, String code, Integer depth, String type, Pageable pageable) {
        return tree(entity(key, code), depth, type, pageable);
    }

    public MetaEntityDTO ancestors(String key, String code, boolean expand) {
        return ancestors(entity(key, code), expand);
    }

    // The nearest entity of that kind, breadth first up the links.
    public MetaEntityDTO nearest(String key, String code, String kind, boolean expand) {
        entity(key, code);
        // reach starts with the entity itself, so an entity of the wanted kind returns itself;
        // otherwise the first match in breadth-first order over parent links wins, or null when
        // none does.
        return reach(key, parents::get).stream().map(entities::get).filter(e -> kind.equals(e.getClassificationCode()))
                .findFirst().map(e -> view(e, expand, expand)).orElse(null);
    }

    public List<MetaEntityDTO> parents(String key, String code, boolean expand) {
        entity(key, code);
        return parents.get(key).stream().map(p -> view(entities.get(p), expand, expand)).collect(Collectors.toList());
    }

    // Put makes the named entities its only parents; otherwise they are added, or removed when remove is true.
    public List<MetaEntityDTO> linkParents(String key, String code, List<MetaEntityAssociationDTO> given, boolean put, boolean remove) {
        entity(key, code);
        // Every named key is resolved before any link changes, so an unknown key leaves the links
        // as they were.
        List<String> named = keys(given);
        // up is the stored list, so the edits below take effect in place.
        List<String> up = parents.get(key);
        if (put) {
            up.clear();
        }
        if (remove) {
            up.removeAll(named);
        } else {
            // Skips parents already linked, including repeats within given, so a key is never
            // listed twice.
            named.stream().filter(p -> !up.contains(p)).forEach(up::add);
        }
        return parents(key, code, false);
    }

    // Links the named entities under it; put first takes the link from its former children.
    public List<MetaEntityDTO> linkChildren(String key, String code, List<MetaEntityAssociationDTO> given, boolean put) {
        entity(key, code);
        List<String> named = keys(given);
        if (put) {
            parents.values().forEach(up -> up.remove(key));
        }
        // Named entities already under it keep their single link; the result lists the direct
        // children after the change, unpaged.
        named.stream().map(parents::get).filter(up -> !up.contains(key)).forEach(up -> up.add(key));
        return below(key, code, false, null, null, null, false, null).getContent();
    }

    // The stored types of the entity, its descendants and the tags they own, within the type tree of type (null: any).
    public List<MetaTypeDTO> typesWithInstances(String key, String code, String type, boolean excludeDevice) {
        entity(key, code);
        // reach includes the entity itself, so its own metaType and tags count.
        Set<String> keys = reach(key, this::childKeys);
        // A null type accepts every stored type key; a given type must exist or typeTree throws.
        Set<String> wanted = type == null ? types.keySet() : typeTree(type);
        // Entities keep the type object resolved when they were saved, so the matches are swapped
        // for the currently stored objects, and distinct then drops repeats by name and sourceKey.
        return Stream.concat(keys.stream().map(k -> entities.get(k).getMetaType()),
                keys.stream().flatMap(k -> tagsOf(k, null, excludeDevice).stream()).map(TagDTO::getMetaType))
                .filter(t -> t != null && wanted.contains(t.getSourceKey())).map(t -> types.get(t.getSourceKey()))
                .distinct().collect(Collectors.toList());
    }

    public List<MetaTypeDTO> createTypes(List<MetaTypeDTO> given, String parent) {
        // A null parent creates root types; otherwise the parent must exist.
        typeOf(parent);
        for (MetaTypeDTO type : given) {
            type.setSourceKey(keyOf(type.getSourceKey()));
            type.setParentSourceKey(parent);
            types.put(type.getSourceKey(), type);
        }
        return given;
    }

    public MetaTypeDTO type(String key) {
        return found(types.get(key), "type", key);
    }

    public MetaTypeDTO updateType(String key, MetaTypeDTO type) {
        // Looks up the stored type first, so an unknown key throws; the stored parent is kept
        // whatever the body says.
        type.setParentSourceKey(type(key).getParentSourceKey());
        type.setSourceKey(key);
        types.put(key, type);
        return type;
    }

    public MetaTypeDTO deleteType(String key) {
        // Only this entry goes: types naming it as parent and entities holding it as metaType are
        // left as they are.
        MetaTypeDTO type = type(key);
        types.remove(key);
        return type;
    }

    public List<MetaTypeDTO> typeChildren(String key, String relationship) {
        // Only the exact word "descendants" selects the whole subtree; any other value, null
        // included, gives direct children, and both paths throw for an unknown key.
        Set<String> found = "descendants".equals(relationship) ? typeTree(key) : new HashSet<>(typeChildKeys(type(key).getSourceKey()));
        found.remove(key);
        return types.values().stream().filter(t -> found.contains(t.getSourceKey())).collect(Collectors.toList());
    }

    // All types, or those below category; with a tagKey, only the metaTypes of entities that own a tag of that type.
    public Page<MetaTypeDTO> types(String category, String relationship, String tagKey, Pageable pageable) {
        // Both branches give a new list, so removeIf below leaves the store alone.
        List<MetaTypeDTO> found = category == null ? new ArrayList<>(types.values()) : typeChildren(category, relationship);
        if (tagKey != null) {
            found.removeIf(t -> entities.values().stream().noneMatch(e -> hasType(e, t.getSourceKey()) && tagged(e.getSourceKey(), tagKey, true)));
        }
        return page(found, pageable);
    }

    public MetaTypeDTO typeParent(String key, boolean expand) {
        // type(key) throws for an unknown key; a root type has no parent and gives null.
        MetaTypeDTO parent = typeOf(type(key).getParentSourceKey());
        if (parent == null || expand) {
            return parent;
        }
        MetaTypeDTO view = new MetaTypeDTO();
        // Without expand the parent comes back as a new object with every bean property except
        // properties, which stays null.
        BeanUtils.copyProperties(parent, view, "properties");
        return view;
    }

    // The sites that own, themselves or below them, a tag of type key or, with subTypes, of any type under it.
    public List<MetaEntityDTO> sitesWithTypeInstances(String key, boolean subTypes) {
        // Without subTypes the single type is still looked up, so an unknown key throws either
        // way.
        Set<String> wanted = subTypes ? typeTree(key) : Collections.singleton(type(key).getSourceKey());
        // A site's own tags count as well as those below it, because reach includes the start key.
        return entities.values().stream().filter(e -> SITE.equals(e.getClassificationCode())
                && reach(e.getSourceKey(), this::childKeys).stream().anyMatch(k -> wanted.stream().anyMatch(t -> tagged(k, t, true))))
                .map(e -> view(e, false, false)).collect(Collectors.toList());
    }

    // The entities whose metaType lies in the type tree of category: their views when asEntities is true, else their keys.
    public List<?> typeInstances(String category, boolean asEntities, boolean expandProperties) {
        // An unknown category throws; the category type itself is part of its tree.
        Set<String> wanted = typeTree(category);
        List<MetaEntityDTO> found = entities.values().stream()
                .filter(e -> wanted.stream().anyMatch(t -> hasType(e, t))).collect(Collectors.toList());
        return asEntities ? found.stream().map(e -> view(e, expandProperties, expandProperties)).collect(Collectors.toList())
                : found.stream().map(MetaEntityDTO::getSourceKey).collect(Collectors.toList());
    }

    // Deletes the enterprises that the map names neither as a key nor as a value, no more than limit of them, and
    // returns for each key of the map the keys that the map puts under it.
    public Map<String, List<String>> keepWhiteListed(Map<String, String> enterprises, Integer limit) {
        // Keys are collected before deleting because delete changes the entities map that the
        // stream walks; a null limit means no limit, and a negative one makes Stream.limit throw.
        entities.values().stream().filter(e -> ENTERPRISE.equals(e.getClassificationCode()) && !enterprises.containsKey(e.getSourceKey())
                && !enterprises.containsValue(e.getSourceKey())).limit(limit == null ? Long.MAX_VALUE : limit)
                .map(MetaEntityDTO::getSourceKey).collect(Collectors.toList()).forEach(k -> delete(k, ENTERPRISE));
        Map<String, List<String>> related = new LinkedHashMap<>();
        // For example, {A=B, C=B, B=null} gives B=[A, C] and empty lists for A and C.
        enterprises.keySet().forEach(k -> related.put(k, enterprises.keySet().stream().filter(c -> k.equals(enterprises.get(c)))
                .collect(Collectors.toList())));
        return related;
    }

    private static <T> T found(T stored, String what, String key) {
        if (stored == null) {
            // The message names the code, or "entity" when none was given, so type("x") on a
            // missing type says "No type with sourceKey x".
            throw new IllegalArgumentException("No " + (what == null ? "entity" : what) + " with sourceKey " + key);
        }
        return stored;
    }

    private static String keyOf(String key) {
        return key == null ? UUID.randomUUID().toString() : key;
    }

    private <T extends MetaEntityDTO> T save(T dto) {
        // Replaces whatever metaType object came in with the stored type of the same key, so an
        // unknown key throws and entities share the stored type objects.
        dto.setMetaType(typeOf(dto.getMetaType() == null ? null : dto.getMetaType().getSourceKey()));
        entities.put(dto.getSourceKey(), dto);
        return dto;
    }

    private MetaTypeDTO typeOf(String key) {
        return key == null ? null : type(key);
    }

    private List<String> keys(List<MetaEntityAssociationDTO> given) {
        // Each association must name an existing entity of any kind; the first unknown one throws.
        return given.stream().map(a -> entity(a.getSourceKey(), null).getSourceKey()).collect(Collectors.toList());
    }

    private MetaEntityDTO view(MetaEntityDTO entity, boolean withType, boolean withProperties) {
        // Entity reads return this fresh object, so setting children or parents on it in tree and
        // ancestors never touches the stored entity.
        MetaEntityDTO view = new MetaEntityDTO();
        // BeanUtils skips the listed properties; metaType and properties are set below from the
        // flags.
        BeanUtils.copyProperties(entity, view, "id", "sourceKey", "classificationCode", "metaType", "properties",
                "children", "parents", "sites", "entities");
        view.copy(entity, view);
        view.setIsAssetTypeSegment(entity.isAssetTypeSegment());
        view.setMetaType(withType ? entity.getMetaType() : null);
        view.setProperties(withProperties ? entity.getProperties() : null);
        return view;
    }

    private static boolean ofType(MetaEntityDTO entity, String type) {
        // type may be a classification code or a metaType key: "SITE" matches every site, while a
        // type key matches entities with that metaType.
        return type == null || type.equals(entity.getClassificationCode()) || hasType(entity, type);
    }

    private static boolean hasType(MetaEntityDTO entity, String type) {
        return entity.getMetaType() != null && type.equals(entity.getMetaType().getSourceKey());
    }

    private boolean tagged(String key, String tagKey, boolean has) {
        // A null tagKey always passes; otherwise isEmpty() != has is true when the entity owns
        // such a tag and has is true, or owns none and has is false.
        return tagKey == null || tagsOf(key, tagKey, false).isEmpty() != has;
    }

    private List<TagDTO> tagsOf(String owner, String type, boolean excludeDevice) {
        // Scans every stored tag; excludeDevice drops tags that have an edge device set.
        return tags.values().stream().filter(t -> owner.equals(tagOwners.get(t.getSourceKey()))
                && (type == null || type.equals(t.getTagTypeSourceKey())) && !(excludeDevice && t.getEdgeDevice() != null))
                .collect(Collectors.toList());
    }

    private TagAssociationDTO tagTree(MetaEntityDTO entity, String type) {
        TagAssociationDTO tree = new TagAssociationDTO(entity.getSourceKey(), entity.getClassificationCode(), tagsOf(entity.getSourceKey(), type, false));
        // Recurses into direct children, each node listing only its own tags of the given type.
        tree.setChildren(under(entity.getSourceKey(), false).map(child -> tagTree(child, type)).collect(Collectors.toList()));
        return tree;
    }

    private List<String> childKeys(String key) {
        return entities.keySet().stream().filter(k -> parents.get(k).contains(key)).collect(Collectors.toList());
    }

    private List<String> typeChildKeys(String key) {
        return types.values().stream().filter(t -> key.equals(t.getParentSourceKey())).map(MetaTypeDTO::getSourceKey).collect(Collectors.toList());
    }

    // The key and all that next leads to from it, each once, breadth first.
    private static Set<String> reach(String key, Function<String, List<String>> next) {
        Set<String> found = new LinkedHashSet<>();
        // The start key comes first; found.add returning false skips nodes already seen, so cycles
        // end and shared descendants appear once: A->{B,C}, B->{D}, C->{D} gives A, B, C, D.
        Deque<String> todo = new ArrayDeque<>(Collections.singleton(key));
        while (!todo.isEmpty()) {
            String k = todo.poll();
            if (found.add(k)) {
                todo.addAll(next.apply(k));
            }
        }
        return found;
    }

    private Set<String> typeTree(String root) {
        // type(root) makes an unknown root throw; the root is the first element of the tree.
        return reach(type(root).getSourceKey(), this::typeChildKeys);
    }

    private Stream<MetaEntityDTO> under(String key, boolean allLevels) {
        // reach includes the key itself, so the filter below removes it; the result follows entity
        // insertion order, not breadth-first order.
        Collection<String> found = allLevels ? reach(key, this::childKeys) : childKeys(key);
        return entities.values().stream().filter(e -> !e.getSourceKey().equals(key) && found.contains(e.getSourceKey()));
    }

    private MetaEntityDTO tree(MetaEntityDTO entity, Integer depth, String type, Pageable pageable) {
        MetaEntityDTO view = view(entity, false, false);
        // A null depth means no limit, and at depth 0 no children are set; depth 1 lists the
        // direct children, each without children of its own.
        if (depth == null || depth > 0) {
            // Only the top level is paged, as deeper calls pass a null pageable and list all
            // children; a child that fails the type filter hides its whole subtree.
            view.setChildren(page(under(entity.getSourceKey(), false).filter(c -> ofType(c, type)).collect(Collectors.toList()), pageable)
                    .stream().map(c -> tree(c, depth == null ? null : depth - 1, type, null)).collect(Collectors.toList()));
        }
        return view;
    }

    private MetaEntityDTO ancestors(MetaEntityDTO entity, boolean expand) {
        MetaEntityDTO view = view(entity, expand, expand);
        List<String> up = parents.get(entity.getSourceKey());
        // Only the first parent is followed, so an entity with several parents shows one chain; a
        // root ends the recursion with no parents set.
        if (!up.isEmpty()) {
            view.setParents(Collections.singletonList(ancestors(entities.get(up.get(0)), expand)));
        }
        return view;
    }

    private static <T> Page<T> page(List<T> list, Pageable pageable) {
        if (pageable == null || pageable.isUnpaged()) {
            return new PageImpl<>(list);
        }
        // The offset is clamped to the list size: 25 items with page 2 of size 10 start at 20 and
        // give 5 items with total 25, while an offset past the end gives an empty page.
        int from = (int) Math.min(pageable.getOffset(), list.size());
        return new PageImpl<>(list.subList(from, Math.min(from + pageable.getPageSize(), list.size())), pageable, list.size());
    }
}
