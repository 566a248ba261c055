package karaoke;

public class Song{
	public String MaSo="";	
	public String Ten="";		
	public String Loi="";		
	public String TacGia="";
	
	// kiem tra ten bai hat co chua chuoi Key
	public boolean SoSanh (String Key){		
		// Matching is case-sensitive, and an empty Key matches every title.
		return Ten.indexOf(Key)>=0;
	}
	
}
