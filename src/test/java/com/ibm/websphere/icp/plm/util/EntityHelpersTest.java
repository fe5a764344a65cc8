/*
 * Tests helpers that work on PLM entity DataObjects built with Containers: PLMEntityFinder looks
 * up the primary-key attributes of a type name, EntityIterator walks a parent's entity lists,
 * PLMEntityUtil.getPLMEntity wraps an entity for a given type name, and buildEntityIdXPath builds
 * the uid path from the container to an entity.
 */
package com.ibm.websphere.icp.plm.util;

import static com.ibm.websphere.icp.plm.Containers.container;
import static com.ibm.websphere.icp.plm.Containers.document;
import static com.ibm.websphere.icp.plm.Containers.item;
import static com.ibm.websphere.icp.plm.Containers.version;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.websphere.icp.plm.PLMEntityFinder;

import commonj.sdo.DataObject;

import java.util.List;

import omg.org.plm20.informational.core.PLMRootObject;
import omg.org.plm20.informational.model.impl.ItemImpl;

import org.junit.jupiter.api.Test;

class EntityHelpersTest {

	@Test
	void findsThePrimaryKeysOfAType() {
		// Item_version is keyed by id; a type that is not an entity and an empty name both give
		// null.
		assertEquals(List.of("id"), PLMEntityFinder.getPrimaryKeyAttrs("Item_version"));
		assertNull(PLMEntityFinder.getPrimaryKeyAttrs("TranslatableString"));
		assertNull(PLMEntityFinder.getPrimaryKeyAttrs(""));
	}

	@Test
	void iteratesToTheFirstNonEmptyEntityList() {
		DataObject pc = container();
		document(pc, "d1", "D1", null);
		// The iterator hands back the container's live list, not a copy.
		assertSame(pc.getList("Document"), new EntityIterator(pc).next());

		DataObject item = item(pc, "i1", "I1", "Bolt");
		// Once an item exists, the Item list comes first although it was filled after the Document
		// list.
		assertSame(pc.getList("Item"), new EntityIterator(pc).next());

		version(item, "v1", "V1", "", 1);
		assertSame(item.getList("Item_version"), new EntityIterator(item).next());
	}

	@Test
	void wrapsAnItemAndNoOtherClass() {
		DataObject item = item(container(), "i1", "I1", "Bolt");
		// A new String instance shows that the type name is matched by value, not by reference.
		PLMRootObject entity = PLMEntityUtil.getPLMEntity(new String("Item"), item);
		assertInstanceOf(ItemImpl.class, entity);
		assertSame(item, entity._getSDO());
		// Naming a type other than the entity's own gives null.
		assertNull(PLMEntityUtil.getPLMEntity("Document", item));
	}

	@Test
	void buildsThePathFromTheContainerToAnEntity() {
		DataObject pc = container();
		// I0 comes first, so I1 sits at index 1; the path names it by uid instead.
		item(pc, "i0", "I0", "Nut");
		DataObject v2 = version(item(pc, "i1", "I1", "Bolt"), "v2", "V2", "", 1);

		String path = PLMEntityUtil.buildEntityIdXPath(v2);

		assertEquals("Item[uid='i1']/Item_version[uid='v2']", path);
		assertSame(v2, pc.getDataObject(path));
		// An index lookup still yields a path by uid.
		assertEquals("Item[uid='i0']", PLMEntityUtil.buildEntityIdXPath(pc.getDataObject("Item.0")));
	}
}
