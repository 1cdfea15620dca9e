/*
 * Plays streamed audio packets through a single shared instance. Callers enqueue packets with
 * play() while playing is on. start() runs a worker thread that polls the queue and reads each
 * packet's header, creating or recreating the AudioTrack and work buffers when needed, then writes
 * PCM bytes to the track. The packet kind is chosen by its exact length: 167, 647 or 655 bytes.
 * stop() only clears the flag; the worker then empties the queue and releases the track. Track and
 * buffer changes are made while holding the instance monitor.
 */
package com.evmevex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlay {

	private AudioTrack audioTrack;
	/**
	 * Volatile because callers set it from their own threads while the worker loop reads it to
	 * decide when to exit.
	 */
	private volatile boolean isPlaying = false;
	private Thread playThread;

	/**
	 * A lock-free queue lets any thread offer packets while the worker polls them.
	 */
	private ConcurrentLinkedQueue<byte[]> audioData;

	/**
	 * The -1 starting values can never match parsed header fields (0–255 or 0–65535), so the first
	 * packet always counts as a format change.
	 */
	private int audioTime = -1, audioType = -1, audioCycle = -1,
			audioBit = -1, audioChannel = -1, audioBlock = -1;
	/**
	 * blockBuff holds one block of audioBlock bytes; adpcmBuff holds a quarter of that.
	 */
	private byte[] blockBuff, adpcmBuff;

	private static Object sendDevLoginLock = new Object();
	static private AudioPlay audioPlay = new AudioPlay();


	private AudioPlay()
	{
		audioData = new ConcurrentLinkedQueue< byte [] >();
	}

	public static AudioPlay getInstance() {
		return audioPlay;
	}

	public boolean isPlay() {
		return isPlaying;
	}

	/**
	 * Packets that arrive while not playing are dropped, not queued.
	 */
	public void play(byte [] buffer)
	{
		if( isPlaying )
			audioData.offer( buffer );
	}


	public void start()
	{
		if( !isPlaying )
		{
			// Joining the previous worker lets it finish clearing the queue and releasing its
			// track before a new worker starts; if the join is interrupted, the interrupt flag is
			// restored and no worker starts.
			if( playThread != null )
			{
				try {
					playThread.join();
				}catch(InterruptedException e){
					Thread.currentThread().interrupt();
					return;
				}
			}
			isPlaying = true;
			playThread = new Thread(playRunnable);
			playThread.start();
		}
	}
	  
	/**
	 * Returns at once; the worker notices the flag after its current packet and shuts down on its
	 * own thread.
	 */
	public void stop()
	{
		isPlaying = false;
	}

	Runnable playRunnable = new Runnable(){    	
		@Override
		public void run()
		{
			while( isPlaying )
			{
				byte [] audioBuffer =  audioData.poll();
				if(audioBuffer == null)
				{
					// With the queue empty, a 1 ms timed wait on the monitor acts as a short sleep
					// before polling again; an interrupt goes straight back to the loop test.
					synchronized(AudioPlay.this) {
						try {
							AudioPlay.this.wait(1);
						}catch(InterruptedException e){
							continue;
						}
					}
					audioBuffer = audioData.poll();
				}
				if(audioBuffer != null)
				{
					checkAudioTrack( audioBuffer );
					playAudio(audioBuffer);
				}
			}
			// The queue outlives each worker because the instance is shared, so leftover packets
			// are discarded to keep them out of the next start().
			audioData.clear();
			synchronized (AudioPlay.this)
			{
				if( audioTrack!=null )
				{
					audioTrack.stop();
					audioTrack.release();
					audioTrack =null;
				}
			}	
		}
		private void playAudio( final byte[] audiobuff )
		{
			if( !isPlaying || audioTrack == null)
				return ;
			// A 167-byte packet is a 7-byte header plus audioBlock/4 bytes passed through
			// adpcm.decoder; for a block of 640 that is 7 + 160 = 167.
			if( 167 == audiobuff.length )
			{
				if( audioBlock/4 > audiobuff.length - 7 )
					return ;
				System.arraycopy(audiobuff, 7 ,adpcmBuff , 0 , audioBlock/4);
				int pcmsize = adpcm.decoder(adpcmBuff,blockBuff);
				synchronized (AudioPlay.this)
				{
					// The decoder's result is only written when it lies between 1 and
					// blockBuff.length.
					if( audioTrack!=null && pcmsize>0 && pcmsize<=blockBuff.length  )
					{
						audioTrack.write(blockBuff, 0, pcmsize);
						audioTrack.flush();
					}
				}
			}
			else if(655 == audiobuff.length)
			{
				// Only type 2 is played here; the header sits at offset 8, so the payload starts
				// at 15 and 655 − 15 = 640 bytes.
				if( 2 == audioType )
				{
					if( audioBlock > audiobuff.length - 15 )
						return ;
					System.arraycopy(audiobuff, 15 ,blockBuff , 0 , audioBlock);
					synchronized (AudioPlay.this)
					{
						if( audioTrack!=null )
						{
							audioTrack.write(blockBuff, 0, 640);
							audioTrack.flush();
						}
					}
				}		
			}
			else if(647 == audiobuff.length)
			{
				// 7 header bytes plus 640 payload bytes make 647, written as is with no decoding.
				if( audioBlock > audiobuff.length - 7 )
					return ;
				System.arraycopy(audiobuff, 7 ,blockBuff , 0 , audioBlock);
				synchronized (AudioPlay.this)
				{
					if( audioTrack!=null )
					{
						audioTrack.write(blockBuff, 0, 640);
						audioTrack.flush();
					}
				}
			}			
		}
		// Header layout: type, sample rate (2 bytes), bit, channel, block size (2 bytes);
		// 655-byte packets carry it after an 8-byte prefix
		private void checkAudioTrack( byte[] audiobuff )
		{
			// Multi-byte fields are big-endian; for example bytes 0x1F, 0x40 give a rate of 0x1F40
			// = 8000.
			if( 167 == audiobuff.length )
			{
				int type = (audiobuff[0]&0xff);
				int cycle = (audiobuff[1]&0xff)<<8 |(audiobuff[2]&0xff) ;
				int bit = (audiobuff[3]&0xff);
				int channel = (audiobuff[4]&0xff);
				int block = (audiobuff[5]&0xff)<<8 | (audiobuff[6]&0xff);

				// Only a change in type, rate, bit or channel (or a missing track) recreates the
				// track; a block-size change alone just resizes the buffers below.
				if( type != audioType || cycle != audioCycle
						|| bit != audioBit || channel != audioChannel || audioTrack==null )
				{
					audioType = type;
					audioCycle = cycle;
					audioBit = bit;
					audioChannel = channel;

					synchronized (AudioPlay.this)
					{
						// The old track is stopped and released before a new one is created,
						// holding the same monitor used wherever the track is written to or
						// released.
						if( audioTrack!=null )
						{
							audioTrack.stop();
							audioTrack.release();
							audioTrack = null;
						}
						// Whatever the parsed bit and channel values, the track is always 16-bit
						// PCM with the default channel mask and a 40000-byte buffer; those values
						// only decide when to recreate it.
						int bufsize = 40000;
						audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC ,
								audioCycle, AudioFormat.CHANNEL_OUT_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, 
								bufsize, AudioTrack.MODE_STREAM );
						audioTrack.play();
					}
				}
				audioBlock = block;
				synchronized (AudioPlay.this)
				{
					// Buffers are reallocated only when the block length changes; a block of 640
					// gives a 160-byte adpcmBuff.
					if( blockBuff == null || blockBuff.length != audioBlock )
					{
						blockBuff = new byte[audioBlock];
						adpcmBuff = new byte[audioBlock/4];
					}
				}
			}
			if( 647 == audiobuff.length )
			{
				int type = (audiobuff[0]&0xff);
				int cycle = (audiobuff[1]&0xff)<<8 |(audiobuff[2]&0xff) ;
				int bit = (audiobuff[3]&0xff);
				int channel = (audiobuff[4]&0xff);
				int block = (audiobuff[5]&0xff)<<8 | (audiobuff[6]&0xff);

				if( type != audioType || cycle != audioCycle
						|| bit != audioBit || channel != audioChannel || audioTrack==null )
				{
					audioType = type;
					audioCycle = cycle;
					audioBit = bit;
					audioChannel = channel;

					synchronized (AudioPlay.this)
					{
						if( audioTrack!=null )
						{
							audioTrack.stop();
							audioTrack.release();
							audioTrack = null;
						}
						int bufsize = 40000;
						audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC ,
								audioCycle, AudioFormat.CHANNEL_OUT_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
								bufsize, AudioTrack.MODE_STREAM );
						audioTrack.play();
					}
				}
				audioBlock = block;
				synchronized (AudioPlay.this)
				{
					if( blockBuff == null || blockBuff.length != audioBlock )
					{
						blockBuff = new byte[audioBlock];
						adpcmBuff = new byte[audioBlock/4];
					}
				}
			}
			if( 655 == audiobuff.length )
			{
				// Same header fields as the 7-byte form, shifted by the 8-byte prefix.
				int type = (audiobuff[8]&0xff);
				int cycle = (audiobuff[9]&0xff)<<8 |(audiobuff[10]&0xff) ;
				int bit = (audiobuff[11]&0xff);
				int channel = (audiobuff[12]&0xff);
				int block = (audiobuff[13]&0xff)<<8 | (audiobuff[14]&0xff);

				if( type != audioType || cycle != audioCycle
						|| bit != audioBit || channel != audioChannel || audioTrack==null )
				{
					audioType = type;
					audioCycle = cycle;
					audioBit = bit;
					audioChannel = channel;
					audioBlock = block;
					synchronized (AudioPlay.this)
					{
						if( audioTrack!=null )
						{
							audioTrack.stop();
							audioTrack.release();
							audioTrack = null;
						}
						int bufsize = 40000;
						audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC ,
								audioCycle, AudioFormat.CHANNEL_OUT_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, 
								bufsize, AudioTrack.MODE_STREAM );
						audioTrack.play();
					}
				}
				audioBlock = block;
				synchronized (AudioPlay.this)
				{
					if( blockBuff == null || blockBuff.length != audioBlock )
					{
						blockBuff = new byte[audioBlock];
						adpcmBuff = new byte[audioBlock/4];
					}
				}
			}

		}
	};
}
