/*
 * Keeps one lazily created shared instance that remembers a selected folder path, plus a static
 * helper deriving a setting file name from an ID, a frame type and a flag.
 */
package lordeTor.tradeonly;

public final class SettingFileControl
{

	private static SettingFileControl instance = null;
	private String selectedPath;

	public SettingFileControl()
	{
		selectedPath = null;
	}

	/**
	 * Synchronized so concurrent first calls create only one shared instance.
	 */
	public static synchronized SettingFileControl getInstance()
	{
		if(instance == null)
			instance = new SettingFileControl();
		return instance;
	}

	/**
	 * Prints the new path to standard output before storing it; the path is null until first set.
	 */
	public final void setSelectedPath(String folderPath)
	{
		System.out.println((new StringBuilder("SettingFileControl.setSelectedPath\t-selectedPath=")).append(folderPath).toString());
		selectedPath = folderPath;
	}

	public final String getSelectedPath()
	{
		return selectedPath;
	}

	/**
	 * Builds strID + "_setting_" + a suffix: "f.txt" whenever mSpcFlag is set, else "q.txt" for
	 * frameType 1 and "tq.txt" for 2 through 5. Example: ("abc", 3, false) gives
	 * "abc_setting_tq.txt"; any other frameType returns strID unchanged.
	 */
	public static String getSettingFileName(String strID, int frameType, boolean mSpcFlag)
	{
	    String settingFileName = strID;
	    if(mSpcFlag)
	        settingFileName = (settingFileName + "_") + "setting" + "_" + "f.txt";
	    else

	    switch(frameType)
	    {

	    case 1:
	        settingFileName = (settingFileName + "_") + "setting" + "_" + "q.txt";
	        break;

	    case 2:
	        settingFileName = (settingFileName + "_") + "setting" + "_" + "tq.txt";
	        break;

	    case 3:
	        settingFileName = (settingFileName + "_") + "setting" + "_" + "tq.txt";
	        break;

	    case 4: 
	    case 5:
	        settingFileName = (settingFileName + "_") + "setting" + "_" + "tq.txt";
	        break;
	    }
	    return settingFileName;
	}
}
