/*
 * A MIDlet that searches two song catalogues by typed text and lets the user keep a list of
 * favourite songs. On first start, startApp runs initialize, which loads both catalogues and the
 * saved options, and then shows the search form. Every command from every screen goes to
 * commandAction, which branches first on the screen and then on the command. The vector field
 * holds the latest results, and its indices line up with both the text blocks in the result field
 * and the rows of the result list. Screens are built lazily by their getters, and some methods use
 * the fields directly, so each getter must run before its field is used.
 */
package karaoke;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;


public class Main extends MIDlet implements CommandListener{
    /**
     * Set by pauseApp so that startApp can tell a resume from a first start and does not run
     * initialize again.
     */
    private boolean midletPaused = false;
    
    /**
     * Display flags that both printing methods and the separator choice in AddFavorites and
     * GetSelectedIndex depend on. They are saved as the first two option records.
     */
    private boolean showLyric= true;   
    private boolean showAuthor=true;
    /**
     * Names the catalogue to search. The code compares it against the literal "Arirang", and any
     * other value is treated as the second catalogue.
     */
    private String typeList="Arirang";
    /**
     * Selects how results are shown. "Văn bản" writes them into textField1, and any other value
     * uses listResult.
     */
    private String typeShow="Văn bản";
    /**
     * Results of the last search. Tìm empties it at the start of every search, so stale results
     * are never printed or added.
     */
    private Vector vector;
    /**
     * Store for the favourites, distinct from the named options store in recordOption.
     */
    private Record record;
    private Record recordOption;
    private ListSong listSong;
    private IndexSong indexSong;
    /**
     * Set whenever the favourites list is edited, and cleared once the list has been written back
     * to record.
     */
    private boolean flagSave=false;
    
    
    /**
     * Builds the data objects and loads both catalogues before any search can run. It then applies
     * the four saved options, but only when at least four records exist; otherwise the defaults
     * declared above stay in force.
     */
    private void initialize() {
        record=new Record();
        vector=new Vector();
        listSong=new ListSong();        
        listSong.InitArirang();
        listSong.InitCalifornia();       
        indexSong=new IndexSong();
        
        // Stored options: author flag, lyric flag, list type, display type
        recordOption=new Record("db_OptionKaraoke");
        String[] option=recordOption.readRecords();
        // Flag text is compared case-insensitively against "true", so any other stored text,
        // including an empty string, gives false.
        if (option.length>=4){
            if (option[0].toLowerCase().compareTo("true")==0)
                showAuthor=true;
            else 
                showAuthor=false;               
            if (option[1].toLowerCase().compareTo("true")==0)
                showLyric=true;
            else 
                showLyric=false;
                
            typeList=option[2];
            typeShow=option[3];            
        }
                
    }
    
    
    
    /**
     * The search form is the first screen shown, and building it here also creates textField and
     * textField1, which later methods use directly.
     */
    public void startMIDlet() {
        switchDisplayable(null, getFormSearch());
    }
    
    public void resumeMIDlet() {
    }
    
