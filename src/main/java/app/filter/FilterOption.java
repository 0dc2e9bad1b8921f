/*
 * Pairs an integer code with a text label.
 */
package app.filter;

public class FilterOption {
    public FilterOption(int code, String label){
        this.code = code;
        this.label = label;
    }

    public int code;
    public String label = "";
}
