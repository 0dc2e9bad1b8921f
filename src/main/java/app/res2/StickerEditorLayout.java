/*
 * Builds a three-tab sticker editing panel and forwards the user's edits to a StickerListener. The
 * constructor keeps weak references to the context and listener. Then setupViews inflates the
 * layout, selects the first tab, and wires each button, colour swatch and seek bar to one listener
 * call. Switching tabs hides all three control groups, shows one, and restyles the tab labels
 * through setSelected. Through the StickerControl methods, the listener can push hue and opacity
 * values back into the seek bars. The listener is held weakly, so each forwarding callback first
 * checks that it is still there.
 */
package app.res2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ZALVATO.BlurPhotoEditor.R;
import com.fennotro.drawablestickerview_module.utils.StartPtSeekBar;

import java.lang.ref.WeakReference;

import app.res2.StickerPresenter.Direction;
import uz.shift.colorpicker.LnColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class StickerEditorLayout extends RelativeLayout implements StickerControl {

    /**
     * Weak, so this view alone does not keep the context alive; setupViews and setSelected
     * dereference it without a null check.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Every widget callback re-reads this reference and skips its call when the referent is gone.
     */
    private WeakReference<StickerListener> listenerRef =null;
    /**
     * Labels of the three tabs, filled in setupViews from txt1, txt2 and txt3; setSelected matches
     * them by view id, not by index.
     */
    private TextView[] tabViews = new TextView[3];

    /**
     * The context must be stored before setupViews(), which inflates the layout through it.
     */
    public StickerEditorLayout(Context context, StickerListener listener) {
        super(context);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
        setupViews();
    }

    /**
     * Sets the hue bar to 0, the bottom of the 0–360 range set in setupViews; the presenter calls
     * this before reporting a colour chosen in its dialog.
     */
    @Override
    public void resetHue() {
        ((StartPtSeekBar) findViewById(R.id.sb_sticker_hue)).setProgress(0);
    }


    /**
     * Each tab handler calls this first, so only the chosen group ends up visible; INVISIBLE keeps
     * the hidden groups' layout space.
     */
    void hideControlLayouts(){
        findViewById(R.id.controls_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.colorOpacity_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id._3d_layout).setVisibility(View.INVISIBLE);
    }
    /**
     * Inflates layout_sticker with this view as root, so every findViewById below searches those
     * inflated children. The constructor calls it once, after contextRef is set; a second call
     * would inflate another copy of the layout.
     */
    public void setupViews() {
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(     Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate(R.layout.layout_sticker,  this);
        // All three slots must be filled before setSelected runs, because it dereferences every
        // entry.
        tabViews[0] = findViewById(R.id.txt1);
        tabViews[1] = findViewById(R.id.txt2);
        tabViews[2] = findViewById(R.id.txt3);

        // Start on the first tab, with its label highlighted and the controls group shown.
        setSelected(R.id.txt1);

        findViewById(R.id.controls_layout).setVisibility(VISIBLE);

        ((LinearLayout)findViewById(R.id.tab_Controls)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler does the same three steps: hide every group, restyle the
                // labels, then show its own group.
                hideControlLayouts();
                setSelected(R.id.txt1);
                findViewById(R.id.controls_layout).setVisibility(VISIBLE);
            }
        });

        ((LinearLayout)findViewById(R.id.tab_Color_Opacity)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideControlLayouts();
                setSelected(R.id.txt2);
                findViewById(R.id.colorOpacity_layout).setVisibility(VISIBLE);
            }
        });

        ((LinearLayout)findViewById(R.id.tab_3d)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideControlLayouts();
                setSelected(R.id.txt3);
                findViewById(R.id._3d_layout).setVisibility(VISIBLE);
            }
        });


        // Color.parseColor throws IllegalArgumentException on a malformed string, so one bad
        // palette entry stops the whole setup.
        int colorLength = com.fennotro.drawablestickerview_module.utils.ColorPalette.colors.length;
        int[] color = new int[colorLength];
        for(int i=0;i<colorLength;i++){
            color[i] = Color.parseColor(com.fennotro.drawablestickerview_module.utils.ColorPalette.colors[i]);
        }
        ((LnColorPicker)findViewById(R.id.LnColorPicker)).setColors(color);
        ((LnColorPicker)findViewById(R.id.LnColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));
        ((LnColorPicker)findViewById(R.id.LnColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // A swatch pick moves the hue bar back to 0 before the listener receives the new
            // colour.
            @Override
            public void onColorChanged(int newColor) {
                ((StartPtSeekBar) findViewById(R.id.sb_sticker_hue)).setProgress(0);
                if (listenerRef.get() != null) listenerRef.get().setColor(newColor);
            }
        });

        ( (ImageView) findViewById( R.id.colorPicker_image)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().clickColorPickerImage();
                }
            }
        });
            ( (ImageView)findViewById( R.id.colorPicker )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null)
                    listenerRef.get().openColorPicker();
            }
        });

        ( ( ImageView)findViewById( R.id.cancel )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null)
                    listenerRef.get().cancel();
            }
        });

        ((StartPtSeekBar)findViewById(R.id.sb_sticker_opacity)).setRange(0,255);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_opacity)).setProgress(255);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_opacity)).setOnSeekBarChangeListener(new StartPtSeekBar.OnSeekBarChangeListener() {
            // The opacity bar spans 0 to 255, the alpha byte range, and starts at 255, fully
            // opaque; the raw double progress goes to setOpacity unrounded.
            @Override
            public void onValueChanged(StartPtSeekBar StartPtSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setOpacity(progress);
                }
            }
        });

        ((StartPtSeekBar)findViewById(R.id.sb_sticker_hue)).setRange(0,360);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_hue)).setProgress(1);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_hue)).setOnSeekBarChangeListener(new StartPtSeekBar.OnSeekBarChangeListener() {
            // The hue bar spans 0 to 360 degrees and starts at 1, the same value the presenter's
            // cancel restores; a swatch or dialog colour pick resets it to 0 instead.
            @Override
            public void onValueChanged(StartPtSeekBar mp, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setHue(progress);
                }
            }
        });

        ((ImageView) findViewById( R.id.btnMoveUp)).setOnClickListener(new OnClickListener() {
            // Each arrow button maps to one Direction: up to TOP, down to BOTTOM, left to LEFT,
            // right to RIGHT.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().moveTo(Direction.TOP);
                }
            }
        });

        ( (ImageView)findViewById( R.id.btnMoveLeft )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listenerRef.get() != null) {
                    listenerRef.get().moveTo(Direction.LEFT);
                }
            }
        });

        ((ImageView) findViewById( R.id.btnMoveRight)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().moveTo(Direction.RIGHT);
                }
            }
        });



        ((ImageView) findViewById( R.id.btnMoveDown )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().moveTo(Direction.BOTTOM);
                }
            }
        });


        ( (LinearLayout)findViewById( R.id.btn_dec_size )).setOnClickListener(new OnClickListener() {
            // The size and rotate buttons pass no amount, so the step size is not chosen in this
            // view.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().decreaseSize();
                }
            }
        });

        ((LinearLayout)findViewById( R.id.btn_inc_size )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().increaseSize();
                }

            }
        });

        ( (LinearLayout)findViewById( R.id.btn_left_rotate )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().rotateLeft();
                }
            }
        });

        ((LinearLayout)findViewById( R.id.btn_right_rotate )).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().rotateRight();
                }
            }
        });

        ((RelativeLayout)findViewById( R.id.btn_duplicate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().duplicate();
                }
            }
        });


        ((StartPtSeekBar)findViewById(R.id.sb_sticker_vertical)).setRange(-30,30);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_vertical)).setProgress(0);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPtSeekBar.OnSeekBarChangeListener() {
            // The vertical and horizontal bars span -30 to 30 and start at the centre, 0; progress
            // is narrowed from double to float before forwarding.
            @Override
            public void onValueChanged(StartPtSeekBar StartPtSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setVertical((float) progress);
                }
            }
        });

        ((StartPtSeekBar)findViewById(R.id.sb_sticker_horizontal)).setRange(-30,30);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_horizontal)).setProgress(0);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPtSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPtSeekBar StartPtSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setHorizontal((float) progress);
                }
            }
        });

        ((StartPtSeekBar)findViewById(R.id.sb_sticker_rotation)).setRange(-180f,180f);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_rotation)).setProgress(0);
        ((StartPtSeekBar)findViewById(R.id.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPtSeekBar.OnSeekBarChangeListener() {
            // Rotation spans -180 to 180 degrees, one full turn, and starts at 0.
            @Override
            public void onValueChanged(StartPtSeekBar StartPtSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setRotation((float)progress);
                }
            }
        });
     }

    /**
     * Gives the label whose view id equals id the gradient1 background and white text, and the
     * other labels the plain gradient and matte black. An id matching no label leaves all three
     * unhighlighted.
     */
    public void setSelected(int id) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                tabViews[i].setBackgroundResource(R.drawable.text_selected_gradient1);
                tabViews[i].setTextColor(ContextCompat.getColor(this.contextRef.get(), R.color.white));
            } else {
                tabViews[i].setBackgroundResource(R.drawable.text_selected_gradient);
                tabViews[i].setTextColor(ContextCompat.getColor(this.contextRef.get(), R.color.matte_black));
            }
        }
    }

    /**
     * Moves the hue bar to sHue, which is expected to fall within its 0–360 range.
     */
    @Override
    public void setStickerHue(final int sHue) {
        ((StartPtSeekBar) findViewById(R.id.sb_sticker_hue)).setProgress(sHue);
    }

    /**
     * The presenter's resetOpacity passes 255 here, the fully opaque end of the bar.
     */
    @Override
    public void setStickerOpacity(final int sOpacity) {
        ((StartPtSeekBar) findViewById(R.id.sb_sticker_opacity)).setProgress(sOpacity);
    }
}
