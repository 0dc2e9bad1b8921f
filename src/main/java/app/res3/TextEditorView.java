/*
 * Lets a presenter drive the text panel: attach the font and texture lists with their layout
 * managers, and set the text opacity bar.
 */
package app.res3;

import androidx.recyclerview.widget.RecyclerView;

import app.res3.adapter.ChoiceAdapter;
import app.res3.adapter.FontAdapter;

public interface TextEditorView {
    void setBgTextureAdapter(ChoiceAdapter choiceAdapter, RecyclerView.LayoutManager layoutManager);

    void setFontAdapter(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager);

    void setTextOpacity(int progress);

    void setTextureAdapter(ChoiceAdapter choiceAdapter, RecyclerView.LayoutManager layoutManager);
}
