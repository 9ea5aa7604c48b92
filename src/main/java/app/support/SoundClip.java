/*
 * Plays a sound effect from a .wav asset, with each clip owning its own SoundPool sized by
 * maxInstances. Every play variant does nothing while GameState.soundOn is false.
 */
package app.support;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ecogame.popcorn.global_platform;

import app.board.GameState;

import java.io.IOException;

//sound effect loaded from a .wav asset into its own SoundPool
public class SoundClip
{
	public SoundPool pool;
	public int soundId;
	public float volume;

	public static SoundClip load(String name, int maxInstances, float volume)
	{
		// The name is given without an extension, so "pop" opens "pop.wav".
		String filename=GameUtil.format("%s.wav", name);
		SoundClip sfx=new SoundClip();
		AssetManager am=global_platform.instance.getAssets();
		sfx.pool=new SoundPool(maxInstances, AudioManager.STREAM_MUSIC, 0);
		try
		{
			AssetFileDescriptor afd=am.openFd(filename);
			// SoundPool loads asynchronously, so playing right after load may be silent; on
			// IOException soundId and volume stay 0.
			sfx.soundId=sfx.pool.load(afd, 1);
			afd.close();
			sfx.volume=volume;
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return sfx;
	}

	public void play()
	{
		if(GameState.soundOn)
		{
			//sp.play(soundID, leftVolume, rightVolume, priority, loop, rate);
			pool.play(this.soundId, this.volume, this.volume, 0, 0, 1);
		}
	}

	public void play(float v1)
	{
		if(GameState.soundOn)
		{
			pool.play(this.soundId, v1, v1, 0, 0, 1);
		}
	}

	public void playAtVolumeAndRate(float v1, float r1)
	{
		if(GameState.soundOn)
		{
			// SoundPool clamps the rate to between 0.5 and 2.0, where 1 is normal speed.
			pool.play(this.soundId, v1, v1, 0, 0, r1);
		}
	}
}
