/*
 * Drives the karaoke MIDlet through MicroEmulator's headless runner the way a phone user would.
 * Each test starts the MIDlet, then fires commands through commandAction together with the screen
 * that owns them. It then checks the screen shown, the result text or list, and the default
 * favorites store read back through Record. The helpers build those steps: search fills the query
 * and fires search, and saveOptions opens the option form, picks choices and saves. Emulator
 * methods such as getCommands and setCaretPosition are reached by reflection with access checks
 * switched off.
 */
package karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** What a user does with the MIDlet, started by MicroEmulator as a phone starts it. */
public class MainTest {

    private Main start() {
        // The emulator is started with the MIDlet class named, and MIDletBridge hands back the
        // instance it is running, cast to Main.
        Headless.main(new String[] { "--usesystemclassloader", "karaoke.Main" });
        return (Main) MIDletBridge.getCurrentMIDlet();
    }

    private static Object call(Object target, Class type, String name, Class param, Object arg) throws Exception {
        // A null param picks the no-argument overload; getDeclaredMethod only sees methods
        // declared on type itself, so type must be the declaring class.
        Method method = param == null ? type.getDeclaredMethod(name) : type.getDeclaredMethod(name, param);
        method.setAccessible(true);
        return param == null ? method.invoke(target) : method.invoke(target, arg);
    }

    private static Vector commands(Displayable screen) throws Exception {
        return (Vector) call(screen, Displayable.class, "getCommands", null, null);
    }

    /** Display.setCurrent is carried out on the emulator's event thread, so the screen is awaited. */
    private static void assertShows(Main m, Displayable screen) throws InterruptedException {
        // Polls at most 100 times at 20 ms, about two seconds, stopping early once the screen is
        // current; assertSame then fails if it never appeared.
        for (int i = 0; i < 100 && m.getDisplay().getCurrent() != screen; i++) Thread.sleep(20);
        assertSame(screen, m.getDisplay().getCurrent());
    }

    private static void search(Main m, String query) {
        m.getTextField().setString(query);
        m.commandAction(m.getSearchCommand(), m.getFormSearch());
    }

    /** Options as a user picks them: brand list, display, then the lyric and author flags. */
    private static void saveOptions(Main m, int list, int show, boolean lyric, boolean author) {
        // The option form must be opened before its choice groups are set, and the save command
        // commits them.
        m.commandAction(m.getOptionCommand(), m.getFormSearch());
        m.getChoiceGroup1().setSelectedIndex(list, true);
        m.getChoiceGroup2().setSelectedIndex(show, true);
        // Flag order maps to the group's elements: index 0 is the lyric flag, index 1 the author
        // flag.
        m.getChoiceGroup().setSelectedFlags(new boolean[] { lyric, author });
        m.commandAction(m.getSaveCommand(), m.getFormOption());
    }

    @Test
    public void startShowsTheSearchForm() throws Exception {
        Main m = start();
        assertShows(m, m.getFormSearch());
        assertEquals("Tìm kiếm : ", m.getFormSearch().get(0).getLabel());
        assertEquals("Kết quả :", m.getFormSearch().get(1).getLabel());
        Vector commands = commands(m.getFormSearch());
        // Exactly six commands are on the search form at start, add-favorite among them.
        assertEquals(6, commands.size());
        assertTrue(commands.contains(m.getSearchCommand()));
        assertTrue(commands.contains(m.getAddFavoriteCommand()));
    }

    @Test
    public void searchShownAsText() {
        Main m = start();
        // A lower-case query still finds the upper-case titles.
        search(m, "mua");
        // MicroEmulator's TextField.insert drops the first character of the text
        String text = m.getTextField1().getString();
        // Each entry is code - title, lyric line, author line, then m.space and "--"; only the
        // first entry's code lost its leading character to the insert quirk.
        assertTrue(text, text.startsWith("1601 - MUA XUAN TREN PHO\nMùa xuân trên phố vui bước chân\nTrần Minh\n"
                + m.space + "--\n51602 - MUA THU VANG\n"));
        // The last entry ends at its separator with no trailing newline.
        assertTrue(text, text.endsWith("51603 - MUA HA CUOI CUNG\nMùa hạ cuối cùng ve gọi tên\nVũ Thanh\n" + m.space + "--"));
    }

    @Test
    public void searchRejectsShortQueriesAndReportsNoMatch() {
        Main m = start();
        // Untrimmed, " ab " has four characters and would pass the length rule; the rejection
        // shows the query is trimmed to "ab", length 2, first.
        search(m, " ab ");
        assertEquals("Chuỗi tìm kiếm phải lớn hơn 3 ! ", m.getTextField1().getString());
        // JAZZ passes the length rule but finds no match.
        search(m, "JAZZ");
        assertEquals("Không tìm thấy bài hát này ! ", m.getTextField1().getString());
        // MUA DONG passes the length rule, yet no title matches it.
        search(m, "MUA DONG");
        assertEquals("Không tìm thấy bài hát này ! ", m.getTextField1().getString());
    }

