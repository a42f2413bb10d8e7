/*
 * Acts as the UI-side end of the liveness-detection loop. Its constructor starts a DetectThread,
 * starts the camera preview and requests the first frame, and handleMessage then reacts to each
 * result posted to it. Each prompt message plays a WAV asset through the in-call speaker, shows
 * the matching text, clears the matching one-shot sound flag on AppContext and requests another
 * preview frame for the detection thread, so the loop advances one frame per message.
 * quitSynchronously stops the preview, tells the detection thread to stop, waits for it, drops
 * queued messages and releases the single MediaPlayer.
 */
package com.security.huzhou.authen.detect;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.authen.view.ViewfinderResultPointCallback;
import com.security.huzhou.config.AppContext;

import java.io.IOException;
import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";

    private final CameraActivity activity;
    private final DetectThread detectThread;
    /**
     * Set to PREVIEW each time a frame is requested and to DONE on quit; only
     * restartPreviewAndDecode reads it.
     */
    private State state;
    private TextView showText;
    private AssetManager assetManager;
    AppContext global;

    /**
     * One player is reused for every prompt; play resets it before loading each new file.
     */
    MediaPlayer mMediaPlayer;
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }
    public String resString;

    public CaptureActivityHandler(CameraActivity activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        this.activity = activity;
		global = (AppContext) activity.getApplication();
		Logger.e("启动DetectThread线程");
	    detectThread = new DetectThread(activity, decodeFormats, characterSet,
	        new ViewfinderResultPointCallback(activity.getViewfinderView()));
	    detectThread.start();

        // Must be SUCCESS before restartPreviewAndDecode runs, because that method acts only from
        // SUCCESS; with any other state no first frame would be requested and the loop would not
        // start.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
        showText = (TextView) activity.findViewById(R.id.textViewtip);
        assetManager = activity.getAssets();
        mMediaPlayer = new MediaPlayer();
    }
    
    /**
	 * 播放检测成功提示音并显示结果
	 * @param result  显示的文字
	 * */
	public void handleDetectOK(String result) {
		// Plays sound4.wav and then shows the given text; if the asset cannot be opened, the text
		// is still shown.
		try {
			AssetFileDescriptor assetFiledect = assetManager.openFd("sound4.wav");
			openSpeaker();
			play( assetFiledect, 0, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		showText.setText(result);
   }
	
	
	public void openSpeaker() {

		try {
			AudioManager audioManager =  (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// Switches the audio to in-call mode, and only when the speaker is off turns it on and
			// raises the voice-call stream to its maximum; if the speaker is already on, the
			// volume is left alone.
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL); 
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			}
		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		}
		
		
	}
	
	public void initAudioManagerMode(int mode) {
		AudioManager audioManager =  (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(mode);
	}
	
	
	/***
	 * 播放语音的方法
	 * 
	 * @param afd 语音文件
	 * */
	 public void play(AssetFileDescriptor afd, int position, int playType) {
			// Every prompt forces MODE_IN_CALL before loading, matching openSpeaker, so playback
			// uses the voice-call stream that openSpeaker turned up.
			initAudioManagerMode(AudioManager.MODE_IN_CALL);
			try {
				// reset is needed because the same player may still hold the previous prompt; the
				// descriptor is closed once its data source is set.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mMediaPlayer.prepare();
				mMediaPlayer.setOnPreparedListener(new PrepareListener(position));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			
	 }
	 
	 /**
	  * Returns audio to MODE_NORMAL when playback completes; its playType field is stored but not
	  * read.
	  */
	 private final class CompletionListener implements MediaPlayer.OnCompletionListener {
			private int playType = -1;

			public CompletionListener(int playType) {
				this.playType = playType;
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				initAudioManagerMode(AudioManager.MODE_NORMAL);
			}
			 
	 }
		/**
		 * Starts playback and seeks only when position is above 0; every call in this class passes
		 * 0, so playback begins at the start.
		 */
		private final class PrepareListener implements MediaPlayer.OnPreparedListener {

			private int position;

			public PrepareListener(int position) {
				this.position = position;
			}

			@Override
			public void onPrepared(MediaPlayer player) {
				mMediaPlayer.start();
				if (position > 0) {
					mMediaPlayer.seekTo(position);
				}
			}

		}
	 

    @Override
    public void handleMessage(Message message) {
    	
        switch (message.what) { 
		// The text in message.obj is shown locally, and the activity gets a fixed message; no new
		// frame is requested, so the frame loop ends here.
		case R.id.detect_OK: 
			handleDetectOK((String)message.obj);
			activity.handleDetectOK("捕捉成功，正在识别...");			
			break;
			// This and the prompt cases below share one pattern: sound, text, clear the one-shot
			// flag so DeHandler stops reposting the prompt, then request the next frame under
			// R.id.decode.
			case R.id.detect_red_to_green:
				try {
					AssetFileDescriptor assetFilesound10 = assetManager
							.openFd("sound10.wav");//请用头部控制红球触碰绿球
					openSpeaker();
					play(assetFilesound10, 0, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				showText.setText("请用头部控制红球触碰绿球");
				state = State.PREVIEW;
				global.sound10 = false;
				CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
				break;
			case R.id.step00:
				try {
					AssetFileDescriptor assetFilesound01 = assetManager
							.openFd("sound1.wav");// 请把头部正面置于绿框内直至出现黄框
					openSpeaker();
					play(assetFilesound01, 0, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				showText.setText("请把头部正面置于绿框内直至出现黄框");
				state = State.PREVIEW;				
				global.sound1 = false;
				CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
				break;
			// No sound flag is cleared here, so the error prompt plays each time the message
			// arrives, and a new frame is still requested so detection starts over.
			case R.id.detect_error:
				try {
					AssetFileDescriptor assetFileTimeOut = assetManager
							.openFd("sound8.wav");// 未按指示完成动作，请重新开始认证
					openSpeaker();
					play(assetFileTimeOut, 0, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				showText.setText("未按指示完成动作，请重新开始认证。");
				state = State.PREVIEW;
				
				CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
				break;
	    
		   case R.id.detect_open_mouth:
					try {
						AssetFileDescriptor assetFilesound2 = assetManager
								.openFd("sound2.wav");//  请做张嘴闭嘴动作
						openSpeaker();
						play(assetFilesound2, 0, 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
					showText.setText("请做张嘴闭嘴动作!");
					state = State.PREVIEW;					
					global.sound2 = false;
					CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
					break;
		// Shows the same text as detect_open_mouth but plays a different file and clears sound13.
		case R.id.detect_mouth_shut_action:
				try {
					AssetFileDescriptor assetFilesound13 = assetManager
							.openFd("sound13.wav");//  请做张嘴闭嘴动作
					openSpeaker();
					play(assetFilesound13, 0, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				showText.setText("请做张嘴闭嘴动作!");
				state = State.PREVIEW;					
				global.sound13 = false;
				CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
				break;
		case R.id.detect_blink:
				try {
					AssetFileDescriptor assetFilesound7 = assetManager
							.openFd("sound7.wav");//请眨眼
					openSpeaker();
					play(assetFilesound7, 0, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				showText.setText("请眨眼!");
				state = State.PREVIEW;
				global.sound7 = false;
				CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
				break;
		// Plays nothing and shows nothing; it only keeps the loop going with the next frame.
		case R.id.decode_failed: 
			// We're decoding as fast as possible, so when one decode fails, start another.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
			break;
		// These three cases forward the string in message.obj to the activity and request no
		// further frame.
		case R.id.login_timeout:
			activity.handleLoginTimeout((String)message.obj);
			break;
		case R.id.comminOK:
			activity.handleDetectOK((String)message.obj);
			break;
		case R.id.comminOKno:
			activity.handleDetectNoOK((String)message.obj);
			break;	
		default:
			break;
        }
        
    }

    /**
     * Runs in a fixed order: no more frames, then the stop message, then a join that blocks until
     * the thread ends. An interrupt during the join is swallowed, after which queued results are
     * removed and the player is released.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(detectThread.getHandler(), R.id.stopdecode3);
        quit.sendToTarget();
        try {
            detectThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.detect_noface);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.detect_blink);
        removeMessages(R.id.detect_mouth_shut_action);
        removeMessages(R.id.detect_error);
        mMediaPlayer.release();
    }

    /**
     * Acts only from SUCCESS, so it starts the first frame request, auto-focus and viewfinder
     * drawing once; later frames are requested by handleMessage.
     */
    private void restartPreviewAndDecode() {
    	
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(detectThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

}
