/*
 * Gathers device facts for the game side. CPU core count, maximum clock and hardware name come
 * from running cat on sysfs and procfs files. OS, manufacturer and model strings come from Build,
 * and screen figures come from display metrics. IDs come from the JoySDK singleton, and a simple
 * root check is included. The methods share no state except the contexts PSNative.mContext and
 * Cocos2dxActivity.getContext(), which must be set before the screen, size and storage-path calls.
 * Most failures are swallowed and reported as 0 or an empty string.
 */
package org.cocos2dx.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;

import com.melsalia.mixsdk.JoySDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSDeviceID
{
	private static String GL_RENDERER = "";
	
	/**
	 * Returns 0 when the file cannot be read or yields no line.
	 */
	public static int getCPUCoreCount()
	{
		ProcessBuilder cmd;
        String result="";
        int cpuNum = 0;
        
        try{
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/present"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            
            InputStream    in   = process.getInputStream(); 
            
            InputStreamReader     ir    = new InputStreamReader(in);
            LineNumberReader  input = new LineNumberReader(ir);
            String line = input.readLine();
            process.destroy();
            
            // present lists the CPU indexes that are there, e.g. "0-7" or "0-3,4-7", so the
            // count is the highest index plus one
            if(line != null)
            	result += (Integer.parseInt(line.replaceAll(".*[-,]", "")) + 1);
    
        }catch (IOException ex) {
		ex.printStackTrace();
		}
        
        if (!result.equals(""))
        {
        	cpuNum = Integer.parseInt(result);
        }
		return cpuNum;
	}
	
	/**
	 * Reads only cpu0's maximum frequency, which the file gives in kHz, and divides it by 1000 to
	 * get MHz. For example, 1800000 becomes 1800. Returns 0 if the file cannot be read.
	 */
	public static int getCPUMHZ()
	{
		ProcessBuilder cmd;
        String result="";
        int cpuhz = 0;
        
        
        try{
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            
            InputStream    in   = process.getInputStream(); 
            
            InputStreamReader     ir    = new InputStreamReader(in);
            LineNumberReader  input = new LineNumberReader(ir);
            String line = input.readLine();
            process.destroy();
            
 
            if(line != null)
            	result += ( Integer.parseInt(line) / 1000 );
    
        }catch (IOException ex) {
		ex.printStackTrace();
		}
        
        if (!result.equals(""))
        {
        	cpuhz = Integer.parseInt(result);
        }
        
		return cpuhz;
	}
	
	/**
	 * Scans /proc/cpuinfo line by line for the first key starting with "Hardware" and returns the
	 * text after the colon and its whitespace. Returns an empty string if no such line exists.
	 */
	public static String getCPUName()
	{
		ProcessBuilder cmd;
        String result="";
        
        try{
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
    
            BufferedReader bs = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while(true)
            {
            	String line = bs.readLine();
            	
            	if (line != null)
            	{
            		// Splitting at most once keeps any later colons inside the value part.
            		String[] cpuInfo = line.split(":\\s+", 2);
            		
            		if (cpuInfo[0]!= null && cpuInfo[0].startsWith("Hardware"))
            		{
            			result = cpuInfo[1];
            			break;
            		}
            	}
            	else
            	{
            		break;
            	}
            }
            process.destroy();
    
        }catch (IOException ex) {
		ex.printStackTrace();
		}
        
		return result;
	}
	
	
	/**
	 * Both ID methods hand the work to the JoySDK singleton, so that SDK must already be set up.
	 */
	public static String getDeviceID()
	{
	    return JoySDK.getInstance().getDeviceID();
	}
	
	public static String getOSVersion(){
	    
	    String szOSVer = "";
	    
	    try{
	    	szOSVer = android.os.Build.VERSION.RELEASE;
	   }catch(Exception e){
	   }
	   
		return szOSVer;
		
	}
	public static String getUdid(){
	    return com.melsalia.mixsdk.JoySDK.getInstance().getAndroidId();
	   
		
	}
	public static String getDeviceManufacturer(){


	    String szManu = "";
	    
	    try{
	    	szManu = android.os.Build.MANUFACTURER;
	   }catch(Exception e){
	   }
	   
		return szManu;
	}
	/**
	 * Width and height both fall back to 0 when the context is not an Activity or the metrics
	 * cannot be read.
	 */
	public static int getScreenWidth() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)Cocos2dxActivity.getContext())
					.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.widthPixels;
		} catch (Exception ex) {
		}
		return 0;
	}

	public static int getScreenHeight() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)Cocos2dxActivity.getContext())
					.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.heightPixels;
			
		} catch (Exception ex) {
		}
		return 0;
	}
	
	@SuppressLint("NewApi")
	public static double getScreenSizeOfDevice() 
	{ 
		DisplayMetrics dm = new DisplayMetrics(); 
		PSNative.mContext.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Dividing pixel width and height by densityDpi gives inches, and the diagonal follows
		// from Pythagoras. For example, 1080x1920 at 480 dpi gives sqrt(2.25² + 4²), about 4.59
		// inches. Unlike the methods above, this one catches no exceptions.
		double x = Math.pow((double) dm.widthPixels/dm.densityDpi,2); 
		double y = Math.pow((double) dm.heightPixels/dm.densityDpi,2); 
		double screenInches = Math.sqrt(x+y);// 屏幕尺寸 
		return screenInches;
	}

  public static String getExternalStoragePath()
	{

		// The path lies inside the app's internal files directory, with "MtjData" appended.
		return PSNative.mContext.getFilesDir().getAbsolutePath()+File.separator+"MtjData";
	}
  
  private static boolean hasSuperuserApk(){
		try{
			return new File("/system/app/Superuser.apk").exists();
		}catch(Exception e){
			return false;
		}
	}
	private static boolean isTestKeyBuild(){
		String tags = android.os.Build.TAGS;
		if( (tags!= null) && tags.contains("test-keys") )
			return true;
		else
			return false;	
	}
	
	/**
	 * Returns 1 if a Superuser.apk exists in /system/app or the build tags contain "test-keys",
	 * otherwise 0.
	 */
	public static int isRoot(){
		return (hasSuperuserApk() || isTestKeyBuild()) ? 1 : 0;
	}
	
	/**
	 * This method and getImsi always return an empty string.
	 */
	public static String getLocalMacAddress()
	{
		return "";
	}
	
	public static String getImsi()
	{
		return "";
	}
	
	/**
	 * 获得设备型号
	 */
	public static String getMachineModel(){
	    
	    String szModel = "";
	    
	    try{
	    	szModel = android.os.Build.MODEL;
	   }catch(Exception e){
	   }
	   
		return szModel;
		
	}
}
