package androidx.constraintlayout.core.state;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** The app's window-insets listeners, told apart by the case number. 3: Settings pads its scroll view by the system bars. */
public final class SystemBarsPaddingListener implements OnApplyWindowInsetsListener {
    private final int which;

    public SystemBarsPaddingListener(int which) {
        this.which = which;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (which == 3) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }
}
