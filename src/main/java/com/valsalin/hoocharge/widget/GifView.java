/*
 * Plays a GIF decoded into an android.graphics.Movie, taken from an XML resource attribute,
 * setMovieResource or setMovie. onMeasure sizes the view to the movie's own size or to a scaled
 * size that keeps its aspect ratio. onDraw derives a looping playback time from uptime, draws that
 * frame, and requests the next frame while the view is visible. setPaused shifts the start time so
 * playback resumes from the stored time, and the visibility callbacks turn the redraw loop on or
 * off.
 */
package com.valsalin.hoocharge.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.valsalin.hoocharge.R;

/**
 * Displays an animated GIF.
 *
 */
public class GifView extends View {

    /**
     * While null, nothing is drawn and the view measures to its suggested minimum size.
     */
    private Movie movie;
    /**
     * Uptime in milliseconds that corresponds to playback time 0; the value 0 means playback has
     * not started and is replaced on the first unpaused draw.
     */
    private long movieStartTime;

    private int                 movieResourceId;
    private int movieWidth;
    private int movieHeight;
    /**
     * Current position in the movie in milliseconds; while playing it stays in the range 0 to
     * duration minus 1.
     */
    private int                 movieTime = 0;
    private int measuredMovieWidth;
    private int measuredMovieHeight;
    /**
     * When false, invalidateIfVisible posts no redraw, so the frame loop stops until a visibility
     * callback sets it true again.
     */
    private boolean mVisible = true;
    /**
     * When true, onDraw redraws the frame at movieTime without advancing it or scheduling another
     * frame.
     */
    private volatile boolean paused = false;
    /**
     * Multiplier on the movie's dimensions that caps the measured size when useOriginalSize is
     * false.
     */
    private float widthScale = 1.0f;
    /**
     * Fraction of the measure-spec size that may be used; values above 1 are clamped to 1 in
     * initMovie.
     */
    private float sizeScale = 1.0f;
    private boolean useOriginalSize = true;

    /**
     * Creates a new gif view.
     * 
     * @param context The view's context.
     */
    public GifView(Context context) {
        this(context, null);
    }

    /**
     * Scales each axis separately by view size over movie size, so the frame is stretched to fill
     * the view; a 100x50 movie in a 200x200 view is drawn with scaleX 2 and scaleY 4. Save and
     * restore keep that scale from leaking into later drawing.
     */
    private void drawFrame(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        if(!useOriginalSize){
        	if(movieWidth > 0 && movieHeight > 0){
                float scaleX = getWidth() / (float)movieWidth;
                float scaleY = getHeight() / (float)movieHeight;
                if(scaleX > 0 && scaleY > 0){
                    canvas.scale(scaleX, scaleY);
                }
        	}
        
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    @SuppressLint("NewApi")
	private void invalidateIfVisible() {
        if (mVisible) {
	        // From API 16 the next frame is posted in step with the display's animation timing;
	        // older versions invalidate at once.
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
	            postInvalidateOnAnimation();
	        } else {
	            invalidate();
	        }
        }
    }
    
    @SuppressLint("NewApi")
	private void initMovie(Context context, AttributeSet attrs, int defStyle){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //XML文件
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GifView, defStyle, R.style.GifViewStyle);
        // Indices 0 to 4 are entries of the GifView styleable; -1 marks a missing resource, which
        // skips decoding.
        movieResourceId = array.getResourceId(0, -1);
        paused = array.getBoolean(4, false);
        widthScale = array.getFloat(1, 1f);
        sizeScale = array.getFloat(2, 1f);
        if(sizeScale > 1f){
            sizeScale = 1f;
        }
        useOriginalSize = array.getBoolean(3, true);
        array.recycle();
        
        if (movieResourceId != -1) {
            movie = decodeMovie(movieResourceId);
            movieWidth = movie == null ? 0 : movie.width();
            movieHeight = movie == null ? 0 : movie.height();
        }
    }