    @Test
    public void searchShownAsList() throws Exception {
        Main m = start();
        saveOptions(m, 0, 1, false, false);
        search(m, "tinh");
        assertShows(m, m.getListResult());
        // With both flags off, a list entry is only code, title and a newline.
        assertEquals(2, m.getListResult().size());
        assertEquals("52702 - TINH YEU DAU TIEN\n", m.getListResult().getString(1));
    }

    @Test
    public void addFavoriteAtTheCaretOfTheTextResult() throws Exception {
        Main m = start();
        search(m, "mua");
        TextField result = m.getTextField1();
        // Places the caret inside the second entry, so add-favorite saves that entry's code and
        // title without lyric or author.
        call(result, TextField.class, "setCaretPosition", int.class, result.getString().indexOf("THU VANG"));
        m.commandAction(m.getAddFavoriteCommand(), m.getFormSearch());
        String[] favorites = new Record().readRecords();
        assertEquals(1, favorites.length);
        assertEquals("51602 - MUA THU VANG", favorites[0]);
    }

    @Test
    public void addFavoriteFromTheResultList() throws Exception {
        Main m = start();
        // Lyric and author are shown here, yet the saved favorite below holds only code and title.
        saveOptions(m, 0, 1, true, true);
        search(m, "tinh");
        m.getListResult().setSelectedIndex(1, true);
        m.commandAction(m.getAddFavoriteCommand1(), m.getListResult());
        assertEquals("52702 - TINH YEU DAU TIEN", new Record().readRecords()[0]);
        m.commandAction(m.getBackCommand1(), m.getListResult());
        assertShows(m, m.getFormSearch());
    }

    @Test
    public void favoritesDeleteOneOrAllAndSaveOnBack() throws Exception {
        Main m = start();
        Record record = new Record();
        record.addRecord("50001 - ANH CON NHO EM");
        record.addRecord("51602 - MUA THU VANG");
        record.addRecord("52701 - TINH KHUC CHIEU");
        m.commandAction(m.getFavoriteCommand(), m.getFormSearch());
        assertEquals(3, m.getListFavorites().size());
        m.getListFavorites().setSelectedIndex(1, true);
        // Delete removes the middle entry from the list only; the store keeps three records until
        // back.
        m.commandAction(m.getDeleteCommand(), m.getListFavorites());
        // While the store is open elsewhere it cannot be replaced, and nothing is added to it
        Record other = new Record();
        other.openRecStore();
        m.commandAction(m.getBackCommand(), m.getListFavorites());
        other.closeRecStore();
        assertEquals(3, record.readRecords().length);
        // With the other handle closed, back now replaces the store: two remain in order, TINH
        // KHUC CHIEU moving to index 1.
        m.commandAction(m.getBackCommand(), m.getListFavorites());
        assertShows(m, m.getFormSearch());
        String[] favorites = record.readRecords();
        assertEquals(2, favorites.length);
        assertEquals("52701 - TINH KHUC CHIEU", favorites[1]);

        m.commandAction(m.getFavoriteCommand(), m.getFormSearch());
        // Delete-all empties the list, and back writes that empty list to the store.
        m.commandAction(m.getDeleteAllCommand(), m.getListFavorites());
        m.commandAction(m.getBackCommand(), m.getListFavorites());
        assertEquals(0, record.readRecords().length);
    }

    @Test
    public void optionsSaveApplyAndHoldAtTheNextStart() throws Exception {
        Main m = start();
        saveOptions(m, 1, 1, true, false);
        // Showing results as a list (display 1) takes add-favorite off the search form.
        assertFalse(commands(m.getFormSearch()).contains(m.getAddFavoriteCommand()));

        // The next start reads the saved options back
        m.startApp();
        m.commandAction(m.getOptionCommand(), m.getFormSearch());
        m.getChoiceGroup2().setSelectedIndex(0, true);
        // Cancel discards the display change, so the search below still yields a list entry with
        // the lyric line but no author line.
        m.commandAction(m.getCancelCommand(), m.getFormOption());
        search(m, "mua");
        assertEquals("5001 - MUA THU HA NOI\nMùa thu Hà Nội gió heo may\n", m.getListResult().getString(0));

        saveOptions(m, 1, 0, true, false);
        // Switching back to text display puts add-favorite back on the search form.
        assertTrue(commands(m.getFormSearch()).contains(m.getAddFavoriteCommand()));
    }

    @Test
    public void aboutAndBack() throws Exception {
        Main m = start();
        m.commandAction(m.getAboutCommand(), m.getFormSearch());
        assertShows(m, m.getFormAbout());
        m.commandAction(m.getBackCommand(), m.getFormAbout());
        assertShows(m, m.getFormSearch());
    }

    @Test
    public void exitClearsTheResultFirstThenEnds() {
        Main m = start();
        search(m, "mua");
        // While a result is shown, the first exit only clears it and the MIDlet keeps its context.
        m.commandAction(m.getExitCommand(), m.getFormSearch());
        assertEquals("", m.getTextField1().getString());
        assertNotNull(MIDletBridge.getMIDletContext(m));
        // With the result already empty, exit ends the MIDlet and the bridge drops its context.
        m.commandAction(m.getExitCommand(), m.getFormSearch());
        assertNull(MIDletBridge.getMIDletContext(m));
    }
}
