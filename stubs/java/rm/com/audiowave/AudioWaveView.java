package rm.com.audiowave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the audiowave library's AudioWaveView, which no registry here serves: a plain view
 * (the library draws the wave form of a recording).
 */
public class AudioWaveView extends View {
    public AudioWaveView(Context context) {
        super(context);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
