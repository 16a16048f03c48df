package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AcousticEchoCanceler;

/**
 * The Java part of echo cancelling: the phone's acoustic echo canceller on an audio session of
 * its own, where the phone has one.
 */
public final class EchoCanceller
{
	private AcousticEchoCanceler effect = null;

	public EchoCanceller()
	{
		try
		{
			if(AcousticEchoCanceler.isAvailable())
			{
				AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
				effect = AcousticEchoCanceler.create(audio.generateAudioSessionId());
				if(effect != null)
				{
					effect.setEnabled(true);
				}
			}
		}
		catch(Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	public final void close()
	{
		if(effect != null)
		{
			effect.release();
			effect = null;
		}
	}
}
