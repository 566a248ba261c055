/*
 * Looks up which numbered range of a song list a title falls in, using the title's first
 * character, for one of two lists. The constructor fills two tables whose entries have the form
 * "label/first/last". SearchIndex trims the title, takes its first character and scans the chosen
 * table for the entry whose label is that character.
 */
package karaoke;

public class IndexSong {
	/**
	 * Holds 27 contiguous ranges, each starting one past the previous end, e.g. "A/7/108" is
	 * followed by "B/109/355".
	 */
	private String[] indexArirang = new String[27];
	private String[] indexCalifornia;
	
	// 초성 인덱스별 정리
	public IndexSong() {
		indexArirang[0] = "1/0/2";
		indexArirang[1] = "2/3/3";
		indexArirang[2] = "8/4/4";
		indexArirang[3] = "9/5/6";
		indexArirang[4] = "A/7/108";  
		indexArirang[5] = "B/109/355";
		indexArirang[6] = "C/356/856";  
		indexArirang[7] = "D/857/1233";
		indexArirang[8] = "E/1234/1325"; 
		indexArirang[9] = "F/1326/1327";
		indexArirang[10] = "G/1328/1471";
		indexArirang[11] = "H/1472/1724";
		indexArirang[12] = "I/1725/1729";
		indexArirang[13] = "K/1730/1877";
		indexArirang[14] = "L/1878/2066";
		indexArirang[15] = "M/2067/2391";
		indexArirang[16] = "N/2392/2856";
		indexArirang[17] = "O/2857/2876";
		indexArirang[18] = "P/2877/2930";
		indexArirang[19] = "Q/2931/2978";
		indexArirang[20] = "R/2979/3032";
		indexArirang[21] = "S/3033/3121";
		indexArirang[22] = "T/3122/3830";
		indexArirang[23] = "U/3831/3841";
		indexArirang[24] = "V/3842/3995";
		indexArirang[25] = "W/3996/3998"; 
		indexArirang[26] = "X/3999/4088";
		
		// Has 25 entries because this table has no "2" or "8" labels.
		indexCalifornia = new String[25];
		indexCalifornia[0] = "1/0/0";
		indexCalifornia[1] = "9/1/1";
		indexCalifornia[2] = "A/2/84";
		indexCalifornia[3] = "B/85/270";
		indexCalifornia[4] = "C/271/651"; 
		indexCalifornia[5] = "D/652/922";
		indexCalifornia[6] = "E/923/993";
		indexCalifornia[7] = "F/994/995";
		indexCalifornia[8] = "G/996/1101"; 
		indexCalifornia[9] = "H/1102/1301";
		indexCalifornia[10] = "I/1302/1305";
		indexCalifornia[11] = "K/1306/1411";
		indexCalifornia[12] = "L/1412/1537";
		indexCalifornia[13] = "M/1538/1762";
		indexCalifornia[14] = "N/1763/2061"; 
		indexCalifornia[15] = "O/2062/2072";
		indexCalifornia[16] = "P/2073/2109";
		indexCalifornia[17] = "Q/2110/2139";
		indexCalifornia[18] = "R/2140/2177";
		indexCalifornia[19] = "S/2178/2249";
		indexCalifornia[20] = "T/2250/2787";
		indexCalifornia[21] = "U/2788/2794";
		indexCalifornia[22] = "V/2795/2899";
		indexCalifornia[23] = "W/2900/2902";
		indexCalifornia[24] = "X/2903/2964";
	}
	
	// 입력된 곡의 인덱스를 찾아 주는 함수
	public String SearchIndex(String songName, String type) {
		// Throws if the trimmed title is empty. The match is case-sensitive, so a lowercase first
		// letter finds no entry.
		String nameIndex = String.valueOf(songName.trim().charAt(0));

		// 초기화할 때 라벨 값을 해당 범위를 인덱스로 해서 저장해두었기 때문에 그 값으로 비교해서 구함
		if (type.compareTo("Arirang") == 0) {
			for (int i = 0; i < indexArirang.length; i++) {
				// Every label is one character, so an entry starting with that character is the
				// only match. For example, "Dancing" gives "D" and returns "D/857/1233".
				if (indexArirang[i].indexOf(nameIndex) == 0) {
					return indexArirang[i];
				}
			}
		} else {
			for (int i = 0; i < indexCalifornia.length; i++) {
				if (indexCalifornia[i].indexOf(nameIndex) == 0) {
					return indexCalifornia[i];
				}
			}
		}
		// Returned when no label matches, e.g. for titles starting with "J".
		return "";
	}
}
