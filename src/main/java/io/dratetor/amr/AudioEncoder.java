/*
 * Records 16 kHz mono 16-bit microphone audio into an AMR-WB file through one shared instance.
 * start writes the header, reopens the file for appending and launches a thread running
 * recordAndEncode. That thread reads PCM, can pass it through SoundTouch, and hands it to encode.
 * encode cuts the data into 640-byte chunks, adds 20 ms per chunk to mDuration and writes each
 * AmrEncoder result to the file. stop clears the volatile mRunning flag and joins the thread. The
 * thread then drains SoundTouch, calls cleanup, and notifies the listener only if recording ended
 * on its own.
 */
package io.dratetor.amr;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.surina.soundtouch.SoundTouch;

public class AudioEncoder {
	private int mBufferSize;
	private int mDuration;
	private FileOutputStream mFileOutStream;
	private AudioRecord mAudioRecord;
	private volatile boolean mRunning;
	private BufferedOutputStream mOutputStream;
	private Thread mThread;
	private static AudioEncoder mInstance;
	
	private long handle;
	/**
	 * Holds the tail left over from the last call when it was shorter than one 640-byte chunk.
	 * That tail is put in front of the next call's data, and remainDataLen holds its length.
	 */
	private byte[] remainData = new byte[640];
	private int remainDataLen = 0;
	
	private int mVolume;
	
	private SoundTouch mSoundTouch;
	private boolean mEnableSoundtouch;
	private AudioListener mListener;
	
	private void encode (byte [] audio_data, int length, byte [] buffer)
	{
		byte [] data;
		
		// Example: 200 leftover bytes plus 1500 new bytes make 1700. That encodes two chunks (1280
		// bytes) and keeps 420 bytes for the next call.
		if (remainDataLen != 0)
		{
			data = new byte[remainDataLen + length];
			System.arraycopy(remainData, 0, data, 0, remainDataLen);
			System.arraycopy(audio_data, 0, data, remainDataLen, length);
			length += remainDataLen;
			remainDataLen = 0;
		} else {
			data = audio_data;
		}
		
		int pos = 0;
		
		while (pos < length) {
			if ((length - pos) < 640){
				remainDataLen = length - pos;
				System.arraycopy(data, pos, remainData, 0, length - pos);
				break;
			}
			
			// Each 640-byte chunk is 320 samples, which is 20 ms at 16 kHz.
			mDuration += 20;
			int len = AmrEncoder.encode(handle, data, pos, buffer);
			// A non-positive encoder result ends this call, so nothing is written for that chunk.
			if (len <= 0)
				return;
			
			pos += 640;
			try {
				mOutputStream.write(buffer, 0, len);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private AudioEncoder () {
		handle = AmrEncoder.init();
		remainDataLen = 0;
		mBufferSize = AudioRecord.getMinBufferSize(16000, 
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 
				16000, 
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				mBufferSize);
		mSoundTouch = new SoundTouch();
		mRunning = false;
		mEnableSoundtouch = false;
	}
	
	private void cleanup() {
		mRunning = false;
		mVolume = 0;
		remainDataLen = 0;
		
		try {
			if (mAudioRecord != null) {
				mAudioRecord.stop();
			}
			if (mOutputStream != null) {
				mOutputStream.flush();
				mOutputStream.close();
				mOutputStream = null;
			}
			if (mFileOutStream != null) {
				mFileOutStream.close();
				mFileOutStream = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static AudioEncoder getInstance() {
		if (mInstance == null) {
			synchronized (AudioEncoder.class) {
				if (mInstance == null) {
					mInstance = new AudioEncoder();
				}
			}
		}
		return mInstance;
	}
	
	private void recordAndEncode() {
		byte [] buffer = new byte[mBufferSize];
		byte [] encodeBuffer = new byte[640];
		int length = 0;
		
		while (mRunning) {
			// A negative read result ends the loop while mRunning is still true, which the code
			// after the loop treats as ending by itself.
			length = mAudioRecord.read(buffer, 0, mBufferSize);
			if (length < 0) {
				break;
			}
			
			if (length > 0) {
				// Volume comes from the first sample of each read, the same way as in
				// AudioDecoder: abs(sample)/328, which gives a value in 0..99.
				mVolume = Math.abs((short) ((buffer[1] << 8) | buffer[0] & 0xFF)) / 328;
			}

			if (mEnableSoundtouch) {
				mSoundTouch.put(buffer, length, 16000, 1);
				// length now holds the number of bytes SoundTouch reports as ready. buffer is
				// enlarged when that number is larger than it, before receive fills it.
				length = mSoundTouch.bufferSize(1);
				if (length != 0 && buffer.length < length) {
					buffer = new byte[length];
				}
				mSoundTouch.receive(buffer, 1);
			}

			if (length > 0) {
				encode(buffer, length, encodeBuffer);
			}
		}
		// Still running here means the loop ended by itself, not through stop().
		boolean endedByItself = mRunning;

		if (mEnableSoundtouch) {
			// flush pushes out what SoundTouch still holds, so that audio is encoded before
			// cleanup closes the file.
			mSoundTouch.flush();

			length = mSoundTouch.bufferSize(1);
			byte [] soundtouch_buffer = new byte[length];
			mSoundTouch.receive(soundtouch_buffer, 1);
			encode(soundtouch_buffer, length, encodeBuffer);
		}
		
		cleanup();
		if (endedByItself && mListener != null) {
			mListener.end();
		}
	}
	
	private void writeHeader (File file) throws Exception {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening without append truncates any existing file, so each recording starts with
			// only the header. start then reopens the file in append mode.
			try (FileOutputStream out = new FileOutputStream(file)) {
				byte [] _header = "#!AMR-WB\n".getBytes();
				out.write(_header, 0, _header.length);
			}
		}
		catch (Exception e) {
			throw e;
		}
	}
	
	public void enableSoundTouch (boolean enable) {
		// The setting is ignored while recording, so the thread sees one setting for the whole
		// session.
		if (!mRunning) {
			mEnableSoundtouch = enable;
		}
	}
	
	public int getVolume() {
		return mVolume;
	}
	
	public boolean isRunning() {
		return mRunning & mThread != null;
	}
	
	public void setListener(AudioListener listener) {
		mListener = listener;
	}
	
	public void setPitchSemiTones (float pitch) {
		mSoundTouch.setPitchSemiTones(pitch);
	}
	
	public void setSpeed (float speed) {
		mSoundTouch.setSpeed(speed);
	}
	
	public void setTempo (float tempo) {
		mSoundTouch.setTempo(tempo);
	}

	public void start(String filename) throws Exception {
		
		if (mRunning == false) {
			mVolume = 0;
			mDuration = 0;
			
			try {
				File file = new File(filename);
				writeHeader(file);
				mFileOutStream = new FileOutputStream(file, true);
				mOutputStream = new BufferedOutputStream(mFileOutStream);
				
				mAudioRecord.startRecording();

				mThread = new Thread(new Runnable() {
					@Override
					public void run() {
						recordAndEncode();
					}
				}, "Audio Record Thread");
				
				// The flag must be set before the thread starts, because recordAndEncode's loop
				// exits at once while mRunning is false.
				mRunning = true;
				mThread.start();
			} catch (Exception e) {
				throw e;
			}
		}
	}

	public int stop() {
		
		if (mRunning == true) {
			mRunning = false;
			
			try {
				mThread.join();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			mThread = null;
		}
		
		// Rounds up to whole seconds; for example, 2520 ms gives 3. mDuration is reset only in
		// start, so this returns the last session's length even when nothing was running.
		return (int) Math.ceil(mDuration/1000.0);
	}
}
