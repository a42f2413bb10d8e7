/*
 * Processes camera frames for liveness detection on the thread that owns its looper. Each
 * R.id.decode message carries a frame that detect passes to DetectHandler.FaceTrack, and elements
 * of the returned int array drive a state machine in detectType: idle (3), blink (1), mouth
 * actions (2), then success or error. Prompts, results and requests for the next frame go to the
 * activity's handler, and shared flags sit on the AppContext application object. detectFlag is
 * static, so a success recorded by one instance stays in force until the next constructor resets
 * it.
 */
package com.security.huzhou.authen.detect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import cn.com.itsea.detect.DetectHandler;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.security.huzhou.R;
import com.security.huzhou.config.AppContext;

import java.util.Hashtable;

/**
 * 活体检测消息处理
 */
final class DeHandler extends Handler {

    private static final String TAG = DeHandler.class.getSimpleName(); 

    private TextView showText;

	private final CameraActivity activity;
	private final MultiFormatReader multiFormatReader;
	
	DetectHandler detectHandler = new DetectHandler();
	private static final String tmpDir = "/sdcard/tmp";
	private static final String NULL = null;
	/**
	 * Option array of 50 entries passed to FaceTrack; detect sets only index 0 (to 1) and index 5
	 * (to the current detectType).
	 */
	private int[] anotherOptions;
	private int detectType;
	private int LastIndex = -1;
	AppContext global ;
	private static float avgMouthHeight = 0.0f;//平均嘴巴高度
	/**
	 * Static fields are shared by all instances; the constructor resets avgMouthHeight and
	 * detectFlag but not these two counts.
	 */
	private static int DETECT_TIMES = 6;
	private static int SLEEP_TIMES = 1;
	private static int detectFlag = 0;//检测是否成功
	/**
	 * Indexed by DetectResult[47], so that value must lie in 0..9 whenever DetectResult[48] is 1.
	 */
	private int[] SecondFlag;
	/**
	 * 构造函数
	 * @param activity
	 * @param hints
	 */
	DeHandler(CameraActivity activity, Hashtable<DecodeHintType, Object> hints) {
		// 3 is the idle state: no branch acts on it until DetectResult[42] switches detection to
		// the blink step.
		detectType = 3;
		LastIndex = -1;
		avgMouthHeight = 0.0f;//平均嘴巴高度
		detectFlag = 0;//检测是否成功
		anotherOptions = new int[50];
		for (int i = 0; i < 50; i++) {
			anotherOptions[i] = 0;
		}
		global =   (AppContext) activity.getApplication();
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
		 
		SecondFlag = new int[10];
	}
	
	public Handler gethandler() {
		return this;
	}

	@Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
            	detect((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.stopdecode3:
            	// Quits the current thread's looper, so no later messages, frames included, are
            	// handled.
            	Looper.myLooper().quit();
            	break;
            case R.id.detect_error:
				// Error and no-face results are passed to the activity's handler, and this
				// thread's loop then ends.
				Message.obtain(activity.getHandler()
						, R.id.detect_error, message.obj).sendToTarget();
				Looper.myLooper().quit();
        		break;
            case R.id.detect_noface:
				Message.obtain(activity.getHandler()
						, R.id.detect_noface, message.obj).sendToTarget();
				Looper.myLooper().quit();
        		break;
            default:
                break;
       }
    }
	

	/**
	 * 活体检测
	 * 
	 * @param data
	 * @param width
	 * @param height
	 */
	public void detect(byte[] data, int width, int height) {
		float scoreThre = (float) 0.6;
		

		// Once success sets detectFlag to 1, frames are neither tracked nor answered with
		// decode_failed, which stops the frame loop.
		if (detectFlag == 0) {
			anotherOptions[5] = detectType;
			anotherOptions[0] = 1;
			int []DetectResult = detectHandler.FaceTrack(activity.getAssets(), data, width, height, scoreThre, tmpDir ,0 ,1,tmpDir,anotherOptions);
			
			// Checked before the step logic, so it can also pull detection back from step 2 to
			// step 1.
			if(DetectResult[42] == 1) {//连续眨眼过程
				detectType = 1;
			}
			if(DetectResult[26] == 1) {
				
				if (detectType == 1){
							// The blink prompt is posted for every such frame while sound7 stays
							// true, which is until the UI side clears it.
							if (global.sound7){//眨眼提示尚未播放
								Message message = Message.obtain(activity
										.getHandler(), R.id.detect_blink);
								message.sendToTarget();
							}
							Log.i(TAG, "DetectResult[29]：" + DetectResult[29]);
							if (DetectResult[29] == 1) { //检测到眨眼动作  
								detectType = 2;
								detectFlag = 0;
							}
				} else if(detectType == 2){//第二步，进行张嘴闭嘴检测
					// Example: with LastIndex -1 and DetectResult[47] 0, the prompt is posted
					// once; LastIndex then becomes 0 and blocks repeats until the index changes.
					if (DetectResult[46] == 0) {
						if(DetectResult[45] == 1) {
							global.viewRedball[0] = 0;
							global.viewGreenball[0] = 0;
							global.viewBlueball[0] = 0;
							
							if (DetectResult[47] != LastIndex){
								Message message = Message.obtain(activity.getHandler(), R.id.detect_mouth_shut_action);
								message.sendToTarget();
								global.showPacMan = true;
							} 
						}
						LastIndex = DetectResult[47];
						if(DetectResult[48] == 1) {
							SecondFlag[LastIndex] = 1;
						}
					}
					// DetectResult[46] equal to 1 ends the mouth step: DetectResult[39] decides
					// between reporting success and a full reset with an error.
					if (DetectResult[46] == 1) {
						if(DetectResult[39] == 1) {
							global.viewRedball[0] = 0;
							global.viewGreenball[0] = 0;
							global.viewBlueball[0] = 0;
							global.showPacMan = false;
							detectFlag = 1;
							detectType = 3;
							Message message = Message.obtain(activity
									.getHandler(), R.id.detect_OK,"动作检测完成，正在认证中");
							message.sendToTarget();
							
						}  else {
							global.viewRedball[0] = 0;
							global.viewGreenball[0] = 0;
							global.viewBlueball[0] = 0;
							global.showPacMan = false;
							// Resetting the sound flags to true lets every prompt play again on
							// the next attempt.
							global.sound2 = true;
							global.sound10 = true;
							global.sound13 = true;
							global.sound7 = true;
							detectType = 3;
							detectFlag = 0;
							LastIndex = -1;
							Message message = Message.obtain(activity
									.getHandler(), R.id.detect_error);
							message.sendToTarget();
						}
					}
				}
				
		} else if (DetectResult[26] == 0) {
				// Outside step 2, DetectResult[26] equal to 0 is ignored; during step 2 it aborts
				// with the same reset and error as a failed mouth step.
				if(detectType == 2){
					global.viewRedball[0] = 0;
					global.viewGreenball[0] = 0;
					global.viewBlueball[0] = 0;
					global.showPacMan = false;
					global.sound2 = true;
					global.sound7 = true;
					global.sound10 = true;
					global.sound13 = true;
					detectType = 3;
					detectFlag = 0;
					LastIndex = -1;
					Message message = Message.obtain(activity
							.getHandler(), R.id.detect_error);
					message.sendToTarget();
			}	
				
	
		}
	}

		// Every frame that does not end in success also posts decode_failed, error frames
		// included, so a new frame is always requested.
		if (detectFlag == 0) {
			Message message = Message.obtain(activity
					.getHandler(), R.id.decode_failed);
			message.sendToTarget();
	}
				

	}
}
