/*
 * Blurs, echoes and rescales bitmaps through one shared instance. The blur shrinks the image, runs
 * the RenderScript blur intrinsic on the small copy, then stretches it back, so a smaller factor
 * gives a stronger, cheaper blur. The echo and scale helpers draw with Matrix transforms.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BlurEngine {

    private static final BlurEngine INSTANCE = new BlurEngine();

    public static BlurEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Each call overwrites the stored radius and factor. Example: a 1000x500 input at factor 0.3
     * is blurred at 300x150 and returned at 1000x500. The intrinsic accepts radii above 0 up to
     * 25.
     */
    public Bitmap blurBitmap(Context context, Bitmap inpBitmap, float blurRadius, float downscaleFactor){
        if (inpBitmap == null) return null;
        this.blurRadius = blurRadius;
        this.downscaleFactor = downscaleFactor;

        int actualWidth = inpBitmap.getWidth();
        int actualHeight = inpBitmap.getHeight();

        //first downscale
        Bitmap original = Bitmap.createScaledBitmap(
                inpBitmap,
                Math.round(inpBitmap.getWidth() * downscaleFactor),
                Math.round(inpBitmap.getHeight() * downscaleFactor),
                false);
        // The intrinsic writes into this mutable bitmap of the same size and config.
        Bitmap result = original.copy(original.getConfig(), true);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur =
                ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, original);
        Allocation out = Allocation.createFromBitmap(rs, result);
        intrinsicBlur.setRadius(this.blurRadius);
        intrinsicBlur.setInput(in);
        intrinsicBlur.forEach(out);
        out.copyTo(result);
        // Releases the native RenderScript objects made for this call.
        in.destroy();
        out.destroy();
        intrinsicBlur.destroy();
        rs.destroy();

        return Bitmap.createScaledBitmap(result,actualWidth,actualHeight,false);
    }

    /**
     * Draws src once opaque, then times copies at alpha 65 of 255 shifted by i*x, i*y; with times
     * 3 and x 10 the offsets are 0, 10 and 20, and parts past the src size are clipped.
     */
    public Bitmap createEchoBitmap(Bitmap src, float x, float y, int times){
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        canvas.drawBitmap(src,matrix,paint);
        paint.setAlpha(65);

        for (int i = 0 ; i < times; i++){
            matrix.setTranslate(i * x,i * y);
            canvas.drawBitmap(src,matrix,paint);
        }

        return result;
    }

    public Bitmap scaleBitmap(Bitmap src, int newWidth, int newHeight){
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        // Example: 200x100 to 100x100 gives factors 0.5 and 1.
        matrix.postScale((float)newWidth/width,(float)newHeight/height);
        return Bitmap.createBitmap(src,0,0,width,height,matrix,false);
    }

    private float downscaleFactor = 0.3f;
    private float blurRadius = 18.5f;


}
