/*
 * Draws a circular color preview 150 dp across at the left or right edge of the display. The
 * layers, in order, are a tiled pattern clipped to a circle, the caller's fill paint, a small
 * stroked square or circle at the center, and a ring image on top. The constructor runs init,
 * which builds the bitmaps and stroke paint and needs an Activity context. configure then supplies
 * the fill paint, border size, side, shape and rotation and asks for a redraw. Nothing is drawn
 * until shaderVisible is true and a fill paint has been set.
 */
package colorpicker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ZALVATO.BlurPhotoEditor.R;

public class CircleView extends AppCompatImageView
{
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    /**
     * Half the side of the center square, or the radius of the center circle, in pixels, as passed
     * to configure.
     */
    private int borderWidth;
    private float rotation;
    private boolean shaderVisible = false;
    private boolean isLeft = false;
    private boolean isRect = false;
    /**
     * Width of the whole default display in pixels, not of this view; the right-hand circle is
     * placed against it.
     */
    private int viewWidth;


    /**
     * diameter and radius come from 150 dp and 75 dp separately, so truncation can make radius
     * less than half of diameter: at density 1.5 they are 225 and 112.
     */
    int diameter;
    int radius;
    
    
    
    private Bitmap ringBitmap;
    
    Bitmap backgroundBitmap = null;
  
 



    public CircleView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Fills a targetWidth by targetHeight bitmap by repeating the decoded image in both directions
     * from the top-left; a 40-pixel tile in a 300-pixel square repeats 7.5 times per axis.
     */
    public static Bitmap createTiledBitmap(Context context, int resId, int targetWidth, int targetHeight) {
    // init the rect with our required bounds
    final Rect rect = new Rect(0, 0, targetWidth, targetHeight);

    // init the paint with our shader
    final Paint paint = new Paint();
    android.graphics.BitmapFactory.Options opt = new BitmapFactory.Options();
    // Decoding at the image's own pixel size stops the tile from being enlarged for the screen
    // density.
    opt.inScaled = false;
    final Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), resId, opt);
    paint.setShader(
            new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

    // create a bitmap with the correct size and give it to a canvas
    final Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(scaledBitmap);

    // draw
    canvas.drawRect(rect, paint);

    return scaledBitmap;
}

/**
 * Both bitmaps are drawn at the origin, so the mask lines up only where it overlaps the source;
 * createCircleBackground sizes both to diameter.
 */
public Bitmap maskBitmap(Bitmap sourceBitmap, Bitmap maskBitmap) {
    Bitmap resultBitmap = Bitmap.createBitmap(
            sourceBitmap.getWidth(),
            sourceBitmap.getHeight(),
            Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(resultBitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // DST_IN keeps the already drawn source only where the mask has alpha, scaled by that alpha,
    // so transparent mask pixels clear the source there.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    canvas.drawBitmap(sourceBitmap, 0, 0, null);
    canvas.drawBitmap(maskBitmap, 0, 0, paint);

    paint.setXfermode(null);

    return resultBitmap;
}

public float dpToPx(Context context,float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
    
    /**
     * The background id is tiled into a diameter-sized square, then cut to the shape of the circle
     * drawable scaled to that same size.
     */
    public Bitmap createCircleBackground(Context context, int background){
        int diameter = (int)dpToPx(context, 150);

        return maskBitmap(createTiledBitmap(context, background, diameter, diameter), Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle), diameter, diameter, true));
    }
    



    public void init(Context context) {
    
      DisplayMetrics metrics = new DisplayMetrics();
// The cast throws ClassCastException when the view is built with a context that is not an
// Activity.
WindowManager windowmanager = ((Activity) context).getWindowManager();
Display d = windowmanager.getDefaultDisplay();

d.getMetrics(metrics);
        viewWidth = metrics.widthPixels;
        
            // At density 2.0 these give 300 and 150 pixels.
            diameter = (int)dpToPx(context, 150);
        radius = (int)dpToPx(context, 75);

        
        backgroundBitmap = createCircleBackground(context, R.drawable.tbg1);
       
      
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.graydark));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // 1.5 dp of stroke, which is 3 pixels at density 2.0.
        strokePaint.setStrokeWidth(dpToPx(getContext(), 1f) * 1.5f);
        
        ringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1);
        
        // The ring is scaled to diameter so that it covers the background bitmap drawn at the same
        // origin.
        ringBitmap = Bitmap
               .createScaledBitmap(ringBitmap, diameter, diameter, true);
        
        
        
        
    }

    /**
     * Stores the drawing options and invalidates so onDraw runs again; a null fillPaint keeps the
     * view blank.
     */
    public void configure(Paint fillPaint,int borderWidth,
                          boolean shaderVisible, boolean isLeft,boolean isRect, float rotation) {
        this.shaderVisible =  shaderVisible;
        this.isLeft = isLeft;
        this.isRect = isRect;
        this.fillPaint = fillPaint;
        this.borderWidth = borderWidth;
        this.rotation = rotation;
        invalidate();
    }
    
    
 
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if(shaderVisible && fillPaint != null){
            int centerPosition = 0;

            if(!isLeft){
            
           // On the right side every layer starts at viewWidth minus diameter: with a 1080-pixel
           // display at density 2.0 that is x 780, with the circle center at (930, 150).
           canvas.drawBitmap(backgroundBitmap, (float)(viewWidth - diameter), 0, null);
            
            canvas.drawCircle((float) (viewWidth - radius), (float) radius, (float) radius, fillPaint);
           if(isRect){
        // The square spans the circle center plus or minus borderWidth, so borderWidth 10 gives a
        // 20-pixel square.
        canvas.drawRect((float)(viewWidth - radius - borderWidth), (float)(radius - borderWidth), (float)(viewWidth - radius + borderWidth), (float)(radius + borderWidth),strokePaint );
    }else{
            canvas.drawCircle((float) (viewWidth - radius), (float) radius, (float) borderWidth, strokePaint);
    }
    
    // The ring is drawn last, over the fill and the center marker.
    canvas.drawBitmap(ringBitmap, (float)(viewWidth - diameter), 0, null);
    
            // diameter - diameter / 2 rounds up for odd sizes, so with diameter 225 and radius 112
            // the pivot is viewWidth - 113 while the circle center is viewWidth - 112.
            centerPosition =  viewWidth - (diameter - diameter / 2);

            }else{
            
           canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            
            canvas.drawCircle((float) radius, (float) radius, (float) radius, fillPaint);
           if(isRect){
        canvas.drawRect((float)(radius - borderWidth), (float)(radius - borderWidth), (float)(radius + borderWidth), (float)(radius + borderWidth), strokePaint);
    }else{
            canvas.drawCircle((float) radius, (float) radius, (float) borderWidth, strokePaint);
    }
    
    canvas.drawBitmap(ringBitmap, 0, 0, null);
    
            centerPosition =  diameter / 2;

            }
            // Setting the pivot before setRotation makes the whole view turn about the circle's
            // center by the configured degrees.
            setPivotX(centerPosition);
            setPivotY(diameter / 2);
            setRotation(rotation);

        }
    }
    

    public void setShaderVisiblity(boolean isVisible) {
        shaderVisible = isVisible;
        invalidate();
    }
    
}