    /**
     * With an alert, the display shows the alert first and moves to nextDisplayable once it is
     * dismissed or times out.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }
    
    private Command exitCommand;
    private Command searchCommand;
    private Command aboutCommand;
    private Command backCommand;
    private Command saveCommand;
    private Command optionCommand;
    private Command cancelCommand;
    private Command favoriteCommand;
    private Command deleteAllCommand;
    private Command deleteCommand;
    private Command addFavoriteCommand;
    private Command backCommand1;
    private Command addFavoriteCommand1;
    private Form formSearch;
    private TextField textField;
    private TextField textField1;
    private Form formAbout;
    private StringItem stringItem;
    private StringItem stringItem1;
    private StringItem stringItem2;
    private StringItem stringItem3;
    private StringItem stringItem5;
    private StringItem stringItem4;
    private Form formOption;
    private ChoiceGroup choiceGroup;
    private ChoiceGroup choiceGroup1;
    private ChoiceGroup choiceGroup2;
    private List listFavorites;
    private List listResult;
    
    
    /**
     * Dispatches on the screen first, because backCommand is shared by the about form and the
     * favourites list and must act differently on each.
     */
    public void commandAction(Command command, Displayable displayable) {
        
        
        if (displayable == formAbout) {
            if (command == backCommand) {
                switchDisplayable(null, getFormSearch());
            }
        }
                else if (displayable == formOption) {
                    if (command == cancelCommand) {
                        switchDisplayable(null, getFormSearch());
                    } else if (command == saveCommand) {
                        // Index 0 of choiceGroup is the lyric option and index 1 the author
                        // option, following the order in which getChoiceGroup appends them.
                        boolean[] flagshow =new boolean[2];
                        choiceGroup.getSelectedFlags(flagshow);                        
                        showAuthor=flagshow[1];
                        showLyric=flagshow[0];
                                             
                        int idx=choiceGroup1.getSelectedIndex();                        
                        // A selected index of -1 (nothing chosen) also falls back to "Arirang".
                        if (idx<=0) typeList="Arirang";
                        else typeList="California";
                        
                        int idxtypeShow=choiceGroup2.getSelectedIndex();
                        if (idxtypeShow<=0) typeShow="Văn bản";
                        else typeShow="Danh sách";
                        
                        // The store is cleared before writing, so the four records always appear
                        // in the order initialize reads them: author, lyric, list type, display
                        // type.
                        recordOption.deleteRecStore();
                        recordOption.addRecord(String.valueOf(showAuthor));
                        recordOption.addRecord(String.valueOf(showLyric));
                        recordOption.addRecord(typeList);
                        recordOption.addRecord(typeShow);
                        
                        switchDisplayable(getAlert("Lưu thành công ! "), getFormSearch());                        
                                                
                        //Thêm yêu thích
                        formSearch.removeCommand(getAddFavoriteCommand());                        
                        // The add-favourite command on the search form relies on the caret in
                        // textField1, so it is offered only in text mode. Removing it first keeps
                        // a single copy whichever mode was saved.
                        if (typeShow.compareTo("Văn bản")==0)
                            formSearch.addCommand(getAddFavoriteCommand());
                        
                        
                    }
                }
                else if (displayable == formSearch) {
                    if (command == aboutCommand) {
                        switchDisplayable(null, getFormAbout());
                    } else if (command == addFavoriteCommand) {
                        //Thêm vào yêu thích                        
                        AddFavorites();                    
                    } else if (command == exitCommand) {
                        // When the result field holds more than three non-space characters, the
                        // first Exit only clears it. A second Exit on the cleared field then
                        // closes the MIDlet.
                        if (textField1.getString().trim().length()>3){
                            textField1.setString("");
                            return;
                        }
                        
                        exitMIDlet();
                    } else if (command == favoriteCommand) {
                        // The list must be obtained through its getter before setListFavorites
                        // runs, because that method uses the listFavorites field directly.
                        switchDisplayable(null, getListFavorites());
                        setListFavorites();
                        
                    } else if (command == optionCommand) {
                        switchDisplayable(null, getFormOption());
                        // The options screen is filled from the current fields each time it opens,
                        // so choices left unsaved by Cancel are discarded.
                        boolean[] flagshow=new boolean[2];                        
                        flagshow[1]=showAuthor;
                        flagshow[0]=showLyric;
                        choiceGroup.setSelectedFlags(flagshow);
                        
                        
                        if (typeList.compareTo("Arirang")==0){
                            choiceGroup1.setSelectedIndex(0, true);
                            choiceGroup1.setSelectedIndex(1, false);
                        }else{
                            choiceGroup1.setSelectedIndex(0, false);
                            choiceGroup1.setSelectedIndex(1, true);
                        }
                        
                        if (typeShow.compareTo("Văn bản")==0){
                            choiceGroup2.setSelectedIndex(0, true);
                            choiceGroup2.setSelectedIndex(1, false);
                        }else{
                            choiceGroup2.setSelectedIndex(0, false);
                            choiceGroup2.setSelectedIndex(1, true);
                        }
                        
                        
                    } else if (command == searchCommand) {
                        // Tìm returns -1 only for a query shorter than three non-space characters.
                        // An empty result vector means either that the index had no match or that
                        // the search found nothing.
                        if (Tìm()<0){
                            textField1.setString("Chuỗi tìm kiếm phải lớn hơn 3 ! ");
                            return;
                        }
                        if (vector.size()<=0){
                            textField1.setString("Không tìm thấy bài hát này ! ");
                            return;
                        }
                        if (typeShow.compareTo("Văn bản")==0)
                            Print(vector);
                        else{
                            // The getter runs first because PrintListResult writes to the
                            // listResult field directly.
                            switchDisplayable(null, getListResult());
                            PrintListResult(vector);
                        }
                    }
                }
                else if (displayable == listFavorites) {
                    if (command == List.SELECT_COMMAND) {
                        listFavoritesAction();
                    } else if (command == backCommand) {
                        // Persist the favorites list only if it was modified. When the old store
                        // cannot be deleted, nothing is written and flagSave stays set.
                        if (flagSave && record.deleteRecStore()){
                            
                            for (int i=0;i<listFavorites.size();i++){                                
                                record.addRecord(listFavorites.getString(i));
                            }
                            
                            flagSave=false;
                        }
                                           
                        switchDisplayable(null, getFormSearch());
                    } else if (command == deleteAllCommand) {
                        // Returning early on an empty list avoids showing a confirmation alert and
                        // setting flagSave when nothing changed.
                        if (listFavorites.size()<=0) return;
                        
                        listFavorites.deleteAll();
                        switchDisplayable(getAlert("Đã xóa tất cả lựa chọn ! "), listFavorites);
                        flagSave=true;
                    }
                    else if (command == deleteCommand) {
                        if (listFavorites.size()<=0) return;
                        
                        int row=listFavorites.getSelectedIndex();
                        // No selection gives -1, and nothing is deleted.
                        if (row<0) return;
                        listFavorites.delete(row);
                        switchDisplayable(getAlert("Đã xóa mục lựa chọn ! "), listFavorites);
                        flagSave=true;
                    }
                }
            else if (displayable == listResult) {
                if (command == List.SELECT_COMMAND) {
                    listResultAction();
                }
                else if (command==addFavoriteCommand1){
                    AddFavoritesList();
                }
                else if (command==backCommand1){
                    switchDisplayable(null, getFormSearch());
                }
            }
    }
            
