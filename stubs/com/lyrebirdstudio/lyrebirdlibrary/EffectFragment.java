// Stand-in for the outside effects library's EffectFragment, written from its caller
// (EditingActivity): a row of effect buttons; a tap draws the picture through that effect's
// colour matrix and hands the new bitmap to the BitmapReady listener.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class EffectFragment extends Fragment {
    public interface BitmapReady {
        void onBitmapReady(Bitmap bitmap);
    }

    private static final String[] NAMES = {"Original", "Gray", "Sepia", "Invert"};
    private static final float[][] MATRICES = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {.3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0},
            {.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    private Bitmap bitmap;
    private BitmapReady listener;
    private int selectedIndex;
    private boolean appPro;
    private LinearLayout row;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmapReadyListener(BitmapReady listener) {
        this.listener = listener;
    }

    /** Recorded only: this stand-in has no paid-only effect. */
    public void isAppPro(boolean appPro) {
        this.appPro = appPro;
    }

    public void setSelectedTabIndex(int index) {
        selectedIndex = index;
        if (row != null) {
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).setBackgroundColor(i == index ? Color.rgb(255, 64, 129) : Color.LTGRAY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        row = new LinearLayout(getContext());
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTabIndex(index);
                    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint();
                    paint.setColorFilter(new ColorMatrixColorFilter(MATRICES[index]));
                    new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
                    if (listener != null) {
                        listener.onBitmapReady(result);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedTabIndex(selectedIndex);
        return row;
    }
}
