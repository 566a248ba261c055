/*
 * Tests the model classes without the UI: IndexSong's letter lookup, ListSong's ranged title
 * search over the two resource lists, and Record's read, write and delete rules. The record-store
 * tests start the emulator before using Record. Two handles on one store are used to force
 * failures and show what the store keeps.
 */
package karaoke;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.app.Headless;

/** The rules under the searches and the favorites: the index, the song lists and the record stores. */
public class RulesTest {

    @Test
    public void searchIndexFindsTheLabelOfTheFirstCharacter() {
        IndexSong index = new IndexSong();
        // Leading spaces are skipped, and the result is the first letter's label with its start
        // and end positions; the lower-case query gives "", so the lookup is case-sensitive.
        assertEquals("M/2067/2391", index.SearchIndex("  MUA", "Arirang"));
        assertEquals("M/1538/1762", index.SearchIndex("MUA", "California"));
        assertEquals("", index.SearchIndex("mua", "Arirang"));
        assertEquals("", index.SearchIndex("JAZZ", "California"));
    }

    @Test
    public void searchSongIncludesBothRangeEndsOfTheChosenList() {
        ListSong list = new ListSong();
        list.InitArirang();
        list.InitCalifornia();
        // The key is trimmed to "A"; narrowing the range to 8..107 below leaves one match, so the
        // matches at positions 7 and 108 prove both ends are searched.
        Vector songs = list.SearchSong("A ", 7, 108, "Arirang");
        assertEquals(3, songs.size());
        assertEquals("50001", ((Song) songs.elementAt(0)).MaSo);
        assertEquals("50102", ((Song) songs.elementAt(2)).MaSo);
        assertEquals(1, list.SearchSong("A", 8, 107, "Arirang").size());
        songs = list.SearchSong("ANH CON", 2, 84, "California");
        assertEquals(1, songs.size());
        assertEquals("1083", ((Song) songs.elementAt(0)).MaSo);
    }

    @Test
    public void recordsReadBackInOrderAndADeletedStoreReadsEmpty() {
        Headless.main(new String[] { "--usesystemclassloader", "karaoke.Main" });
        Record record = new Record("test");
        record.addRecord("b");
        record.addRecord("a");
        // Records read back in the order they were added.
        String[] records = record.readRecords();
        assertEquals(2, records.length);
        assertEquals("b", records[0]);
        assertEquals("a", records[1]);
        // An empty vector adds nothing and leaves the store closed, so it can be deleted
        record.addRecord(new Vector());
        record.deleteRecStore();
        // A deleted store reads as an empty array rather than failing.
        assertEquals(0, record.readRecords().length);
    }

    @Test
    public void recordsStayAsTheyAreWhenTheStoreCannotBeReadOrDeleted() throws Exception {
        Headless.main(new String[] { "--usesystemclassloader", "karaoke.Main" });
        Record record = new Record("kept");
        record.addRecord("b");
        record.addRecord("a");
        Record other = new Record("kept");
        // The second handle keeps the store open, so refreshRecords cannot replace it and b and a
        // stay.
        other.openRecStore();
        record.refreshRecords(new String[] { "c" });
        other.closeRecStore();
        assertEquals(2, record.readRecords().length);
        // Deleting by text removes only the record "a", leaving "b".
        record.deleteRecord("a");
        String[] kept = record.readRecords();
        assertEquals(1, kept.length);
        assertEquals("b", kept[0]);

        // Record ids with a gap make the read fail; the store must not be deleted then
        record.addRecord("c");
        RecordStore store = RecordStore.openRecordStore("kept", false);
        // Deleting record id 1 directly leaves a gap in the ids.
        store.deleteRecord(1);
        store.closeRecordStore();
        record.deleteRecord("c");
        store = RecordStore.openRecordStore("kept", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
    }
}
