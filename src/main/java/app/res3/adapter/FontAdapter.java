/*
 * Lists the files in the fonts asset folder and draws the same sample text in each font. A tap
 * passes that font's full asset path to an optional listener. The folder is read once in the
 * constructor; if reading fails, the array stays empty and the list shows no rows.
 */
package app.res3.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

/** The fonts the app ships in assets/fonts, each shown in itself; a tap reports its asset path. */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    private final Context context;
    private String[] fonts = new String[0];
    private SelectListener selectListener;

    public FontAdapter(Context context) {
        this.context = context;
        try {
            // The asset manager returns names relative to the folder, which is why
            // onBindViewHolder adds the "fonts/" prefix back.
            fonts = context.getAssets().list("fonts");
        } catch (IOException ignored) {
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * context.getResources().getDisplayMetrics().density)));
        textView.setGravity(Gravity.CENTER);
        textView.setText("Abc");
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The full path loads the typeface here and is also the value handed to the listener. The
        // typeface is created again on each bind.
        final String font = "fonts/" + fonts[position];
        ((TextView) holder.itemView).setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) selectListener.onSelected(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