    /**
     * A duration of 0 is treated as 1000 so the modulo never divides by zero. With a start of
     * 10000, now at 12300 and a duration of 1000, the playback time is 300.
     */
    private void updateMovieTime() {
        long now = SystemClock.uptimeMillis();
        if (movieStartTime == 0) {
            movieStartTime = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            duration = 1000;
        }
        movieTime = (int) ((now - movieStartTime) % duration);
    }

    /**
     * Returns the current movie.
     * 
     * @return The current movie.
     */
    public Movie getMovie() {
        return movie;
    }

    /**
     * Returns whether the animation is paused or not.
     * 
     * @return True if the animation is paused, false otherwise.
     */
    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the unpaused branch advances time and schedules the next frame; the paused branch
        // repaints the stored frame once.
        if (movie != null) {
            if (!paused) {
                updateMovieTime();
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWidth();
        getHeight();
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        if (movie != null) {
            movie.width();
            movie.height();

            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Original size ignores the measure spec entirely and uses the movie's own dimensions.
            if(useOriginalSize){
                measuredMovieWidth = movieWidth;
                measuredMovieHeight = movieHeight;
                setMeasuredDimension(measuredMovieWidth, measuredMovieHeight);
                return;
            }
            // A 200x100 movie with both scales at 1 and a spec of 150x300 gives min(150,200)=150
            // and min(300,100)=100. The measured ratio 1.5 is below the movie ratio 2, so the
            // height becomes 150/2=75, and the result is 150x75.
            measuredMovieWidth = Math.min((int)(maximumWidth * sizeScale), (int)(movieWidth* widthScale));
            measuredMovieHeight = Math.min((int)(maximumHeight * sizeScale), (int)(movieHeight * widthScale));
            
            if(measuredMovieWidth > 0 && measuredMovieHeight > 0) {
                float ratioMovie   = movieWidth / (float)movieHeight;
                float ratioMeasure = measuredMovieWidth / (float)measuredMovieHeight;
                if (ratioMeasure > ratioMovie) {
                    measuredMovieWidth = (int) (ratioMovie * measuredMovieHeight);
                } else if(ratioMeasure < ratioMovie) {
                    measuredMovieHeight = (int) (measuredMovieWidth / ratioMovie);
                }
            }
            setMeasuredDimension(measuredMovieWidth, measuredMovieHeight);
        
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    /**
     * Sets the Movie.
     * 
     * @param movie The Movie to set.
     */
    public void setMovie(Movie movie) {
        // Cached dimensions are updated and a layout is requested so that onMeasure runs again
        // with the new movie.
        this.movie = movie;
        movieWidth = movie == null ? 0 : movie.width();
        movieHeight = movie == null ? 0 : movie.height();
        requestLayout();
    }

    /**
     * Sets the resource Id of the Movie.
     * 
     * @param movieResId The resource Id of the Movie to set.
     */
    public void setMovieResource(int movieResId) {
        this.movieResourceId = movieResId;
        movie = decodeMovie(movieResourceId);
        movieWidth = movie == null ? 0 : movie.width();
        movieHeight = movie == null ? 0 : movie.height();
        requestLayout();
    }

    /**
     * The stream is closed in finally even if decoding throws, and close failures are ignored; the
     * decoded Movie may be null.
     */
    private Movie decodeMovie(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sets the playback time of the movie.
     * 
     * @param movieTime The playback time of the movie.
     */
    public void setMovieTime(int movieTime) {
        // While paused this frame stays shown; while playing, the next updateMovieTime recomputes
        // the time from movieStartTime and replaces it.
        this.movieTime = movieTime;
        invalidate();
    }

    /**
     * Sets the animation playback state; true if the animation is paused.
     * 
     * @param paused true if the animation is paused, false otherwise
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Backdating the start keeps continuity: with movieTime 400 and now at 5000, the start
            // becomes 4600, so the next draw resumes at 400 plus the elapsed time.
            movieStartTime = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    @SuppressLint("NewApi")
	@Override public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen off stops the redraw loop; turning it on restarts it through
        // invalidateIfVisible.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
	@Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = (visibility == View.VISIBLE);
        invalidateIfVisible();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = (visibility == View.VISIBLE);
        invalidateIfVisible();
    }
    
	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GifView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initMovie(context, attrs, defStyle);
	}
}
