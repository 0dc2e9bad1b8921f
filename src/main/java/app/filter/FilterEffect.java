/*
 * Describes one adjustable filter: an icon resource, a command format string and a current value
 * with a start and range, turned into a command string by toFilterString.
 */
package app.filter;

public class FilterEffect {

    public int iconRes;
    public float value;

    /**
     * name is not kept. value starts at startValue, and the two range bounds are stored in
     * rangeStart and rangeEnd.
     */
    public FilterEffect(int res, String name, String command, float startValue,
                        float rangeStart, float rangeEnd){
        iconRes = res;
        this.formatString = command;
        this.startValue = startValue;
        value = startValue;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public FilterEffect(int res, String name, String command, boolean presetOnly){
        // Zero start and range make toFilterString return the command unformatted.
        this(res, name, command, 0.0f, 0.0f,0.0f);
    }

    public String toFilterString(){
        if (formatString == null) return "";
        // Formats only when presetOnly is false and start or a range bound is nonzero. A vignette
        // command gets a first argument of 1 while value equals startValue, else 0.3, then value.
        if (!presetOnly && (startValue != 0 || rangeStart != 0 || rangeEnd != 0)){
            //vignette takes two parameters
            if (formatString.contains("vignette")){
                if (value == startValue)
                    return String.format(formatString, 1f, value);
                else
                    return String.format(formatString, 0.3f, value);
            }
            else
                return String.format(formatString, value);
        }
        else{
            return formatString;
        }
    }

    public float startValue;
    public float rangeStart;
    public float rangeEnd;
    public boolean presetOnly;
    private String formatString;

}