            /**
             * Returns an initiliazed instance of exitCommand component.
             * @return the initialized component instance
             */
            public Command getExitCommand() {
                if (exitCommand == null) {
                    exitCommand = new Command("Thoát", "Thoát", Command.EXIT, 5);
                }
                return exitCommand;
            }
            
            /**
             * Returns an initiliazed instance of formSearch component.
             * @return the initialized component instance
             */
            public Form getFormSearch() {
                if (formSearch == null) {
                    // The search form holds the query field first and the result field second.
                    // Both are created here and used directly by Tìm and Print afterwards.
                    formSearch = new Form("List karaoke", new Item[] { getTextField(), getTextField1() });
                    formSearch.addCommand(getSearchCommand());
                    formSearch.addCommand(getAddFavoriteCommand());
                    formSearch.addCommand(getFavoriteCommand());
                    formSearch.addCommand(getOptionCommand());
                    formSearch.addCommand(getAboutCommand());
                    formSearch.addCommand(getExitCommand());
                    formSearch.setCommandListener(this);
                    
                    //Thêm lệnh yêu thích                    
                    if (typeShow.compareTo("Danh sách")==0)
                    formSearch.removeCommand(getAddFavoriteCommand());
                }
                return formSearch;
            }
            
            /**
             * Returns an initiliazed instance of searchCommand component.
             * @return the initialized component instance
             */
            public Command getSearchCommand() {
                if (searchCommand == null) {
                    searchCommand = new Command("Tìm", "Tìm", Command.ITEM, 0);
                }
                return searchCommand;
            }
            
