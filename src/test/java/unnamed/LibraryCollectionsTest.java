/*
 * Unit checks for small collection and lookup helpers. They cover appending from arrays and
 * iterables, removing by predicate, a reversed list view that writes through, and an iterator over
 * a MapStore that yields entries, keys or values. They also cover a path-keyed LookupTable and the
 * fixed tables that give DOM error names and image resize modes their numbers.
 */
package unnamed;

import static org.junit.Assert.*;

import expo.modules.updates.reloadscreen.ImageResizeMode;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryCollectionsTest {
    @Test
    public void addsArraysAndIterables() {
        ArrayList list = new ArrayList(List.of("a"));
        CollectionUtilsKt.addAllArray(list, new Object[] {"b", "c"});
        // A lambda Iterable that is not a Collection covers addAllFrom's general case, and the Set
        // covers the Collection case.
        Iterable notACollection = () -> List.of("d").iterator();
        CollectionUtilsKt.addAllFrom(list, notACollection);
        CollectionUtilsKt.addAllFrom(list, Set.of("e"));
        assertEquals(List.of("a", "b", "c", "d", "e"), list);
    }

    @Test
    public void removeIfIndexedOnRandomAccessAndLinkedLists() {
        // A random-access list and a linked list each hold "b" twice, once at the end, so both the
        // duplicate and the last item must be removed.
        for (List list : new List[] {new ArrayList(List.of("a", "b", "c", "d", "b")), new LinkedList(List.of("a", "b", "c", "d", "b"))}) {
            CollectionUtilsKt.removeIfIndexed(list, item -> item.equals("b"));
            assertEquals(List.of("a", "c", "d"), list);
            // A predicate that matches everything empties the list.
            CollectionUtilsKt.removeIfIndexed(list, item -> true);
            assertTrue(list.isEmpty());
        }
    }

    @Test
    public void offsetListIsAReversedViewThatWritesThrough() {
        ArrayList backing = new ArrayList(List.of(1, 2, 3));
        OffsetList view = new OffsetList(backing);
        // The view reads its backing list backwards: backing [1,2,3] is seen as [3,2,1].
        assertEquals(List.of(3, 2, 1), new ArrayList(view));
        // View index 0 is the backing list's end and view index size is its start, so these adds
        // give backing [1,2,3,4] and then [0,1,2,3,4].
        view.add(0, 4);
        view.add(view.size(), 0);
        assertEquals(List.of(0, 1, 2, 3, 4), backing);
        // Removing view index 0 takes the backing list's last item, 4. Setting view index 0 then
        // replaces the new last item, 3, with 30.
        assertEquals(4, view.removeAt(0));
        view.set(0, 30);
        assertEquals(List.of(0, 1, 2, 30), backing);
        // The view now reads [30,2,1,0], so an iterator from index 3 returns 0 and is then at the
        // end. Index 4 is past the four items.
        ListIterator it = view.listIterator(3);
        assertEquals(0, it.next());
        assertFalse(it.hasNext());
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(4));
    }

    @Test
    public void arrayIteratorSkipsEmptySlotsByKind() {
        MapStore map = new MapStore();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // Removing "b" leaves a gap between "a" and "c" that each kind of iterator skips.
        map.remove("b");
        // As these assertions show, kind 0 yields entries, kind 1 yields keys and kind 2 yields
        // values.
        Map.Entry entry = (Map.Entry) new ArrayIterator(map, 0).next();
        assertEquals("a=1", entry.getKey() + "=" + entry.getValue());
        ArrayIterator keys = new ArrayIterator(map, 1);
        assertEquals("a", keys.next());
        assertEquals("c", keys.next());
        assertFalse(keys.hasNext());
        // Past the last item, next throws NoSuchElementException rather than returning null.
        assertThrows(NoSuchElementException.class, keys::next);
        ArrayIterator values = new ArrayIterator(map, 2);
        assertEquals(1, values.next());
        assertEquals(3, values.next());
    }

    @Test
    public void arrayIteratorFailsAfterAConcurrentChange() {
        MapStore map = new MapStore();
        map.put("a", 1);
        ArrayIterator it = new ArrayIterator(map, 1);
        // A put after the iterator is made changes the map, so the next call to next fails at
        // once.
        map.put("b", 2);
        assertThrows(ConcurrentModificationException.class, it::next);
    }

    @Test
    public void lookupTableStoresAtTheEndOfThePathAndReplaces() {
        // Keys 1,2 and 1,5 share their first step, so the root has a single child, 1, whose own
        // value stays null. Each value sits at the node for its last step.
        LookupTable table = new LookupTable(4);
        KeyFunction first = new KeyFunction(1, 2);
        KeyFunction sibling = new KeyFunction(1, 5);
        KeyFunction replacement = new KeyFunction(1, 2);
        table.insert(first, 0, 1);
        table.insert(sibling, 0, 1);
        LookupTable one = (LookupTable) table.children.get(1);
        assertNull(one.value);
        assertSame(first, ((LookupTable) one.children.get(2)).value);
        assertSame(sibling, ((LookupTable) one.children.get(5)).value);
        // A different KeyFunction with the same steps replaces the stored one at that node instead
        // of adding a node.
        table.insert(replacement, 0, 1);
        assertSame(replacement, ((LookupTable) one.children.get(2)).value);
        assertEquals(1, table.children.size());
    }

    @Test
    public void errorCodeMapStartsWithUnknownError() {
        // The map keeps insertion order: its first entry is UNKNOWN_ERR with code 26, and it holds
        // 12 entries.
        Map.Entry first = (Map.Entry) ErrorCodeMap.errorCodeMap.entrySet().iterator().next();
        assertEquals(DomErrorName.UNKNOWN_ERR, first.getKey());
        assertEquals(26, ((DomErrorCode) first.getValue()).code);
        assertEquals(12, ErrorCodeMap.errorCodeMap.size());
        assertEquals(12, ((DomErrorCode) ErrorCodeMap.errorCodeMap.get(DomErrorName.NETWORK_ERR)).code);
    }

    @Test
    public void imageResizeModesNumberEachMode() {
        // An array indexed by ImageResizeMode ordinal that gives each mode its own number, here 4
        // for STRETCH and 1 for CONTAIN.
        int[] map = ImageResizeModes.CASE_BY_ORDINAL;
        assertEquals(4, map[ImageResizeMode.STRETCH.ordinal()]);
        assertEquals(1, map[ImageResizeMode.CONTAIN.ordinal()]);
    }
}
