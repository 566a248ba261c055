package karaoke;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class ListSong {
	/**
	 * Position N of each list is line N of its resource, the positions that IndexSong's ranges
	 * name. A line holds MaSo|Ten|Loi|TacGia; a blank line is a position with no song (null).
	 */
	private Vector listArirang = new Vector();
	private Vector listCalifornia = new Vector();
	
	public void InitArirang() {
		Load("/arirang.txt", listArirang);
	}
	
	public void InitCalifornia() {
		Load("/california.txt", listCalifornia);
	}
	
	// tra ve cac bai hat tu vi tri start den end (ke ca end) co ten chua chuoi key
	public Vector SearchSong(String key, int start, int end, String type) {
		// Any type other than "Arirang" searches the California list.
		Vector list = listCalifornia;
		if (type.compareTo("Arirang") == 0) list = listArirang;
		
		String k = key.trim();
		Vector result = new Vector();
		// Both start and end are included, and end must be below the list size or elementAt
		// throws. Blank-line positions hold null and are skipped.
		for (int i = start; i <= end; i++) {
			Song song = (Song) list.elementAt(i);
			if (song != null && song.SoSanh(k)) result.addElement(song);
		}
		return result;
	}
	
	private void Load(String name, Vector list) {
		try {
			InputStream is = getClass().getResourceAsStream(name);
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1) {
				// Only text ended by '\n' becomes an entry, so entry N stays line N. '\r' is
				// dropped, so CRLF files give the same entries.
				if (c == '\n') {
					list.addElement(ParseSong(line.toString()));
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// "MaSo|Ten|Loi|TacGia" thanh mot Song, dong trong thanh null
	private Song ParseSong(String line) {
		if (line.trim().length() == 0) return null;
		int a = line.indexOf('|');
		int b = line.indexOf('|', a + 1);
		int c = line.indexOf('|', b + 1);
		Song song = new Song();
		// Needs at least three '|'. TacGia takes the rest of the line, any further '|' included.
		song.MaSo = line.substring(0, a);
		song.Ten = line.substring(a + 1, b);
		song.Loi = line.substring(b + 1, c);
		song.TacGia = line.substring(c + 1);
		return song;
	}
}