            /**
             * Returns an initiliazed instance of textField component.
             * @return the initialized component instance
             */
            public TextField getTextField() {
                if (textField == null) {
                    textField = new TextField("Tìm kiếm : ", "", 1000, TextField.ANY);
                    textField.setLayout(Item.LAYOUT_DEFAULT);
                }
                return textField;
            }
            
            /**
             * Returns an initiliazed instance of aboutCommand component.
             * @return the initialized component instance
             */
            public Command getAboutCommand() {
                if (aboutCommand == null) {
                    aboutCommand = new Command("Thông tin", "Thông tin", Command.ITEM, 4);
                }
                return aboutCommand;
            }
            
            /**
             * Returns an initiliazed instance of backCommand component.
             * @return the initialized component instance
             */
            public Command getBackCommand() {
                if (backCommand == null) {
                    backCommand = new Command("Quay lại", "Quay lại", Command.BACK, 2);
                }
                return backCommand;
            }
            
            /**
             * Returns an initiliazed instance of optionCommand component.
             * @return the initialized component instance
             */
            public Command getOptionCommand() {
                if (optionCommand == null) {
                    optionCommand = new Command("Tuỳ chọn", "Tuỳ chọn", Command.ITEM, 3);
                }
                return optionCommand;
            }
            
            /**
             * Returns an initiliazed instance of formAbout component.
             * @return the initialized component instance
             */
            public Form getFormAbout() {
                if (formAbout == null) {
                    formAbout = new Form("Thông tin", new Item[] { getStringItem3(), getStringItem2(), getStringItem(), getStringItem5(), getStringItem1(), getStringItem4() });
                    formAbout.addCommand(getBackCommand());
                    formAbout.setCommandListener(this);
                }
                return formAbout;
            }
            
            /**
             * Returns an initiliazed instance of formOption component.
             * @return the initialized component instance
             */
            public Form getFormOption() {
                if (formOption == null) {
                    formOption = new Form("Tuỳ chọn", new Item[] { getChoiceGroup1(), getChoiceGroup2(), getChoiceGroup() });
                    formOption.addCommand(getSaveCommand());
                    formOption.addCommand(getCancelCommand());
                    formOption.setCommandListener(this);
                }
                return formOption;
            }
            
            /**
             * Returns an initiliazed instance of saveCommand component.
             * @return the initialized component instance
             */
            public Command getSaveCommand() {
                if (saveCommand == null) {
                    saveCommand = new Command("Lưu", Command.OK, 0);
                }
                return saveCommand;
            }
            
            /**
             * Returns an initiliazed instance of cancelCommand component.
             * @return the initialized component instance
             */
            public Command getCancelCommand() {
                if (cancelCommand == null) {
                    cancelCommand = new Command("Huỷ", Command.CANCEL, 1);
                }
                return cancelCommand;
            }
            
            /**
             * Returns an initiliazed instance of favoriteCommand component.
             * @return the initialized component instance
             */
            public Command getFavoriteCommand() {
                if (favoriteCommand == null) {
                    favoriteCommand = new Command("Yêu thích", "Yêu thích", Command.ITEM, 2);
                }
                return favoriteCommand;
            }
            
            /**
             * Returns an initiliazed instance of deleteCommand component.
             * @return the initialized component instance
             */
            public Command getDeleteCommand() {
                if (deleteCommand == null) {
                    deleteCommand = new Command("Xóa", Command.ITEM, 0);
                }
                return deleteCommand;
            }
            
            /**
             * Returns an initiliazed instance of deleteAllCommand component.
             * @return the initialized component instance
             */
            public Command getDeleteAllCommand() {
                if (deleteAllCommand == null) {
                    deleteAllCommand = new Command("Xóa tất cả", Command.ITEM, 1);
                }
                return deleteAllCommand;
            }
            
