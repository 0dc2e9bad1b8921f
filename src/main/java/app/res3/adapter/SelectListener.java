package app.res3.adapter;

/** Told which item of a list was tapped. */
public interface SelectListener {
    void onSelected(Object data);
}
