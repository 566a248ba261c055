package karaoke;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Wraps one MIDP record store holding one string per record; each public method opens and closes
 * the store itself.
 */
public class Record {
    private RecordStore recordStore;       

    public Record(){
       
    }
    public Record(String s){
        REC_STORE =s;
    }

    /**
     * ham khoi dong record
     */
    public void openRecStore() {
        try {
            recordStore = RecordStore.openRecordStore(REC_STORE, true );
        } catch (RecordStoreException re) {
            re.printStackTrace();
        }
    }
    
    /**
     * Ham dong record
     */
    public void closeRecStore() {
        try {
            recordStore.closeRecordStore();
        } catch (RecordStoreException re) {
        	re.printStackTrace();
        }
    }
    
    /**
     * Ham xoa record
     * @return false khi record con mo o noi khac nen khong xoa duoc
     */
    public boolean deleteRecStore() {
    	// listRecordStores returns null when this suite has no stores, so deletion is skipped
    	// then. A store that does not exist counts as deleted.
    	if(RecordStore.listRecordStores() != null) {
    		try {
				RecordStore.deleteRecordStore(REC_STORE);			
    		} catch (RecordStoreNotFoundException e) {
    		} catch (Exception e) { return false; }    		
    	}
    	return true;
    }
    /**
     * Ham xoa mot ban ghi
     * @param record Ban ghi can xoa
     */
    public void deleteRecord(String record) {
    	// Records are read before the store is deleted; afterwards every entry except exact
    	// matches is re-added one at a time. Nothing is changed when the read or the deletion
    	// fails.
    	String[] valuesData = readRecords();
    	if(valuesData == null || !deleteRecStore()) return;
    	for(int i = 0; i < valuesData.length ; i++){
    		if(record.compareTo(valuesData[i]) == 0) continue;    		
    		addRecord(valuesData[i]);
    	}
    }
    /**
     * Ham tim kiem mot ban ghi
     * @param record Ban ghi can tim kiem
     * @return Tra ve vi tri cua ban ghi
     */
    public int getIndexRecord(String record){
    	try{
	    	// Record ids start at 1 and this walk assumes they run 1..count with no gaps from
	    	// deletions.
	    	for(int i = 1; i <= recordStore.getNumRecords(); i++) {
	    		String x = new String(recordStore.getRecord(i));
				// Only expects an already opened store; any exception, including a closed store,
				// yields -1.
				if(record.compareTo(x) == 0) return i;
	    	}	    	
    	}catch(Exception e){}
	    return -1;     
    }
    
    /**
     * Ham them vao mot vector cac ban ghi
     * @param songs Doi tuong kieu Vector
     */
    public void addRecord(Vector songs) {
        if(songs == null) return;
        if(songs.size() <= 0) return ;
        openRecStore();
        Song song;
        for (int i = 0; i < songs.size(); i++){
        	song = (Song)(songs.elementAt(i));
	        // Each stored entry is the code, five spaces, then the title.
	        String s = song.MaSo + "     " + song.Ten;
	        byte[] record = s.getBytes();
	        try {
	            recordStore.addRecord( record, 0, record.length );
	        } catch (Exception e) {}
        }
        closeRecStore();
    }
    
    /**
     * Ham them ban ghi vao Record Store
     * @param song Ban ghi
     */
    public void addRecord(String song) {
        openRecStore();
        byte[] record = song.getBytes();
        try {
            recordStore.addRecord( record, 0, record.length );
        } catch (Exception e) {}
        closeRecStore();
    }  
    
    /**
     * Ham doc record
     * @return mot mang cac records
     */
    public String[] readRecords() {
    	try{
	        openRecStore();
	        // Array length equals the record count, so slot i-1 holds record id i.
	        String[] recordsData = new String[recordStore.getNumRecords()];
	        for (int i = 1; i <= recordStore.getNumRecords(); i++) {
	            recordsData[i -1] = new String(recordStore.getRecord(i));
	        }
	        closeRecStore();
	        return recordsData;
    	}catch(Exception e){ if (recordStore != null) closeRecStore(); return null;}
    }
    
    /**
     * Ham luu lai mot mang ban ghi
     * @param recordsData Mang cac ban ghi
     */
    public void refreshRecords(String[] recordsData) {
    	try {    	
	        // Replaces the whole store with the given array, keeping its order. Nothing is
	        // written when the old store cannot be deleted.
	        if (!deleteRecStore()) return;
	        openRecStore();
	        for(int i = 0; i < recordsData.length; i++){
	            byte[] record = recordsData[i].getBytes();
	            recordStore.addRecord( record, 0, record.length );
	        }
	        closeRecStore();
    	} catch (Exception e) {}
    }
 
    private String REC_STORE = "db_Karaoke";
}