            /**
             * Returns an initiliazed instance of addFavoriteCommand component.
             * @return the initialized component instance
             */
            public Command getAddFavoriteCommand() {
                if (addFavoriteCommand == null) {
                    addFavoriteCommand = new Command("Thêm vào yêu thích", "Thêm vào yêu thích", Command.ITEM, 1);
                }
                return addFavoriteCommand;
            }
            
            /**
             * Returns an initiliazed instance of stringItem component.
             * @return the initialized component instance
             */
            public StringItem getStringItem() {
                if (stringItem == null) {
                    stringItem = new StringItem("Tác giả: Lê Minh Khoa", null, Item.PLAIN);
                    stringItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                }
                return stringItem;
            }
            
            /**
             * Returns an initiliazed instance of stringItem1 component.
             * @return the initialized component instance
             */
            public StringItem getStringItem1() {
                if (stringItem1 == null) {
                    stringItem1 = new StringItem(">>> Phạm Hữu Đức <<<", null);
                    stringItem1.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                }
                return stringItem1;
            }
            
            /**
             * Returns an initiliazed instance of stringItem2 component.
             * @return the initialized component instance
             */
            public StringItem getStringItem2() {
                if (stringItem2 == null) {
                    stringItem2 = new StringItem("------------------------", null);
                    stringItem2.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                }
                return stringItem2;
            }
            
            /**
             * Returns an initiliazed instance of stringItem3 component.
             * @return the initialized component instance
             */
            public StringItem getStringItem3() {
                if (stringItem3 == null) {
                    stringItem3 = new StringItem("List Karaoke 2.0", null);
                    stringItem3.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                }
                return stringItem3;
            }
            
            /**
             * Returns an initiliazed instance of choiceGroup component.
             * @return the initialized component instance
             */
            public ChoiceGroup getChoiceGroup() {
                if (choiceGroup == null) {
                    // A MULTIPLE group, so lyric and author can be switched on independently. All
                    // its flags start cleared until the options screen fills them from the fields.
                    choiceGroup = new ChoiceGroup("Hiển thị", Choice.MULTIPLE);
                    choiceGroup.append("Lời bài hát", null);
                    choiceGroup.append("Tên tác giả", null);
                    choiceGroup.setSelectedFlags(new boolean[] { false, false });
                }
                return choiceGroup;
            }
            
            /**
             * Returns an initiliazed instance of stringItem4 component.
             * @return the initialized component instance
             */
            public StringItem getStringItem4() {
                if (stringItem4 == null) {
                    stringItem4 = new StringItem(" Hotline: 0123456789", null);
                    stringItem4.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                }
                return stringItem4;
            }
            
            /**
             * Returns an initiliazed instance of stringItem5 component.
             * @return the initialized component instance
             */
            public StringItem getStringItem5() {
                if (stringItem5 == null) {
                    stringItem5 = new StringItem("Email tác giả: author@mail.example\u2028Việt hóa: Demo User", null);
                    stringItem5.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
                }
                return stringItem5;
            }
            
            /**
             * Returns an initiliazed instance of choiceGroup1 component.
             * @return the initialized component instance
             */
            public ChoiceGroup getChoiceGroup1() {
                if (choiceGroup1 == null) {
                    // An EXCLUSIVE group whose index 0 stands for "Arirang" and index 1 for
                    // "California", the mapping used when saving options and when opening them.
                    choiceGroup1 = new ChoiceGroup("Danh sách của hãng", Choice.EXCLUSIVE);
                    choiceGroup1.append("Arirang", null);
                    choiceGroup1.append("California", null);
                    choiceGroup1.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
                    choiceGroup1.setSelectedFlags(new boolean[] { false, false });
                }
                return choiceGroup1;
            }
            
            /**
             * Returns an initiliazed instance of listFavorites component.
             * @return the initialized component instance
             */
            public List getListFavorites() {
                if (listFavorites == null) {
                    listFavorites = new List("Yêu thích", Choice.IMPLICIT);
                    listFavorites.addCommand(getDeleteCommand());
                    listFavorites.addCommand(getDeleteAllCommand());
                    listFavorites.addCommand(getBackCommand());
                    listFavorites.setCommandListener(this);
                    listFavorites.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
                }
                return listFavorites;
            }
            
