/*
 * One SoundPool is created on the first load and reused after that. Each load queues the new-order
 * sound again, and the listener plays whatever sample finishes loading, so every successful call
 * rings once.
 */
package fenrora.commonutils.util;

import android.content.Context;
import android.media.SoundPool;

import fenrora.commonutils.R;

/**
 * 新订单提示音：加载完成后播放
 */
public class SoundPoolUtils {
    private static final SoundPoolUtils instance = new SoundPoolUtils();

    private SoundPool soundPool;

    public static SoundPoolUtils getInstance() {
        return instance;
    }

    public void load(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the sample loaded; a failed load stays silent.
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
        soundPool.load(context, R.raw.new_order, 1);
    }
}
