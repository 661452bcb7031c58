package app.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.di4.AppServices;
import com.guardian.editions.R;

/**
 * Draws a logo centred on the canvas, scaled to a chosen width with its aspect ratio kept.
 */
public final class WatermarkDrawable extends Drawable
{
    public static final Drawable LOGO_DRAWABLE;
    public Drawable drawable;
    // width in pixels of resulting image, 0 means canvas width / 2
    public int widthPx = 0;

    @Override
    public final void draw(final Canvas canvas)
    {
        Drawable logo = drawable;
        // if no drawable is set, we use the shared logo
        if (logo == null)
        {
            logo = LOGO_DRAWABLE;
        }

        // if no widthPx is set we use half of canvas width as default value
        int width = widthPx;
        if (width == 0.0F)
        {
            width = (int) (canvas.getWidth() / 2.0F);
        }

        // Height keeps the logo's aspect ratio: a 200x100 logo drawn 300 wide gets a height of
        // 150.
        final int height = (int) (logo.getIntrinsicHeight() * width * 1.0F
                / logo.getIntrinsicWidth());

        // centering the result drawable by canvas bounds
        final Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // On a 1000x800 canvas, a width of 300 and a height of 150 give left 350 and top 325.
        rect.left = (canvas.getWidth() - width) / 2;
        rect.top = (canvas.getHeight() - height) / 2;
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
        logo.setBounds(rect);
        logo.draw(canvas);
    }

    @Override
    public final void setAlpha(final int i)
    {
        if (drawable == null)
        {
            // Alpha is applied to a private mutated copy so that the shared logo's alpha stays
            // unchanged.
            drawable = LOGO_DRAWABLE.getConstantState().newDrawable().mutate();
        }
        drawable.setAlpha(i);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter)
    {
    }

    @Override
    public final int getOpacity()
    {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Runs on first use of the class and needs the AppServices application context to be ready by
     * then.
     */
    static
    {
        final Drawable drawable = AppServices.getInstance().appContext.getResources()
                .getDrawable(R.drawable.logotype_stack_transparent).mutate();
        drawable.setAlpha(25); // 10% of 255
        LOGO_DRAWABLE = drawable;
    }
}