            /**
             * Reads the selected element of the listFavorites component; no further action is taken.
             */
            public void listFavoritesAction() {
                // The selected string is read and discarded. Selecting a favorite has no other
                // effect, and with no selection (an empty list) nothing is read.
                if (getListFavorites().getSelectedIndex() < 0) return;
                // Only the selected row is read; it is not stored or displayed.
                getListFavorites().getString(getListFavorites().getSelectedIndex());
            }
            
            /**
             * Returns an initiliazed instance of textField1 component.
             * @return the initialized component instance
             */
            public TextField getTextField1() {
                if (textField1 == null) {
                    // Results are inserted into this field in text mode, and its caret position is
                    // what AddFavorites uses to pick a song.
                    textField1 = new TextField("Kết quả :", "", 100000, TextField.ANY);
                    textField1.setLayout(Item.LAYOUT_DEFAULT);
                    textField1.setInitialInputMode("UCB_BASIC_LATIN");
                }
                return textField1;
            }
            
            /**
             * Returns an initiliazed instance of addFavoriteCommand1 component.
             * @return the initialized component instance
             */
            public Command getAddFavoriteCommand1() {
                if (addFavoriteCommand1 == null) {
                    addFavoriteCommand1 = new Command("Thêm vào yêu thích", "Thêm vào yêu thích", Command.ITEM, 0);
                }
                return addFavoriteCommand1;
            }
            
            /**
             * Returns an initiliazed instance of backCommand1 component.
             * @return the initialized component instance
             */
            public Command getBackCommand1() {
                if (backCommand1 == null) {
                    backCommand1 = new Command("Quay lại", "Quay lại", Command.BACK, 1);
                }
                return backCommand1;
            }
            
            /**
             * Returns an initiliazed instance of listResult component.
             * @return the initialized component instance
             */
            public List getListResult() {
                if (listResult == null) {
                    // In list mode each row is one result, and row i corresponds to element i of
                    // vector, which AddFavoritesList relies on.
                    listResult = new List("Kết quả", Choice.IMPLICIT);
                    listResult.addCommand(getAddFavoriteCommand1());
                    listResult.addCommand(getBackCommand1());
                    listResult.setCommandListener(this);
                    listResult.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
                    listResult.setSelectedFlags(new boolean[] {});
                }
                return listResult;
            }
            
            /**
             * Reads the selected element of the listResult component; no further action is taken.
             */
            public void listResultAction() {
                // Reads the string of the selected row and makes no further use of it.
                getListResult().getString(getListResult().getSelectedIndex());
            }
            
            /**
             * Returns an initiliazed instance of choiceGroup2 component.
             * @return the initialized component instance
             */
            public ChoiceGroup getChoiceGroup2() {
                if (choiceGroup2 == null) {
                    // Index 0 stands for text display ("Văn bản") and index 1 for list display
                    // ("Danh sách").
                    choiceGroup2 = new ChoiceGroup("Hiển thị", Choice.EXCLUSIVE);
                    choiceGroup2.append("Văn bản", null);
                    choiceGroup2.append("Danh sách", null);
                    choiceGroup2.setSelectedFlags(new boolean[] { false, false });
                }
                return choiceGroup2;
            }
            
            public Display getDisplay() {
                return Display.getDisplay(this);
            }
            
            public void exitMIDlet() {
                // Clears the current screen before the MIDlet reports itself destroyed.
                switchDisplayable(null, null);
                destroyApp(true);
                notifyDestroyed();
            }
            
            public void startApp() {
                // After a pause, nothing is rebuilt. Catalogues, options and screens stay exactly
                // as they were left.
                if (midletPaused) {
                    resumeMIDlet();
                } else {
                    initialize();
                    startMIDlet();
                }
                midletPaused = false;
            }
            
            public void pauseApp() {
                midletPaused = true;
            }
            
            public void destroyApp(boolean unconditional) {
            }
            
