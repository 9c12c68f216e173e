/*
 * Hold-to-record button of the authentication screen. Pressing it checks storage, holds the wake
 * lock and starts recording a self-introduction. Dragging above the button switches the hint to
 * cancel. Releasing it stops the recording and keeps the duration when it is in range, or discards
 * it when the finger is above the button. A cancelled gesture releases and discards as well.
 */
package com.game.hl.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.utils.CommonUtils;

final class AuthentPressToSpeakTouchListener implements View.OnTouchListener {
	private AuthentActivity activity;

	AuthentPressToSpeakTouchListener(AuthentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Without mounted storage no recording starts. Returning false also means this gesture
			// sends no more move or up events.
			if ( !CommonUtils.isSdCardMounted()) {
				String st4 = activity.getResources().getString(R.string.Send_voice_need_sdcard_support);
				Toast.makeText(activity, st4, Toast.LENGTH_SHORT).show();
				return false;
			}
			
			activity.pressToSpeakImage.setVisibility(View.INVISIBLE);
			
			try {
				v.setPressed(true);
				activity.wakeLock.acquire();
				
				// Stops any voice playback so it does not end up in the new recording.
				if (AudioPlayer.isPlaying)
					AudioPlayer.player.stop();
				
				activity.recordingContainer.setVisibility(View.VISIBLE);
				activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
				activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
				
				activity.voiceRecorder.startRecording(null, "self_introduction", activity.getApplicationContext());

				// Returning true claims the gesture, so the move and up events of this touch come
				// here.
				return true;
				
			} catch (Exception e) {
				// If starting fails, everything taken so far is undone in reverse: pressed state,
				// wake lock, partial recording and overlay.
				e.printStackTrace();
				v.setPressed(false);
				
				if (activity.wakeLock.isHeld())
					activity.wakeLock.release();
				
				if (activity.voiceRecorder != null)
					activity.voiceRecorder.discardRecording();

				activity.recordingContainer.setVisibility(View.INVISIBLE);
				Toast.makeText(activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
			}
			return false;
			
		case MotionEvent.ACTION_MOVE:
			// A negative y means the finger is above the button's top edge, which is the cancel
			// zone. The up handler repeats this test.
			if (event.getY() < 0) {
				activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
				activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
			} else {
				activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
				activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
			}
			
			return true;
			
		case MotionEvent.ACTION_UP:
			
			CommonUtils.logEvent(activity, "点击按住说话按钮");
			v.setPressed(false);
			activity.recordingContainer.setVisibility(View.INVISIBLE);
			
			if (activity.wakeLock.isHeld())
				activity.wakeLock.release();
			
			if (event.getY() < 0) {
				activity.voiceRecorder.discardRecording();
				
			} else {
				String st1 = activity.getResources().getString(R.string.Recording_without_permission);
				String st2 = activity.getResources().getString(R.string.The_recording_time_is_too_short);
				String st3 = activity.getResources().getString(R.string.send_failure_please);
				String st4 = activity.getResources().getString(R.string.The_recording_time_is_too_long);
				
				try {
					int seconds = activity.voiceRecorder.stopRecoding();
					
					// The checks run in this order. More than 60 is too long. -1011 is the
					// recorder's no-permission result. 4 to 60 is accepted. Anything else, for
					// example 3, is too short.
					if (seconds > 60) {
						activity.hasRecording = false;
						Toast.makeText(activity.getApplicationContext(), st4, Toast.LENGTH_SHORT).show();
						
					} else if (seconds == -1011) {
						activity.hasRecording = false;
						Toast.makeText(activity.getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
						
					} else if(seconds>3) {
						Toast.makeText(activity.getApplicationContext(), "录音完成", Toast.LENGTH_SHORT).show();
						activity.hasRecording = true;
						// The accepted duration is kept as text, for example 12 becomes "12", and
						// hasRecording marks that a recording is ready.
						activity.contactInfo = "" + seconds;
						//启用"点击收听"按钮
						activity.listenButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.authent_btn_listen_normal));
						activity.pressToSpeakImage.setVisibility(View.VISIBLE);
						
					} else {//录音间隔过短
						activity.hasRecording = false;
						Toast.makeText(activity.getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, st3, Toast.LENGTH_SHORT).show();
				}
			}
			
			return true;
		// Any other action, such as a cancel, releases the wake lock and discards the recording,
		// because no up event follows.
		default:
			v.setPressed(false);
			activity.recordingContainer.setVisibility(View.INVISIBLE);
			if (activity.wakeLock.isHeld())
				activity.wakeLock.release();
			if (activity.voiceRecorder != null)
				activity.voiceRecorder.discardRecording();
			return false;
		}
	}
}
