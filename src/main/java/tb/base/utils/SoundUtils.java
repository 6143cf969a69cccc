/*
 * Plays one raw resource at a time through a single static MediaPlayer shared by all callers;
 * isMusic acts as a global switch checked before a player is created.
 */
package tb.base.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundUtils {
	public static MediaPlayer player ;
	public static boolean isMusic = true;
	/**
	 * 播放音乐
	 * 
	 * @param context
	 * @param notNotifyyl 为false时先停止当前播放
	 * @param resourceId
	 * @param isLoop 是否循环播放
	 */
	public static void startMusic(Context context,boolean notNotifyyl, int resourceId, boolean isLoop) {
		if(!notNotifyyl){
			exit();
		}
			// If notNotifyyl is true and a player already exists, this call plays nothing; create
			// may return null, which is checked.
			if(player == null && isMusic){
			player = MediaPlayer.create(context, resourceId);
			if(player != null){
			   player.setLooping(isLoop);
			   player.start();
			  }
			}
	}
	public  static void exit() {   
		if(player != null){
			player.stop();   
			player. release();    
			player = null;
		}
	}  
	/**
	 * Unlike exit, errors from stop or release are swallowed here, and player is cleared either
	 * way.
	 */
	public static void closeMusic(Context context) {   
	       if (player != null) {
	         try {       
	        	 player.stop();  
	          } catch (IllegalStateException e) {   
	             }    
	         try {
	        	 player.release();            
	         } catch (Exception e) {      
	         }   
	        player = null;    
	        }               
	    }
}