            ////////////////////  truy cập //////////////////////////////////////
            /////////////////////////////////////////////////////////////////////
            
            private int Tìm(){
                // Both the result field and the vector are emptied before validation, so even a
                // rejected query leaves no old results behind.
                textField1.setString("");
                
                vector.removeAllElements();
                // Upper-casing the query means the index and catalogue searches receive upper-case
                // text.
                String s=textField.getString().toUpperCase();
                if (s.trim().length()<3) return -1;
                // The index lookup returns an empty string when nothing matches. In that case 1 is
                // returned with an empty vector, which the caller reports as not found.
                String strIndex=indexSong.SearchIndex(s,typeList);
                
                if (strIndex.equals("")) return 1;
                // The index string is split on "/", and elements 1 and 2 are read as the start and
                // end bounds. For example, "X/12/40" gives start 12 and end 40, which narrow
                // SearchSong to that range.
                Vector vIndex=split(strIndex);
                int start=Integer.parseInt(vIndex.elementAt(1).toString());
                int end=Integer.parseInt(vIndex.elementAt(2).toString());
                
                vector=listSong.SearchSong(s,start,end,typeList);
                // The query is cleared only after a search that reached the catalogue.
                textField.setString("");
                return 1;
            }
            
            /**
             * Rebuilds listResult from scratch with one row per song. Each row holds the code, a
             * dash and the title, with the lyric and author added only when their flags are set.
             */
            public void PrintListResult(Vector v){
                if (v.size()==0) return;
                
                listResult.deleteAll();
                
                Song song;
                for (int i=0;i<v.size();i++){
                    // An element that fails, for example one that is not a Song, is skipped and
                    // the loop goes on to the next element.
                    try{
                        song=(Song)v.elementAt(i);
                        String s=song.MaSo + " - " + song.Ten + "\n";
                        if (showLyric){
                            s+=song.Loi + "\n";
                        }
                        
                        if (showAuthor){
                            s+=song.TacGia;
                        }
                        
                        listResult.append(s, null);
                    }
                    catch(Exception ex){
                    }
                    
                }
            }
            
            /**
             * Writes the songs into textField1 at an advancing offset n, so they appear in vector
             * order. The field is not cleared here; Tìm empties it before each search.
             */
            public void Print(Vector v){                
                if (v.size()==0) return;
                Song song;
                int n=0;
                // Every song except the last is handled in this loop, and each ends with a
                // newline, including after its separator.
                for (int i=0;i<v.size()-1;i++){
                    try{
                        song=(Song)v.elementAt(i);
                        String s=song.MaSo + " - " + song.Ten + "\n";
                        if (showLyric){
                            s+=song.Loi + "\n";
                        }
                        
                        if (showAuthor){
                            s+=song.TacGia + "\n";
                        }
                        
                        // The separator line, space followed by "--", is added only when lyric or
                        // author is shown. AddFavorites and GetSelectedIndex use that same choice
                        // to find the block boundaries.
                        if (showLyric || showAuthor){
                            s+=space + "--"+ "\n";
                        }
                        
                        textField1.insert(s,n);
                        // Worked case with both flags off: "12 - A\n" is 7 characters, so the next
                        // song is inserted at offset 7.
                        n+=s.length();
                    }
                    catch(Exception ex){
                    }
                    
                }
                
                // The last song gets the same block, but its separator has no trailing newline,
                // which keeps the field from ending in a blank line.
                try{
                    song=(Song)v.elementAt(v.size()-1);
                    String s=song.MaSo + " - " + song.Ten + "\n";
                    if (showLyric){
                        s+=song.Loi + "\n";
                    }
                    
                    if (showAuthor){
                        s+=song.TacGia + "\n";
                    }
                    
                    if (showLyric || showAuthor){
                        s+=space + "--";
                    }
                    
                    textField1.insert(s,n);
                    n+=s.length();
                }
                catch(Exception ex){
                    
                }
                
                textField1.insert("",0);
            }
            
