/*
 * Sits between an editor widget and a Listener. The constructor builds a TextEditorLayout with the
 * presenter as its second argument, and nearly every TextStyleView method is passed straight on to
 * the Listener. Both the Context and the Listener are held through WeakReferences, so once either
 * is collected, the calls that depend on it quietly do nothing. The presenter also remembers the
 * last text, background and shadow colours, so the colour dialog can open on the current value and
 * a cancel action can reset it. Instances come only from builder(context, listener).build(), after
 * which setupAdapters hands the widget its font and texture lists.
 */
package app.res3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.adapter.ChoiceAdapter;
import app.res3.adapter.FontAdapter;
import app.res3.adapter.SelectListener;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextStylePresenter implements TextStyleView {
    /**
     * The factor and the degrees of one press of the size and rotate buttons.
     */
    private static final double SCALE_STEP = 1.1;
    private static final double ROTATE_STEP = 10;
    /**
     * These are weak references, so the presenter never keeps the Context or the Listener alive.
     * Every forwarding method checks get() for null and drops the call once the referent has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<Listener> listenerRef;
    private TextEditorView widget = null;
    /**
     * Last colour set for each target, starting at the same values that onCancelAction resets them
     * to. showColorPicker reads them as the dialog's starting colour. They are package-private, so
     * other classes in app.res3 can read or change them directly.
     */
    int textColor = Color.WHITE;
    int textBgColor = Color.TRANSPARENT;
    int textShadowColor = Color.TRANSPARENT;

    /**
     * Null checks run here rather than in the Builder, so builder(null, x) succeeds and the
     * RuntimeException comes only from build(). The widget is built from contextRef.get(), which
     * cannot be null yet because the Builder still holds the Context strongly.
     */
    private TextStylePresenter(Builder builder) {
        if (builder.context == null) throw new RuntimeException("Context cannot be null");
        if (builder.listener == null) throw new RuntimeException("PremiumPresenterListener cannot be null");
        this.contextRef = new WeakReference<>(builder.context);
        this.listenerRef = new WeakReference<>(builder.listener);
        this.widget = new TextEditorLayout(contextRef.get(), this);
        init();
    }

    public static Builder builder(Context context, Listener listener) {
        return new Builder(context, listener);
    }

    private void init() {
    }

    @Override
    public void setupAdapters() {
        // Does nothing at all if the Context has been collected, including the opacity step at the
        // end.
        if (contextRef.get() != null) {
            FontAdapter fontAdapter = new FontAdapter(contextRef.get());
            // Fonts show in a vertical grid of 5 columns, and each pick reaches Listener.setFont
            // as data.toString().
            GridLayoutManager layoutManager = new GridLayoutManager(contextRef.get(), 5, RecyclerView.VERTICAL, false);
            widget.setFontAdapter(fontAdapter, layoutManager);
            fontAdapter.setSelectListener(new SelectListener() {
                @Override
                public void onSelected(Object data) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().setFont(data.toString());
                    }
                }
            });
            // This texture list and the background list below get their data from two separate
            // TextureUtils.getTextures() calls, and each is laid out as a single horizontal row
            // (span 1). A pick in the first goes to setTexture, and a pick in the second goes to
            // setPattern.
            ChoiceAdapter textureAdapter = new ChoiceAdapter(contextRef.get(), com.fennotro.textstickerbottomview_module.utils.TextureUtils.getTextures());
            GridLayoutManager textureManager = new GridLayoutManager(contextRef.get(), 1, RecyclerView.HORIZONTAL, false);
            widget.setTextureAdapter(textureAdapter, textureManager);
            textureAdapter.setSelectListener(new SelectListener() {
                @Override
                public void onSelected(Object data) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().setTexture(data.toString());
                    }
                }
            });

            ChoiceAdapter listChoiceAdapter = new ChoiceAdapter(contextRef.get(), com.fennotro.textstickerbottomview_module.utils.TextureUtils.getTextures());
            GridLayoutManager listTextureManager = new GridLayoutManager(contextRef.get(), 1, RecyclerView.HORIZONTAL, false);
            widget.setBgTextureAdapter(listChoiceAdapter, listTextureManager);
            listChoiceAdapter.setSelectListener(new SelectListener() {
                @Override
                public void onSelected(Object data) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().setPattern(data.toString());
                    }
                }
            });
            // Runs only after all three adapters are set, so the widget's text opacity is set to
            // 255 each time setupAdapters completes.
            widget.setTextOpacity(255);
        }
    }

    @Override
    public void onConfirm() {
        if (listenerRef.get() != null) {
            listenerRef.get().confirm();
        }
    }

    @Override
    public void onCancel() {
        if (listenerRef.get() != null) {
            listenerRef.get().cancel();
        }
    }

    @Override
    public void onEndEdit() {
        if (listenerRef.get() != null) {
            listenerRef.get().endEdit();
        }
    }

    @Override
    public void onBeginEdit() {
        if (listenerRef.get() != null) {
            listenerRef.get().beginEdit();
        }
    }

    @Override
    public void undo() {
        if (listenerRef.get() != null) {
            listenerRef.get().onUndo();
        }
    }

    @Override
    public void redo() {
        if (listenerRef.get() != null) {
            listenerRef.get().onRedo();
        }
    }

    @Override
    public View getView() {
        // The cast would throw ClassCastException if the widget were not a View. The widget is
        // always the TextEditorLayout made in the constructor.
        return (View) widget;
    }

    @Override
    public void duplicate() {
        if (listenerRef.get() != null) {
            listenerRef.get().duplicate();
        }
    }

    @Override
    public void onLetterSpacingChanged(float space) {
        if (listenerRef.get() != null) {
            listenerRef.get().setLetterSpacing(space);
        }
    }

    @Override
    public void centerText() {
        if (listenerRef.get() != null) {
            listenerRef.get().centerText();
        }
    }

    @Override
    public void onOpacityChanged(int opacity) {
        if (listenerRef.get() != null) {
            listenerRef.get().setOpacity(opacity);
        }
    }

    @Override
    public void onLineSpacingChanged(float space) {
        if (listenerRef.get() != null) {
            listenerRef.get().setLineSpacing(space);
        }
    }

    @Override
    public void onCancelAction(CancelAction action) {
        // Each colour case resets both the stored field and the Listener's value, so the next
        // dialog opens on white or transparent. The shadow case calls clearShadow rather than
        // setShadowColor. When the Listener is gone, the stored field keeps its old value as well.
        if (action == CancelAction.TEXT_COLOR_CANCEL) {
            if (listenerRef.get() != null) {
                textColor = Color.WHITE;
                listenerRef.get().setTextColor(textColor);
            }
        } else if (action == CancelAction.TEXT_BG_COLOR_CANCEL) {
            if (listenerRef.get() != null) {
                textBgColor = Color.TRANSPARENT;
                listenerRef.get().setBgColor(textBgColor);
            }
        } else if (action == CancelAction.TEXT_SHADOW_CANCEL) {
            if (listenerRef.get() != null) {
                textShadowColor = Color.TRANSPARENT;
                listenerRef.get().clearShadow();
            }
        } else if (action == CancelAction.TEXTURE_CANCEL) {
            if (listenerRef.get() != null) {
                // "-1" stands for no texture
                listenerRef.get().setTexture("-1");
            }
        }
    }

    @Override
    public void onRotationChanged(double sens) {
        if (listenerRef.get() != null) {
            listenerRef.get().setRotation(sens);
        }
    }

    @Override
    public void resetPosition() {
        if (listenerRef.get() != null) {
            listenerRef.get().resetPosition();
        }
    }

    @Override
    public void openColorPicker(ColorTarget target) {
        showColorPicker(target);
    }

    @Override
    public void onFontStyleSelected(FontStyle style) {
        if (listenerRef.get() != null) {
            listenerRef.get().setFontStyle(style);
        }
    }

    @Override
    public void onTextColorSelected(int color) {
        if (listenerRef.get() != null) {
            textColor = color;
            listenerRef.get().setTextColor(color);
        }
    }

    @Override
    public void onShadowColorSelected(int color) {
        if (listenerRef.get() != null) {
            textShadowColor = color;
            listenerRef.get().setShadowColor(color);
        }
    }

    @Override
    public void onBgColorSelected(int color) {
        if (listenerRef.get() != null) {
            textBgColor = color;
            listenerRef.get().setBgColor(color);
        }
    }

    @Override
    public void onAnchorSelected(Anchor anchor) {
        if (listenerRef.get() != null) {
            listenerRef.get().setAnchor(anchor);
        }
    }

    @Override
    public void clearAll() {
        if (listenerRef.get() != null) {
            listenerRef.get().clearAll();
        }
    }

    @Override
    public void onAlignmentSelected(Alignment alignment) {
        if (listenerRef.get() != null) {
            listenerRef.get().setAlignment(alignment);
        }
    }

    @Override
    public void onScaleChanged(double sens) {
        if (listenerRef.get() != null) {
            listenerRef.get().setScale(sens);
        }
    }

    @Override
    public void showColorDialog(ColorTarget target) {
        showColorPicker(target);
    }

    @Override
    public void chooseColor(ColorTarget target) {
        showColorPicker(target);
    }

    @Override
    public void onTextBgOpacityChanged(double opacity) {
        if (listenerRef.get() != null) {
            listenerRef.get().setBgOpacity((int) opacity);
        }
    }

    @Override
    public void onTextShadowChanged(int size) {
        if (listenerRef.get() != null) {
            listenerRef.get().setShadowSize(size);
        }
    }

    @Override
    public void onHorizontalRotationChanged(float degrees) {
        if (listenerRef.get() != null) {
            listenerRef.get().setHorizontalRotation(degrees);
        }
    }

    @Override
    public void onVerticalRotationChanged(float degrees) {
        if (listenerRef.get() != null) {
            listenerRef.get().setVerticalRotation(degrees);
        }
    }

    /**
     * Each press moves one step through onAnchorSelected; nothing runs on after it to stop.
     */
    @Override
    public void onMoveStop() {
    }

    @Override
    public void onDecreaseSize() {
        onScaleChanged(1 / SCALE_STEP);
    }

    @Override
    public void onIncreaseSize() {
        onScaleChanged(SCALE_STEP);
    }

    @Override
    public void onRotateLeft() {
        onRotationChanged(-ROTATE_STEP);
    }

    @Override
    public void onRotateRight() {
        onRotationChanged(ROTATE_STEP);
    }

    @Override
    public void openTextImagePicker() {
        if (listenerRef.get() != null) {
            listenerRef.get().pickImageColor(ColorTarget.TEXT_COLOR);
        }
    }

    @Override
    public void openTextShadowImagePicker() {
        if (listenerRef.get() != null) {
            listenerRef.get().pickImageColor(ColorTarget.TEXT_SHADOW);
        }
    }

    @Override
    public void openTextBgImagePicker() {
        if (listenerRef.get() != null) {
            listenerRef.get().pickImageColor(ColorTarget.TEXT_BG_COLOR);
        }
    }

    /**
     * Holds the Context and Listener strongly only until build(), which wraps them in
     * WeakReferences.
     */
    public static class Builder {
        private final Context context;
        private final Listener listener;

        private Builder(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TextStylePresenter build() {
            return new TextStylePresenter(this);
        }

    }

    private void showColorPicker(ColorTarget target) {
        // 0 becomes the starting colour when target is null. For TEXT_BG_COLOR, the default stored
        // value, Color.TRANSPARENT, is also 0.
        int color = 0;
        if (target == ColorTarget.TEXT_COLOR) {
            color = textColor;
        } else if (target == ColorTarget.TEXT_BG_COLOR) {
            color = textBgColor;
        } else if (target == ColorTarget.TEXT_SHADOW) {
            color = textShadowColor;
        }
        // onOk stores the picked colour for the target even if the Listener is gone, then forwards
        // it if the Listener is reachable. onCancel leaves every field unchanged.
        new AmbilWarnaDialog(contextRef.get(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                if (target == ColorTarget.TEXT_COLOR) {
                    textColor = color;
                    if (listenerRef.get() != null) {
                        listenerRef.get().setTextColor(color);
                    }
                } else if (target == ColorTarget.TEXT_BG_COLOR) {
                    textBgColor = color;
                    if (listenerRef.get() != null) {
                        listenerRef.get().setBgColor(color);
                    }
                } else if (target == ColorTarget.TEXT_SHADOW) {
                    textShadowColor = color;
                    if (listenerRef.get() != null) {
                        listenerRef.get().setShadowColor(color);
                    }
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

        }).show();

    }

    public enum Alignment {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum FontStyle {
        NORMAL,
        BOLD,
        ITALIC
    }

    public enum Anchor {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    /**
     * Selects which of the three stored colour fields showColorPicker reads and writes, and which
     * target the image picker methods pass on.
     */
    public enum ColorTarget {
        TEXT_COLOR,
        TEXT_BG_COLOR,
        TEXT_SHADOW
    }

    /**
     * TEXTURE_CANCEL is the one action with no stored colour behind it; it sends the texture name
     * "-1".
     */
    public enum CancelAction {
        TEXT_COLOR_CANCEL,
        TEXT_BG_COLOR_CANCEL,
        TEXT_SHADOW_CANCEL,
        TEXTURE_CANCEL
    }
}
