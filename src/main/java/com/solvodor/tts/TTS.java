/*
 * Wraps Android TextToSpeech so callers can speak text and learn when it ends. The constructor
 * creates the engine and, only after initialisation succeeds, attaches a completion callback that
 * forwards to the listener given to SetOnCompleteListener. Read, Stop and Shutdown all act on that
 * one engine.
 */
package com.solvodor.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;

public class TTS {
	private TextToSpeech.OnInitListener ttsInitListener = null;
	TextToSpeech tts = null;
    TextToSpeech.OnUtteranceCompletedListener ttsComplete = null;
    public static String tag = "GSQ";
    
    onCompleteListener onComp = null;
    
    public TTS(Context context){
    	
    	ttsComplete = new TextToSpeech.OnUtteranceCompletedListener() {
			@Override
			public void onUtteranceCompleted(String utteranceId) {
				Log.d(tag, "tts complete");
				if(onComp != null){
					onComp.onComplete();
				}
			}
		};
    	
    	tts = new TextToSpeech(context,  new TextToSpeech.OnInitListener() {
			
			@Override
			public void onInit(int status) {
				if(status == TextToSpeech.SUCCESS){
					// Registered only on SUCCESS, so after a failed init onComp is never called.
					tts.setOnUtteranceCompletedListener(ttsComplete);
					Log.d(tag, "init succ");
				} else{
					Log.d(tag, "init fail");
				}
			}
		});
    }
    
    public int Read(String msg, int queueMode){
    	HashMap<String, String> params = new HashMap<>();
		// The engine reports completion only for utterances carrying an id; every call shares this
		// one id.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "ROBIN_TTS");
		// out-of-range modes fall back to QUEUE_ADD
		if(queueMode > TextToSpeech.QUEUE_ADD || queueMode < TextToSpeech.QUEUE_FLUSH){
			queueMode = TextToSpeech.QUEUE_ADD;
		}
		// Returns the engine's status code, SUCCESS or ERROR.
		return tts.speak(msg, queueMode, params);
    }
    
    public int Stop(){
    	if(tts != null){
    		return tts.stop();
    	}
    	return -1;
    }
    
    public void Shutdown(){
    	tts.shutdown();
    }
    
    public void SetOnCompleteListener(onCompleteListener listener){
    	onComp = listener;
    }
    
    public interface onCompleteListener{
    	void onComplete();
    }
}
