/*
 * Loads sound resources into a SoundPool of at most 5 simultaneous streams on the music stream and
 * plays them at the current music volume. A SparseIntArray maps each resource id given to load
 * onto its SoundPool sample id; play and unload look up by that resource id. unInit unloads every
 * sample and releases the pool, so no other method may follow it.
 */
package com.tb.conf.api.app;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class ConfSoundEvent {
  private SoundPool msoundPool = null;
  private SparseIntArray msaSoundPlayId;
  
  public ConfSoundEvent()
  {
     msaSoundPlayId = new SparseIntArray();
     msoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
  }
  
  public void load(Context context, int id, int priority)
  {
     // SoundPool.load returns a sample id; loading the same resource again replaces the mapping
     // and leaves the earlier sample loaded.
     int streamID = msoundPool.load(context, id, priority);
     msaSoundPlayId.put(id, streamID);
  }
  
  public void unload(int soundID)
  {
     // An id never loaded maps to 0.
     msoundPool.unload(msaSoundPlayId.get(soundID));
  }
  
  public void unInit() {
    for(int i = 0; i<msaSoundPlayId.size(); i++) {
        msoundPool.unload(msaSoundPlayId.valueAt(i));
    }
    msaSoundPlayId.clear();
      msoundPool.release();
      msoundPool = null;
  }
  
  public int play(Context context, int soundID)
  {
     AudioManager mgr = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
     float streamVolumeMax = (float)mgr.getStreamMaxVolume(AudioManager. STREAM_MUSIC );

     float index = (float)mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
     // For example, volume 7 of a maximum 15 gives about 0.467, applied to both channels.
     float volume = (float)(index / streamVolumeMax*1.0);

     // Priority 1, no loop, normal rate; the returned stream id is what stop needs, and 0 means
     // playback failed.
     int PlayStreamID = msoundPool.play(msaSoundPlayId.get(soundID), volume, volume, 1, 0, 1);
     
     return PlayStreamID;
  }
  
  public void stop(int StreamID)
  {
     msoundPool.stop(StreamID);
  }
}
