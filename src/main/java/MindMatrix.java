/*
 * Runs a small puzzle game as a MIDlet: the constructor builds the shared commands, settings,
 * splash, menu, puzzle and text screens, then shows the splash. Navigation is driven by the
 * numeric screenId: commandAction turns a menu pick into navigateTo(screenId * 10 + index) and
 * Back into navigateTo(screenId / 10), so a screen's children are its id times ten plus the item
 * position. navigateTo refills the one SelectionScreen through populateMenu, reuses one
 * AboutScreen for Help and About, and starts the PuzzleCanvas for ids 100 to 104. MIDI players sit
 * in an array parallel to soundFiles and are addressed by 1-based indices in playSound and
 * stopSound.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MindMatrix extends MIDlet implements CommandListener
{

    public Display display;
    public boolean hasSavedGame = false;
    /**
     * Static table of 38 per-level sizes, shared by every instance.
     */
    public static int[] levelSizes = {11, 10, 10, 11, 9, 9, 11, 
	                          11, 2, 8, 11, 9, 12, 11, 
	                          11, 10, 11, 11, 10, 10, 
	                          10, 12, 15, 12, 12, 10, 
	                          12, 4, 11, 11, 13, 11,
	                          11, 11, 12, 11, 10, 5};	
    public SelectionScreen menuList;
    public PuzzleCanvas levelScreen;
    public SplashCanvas splashScreen;
    public SettingsStore settings;
    
    // some flags and boolean
    public int selectedLevel;
    public boolean hasBeenTouched = false;

    // commands
    public Command backCommand;
    public Command exitCommand,selectCommand,okCommand;

	
    
    /**
     * Order matters here: settings must be loaded before the menus read soundMuted, and
     * navigateTo(0) is safe before menuList exists only because case 0 touches just display and
     * splashScreen.
     */
    public MindMatrix()
    {
    	okCommand = new Command("Ok", Command.OK, 2);
		backCommand = new Command("Back", Command.BACK, 1); // Needed for all screens
		exitCommand = new Command("Exit", Command.BACK, 2);
		selectCommand =new Command("Select", Command.OK, 1);
		// Replaces the "Save" command built by the field initializer, which runs before this
		// constructor body, so confirmCommand ends up labelled "Ok".
		confirmCommand = new Command("Ok",Command.OK, 1 );
		
		System.getProperty("microedition.io.file.FileConnection.version");
		display = Display.getDisplay(this);
		settings = new SettingsStore();
		settings.load();
		
		splashScreen = new SplashCanvas(this);
		loadSounds();
		
		BitmapFont.initFonts();
		navigateTo(0);
		levelScreen = new PuzzleCanvas(this,settings);
		menuList = new SelectionScreen("Menu", this);
		menuList.commandListener = this;
		helpText = new TextResource("/Game.txt");
		// The field initializer that sets aboutScreen to null runs before the constructor body, so
		// this assignment is the value that remains.
		aboutScreen = new AboutScreen("High score", this);
		aboutScreen.commandListener = this;
    }
    
    
    /**
     * Id 10 is the New Game submenu, reached the same way as picking item 0 on the main menu.
     */
    public void showNewGameMenu()
    {
    	navigateTo(10);
    }

	//Commands
    public Command confirmCommand = new Command("Save", Command.OK, 1);
    public String[] soundFiles = {
   					   				"welcome.mid", 
   					   				"gameplay.mid", 
   					   				"splash.mid", 
   					   				"waitSound.mid",
   					   				
   							   };
    public TextResource helpText;
    public boolean pendingLevelReturn = false;
    public boolean paused = false;
    public static void clearTemp()
    {
    }
    
    /**
     * Creates one MIDI player per entry in soundFiles from resources under /sound/. players is
     * sized from soundFiles by an initializer that runs before the constructor, so the array
     * already exists here; any failure is printed and leaves later slots null.
     */
    public final void loadSounds() {
        try {
       	
                for (int i = 0; i < players.length; i++) {
                	 players[i] = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/" + soundFiles[i])),
                             "audio/midi");
                }
        
        } catch(Exception e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Releases and closes the player at 1-based position index and sets the slot to null, so the
     * next playSound for it builds a fresh player; exceptions are ignored.
     */
    public void stopSound(int index){ 
    	try
    	{
    		for (int i = 0; i < players.length; i++) {
                 if((index-1) == i && players[i] != null)
                 {  
                	 players[i].deallocate(); 
                     players[i].stop();        
                     players[i].close();
                	 players[i]=null;
                 }
                 }
    	}
    	catch (Exception e) 
    	{
    	}
    
      }
    
    /**
     * Plays the sound at 1-based position index, for example index 2 uses players[1] and
     * gameplay.mid. Every other player is deallocated and stopped first, a null slot is recreated,
     * realized and prefetched, and start is called only if the player is not already STARTED.
     * Nothing happens while sound is muted, and any exception is swallowed.
     */
    public void playSound(int index) {
    	   if(!settings.soundMuted)
    	   {
    		   try
    	    	   {
    	            for (int i = 0; i < players.length; i++) {
    	                    if((index-1) != i && players[i] != null) {
    	                            players[i].deallocate();
    	                            players[i].stop();
                        
    	                    }
                
    	            }
            
    	            if(players[index-1] == null){
    	            	
    	                    players[index-1] = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/" + soundFiles[index-1])),
    	                                            "audio/midi");
    	                    players[index-1].realize();
    	                    players[index-1].prefetch();
    	            }
                
    	            if(players[index-1].getState() != javax.microedition.media.Player.STARTED)
    	            {
                    if(players[index-1] == null)
                    {
                            players[index-1] = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/" + soundFiles[index-1])),
                                                    "audio/midi");
                    }
                    players[index-1].start();
    	            }
                
    	       }
    	       catch(Exception e)
    	       {
            
    	       }
    	   }
    }
        
    /**
     * Switches the canvas to full screen and records a fixed 240x320 screen size and the two
     * soft-key codes instead of reading them from the canvas.
     */
    public void initScreen(Canvas c) 
    {
    	c.setFullScreenMode(true);

    	screenWidth = 240;
    	screenHeight = 320;
    	leftSoftKey = -6;
    	rightSoftKey = -7;
    }
    
    
	public Player[] players = new Player[soundFiles.length];
	public AboutScreen aboutScreen = null;
    public void startApp()
    {
    
    }
                
                	
    /**
     * Asks the puzzle canvas to pause only when the settings do not already mark the game as
     * paused.
     */
    public void pauseApp()
    {
        if (!(settings.gamePaused))
        {
            levelScreen.requestPause();
        }
    }

    public void destroyApp(boolean unconditional)
    {
	
			// The paused flag is set before saveAll runs.
			settings.gamePaused = true;
	        try
			{
	        	Thread.sleep(50);
			} 
	        catch (Exception e) 
			{
				
			}
	        settings.saveAll();			
			notifyDestroyed();

    }


    /**
     * On a selection, the child id is screenId * 10 plus the highlighted item: on the main menu
     * (screenId 1) item 2 gives 12 (Help), and on the New Game menu (10) item 1 gives 101. Back or
     * Ok goes up one level by integer division, for example from 12 to 1.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        if (command == selectCommand)
        {
            // The Select command is removed here and added back by populateMenu when the menu is
            // refilled.
            menuList.removeCommand(selectCommand);
        }else if (command == okCommand)
        {
            aboutScreen.removeCommand(okCommand);
        }
        if (command == List.SELECT_COMMAND || command == selectCommand || command == confirmCommand)
        {
            int index = 0;
            // True only for ids 0 to 9, that is the splash and the main menu; item 3 there saves
            // the flags before navigating.
            if (screenId / 10 == 0)
            {
                index = menuList.selectedIndex;
                if (index == 3)
                {
                    settings.saveFlags();
                }
            }
            else if (screenId / 100 == 0)
            {
                // Both branches give the same index; this covers ids 10 to 99.
                switch (menuList.selectedIndex)
                {
                    case 0: 
                        index = 0;

                        break;

                    default: 
                        index = menuList.selectedIndex;

                        break;

                }
            }
            else
            {
                index = menuList.selectedIndex;
            }

            navigateTo((screenId * 10) + index);
        }
        else if (command == backCommand || command == okCommand)
        {
            
            // When a level return is pending, Back or Ok goes straight back to the puzzle canvas
            // instead of up the id tree.
            if(pendingLevelReturn){
            	display.setCurrent(levelScreen);
            	screenId=11;
            	pendingLevelReturn=false;
            }else{
            	navigateTo(screenId / 10);
            }
        }
    }

   
    /**
     * Shows the screen for newID and updates screenId. Ids 1, 10 and 11 refill and show the menu,
     * 12 and 13 reuse the about screen, 14 saves and exits, and 100 to 104 start a level; any
     * other id does nothing.
     */
    public void navigateTo(int newID)
    {
        switch (newID)
        {
            case 0: // Splash Screen
                    
                    display.setCurrent(splashScreen);
                    screenId = 0;
                   
                    break;

            case 1: // Main Menu
            	
            	case 10:
            	case 11:
                    populateMenu(newID);
                    if (newID == 1)
                    {
                        // Returning from About (13) or Help (12) puts the cursor back on items 3
                        // and 2; otherwise it starts on item 0.
                        if (screenId == 13)
                        {
                            display.setCurrent(menuList);
                            menuList.selectedIndex = 3;
                        }
                        else if (screenId == 12)
                        {
                            display.setCurrent(menuList);
                            menuList.selectedIndex = 2;
                        }
                        else
                        {
                            display.setCurrent(menuList);
                            menuList.selectedIndex = 0;
                        }
                    }
                    else if (newID == 11)
                    {
                        // After the sound toggle the cursor stays on item 1, the sound entry when
                        // there is no Resume item.
                        display.setCurrent(menuList);
                        
                        menuList.selectedIndex = 1;
                    }
                    else if (newID == 13||((newID / 100) != 0))
                    {
                        display.setCurrent(menuList);
                    }
                    else
                    {
                        display.setCurrent(menuList);
                        // Coming back from a level puts the cursor on that game's entry: screenId
                        // 102 (level 2) selects item 1.
                        if (screenId == 10 || screenId == 101)
                        {
                            
                            menuList.selectedIndex=0;
                        }
                        else if (screenId == 102)
                        {
                            menuList.selectedIndex = 1;
                        }
                        else if (screenId == 103)
                        {
                            menuList.selectedIndex = 2;
                        }
                    }
                    screenId = newID;
                    
                    // The sound toggle is not a screen of its own, so the id falls back to the
                    // main menu's id 1 and a later Back goes to 0.
                    if(screenId==11){screenId=1;}
                    
                    
                    
                    break;

            case 100: 
            case 101: 
            case 102: 
            case 103: 
            case 104:
            		
            		clearTemp();
		             // Maps ids 100 to 104 to levels 1 to 5: 102 gives ((1 - 1) * 100) + 2 + 1 =
		             // 3.
		             selectedLevel = ((newID / 100) - 1) * 100 + (newID % 100) + 1;
		             levelScreen.start(selectedLevel);
		             display.setCurrent(levelScreen);
		             // Levels 1 to 3 record ids 101 to 103 so that Back lands on 10 and the New
		             // Game menu can restore its cursor; levels 4 and 5 record 100.
		             if (selectedLevel == 1)
		             {
		                 screenId = 101;
		             }
		             else if (selectedLevel == 2)
		             {
		                 screenId = 102;
		             }
		             else if (selectedLevel == 3){
		            	 screenId = 103; 
		             }else
		             {
		                 screenId = 100;
		             }
		             break;
		             
            case 12:	
	         			
		             screenId = 12;
		             // The same AboutScreen serves Help and About; only the title, text and
		             // commands change.
		             aboutScreen.title = "Help";
		             aboutScreen.wrapText(helpText.lookup("Help"));
		             aboutScreen.removeCommand(confirmCommand);
		             aboutScreen.addCommand(backCommand);
		             display.setCurrent(aboutScreen);
		             break;

            case 13:			// about screen
            	
            		 screenId = 13;
		             aboutScreen.title = "About";
		             // The text is built from parts separated by \r.
		             aboutScreen.wrapText("Developed by:\rAcme Mobile Studio, Sampletown\r"
		                    + "Application Name:\r"+"Treasure Hunt "+"\r"+
		                     "Version:\r"+"1.0");
		             aboutScreen.removeCommand(confirmCommand);
		             aboutScreen.addCommand(backCommand);
		             display.setCurrent(aboutScreen);
		             break;

            case 14: 		
            			 
		             // Exits after saving only the flags; destroyApp and its saveAll are not
		             // called on this path.
		             settings.saveFlags();
		             notifyDestroyed();
		             break;

        }
    }

 

    public int screenWidth;
    public int screenHeight;
    public int leftSoftKey;
    public int rightSoftKey;
    public int screenId = 0;

   
	/**
	 * Refills menuList for ids 1 and 10, or for id 11 toggles sound and refills the main menu.
	 * Every path ends by adding selectCommand, which commandAction removes on each selection.
	 */
	public final void populateMenu(int newID) {
		int index;
        switch (newID)
        {
            case 1: // populate Main Menu items
                    
            		 // The item count is read once and item 0 is removed that many times, so every
            		 // old entry goes whatever the count.
            		 index = menuList.itemCount;
                    for (int i = 0; i < index; i++)
                    {
                    	
                        menuList.removeItem(0);
                    }
                    

                    menuList.setTitle("Menu");
                    try
                    {
                        // Resume is added first when a save exists, so it moves every later item
                        // down one position.
                        if (hasSavedGame)
                        {
                            menuList.addItem("Resume");
                            
                           
                            
                        }
                     
                    	menuList.addItem("New Game");
                        
                 
                        if(!settings.soundMuted)
                        {
                        	menuList.addItem("Sound On");
                            
                        }
                        else
                        {
                        	menuList.addItem("Sound Off");
                           
                        }
                         
                        
                      
                        menuList.addItem("Help");
                     
                    	menuList.addItem("About Us");
                       
                    	menuList.addItem("Exit");
                        
                        
                    }
                    catch (Exception e){}

                    // The main menu is the top level, so it has no Back command.
                    menuList.removeCommand(backCommand);
                  

                 
                    break;

            case 10: // populate New Game menu items

            		
                    index = menuList.itemCount;
                    for (int i = 0; i < index; i++)
                    {
                        menuList.removeItem(0);
                    }
                    menuList.setTitle("NEW GAME");
                    
                    try
                    {
                        menuList.addItem("Guessing Ball");
                       
                    	
                        menuList.addItem("X-Ray Mind");
                        menuList.addItem("Magician");
                         
                        
                    }
                    catch (Exception e) {}

                    menuList.removeCommand(exitCommand);
                    menuList.addCommand(backCommand);
                    break;
                   
                   

                 

            case 11: // sound toggle
            	    // The two branches flip soundMuted; the label of the rebuilt menu item follows
            	    // the new value.
            	    if(!settings.soundMuted)
            	    {
            	    	settings.soundMuted = true;
            	    }
            	    else if(settings.soundMuted)
            	    {
            	    	settings.soundMuted = false;
            	    }

                    // Picks the cursor position from settings.hasSave, while the Resume item
                    // itself depends on hasSavedGame; navigateTo then sets the index to 1 after
                    // this call returns.
                    if (settings.hasSave)
                    {
                        menuList.selectedIndex = 3;
                    }
                    else
                    {
                        menuList.selectedIndex = 2;
                    }
                   
                    // The recursive call rebuilds the main menu so the sound label matches the new
                    // setting.
                    populateMenu(1);
                   
                    break;
            			               
        	
        }
        menuList.addCommand(selectCommand);
	}
    public short confirmScreen = 0;
    

	
 }
