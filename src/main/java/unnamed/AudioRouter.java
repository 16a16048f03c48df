package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Where call audio goes: the audio mode, the loudspeaker and the microphone mute.
 */
public final class AudioRouter
{
	private static AudioRouter instance = null;

	public boolean speakerOn = false;

	public boolean muted = false;

	public static synchronized AudioRouter getInstance()
	{
		if(instance == null)
		{
			instance = new AudioRouter();
		}
		return instance;
	}

	private static AudioManager audio()
	{
		return (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
	}

	public final void setMode(int mode)
	{
		audio().setMode(mode);
	}

	public final void setSpeakerOn(boolean on)
	{
		speakerOn = on;
		audio().setSpeakerphoneOn(on);
	}

	public final void setMuted(boolean mute)
	{
		muted = mute;
		audio().setMicrophoneMute(mute);
	}

	/**
	 * Applies the call audio setting ("call_super"): on, call audio runs in communication mode;
	 * off, in the normal mode. The loudspeaker keeps its state.
	 */
	public static void refreshSpeakerRouting()
	{
		AudioRouter router = getInstance();
		router.setMode(CallHelper.isCallSuperSaved() ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
		router.setSpeakerOn(router.speakerOn);
	}
}
