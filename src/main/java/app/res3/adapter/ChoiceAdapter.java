/*
 * Shows each named drawable as a square image tile and passes the tapped name to an optional
 * listener. Names are turned into resource ids only at bind time. The click handler is set again
 * on every bind, so a recycled tile reports the name it shows now.
 */
package app.res3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A strip of texture drawables, given by name; a tap reports the name. */
public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.Holder> {
    private final Context context;
    private final List<String> textures;
    private SelectListener selectListener;

    public ChoiceAdapter(Context context, List<String> textures) {
        this.context = context;
        this.textures = textures;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 density-independent pixels in real pixels; at density 2 this is 96 px. The padding
        // below is a twelfth of the size, 8 px in that case.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        imageView.setPadding(size / 12, size / 12, size / 12, size / 12);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String name = textures.get(position);
        ((ImageView) holder.itemView).setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps; with none set, a tap does nothing.
                if (selectListener != null) selectListener.onSelected(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
