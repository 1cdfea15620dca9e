/*
 * Wraps a native video player library that is loaded once, when the class is first used. Each
 * public method forwards to a matching native method. The constructor calls _init, so the native
 * side is set up before any other call through the instance. Release hands SetSurfaceView a null
 * holder, which makes no native call, and then calls _release.
 */
package com.evmevex.video;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class VideoPlayer {
	
	static{
		System.loadLibrary("videoplayer");
	}
	
	private long _jniOjbect=0;
	
	public VideoPlayer()
	{
		_init();
		
	}
	
	
	/**
	 * pixelsArray needs at least width*height*4 bytes: 320x240 needs 307200. A shorter array makes
	 * the copy throw, and null is returned.
	 */
	private Object _createBitmap(int pTarget, int width,
			int height, byte[] pixelsArray) {
		Bitmap bitmap = null;

		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			ByteBuffer byteBuffer = ByteBuffer.wrap(pixelsArray);

			bitmap.copyPixelsFromBuffer(byteBuffer);

		} catch (Exception e) {
			System.out.println(e);
			bitmap = null;
		}
		return bitmap;
	}
	
	
	public void Release()
	{
		SetSurfaceView(null);
		_release();
	}
	
	public void SetSurfaceView( SurfaceHolder holder)
	{
		// A null holder is ignored and no native call is made.
		if(holder!=null)
		{
			_setSurfaceHolder(holder.getSurface());
		}	
	}
	
	public void SetCacheTime(int cacheTime)
	{
		_setCacheTime(cacheTime);
	}
	
	public void AddVideoData(byte[] data)
	{
		_addVideoData(data);
	}
	
	public Bitmap CaptureBitmap()
	{
		return (Bitmap) _captureBitmap();
	}
	
	public static void DrawBitmap(SurfaceHolder holder, Bitmap bitmap )
	{
		_drawBitmap( holder.getSurface(), bitmap );
	}
	
	private native void _init();
	private native void _release();
	private native void _setSurfaceHolder(Object surfaceHolder);
	private native void _setCacheTime( int cacheTime );
	private native Object _captureBitmap();
	private native void _addVideoData(byte[] data);
	private native static void _drawBitmap( Object surfaceHolder, Object bitmap );
}
