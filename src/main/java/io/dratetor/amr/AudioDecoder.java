/*
 * Plays an AMR-WB file through one shared, streaming 16 kHz mono 16-bit AudioTrack. start opens
 * the file and launches a thread running decodeAndPlay, which skips the text header, reads one
 * frame at a time, passes it to AmrDecoder.decode and writes the 640-byte pcm result to the track.
 * The volatile mRunning flag is shared with that thread: stop clears it and joins the thread, and
 * cleanup closes the streams when the thread finishes.
 */
package io.dratetor.amr;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class AudioDecoder {
	
	private volatile Boolean mRunning = false;
	private AudioTrack mAudioTrack;
	private Thread mThread;
	private FileInputStream mFileStream;
	private BufferedInputStream mInputStream;
	private AudioPlayListener mListener;
	
	private long mHandle;
	private static AudioDecoder mInstance;
	private int mVolume;
	
	private byte [] block_size = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0};
	
	private AudioDecoder() {
		mHandle = AmrDecoder.init();
		int buffLength = AudioTrack.getMinBufferSize(16000, 
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 
				16000, 
				AudioFormat.CHANNEL_OUT_MONO, 
				AudioFormat.ENCODING_PCM_16BIT, 
				buffLength, 
				AudioTrack.MODE_STREAM);
		mRunning = false;
	}

	private void cleanup () {
		mRunning = false;
		mVolume = 0;
		
		try {
			if (mAudioTrack != null) {
				mAudioTrack.stop();
			}
			if (mFileStream != null) {
				mFileStream.close();
				mFileStream = null;
			}
			if (mInputStream != null) {
				mInputStream.close();
				mInputStream = null;
			}
		}
		catch (Exception e) {
			
		}
	}
	
	public static AudioDecoder getInstance () {
		if (mInstance == null) {
			synchronized (AudioDecoder.class) {
				if (mInstance == null) {
					mInstance = new AudioDecoder();
				}
			}
		}
		return mInstance;
	}
	
	public void decodeAndPlay () {
		// The 640-byte pcm array holds 320 16-bit samples, which is 20 ms at 16 kHz. The buffer
		// array keeps the frame header byte at index 0 and the frame body after it.
		byte [] buffer = new byte [64];
		byte [] pcm = new byte [640];
		int raw_offset = 0;
		
		try {
			int size = mInputStream.available();
			int offset = "#!AMR-WB\n".getBytes().length;
			
			mInputStream.skip(offset);
			
			while (offset < size) {
				if (mInputStream.read(buffer, 0, 1) != 1) {
					break;
				}
				// Bits 3 to 6 of the header byte give the frame type, which indexes block_size to
				// get the body length. For example, header byte 0x0C gives type 1.
				int frameType = (buffer[0] >> 3) & 0x0F;
				int short_size = block_size[frameType];
				offset +=1;
				if (mInputStream.read(buffer, 1, short_size) != short_size) {
					break;
				}
				offset += short_size;
				
				AmrDecoder.decode(mHandle, buffer, pcm);
				if (short_size > 0) {
					// Only the first sample is used, read little-endian. abs(sample)/328 falls in
					// 0..99; for example, 32767 gives 99.
					mVolume = Math.abs((short) ((pcm[1] << 8) | pcm[0] & 0xFF)) / 328;
				}
				mAudioTrack.write(pcm, raw_offset, 640);
				
				// This check comes after the write, so stop() lets the current frame finish before
				// the thread exits.
				if (!mRunning) {
					break;
				}
			}
			
			// playEnd fires whenever the loop ends without an exception, including an end caused
			// by stop().
			if (mListener != null) {
				mListener.playEnd();
			}
		}
		catch (Exception e) {
			
		}
		finally {
			cleanup();
		}
	}
	
	public int getVolume() {
		return mVolume;
	}
	
	public boolean isRunning() {
		return mRunning & mThread != null;
	}

	public void setListener(AudioPlayListener listener) {
		mListener = listener;
	}
	
	public void start (String filename) throws Exception {
		
		if (mRunning == false) {
			mVolume = 0;
			File file = new File(filename);
			
			try {
				mAudioTrack.play();
				mFileStream = new FileInputStream(file);
				mInputStream = new BufferedInputStream(mFileStream);
				
				mThread = new Thread(new Runnable() {
					@Override
					public void run() {
						decodeAndPlay();
					}
				}, "Audio Play Thread");
				
				// The flag is set before the thread starts, so a thread that reaches its check
				// early still sees playback as running.
				mRunning = true;
				mThread.start();
			}
			catch (Exception e) {
				cleanup();
				throw e;
			}
		}
	}
	
	public void stop () {
		
		if (mRunning == true) {
			mRunning = false;
			
			try {
				mThread.join();
			}
			catch (Exception e) {
				cleanup();
			}
			mThread = null;
		}
	}
}