            /**
             * Clears the list and then appends every favourite record in store order. If the read
             * returns null, the list is simply left empty.
             */
            public void setListFavorites(){
                listFavorites.deleteAll();
                String[] records=record.readRecords();
                if (records==null)return;
                for(int i=0;i<records.length;i++){
                    listFavorites.append(records[i], null);
                }
                
                
            }
            
            
            /**
             * Block separator of 20 dashes. Print writes it followed by "--", so a separator run
             * is 22 dashes long, and the search for the next run starts past its first 20.
             */
            public String space="--------------------";
            /**
             * Finds the first separator at or after the caret, which is the end of the block the
             * caret sits in, and converts it to a song index. That index picks from vector the
             * song whose code and title are stored. A caret after the last separator yields no
             * match, so nothing is added.
             */
            public void AddFavorites(){
                if (vector.size()<=0) return;
                
                int idx=textField1.getCaretPosition();
                String str=textField1.getString();                
                
                String sp="\n";
                // Separators must match the ones Print used: a newline when both flags are off,
                // otherwise the dash run.
                if (showLyric || showAuthor) sp=space;                
               
                int selectIdx=str.indexOf(sp,idx);
                
                
                if (selectIdx<0) return;
                
                int Index=GetSelectedIndex(str,selectIdx);
                // A caret placed inside a dash run, not before it, finds a position that is not
                // the start of a separator. GetSelectedIndex then returns -1 and nothing is added.
                if (Index<0) return;
                
                Song song=(Song)vector.elementAt(Index);
                String s=song.MaSo + " - " + song.Ten;
                record.addRecord(s);
                switchDisplayable(getAlert("Thêm vào yêu thích thành công ! "), formSearch);
            }
            
            /**
             * List-mode counterpart of AddFavorites. The selected row number is used directly as
             * the vector index, and the favourite is saved as code, a dash and the title.
             */
            public void AddFavoritesList(){
                if (vector.size()<=0) return;
                
                int Index=listResult.getSelectedIndex();
                if (Index<0) return;
                
                Song song=(Song)vector.elementAt(Index);
                String s=song.MaSo + " - " + song.Ten;
                record.addRecord(s);
                switchDisplayable(getAlert("Thêm vào yêu thích thành công ! "), listResult);
            }
            
            /**
             * Walks the separators from the start of the text and returns how many came before the
             * one starting at select, which is the song's position in vector. For example, with
             * newline separators and the text "1 - A\n2 - B\n", a select of 11 matches the second
             * newline and returns 1.
             */
            public int GetSelectedIndex(String str,int select){                
                int startIdx=0;
                
                String sp="\n";
                if (showLyric || showAuthor) sp=space;  

                // At most 50 separators are checked, so a block beyond the 50th song returns -1.
                for (int i=0;i<50;i++){
                    
                    int idx=str.indexOf(sp,startIdx);
                    if (idx<0) return -1;
                    if (idx==select) return i;
                    // Searching resumes right after the whole separator, so the dashes of one run
                    // cannot be matched again.
                    startIdx=idx+sp.length();
                }
                return -1;
            }
            
            
             public Alert getAlert(String strAlert){
                Alert alert;
		alert = new Alert("Hoàn tất", strAlert,
			null, AlertType.INFO);
		// The confirmation closes by itself after 800 milliseconds.
		alert.setTimeout(800);
                return alert;
             }
        
             /**
              * Splits the text on every "/" and keeps empty pieces. For example, "a/b/" gives "a",
              * "b" and "", and text with no "/" gives a single element.
              */
             private Vector split(String original)
            {
                Vector nodes = new Vector();
                // Parse nodes into vector
                String separator = "/";
                int index = original.indexOf(separator);
                while(index>=0) {
                  nodes.addElement(original.substring(0, index));
                  // Each pass drops the piece just taken together with its separator, so the loop
                  // stops once no "/" remains.
                  original = original.substring(index+separator.length());
                  index = original.indexOf(separator);
                }
                // Get the last node
                nodes.addElement(original);
                return nodes;
            }
}
