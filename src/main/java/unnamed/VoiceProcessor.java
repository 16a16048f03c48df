/*
 * Holds one static set of voice processing objects: an echo canceller, echo clearing, noise and
 * gain stages, plus an optional VoiceExpand. createInstance frees any earlier instance, builds a
 * new one and initialises the noise, gain and echo clearing stages with the application context.
 * release tears the instance down. startExpand and stopExpand replace or drop the expander, sized
 * by computeBufferSize.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransData;
import com.melvoto.library.natives.VoiceWorkEchoClear;
import com.melvoto.library.natives.VoiceWorkGain;
import com.melvoto.library.natives.VoiceWorkNoise;

public final class VoiceProcessor
{
    protected EchoCanceller canceller;

    public VoiceWorkEchoClear echoClear = null;

    public VoiceWorkNoise noise = null;
    public VoiceWorkGain gain = null;
    protected VoiceExpand expander;

    /**
     * Holds the value returned by gain.Init. It is passed to SetConfig at setup and to Free at
     * teardown, so it must stay the same between them.
     */
    public int     gainConfig = -1;

    public static VoiceProcessor instance;

    /**
     * Divides the minimum mono 16-bit AudioTrack buffer for VoiceTransData.b by VoiceTransData.a,
     * rounding up, with a floor of 4. For example, a minimum of 3000 and a divisor of 640 give 4
     * remainder 440, so the result is 5. A negative error result from getMinBufferSize also ends
     * at 4.
     */
    private static int computeBufferSize()
    {
        int result = 4;
        try
        {
            int buffSize = AudioTrack.getMinBufferSize(VoiceTransData.b,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            int buffSizeMod = buffSize % VoiceTransData.a;
            result = buffSize / VoiceTransData.a;
            if (buffSizeMod > 0)
            {
                result++;
            }

            if (result < 4)
            {
                result = 4;
            }
        } catch (Exception e)
        {
            ErrorLogger.logError(e);
        }
        return result;
    }

    public static synchronized VoiceProcessor createInstance()
    {
        VoiceProcessor result = null;

        // The earlier instance is freed before it is replaced, so its resources are not left
        // allocated.
        if (instance != null)
        {
            instance.freeResources();
            instance = null;
        }

        instance = new VoiceProcessor();

        // If any step throws, the error is logged and null is returned instead of the instance.
        try
        {
            instance.canceller = new EchoCanceller(); // init part of echo
            // canceller

            if (instance.echoClear == null)
            {
                instance.echoClear = new VoiceWorkEchoClear();
            }

            if (instance.noise == null)
            {
                instance.noise = new VoiceWorkNoise();
            }
            instance.noise.Init(AppContext.getContext());

            if(instance.gain==null){
                instance.gain=new VoiceWorkGain();
            }

            instance.gainConfig= instance.gain.Init(AppContext.getContext());
            instance.gain.SetConfig(instance.gainConfig);

            if (instance.echoClear != null)
            {
                instance.echoClear.Init(AppContext.getContext());
            }
            result = instance;

        } catch (Exception e)
        {
            ErrorLogger.logError(e);
        }

        return result;
    }

    private synchronized void freeResources()
    {
        try
        {
            if (this.expander != null)
            {
                this.expander.a();
            }
            // After a() is called, h is polled up to three times at 200 ms intervals, and the
            // expander is dropped only once h is true. Teardown therefore waits at most about 600
            // ms.
            int i = 3;
            // Timeout
            while (i > 0)
            {
                if (this.expander.h)
                {
                    this.expander = null;
                    break;
                }
                SystemClock.sleep(200);
                i--;
            }
        } catch (Exception e)
        {
            // ignored
        }

        if (this.canceller != null)
        {
            this.canceller.close();
            this.canceller = null;
        }

        if (this.echoClear != null)
        {
            this.echoClear.Free();
            this.echoClear = null;
        }



        if (this.noise != null)
        {
            this.noise.Free();
            this.noise = null;
        }

        if(this.gain!=null){
            this.gain.Free(this.gainConfig);
            this.gain=null;
        }
    }

    public static synchronized void release()
    {
        if (instance != null)
        {
            // freeResources is synchronized on the instance, and holding the class lock as well
            // keeps teardown from interleaving with createInstance.
            synchronized (instance)
            {
                instance.freeResources();
                instance = null;
            }
        }
    }

    public final void startExpand()
    {
        // Any earlier expander has a() called on it and is discarded before the new one is built.
        if (this.expander != null)
        {
            this.expander.a();
            this.expander = null;
        }

        expander = new VoiceExpand(false);
        expander.a(computeBufferSize());
    }

    public final void stopExpand()
    {
        if (this.expander != null)
        {
            this.expander.a();
        }
        this.expander = null;
    }
}
