/*
 * Press-and-hold voice recorder for UpdateAuthentActivity. Pressing starts voiceRecorder while the
 * activity's wake lock is held. Dragging above the view's top edge switches the hint to
 * release-to-cancel. Releasing there discards the audio; releasing elsewhere stops the recording
 * and judges its length. Results go to the hasVoice and region fields of the activity, and any
 * other action tears the recording down.
 */
package com.game.hl.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.utils.CommonUtils;

final class VoiceRecordTouchListener implements View.OnTouchListener {

	private UpdateAuthentActivity activity;
	
	VoiceRecordTouchListener(UpdateAuthentActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Without mounted external storage the press is refused; returning false from
            // ACTION_DOWN means the rest of this gesture is not delivered here.
            if (!CommonUtils.isSdCardMounted()) {
            	String Send_voice_need_sdcard_support = activity.getResources().getString(R.string.Send_voice_need_sdcard_support);
                Toast.makeText(activity, Send_voice_need_sdcard_support, 0).show();
                return false;
            }
    		// The press prompt image stays hidden until a recording is kept further down.
    		activity.pressToSpeakImage.setVisibility(View.INVISIBLE);
            try {
                v.setPressed(true);
                // Every exit path below checks isHeld before releasing, so release is never called
                // on a lock that is not held.
                activity.wakeLock.acquire();
                // Any playback still running is stopped before recording begins.
                if(AudioPlayer.isPlaying)
                	AudioPlayer.player.stop();
              activity.recordingContainer.setVisibility(View.VISIBLE);
              activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
              activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
              activity.voiceRecorder.startRecording(null,"self_introduction", activity.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                v.setPressed(false);
                if (activity.wakeLock.isHeld())
                	activity.wakeLock.release();
                if (activity.voiceRecorder != null)
                    activity.voiceRecorder.discardRecording();
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                Toast.makeText(activity, R.string.recoding_fail, 0).show();
                return false;
            }
            return true;
        case MotionEvent.ACTION_MOVE: {
            // Y is relative to the touched view, so a negative value means the finger is above its
            // top edge.
            if (event.getY() < 0) {
              activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
              activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
            } else {
              activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
              activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
            }
            return true;
        }
        case MotionEvent.ACTION_UP:
            // Pressed state, overlay and wake lock are reset first, whether the recording is kept
            // or not.
            v.setPressed(false);
            activity.recordingContainer.setVisibility(View.INVISIBLE);
            
            if (activity.wakeLock.isHeld())
            	activity.wakeLock.release();
            if (event.getY() < 0) {
                // discard the recorded audio.
                activity.voiceRecorder.discardRecording();

            } else {
            	String Recording_without_permission = activity.getResources().getString(R.string.Recording_without_permission);
            	String The_recording_time_is_too_short = activity.getResources().getString(R.string.The_recording_time_is_too_short);
            	String send_failure_please = activity.getResources().getString(R.string.send_failure_please);
            	String The_recording_time_is_too_long = activity.getResources().getString(R.string.The_recording_time_is_too_long);
                // stop recording and check the recorded length
                try {
                    // The checks run in order: over 60 is too long, -1011 shows the no-permission
                    // toast, 4 to 60 is kept, and anything else is too short. For example, 5 is
                    // kept with region "5", while 3 is rejected as too short.
                    int length = activity.voiceRecorder.stopRecoding();
                    if (length > 60) {
                    	activity.hasVoice = false;
                        Toast.makeText(activity.getApplicationContext(), The_recording_time_is_too_long, Toast.LENGTH_SHORT).show();
                    } else if(length == -1011){
                    	activity.hasVoice = false;
                    	Toast.makeText(activity.getApplicationContext(), Recording_without_permission, Toast.LENGTH_SHORT).show();
                    }else if (length > 3) {
                    	Toast.makeText(activity.getApplicationContext(), "录音完成", Toast.LENGTH_SHORT).show();
                        activity.hasVoice = true;
                        // region stores the kept length as a string, and the listen button
                        // switches to its normal drawable.
                        activity.region = length+"";
                        activity.listenButton.setBackground(activity.getResources().getDrawable(R.drawable.authent_btn_listen_normal));
                        activity.pressToSpeakImage.setVisibility(View.VISIBLE);
                    } else {
                    	activity.hasVoice = false;
                        Toast.makeText(activity.getApplicationContext(), The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                    }
                    
                } catch (Exception e) {
                    // If stopping fails, hasVoice is left as it was and only a failure toast is
                    // shown.
                    e.printStackTrace();
                    Toast.makeText(activity, send_failure_please, Toast.LENGTH_SHORT).show();
                }
            }

            return true;
        // Any other action, such as ACTION_CANCEL, hides the overlay, releases the lock and
        // discards the recording without a toast.
        default:
            activity.recordingContainer.setVisibility(View.INVISIBLE);
            if (activity.wakeLock.isHeld())
            	activity.wakeLock.release();
            if (activity.voiceRecorder != null)
                activity.voiceRecorder.discardRecording();
            return false;
    }
    }

}
