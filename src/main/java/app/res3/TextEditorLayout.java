/*
 * Builds the text styling panel and turns every touch on it into a call on a TextStyleView
 * listener. The constructor inflates the layout into this view, then wires seek bars, buttons,
 * tabs, move arrows and three color pickers. The listener is held only through a weak reference
 * and is checked for null before each call, so actions are dropped once it is gone. Six tab labels
 * each reveal one of six panels: hideAllLayers hides every panel, setSelected highlights one
 * label, and the tab shows its own panel. The shadowLevel and bgOpacity fields mirror their seek
 * bars, so the color pickers can raise a near-zero shadow or background opacity before passing on
 * a color.
 */
package app.res3;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.BlurPhotoEditor.R;

import com.fennotro.textstickerbottomview_module.utils.StartPtSeekBarText;

import java.lang.ref.WeakReference;

import app.res3.TextStylePresenter.Alignment;
import app.res3.TextStylePresenter.Anchor;
import app.res3.TextStylePresenter.CancelAction;
import app.res3.TextStylePresenter.ColorTarget;
import app.res3.TextStylePresenter.FontStyle;
import app.res3.adapter.ChoiceAdapter;
import app.res3.adapter.FontAdapter;
import uz.shift.colorpicker.LnColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class TextEditorLayout extends RelativeLayout implements TextEditorView {
    /**
     * Both references are weak, so this panel never keeps the host context or the listener alive.
     * setupViews and setSelected call contextRef.get() without a null check, so the context must
     * still be reachable while they run.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<TextStyleView> listenerRef = null;
    /**
     * Holds the six tab labels in tab order (txt1 to txt6). setupViews fills them before its first
     * setSelected call, because setSelected reads every entry.
     */
    private TextView[] textViews = new TextView[6];
    /**
     * Mirrors the shadow seek bar, which ranges over 0 to 30. Its start value of 1 is also the
     * bar's start value, and it counts as "no visible shadow" in the shadow color handlers, whose
     * test is shadowLevel <= 1.
     */
    int shadowLevel = 1;
    /**
     * Mirrors the background opacity bar, which ranges over 0 to 255. It starts at 1 while the bar
     * starts at 255, so until the bar is dragged, the first background color pick takes the <= 1
     * branch and sets the bar to 255 again.
     */
    int bgOpacity = 1;

    /**
     * Both references are stored before setupViews runs, because inflation and the label colors in
     * setSelected read the context through contextRef.
     */
    public TextEditorLayout(Context context, TextStyleView textStyleViewListener) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(textStyleViewListener);
        setupViews();
    }

    /**
     * Each adapter setter calls setChangeDuration(0) on the list's item animator before attaching the adapter. The
     * list must already have an item animator, or this call fails.
     */
    @Override
    public void setTextureAdapter(ChoiceAdapter choiceAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(R.id.rvTextures)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rvTextures)).getItemAnimator().setChangeDuration(0);
        ((RecyclerView) findViewById(R.id.rvTextures)).setAdapter(choiceAdapter);
    }

    /**
     * Follows the same steps as setTextureAdapter for the font list: the layout manager and the
     * change duration are set before the adapter is attached.
     */
    @Override
    public void setFontAdapter(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(R.id.rv_font)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_font)).getItemAnimator().setChangeDuration(0);
        ((RecyclerView) findViewById(R.id.rv_font)).setAdapter(fontAdapter);
    }

    @Override
    public void setBgTextureAdapter(ChoiceAdapter choiceAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(R.id.rv_Bg_Textures)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_Bg_Textures)).getItemAnimator().setChangeDuration(0);
        ((RecyclerView) findViewById(R.id.rv_Bg_Textures)).setAdapter(choiceAdapter);
    }

    /**
     * Sets all six panels to INVISIBLE rather than GONE, so they keep their layout space. Each tab
     * handler calls this first and then makes exactly one panel visible.
     */
    void hideAllLayers() {
        findViewById(R.id.lay_control).setVisibility(INVISIBLE);
        findViewById(R.id.rv_font).setVisibility(INVISIBLE);
        findViewById(R.id.lay_color).setVisibility(INVISIBLE);
        findViewById(R.id.lay_shadow).setVisibility(INVISIBLE);
        findViewById(R.id.lay_bg_color).setVisibility(INVISIBLE);
        findViewById(R.id._3d_layout).setVisibility(INVISIBLE);
    }

    /**
     * Inflates text_layout with this view as the parent, so the findViewById calls that follow
     * search the inflated children. The constructor calls it once. The tab labels must be
     * collected before the first setSelected call, or that call meets null entries.
     */
    public void setupViews() {
        ((LayoutInflater) this.contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_layout, this);
        this.textViews[0] = (TextView) findViewById(R.id.txt1);
        this.textViews[1] = (TextView) findViewById(R.id.txt2);
        this.textViews[2] = (TextView) findViewById(R.id.txt3);
        this.textViews[3] = (TextView) findViewById(R.id.txt4);
        this.textViews[4] = (TextView) findViewById(R.id.txt5);
        this.textViews[5] = (TextView) findViewById(R.id.txt6);

        // Opens on the controls tab, the same state its tab click gives, except that hideAllLayers
        // is not called here.
        setSelected(R.id.txt1);
        findViewById(R.id.lay_control).setVisibility(VISIBLE);

        ((StartPtSeekBarText) findViewById(R.id.sb_text_opacity)).setRange(0.0d, 255.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_text_opacity)).setProgress(255.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_text_opacity)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            // For each bar, the range and start value are set before its listener is attached, so
            // those first values are never reported. The cast truncates, so a progress of 200.7
            // reaches onOpacityChanged as 200. Every change is also logged at error level.
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                StringBuilder sb = new StringBuilder();
                sb.append(" ");
                sb.append(progress);
                Log.e("progress ", sb.toString());
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onOpacityChanged((int) progress);
                }

            }
        });

        ((StartPtSeekBarText) findViewById(R.id.sb_text_bg_opacity)).setRange(0.0d, 255.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_text_bg_opacity)).setProgress(255.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_text_bg_opacity)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {

            // The listener receives the raw double, while the field keeps the truncated value: 0.6
            // is sent as 0.6 but stored as 0.
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                // Stored as a whole number, so the background color picker can test it.
                TextEditorLayout.this.bgOpacity = (int) progress;
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onTextBgOpacityChanged(progress);
                }
            }
        });

        ((StartPtSeekBarText) findViewById(R.id.sb_text_shadow)).setRange(0.0d, 30.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_text_shadow)).setProgress((double) this.shadowLevel);
        ((StartPtSeekBarText) findViewById(R.id.sb_text_shadow)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            // Keeps shadowLevel in step with the bar. After the user drags the bar down to 0 or 1,
            // the next shadow color or shadow image choice raises the level to 10 again.
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                int level = (int) progress;
                TextEditorLayout.this.shadowLevel = level;
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onTextShadowChanged(level);
                }

            }
        });
        ((StartPtSeekBarText) findViewById(R.id.sb_sticker_horizontal)).setRange(-45.0d, 45.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            // The range is -45 to 45 with no start value set here. The progress is passed on as a
            // float without rounding, as is the vertical bar's below.
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onHorizontalRotationChanged((float) progress);
                }

            }
        });

        ((StartPtSeekBarText) findViewById(R.id.sb_sticker_vertical)).setRange(-45.0d, 45.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onVerticalRotationChanged((float) progress);
                }

            }
        });

        ((StartPtSeekBarText) findViewById(R.id.sb_sticker_curve_rotation)).setRange(0.0d, 400.0d);
        ((StartPtSeekBarText) findViewById(R.id.sb_sticker_curve_rotation)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
            }
        });

        ((ImageView) findViewById(R.id.left_)).setOnClickListener(new OnClickListener() {
            // Each alignment button sends a single Alignment value. Nothing is stored here, so
            // this panel does not mark which alignment is active.
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onAlignmentSelected(Alignment.LEFT);
                }

            }
        });
        ((ImageView) findViewById(R.id.center_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onAlignmentSelected(Alignment.CENTER);
                }

            }
        });
        ((ImageView) findViewById(R.id.right_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onAlignmentSelected(Alignment.RIGHT);
                }

            }
        });

        ((ImageView) findViewById(R.id.iv_regular)).setOnClickListener(new OnClickListener() {

            // The three style buttons send NORMAL, BOLD or ITALIC in the same way. Each click is a
            // separate request, and no style state is kept here.
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onFontStyleSelected(FontStyle.NORMAL);
                }

            }
        });

        ((ImageView) findViewById(R.id.iv_bold)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onFontStyleSelected(FontStyle.BOLD);
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_italic)).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onFontStyleSelected(FontStyle.ITALIC);
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_edit)).setOnClickListener(new OnClickListener() {

            // Hands control to the listener to start editing the text itself. No panel or tab
            // changes here.
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onBeginEdit();
                }
            }
        });
        ((ImageView) findViewById(R.id.colorPicker_text)).setOnClickListener(new OnClickListener() {

            // This button only asks the listener to open a picker for the text color. Picks from
            // the inline textColorPicker arrive separately, through onTextColorSelected.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().openColorPicker(ColorTarget.TEXT_COLOR);
                }
            }
        });
        ((ImageView) findViewById(R.id.colorPicker_bgText)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().openColorPicker(ColorTarget.TEXT_BG_COLOR);
                }
            }
        });
        ((ImageView) findViewById(R.id.colorPicker_textShadow)).setOnClickListener(new OnClickListener() {

            // A shadow level of 0 or 1 is raised to 10 and the bar is moved to match before the
            // picker opens, so a color chosen there has a shadow to show in. The same rule appears
            // in the shadow image button and the inline shadow picker, so change all three
            // together.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().openColorPicker(ColorTarget.TEXT_SHADOW);
                }
            }
        });

        ((ImageView) findViewById(R.id.cancel1)).setOnClickListener(new OnClickListener() {

            // Cancel buttons only send a CancelAction. Undoing the style is the listener's job,
            // apart from the bar resets done in the shadow and background handlers.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onCancelAction(CancelAction.TEXT_COLOR_CANCEL);
                }
            }
        });

        ((ImageView) findViewById(R.id.cancel_Bg_Color)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onCancelAction(CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            }
        });

        ((ImageView) findViewById(R.id.cancel3)).setOnClickListener(new OnClickListener() {

            // Sends TEXTURE_CANCEL and leaves every bar and field as it is.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onCancelAction(CancelAction.TEXTURE_CANCEL);
                }

            }
        });

        ((ImageView) findViewById(R.id.cancel4)).setOnClickListener(new OnClickListener() {

            // Sets the shadow level and its bar to 0 before telling the listener. Because 0 is
            // within the <= 1 rule, the next shadow color or shadow image choice sets it back to
            // 10.
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.shadowLevel = 0;
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).invalidate();
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onCancelAction(CancelAction.TEXT_SHADOW_CANCEL);
                }
            }

        });
        ((ImageView) findViewById(R.id.cancel_bg_texture)).setOnClickListener(new OnClickListener() {
            // Zeroes the background opacity field and bar, then sends TEXT_BG_COLOR_CANCEL, the
            // same action the background color cancel sends. The listener cannot tell which of the
            // two buttons was pressed.
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.bgOpacity = 0;
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_bg_opacity)).setProgress((double) TextEditorLayout.this.bgOpacity);
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_bg_opacity)).invalidate();
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onCancelAction(CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            }
        });
        // Replaces the listener set on cancel_Bg_Color above
        ((ImageView) findViewById(R.id.cancel_Bg_Color)).setOnClickListener(new OnClickListener() {
            // Zeroing bgOpacity here means the next background color pick meets the <= 1 test and
            // restores the bar to 255.
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.bgOpacity = 0;
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_bg_opacity)).setProgress((double) TextEditorLayout.this.bgOpacity);
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_bg_opacity)).invalidate();
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onCancelAction(CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            }
        });

        ((LinearLayout) findViewById(R.id.tab_controls)).setOnClickListener(new OnClickListener() {

            // Every tab follows the same three steps: hide all panels, highlight its own label,
            // and show its panel. Controls, font, color, shadow, background and 3D pair with txt1
            // to txt6 in that order.
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(R.id.txt1);
                TextEditorLayout.this.findViewById(R.id.lay_control).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_font)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(R.id.txt2);
                TextEditorLayout.this.findViewById(R.id.rv_font).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_color_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(R.id.txt3);
                TextEditorLayout.this.findViewById(R.id.lay_color).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_shadow_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(R.id.txt4);
                TextEditorLayout.this.findViewById(R.id.lay_shadow).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_bg_color_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(R.id.txt5);
                TextEditorLayout.this.findViewById(R.id.lay_bg_color).setVisibility(VISIBLE);
            }
        });

        ((LinearLayout) findViewById(R.id.tab_3D)).setOnClickListener(new OnClickListener() {
            // The 3D tab is the sixth pair: label txt6 and panel _3d_layout, the last view hidden
            // by hideAllLayers.
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(R.id.txt6);
                TextEditorLayout.this.findViewById(R.id._3d_layout).setVisibility(VISIBLE);

            }
        });

        ((ImageView) findViewById(R.id.btnMoveUp)).setOnTouchListener(new OnTouchListener() {
            // A press sends the TOP anchor and a release sends onMoveStop, so the move lasts as
            // long as the finger is down. Every event is consumed, because each path returns true.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ANDing the raw action with its masked form gives the masked action, so the
                // pointer index bits are dropped before the match.
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            TextEditorLayout.this.listenerRef.get().onAnchorSelected(Anchor.TOP);
                            // The press returns here, so the stop call below runs only for a
                            // release.
                            return true;
                        }
                        // Reached only on a press with no listener. It falls through to the stop
                        // block, which also finds no listener and simply consumes the event.
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    // Any action other than press or release, such as a move or a cancel, is
                    // consumed without a listener call.
                    default:
                        return true;
                }
                // Reached on a release, which stops the move the press started.
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onMoveStop();
                }
                return true;
            }
        });

        ((ImageView) findViewById(R.id.btnMoveLeft)).setOnTouchListener(new OnTouchListener() {
            // Uses the same press and release scheme as the up arrow, with Anchor.LEFT.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            TextEditorLayout.this.listenerRef.get().onAnchorSelected(Anchor.LEFT);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return true;
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onMoveStop();
                }
                return true;
            }
        });

        ((ImageView) findViewById(R.id.btnMoveRight)).setOnTouchListener(new OnTouchListener() {

            // Uses the same press and release scheme as the up arrow, with Anchor.RIGHT.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            TextEditorLayout.this.listenerRef.get().onAnchorSelected(Anchor.RIGHT);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return true;
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onMoveStop();
                }
                return true;
            }
        });

        ((ImageView) findViewById(R.id.btnMoveDown)).setOnTouchListener(new OnTouchListener() {
            // Uses the same press and release scheme as the up arrow, with Anchor.BOTTOM.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            TextEditorLayout.this.listenerRef.get().onAnchorSelected(Anchor.BOTTOM);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return true;
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onMoveStop();
                }
                return true;
            }
        });

        ((LinearLayout) findViewById(R.id.btn_dec_size)).setOnClickListener(new OnClickListener() {
            // Unlike the move arrows, the size and rotate buttons use click listeners, so each tap
            // sends one step and holding the button down does not repeat it.
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onDecreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(R.id.btn_inc_size)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onIncreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(R.id.btn_left_rotate)).setOnClickListener(new OnClickListener() {

            // Sends one left rotation step per click. The rotation amount is decided by the
            // listener.
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onRotateLeft();
                }
            }
        });
        ((LinearLayout) findViewById(R.id.btn_right_rotate)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onRotateRight();
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_duplicate)).setOnClickListener(new OnClickListener() {
            // Asks the listener to copy the current sticker. This panel keeps no reference to the
            // copy.
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().duplicate();
                }
            }
        });

        ((ImageView) findViewById(R.id.colorPicker_text_image)).setOnClickListener(new OnClickListener() {

            // The three image buttons ask the listener to open an image picker for the text, the
            // shadow or the background. Only the shadow one changes local state first.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().openTextImagePicker();
                }
            }
        });
        ((ImageView) findViewById(R.id.colorPicker_text_shadow_image)).setOnClickListener(new OnClickListener() {

            // Uses the same raise-to-10 rule as the shadow color button, so a shadow image chosen
            // from a flat shadow still shows.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().openTextShadowImagePicker();
                }
            }
        });
        ((ImageView) findViewById(R.id.colorPicker_text_bg_image)).setOnClickListener(new OnClickListener() {

            // Leaves bgOpacity as it is. A background image picked while the opacity is 0 or 1 is
            // not lifted the way a background color pick is.
            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().openTextBgImagePicker();
                }
            }
        });

        // Converts the shared palette of color strings into ints once and gives the same array to
        // all three pickers.
        int[] colors = new int[com.fennotro.drawablestickerview_module.utils.ColorPalette.colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // would abort setupViews partway, after the earlier listeners are set.
            colors[i] = Color.parseColor(com.fennotro.drawablestickerview_module.utils.ColorPalette.colors[i]);
        }
        ((LnColorPicker) findViewById(R.id.textColorPicker)).setColors(colors);
        ((LnColorPicker) findViewById(R.id.textShadowColorPicker)).setColors(colors);
        ((LnColorPicker) findViewById(R.id.textBgColorPicker)).setColors(colors);

        ((LnColorPicker) findViewById(R.id.textColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));


        ((LnColorPicker) findViewById(R.id.textColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // The text color picker starts with white selected, and each new choice is passed
            // straight to onTextColorSelected.
            @Override
            public void onColorChanged(int newColor) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onTextColorSelected(newColor);
                }
            }
        });

        ((LnColorPicker) findViewById(R.id.textShadowColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // The shadow is raised before onShadowColorSelected is called, so the bar already
            // shows 10 when the listener applies the color.
            @Override
            public void onColorChanged(int newColor) {
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onShadowColorSelected(newColor);
                }
            }
        });

        ((LnColorPicker) findViewById(R.id.textBgColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                // Choosing a background color also lifts an opacity of 1 or less up to the full
                // 255, so the new color appears at once.
                if (TextEditorLayout.this.bgOpacity <= 1) {
                    TextEditorLayout.this.bgOpacity = 255;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_bg_opacity)).setProgress((double) TextEditorLayout.this.bgOpacity);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(R.id.sb_text_bg_opacity)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    TextEditorLayout.this.listenerRef.get().onBgColorSelected(newColor);
                }
            }
        });
    }

    /**
     * Highlights the label whose id matches, with the gradient1 background and white text, and
     * resets the other five to the plain gradient and matte black text. An id matching none of the
     * labels leaves all six unhighlighted.
     */
    public void setSelected(int id) {
        for (int i = 0; i < this.textViews.length; i++) {
            if (this.textViews[i].getId() == id) {
                this.textViews[i].setBackgroundResource(DrawableRes.text_selected_gradient1);
                this.textViews[i].setTextColor(ContextCompat.getColor(this.contextRef.get(), R.color.white));
            } else {
                this.textViews[i].setBackgroundResource(DrawableRes.text_selected_gradient);
                this.textViews[i].setTextColor(ContextCompat.getColor(this.contextRef.get(), R.color.matte_black));
            }
        }
    }

    /**
     * Moves the background opacity bar only. The bgOpacity field is not written here, so the color
     * picker's <= 1 test still sees the old value unless the bar reports the change.
     */
    public void setTextBgOpacity(int progress) {
        ((StartPtSeekBarText) findViewById(R.id.sb_text_bg_opacity)).setProgress((double) progress);
    }

    /**
     * The only one of these three setters declared by TextEditorView. It moves the text opacity
     * bar, whose range is 0 to 255.
     */
    @Override
    public void setTextOpacity(int progress) {
        ((StartPtSeekBarText) findViewById(R.id.sb_text_opacity)).setProgress((double) progress);
    }

    /**
     * Takes a float but moves only the shadow bar. shadowLevel is not written here, so the shadow
     * color rule still tests the old value unless the bar reports the change.
     */
    public void setTextShadow(float progress) {
        ((StartPtSeekBarText) findViewById(R.id.sb_text_shadow)).setProgress((double) progress);
    }
}
