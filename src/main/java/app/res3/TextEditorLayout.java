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

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.textstickerbottomview_module.utils.StartPtSeekBarText;

import java.lang.ref.WeakReference;

import app.res3.TextOptions.Alignment;
import app.res3.TextOptions.Anchor;
import app.res3.TextOptions.CancelAction;
import app.res3.TextOptions.ColorTarget;
import app.res3.TextOptions.FontStyle;
import app.res3.adapter.ChoiceAdapter;
import app.res3.adapter.FontAdapter;
import uz.shift.colorpicker.LnColorPicker;

public class TextEditorLayout extends RelativeLayout implements TextEditorView {
    /**
     * Both references are weak, so this view does not keep the context or listener alive. Each
     * listener call first checks that the referent still exists.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<TextStyleView> listenerRef = null;
    private TextView[] textViews = new TextView[6];
    /**
     * The shadow level mirrors the shadow slider. At 1 or below, the pickers treat the shadow as
     * not visible.
     */
    int shadowLevel = 1;
    int bgOpacity = 1;

    /**
     * The layout is built at once, so every child view is there when the constructor returns.
     */
    public TextEditorLayout(Context context, TextStyleView textStyleViewListener) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(textStyleViewListener);
        setupViews();
    }

    /**
     * Each adapter setter calls v(0) on the list's item animator before attaching the adapter. The
     * list must already have an item animator, or this call fails.
     */
    @Override
    public void setTextureAdapter(ChoiceAdapter choiceAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(ViewIds.rvTextures)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(ViewIds.rvTextures)).getItemAnimator().v(0);
        ((RecyclerView) findViewById(ViewIds.rvTextures)).setAdapter(choiceAdapter);
    }

    @Override
    public void setFontAdapter(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(ViewIds.rv_font)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(ViewIds.rv_font)).getItemAnimator().v(0);
        ((RecyclerView) findViewById(ViewIds.rv_font)).setAdapter(fontAdapter);
    }

    @Override
    public void setBgTextureAdapter(ChoiceAdapter choiceAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(ViewIds.rv_Bg_Textures)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(ViewIds.rv_Bg_Textures)).getItemAnimator().v(0);
        ((RecyclerView) findViewById(ViewIds.rv_Bg_Textures)).setAdapter(choiceAdapter);
    }

    /**
     * Hides every tab panel so that a caller can show exactly one of them.
     */
    void hideAllLayers() {
        findViewById(ViewIds.lay_control).setVisibility(INVISIBLE);
        findViewById(ViewIds.rv_font).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_color).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_shadow).setVisibility(INVISIBLE);
        findViewById(ViewIds.lay_bg_color).setVisibility(INVISIBLE);
        findViewById(ViewIds._3d_layout).setVisibility(INVISIBLE);
    }

    /**
     * Inflates the layout into this view and wires every control. It must run before any
     * findViewById call in this class. It reads the context through the weak reference, so that
     * context must still be alive.
     */
    public void setupViews() {
        ((LayoutInflater) this.contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.text_layout, this);
        this.textViews[0] = (TextView) findViewById(ViewIds.txt1);
        this.textViews[1] = (TextView) findViewById(ViewIds.txt2);
        this.textViews[2] = (TextView) findViewById(ViewIds.txt3);
        this.textViews[3] = (TextView) findViewById(ViewIds.txt4);
        this.textViews[4] = (TextView) findViewById(ViewIds.txt5);
        this.textViews[5] = (TextView) findViewById(ViewIds.txt6);

        // Starts on the first tab with its control panel showing, which matches what the first tab
        // does when clicked.
        setSelected(ViewIds.txt1);
        findViewById(ViewIds.lay_control).setVisibility(VISIBLE);

        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_opacity)).setRange(0.0d, 255.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_opacity)).setProgress(255.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_opacity)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                StringBuilder sb = new StringBuilder();
                sb.append(" ");
                sb.append(progress);
                Log.e("progress ", sb.toString());
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onTextOpacityChanged(progress);
                }

            }
        });

        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_bg_opacity)).setRange(0.0d, 255.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_bg_opacity)).setProgress(255.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_bg_opacity)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onTextBgOpacityChanged(progress);
                }
            }
        });

        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_shadow)).setRange(0.0d, 30.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_shadow)).setProgress((double) this.shadowLevel);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_shadow)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                TextEditorLayout textEditorLayout = TextEditorLayout.this;
                // The slider gives a double from 0 to 30. It is cut down to a whole number, so
                // 12.7 becomes 12, and is stored so the color pickers can test it.
                int i = (int) progress;
                textEditorLayout.shadowLevel = i;
                if (textEditorLayout.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onTextShadowChanged(i);
                }

            }
        });
        ((StartPtSeekBarText) findViewById(ViewIds.sb_sticker_horizontal)).setRange(-45.0d, 45.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onHorizontalRotationChanged((float) progress);
                }

            }
        });

        ((StartPtSeekBarText) findViewById(ViewIds.sb_sticker_vertical)).setRange(-45.0d, 45.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onVerticalRotationChanged((float) progress);
                }

            }
        });

        ((StartPtSeekBarText) findViewById(ViewIds.sb_sticker_curve_rotation)).setRange(0.0d, 400.0d);
        ((StartPtSeekBarText) findViewById(ViewIds.sb_sticker_curve_rotation)).setOnSeekBarChangeListener(new StartPtSeekBarText.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(StartPtSeekBarText seekBar, double progress) {
            }
        });

        ((ImageView) findViewById(ViewIds.left_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onAlignmentSelected(Alignment.LEFT);
                }

            }
        });
        ((ImageView) findViewById(ViewIds.center_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onAlignmentSelected(Alignment.CENTER);
                }

            }
        });
        ((ImageView) findViewById(ViewIds.right_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onAlignmentSelected(Alignment.RIGHT);
                }

            }
        });

        ((ImageView) findViewById(ViewIds.iv_regular)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onFontStyleSelected(FontStyle.NORMAL);
                }

            }
        });

        ((ImageView) findViewById(ViewIds.iv_bold)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onFontStyleSelected(FontStyle.BOLD);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.iv_italic)).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onFontStyleSelected(FontStyle.ITALIC);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.iv_edit)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onEditText();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_text)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).openTextColorPicker(ColorTarget.TEXT_COLOR);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_bgText)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).openTextBgColorPicker(ColorTarget.TEXT_BG_COLOR);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_textShadow)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A shadow level of 0 or 1 is too faint to show a color. The slider jumps to 10
                // before the picker opens so the chosen shadow color is visible. Larger levels are
                // left as set.
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).openTextShadowColorPicker(ColorTarget.TEXT_SHADOW);
                }
            }
        });

        ((ImageView) findViewById(ViewIds.cancel1)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onCancel(CancelAction.TEXT_COLOR_CANCEL);
                }
            }
        });

        ((ImageView) findViewById(ViewIds.cancel_Bg_Color)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onCancel(CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            }
        });

        ((ImageView) findViewById(ViewIds.cancel3)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onCancel(CancelAction.TEXTURE_CANCEL);
                }

            }
        });

        ((ImageView) findViewById(ViewIds.cancel4)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the shadow sets the level to 0, below the default of 1, so any later
                // shadow color choice raises it to 10.
                TextEditorLayout.this.shadowLevel = 0;
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).invalidate();
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onCancel(CancelAction.TEXT_SHADOW_CANCEL);
                }
            }

        });
        ((ImageView) findViewById(ViewIds.cancel_bg_texture)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the background texture drops the opacity slider to 0 and reports the
                // same cancel action as clearing the background color.
                TextEditorLayout.this.bgOpacity = 0;
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_bg_opacity)).setProgress((double) TextEditorLayout.this.bgOpacity);
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_bg_opacity)).invalidate();
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onCancel(CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            }
        });
        // Replaces the listener set on cancel_Bg_Color above
        ((ImageView) findViewById(ViewIds.cancel_Bg_Color)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because this is the last listener set on this view, the one set earlier is
                // replaced. The opacity slider is also reset to 0 before cancelling the background
                // color.
                TextEditorLayout.this.bgOpacity = 0;
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_bg_opacity)).setProgress((double) TextEditorLayout.this.bgOpacity);
                ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_bg_opacity)).invalidate();
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onCancel(CancelAction.TEXT_BG_COLOR_CANCEL);
                }
            }
        });

        ((LinearLayout) findViewById(ViewIds.tab_controls)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tab hides every panel, highlights its own label and shows only its own
                // panel.
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(ViewIds.txt1);
                TextEditorLayout.this.findViewById(ViewIds.lay_control).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(ViewIds.tab_font)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(ViewIds.txt2);
                TextEditorLayout.this.findViewById(ViewIds.rv_font).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(ViewIds.tab_color_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(ViewIds.txt3);
                TextEditorLayout.this.findViewById(ViewIds.lay_color).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(ViewIds.tab_shadow_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(ViewIds.txt4);
                TextEditorLayout.this.findViewById(ViewIds.lay_shadow).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(ViewIds.tab_bg_color_)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(ViewIds.txt5);
                TextEditorLayout.this.findViewById(ViewIds.lay_bg_color).setVisibility(VISIBLE);
            }
        });

        ((LinearLayout) findViewById(ViewIds.tab_3D)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorLayout.this.hideAllLayers();
                TextEditorLayout.this.setSelected(ViewIds.txt6);
                TextEditorLayout.this.findViewById(ViewIds._3d_layout).setVisibility(VISIBLE);

            }
        });

        ((ImageView) findViewById(ViewIds.btnMoveUp)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking the raw action with the masked action leaves only the low action bits,
                // so 0 is a finger going down and 1 is a finger lifting. A press starts a move
                // toward the top; a release falls through to stop it. Every other action,
                // including moves and cancels, is consumed without stopping, so the move only ends
                // on a release.
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case 0:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStart(Anchor.TOP);
                            // The move is started before the break, and the stop call below runs
                            // only for a release, because the press path never reaches it.
                            break;
                        }
                        break;
                    case 1:
                        break;
                    default:
                        return true;
                }
                // This is reached for both press and release. After a press the listener gets a
                // start immediately followed by a stop.
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStop();
                }
                return true;
            }
        });

        ((ImageView) findViewById(ViewIds.btnMoveLeft)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same press and release handling as the up button, with the move anchored to the
                // left.
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case 0:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStart(Anchor.LEFT);
                            break;
                        }
                        break;
                    case 1:
                        break;
                    default:
                        return true;
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStop();
                }
                return true;
            }
        });

        ((ImageView) findViewById(ViewIds.btnMoveRight)).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same press and release handling as the up button, with the move anchored to the
                // right.
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case 0:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStart(Anchor.RIGHT);
                            break;
                        }
                        break;
                    case 1:
                        break;
                    default:
                        return true;
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStop();
                }
                return true;
            }
        });

        ((ImageView) findViewById(ViewIds.btnMoveDown)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same press and release handling as the up button, with the move anchored to the
                // bottom.
                switch (motionEvent.getAction() & motionEvent.getActionMasked()) {
                    case 0:
                        if (TextEditorLayout.this.listenerRef.get() != null) {
                            ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStart(Anchor.BOTTOM);
                            break;
                        }
                        break;
                    case 1:
                        break;
                    default:
                        return true;
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onMoveStop();
                }
                return true;
            }
        });

        ((LinearLayout) findViewById(ViewIds.btn_dec_size)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onDecreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_inc_size)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onIncreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_left_rotate)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onRotateLeft();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_right_rotate)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onRotateRight();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.iv_duplicate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onDuplicate();
                }
            }
        });

        ((ImageView) findViewById(ViewIds.colorPicker_text_image)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).openTextImagePicker();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_text_shadow_image)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as the shadow color button: a level of 1 or less is raised to 10 so an
                // image shadow can be seen.
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).openTextShadowImagePicker();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_text_bg_image)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).openTextBgImagePicker();
                }
            }
        });

        // Each palette string is turned into a color int, one for one. A string Color.parseColor
        // cannot read throws and stops the setup here.
        int[] colors = new int[com.fennotro.textstickerbottomview_module.utils.ColorPalette.colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(com.fennotro.textstickerbottomview_module.utils.ColorPalette.colors[i]);
        }
        ((LnColorPicker) findViewById(ViewIds.textColorPicker)).setColors(colors);
        ((LnColorPicker) findViewById(ViewIds.textShadowColorPicker)).setColors(colors);
        ((LnColorPicker) findViewById(ViewIds.textBgColorPicker)).setColors(colors);

        ((LnColorPicker) findViewById(ViewIds.textColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));


        ((LnColorPicker) findViewById(ViewIds.textColorPicker)).setOnColorChangedListener(new uz.shift.colorpicker.a() {
            @Override
            public void a(int newColor) {
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onTextColorChanged(newColor);
                }
            }
        });

        ((LnColorPicker) findViewById(ViewIds.textShadowColorPicker)).setOnColorChangedListener(new uz.shift.colorpicker.a() {
            @Override
            public void a(int newColor) {
                // Choosing a shadow color also lifts a level of 1 or less up to 10, so the new
                // color appears at once.
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onTextShadowColorChanged(newColor);
                }
            }
        });

        ((LnColorPicker) findViewById(ViewIds.textBgColorPicker)).setOnColorChangedListener(new uz.shift.colorpicker.a() {
            @Override
            public void a(int newColor) {
                // This picker is for the background color, but it raises the shadow level, not the
                // background opacity, when the level is 1 or less.
                if (TextEditorLayout.this.shadowLevel <= 1) {
                    TextEditorLayout.this.shadowLevel = 10;
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).setProgress((double) TextEditorLayout.this.shadowLevel);
                    ((StartPtSeekBarText) TextEditorLayout.this.findViewById(ViewIds.sb_text_shadow)).invalidate();
                }
                if (TextEditorLayout.this.listenerRef.get() != null) {
                    ((TextStyleView) TextEditorLayout.this.listenerRef.get()).onTextBgColorChanged(newColor);
                }
            }
        });
    }

    /**
     * Takes a view id, not an index. The label with that id is highlighted and all others are
     * reset. An id that matches no label leaves every label unhighlighted.
     */
    public void setSelected(int position) {
        for (int i = 0; i < this.textViews.length; i++) {
            if (this.textViews[i].getId() == position) {
                this.textViews[i].setBackgroundResource(DrawableRes.text_selected_gradient1);
                this.textViews[i].setTextColor(androidx.core.content.a.b(this.contextRef.get(), ColorRes.white));
            } else {
                this.textViews[i].setBackgroundResource(DrawableRes.text_selected_gradient);
                this.textViews[i].setTextColor(androidx.core.content.a.b(this.contextRef.get(), ColorRes.matte_black));
            }
        }
    }

    /**
     * These setters only move the slider. Whether the listener then gets a callback depends on the
     * seek bar.
     */
    public void setTextBgOpacity(int progress) {
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_bg_opacity)).setProgress((double) progress);
    }

    @Override
    public void setTextOpacity(int progress) {
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_opacity)).setProgress((double) progress);
    }

    /**
     * The float is widened to a double unchanged. shadowLevel itself is not updated here.
     */
    public void setTextShadow(float progress) {
        ((StartPtSeekBarText) findViewById(ViewIds.sb_text_shadow)).setProgress((double) progress);
    }
}
