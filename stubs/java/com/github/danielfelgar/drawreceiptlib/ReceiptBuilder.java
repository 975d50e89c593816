// Stand-in for com.github.danielfelgar.drawreceiptlib.ReceiptBuilder: draws receipt items top to bottom onto a white bitmap.
package com.github.danielfelgar.drawreceiptlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

public class ReceiptBuilder {
    private static final float LINE_WIDTH = 2f;

    private interface Item {
        // Height the item takes; 0 leaves the next item on the same row.
        int getHeight();

        void draw(Canvas canvas, int top);
    }

    private final int width;
    private final List<Item> items = new ArrayList<>();
    private Paint.Align align = Paint.Align.LEFT;
    private int color = Color.BLACK;
    private float textSize = 20f;
    private Typeface typeface = Typeface.DEFAULT;

    public ReceiptBuilder(int width) {
        this.width = width;
    }

    private float x(float itemWidth) {
        switch (align) {
            case CENTER: return (width - itemWidth) / 2;
            case RIGHT: return width - itemWidth;
            default: return 0;
        }
    }

    public ReceiptBuilder setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }

    public ReceiptBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public ReceiptBuilder setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public ReceiptBuilder setTypeface(Context context, String assetPath) {
        this.typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        return this;
    }

    public ReceiptBuilder addText(String text) {
        return addText(text, true);
    }

    public ReceiptBuilder addText(final String text, final boolean newLine) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        final float left = x(paint.measureText(text));
        items.add(new Item() {
            public int getHeight() {
                return newLine ? (int) Math.ceil(metrics.descent - metrics.ascent) : 0;
            }

            public void draw(Canvas canvas, int top) {
                canvas.drawText(text, left, top - metrics.ascent, paint);
            }
        });
        return this;
    }

    public ReceiptBuilder addImage(final Bitmap bitmap) {
        final float left = x(bitmap.getWidth());
        items.add(new Item() {
            public int getHeight() {
                return bitmap.getHeight();
            }

            public void draw(Canvas canvas, int top) {
                canvas.drawBitmap(bitmap, left, top, null);
            }
        });
        return this;
    }

    public ReceiptBuilder addBlankSpace(final int height) {
        items.add(new Item() {
            public int getHeight() {
                return height;
            }

            public void draw(Canvas canvas, int top) {
            }
        });
        return this;
    }

    public ReceiptBuilder addLine() {
        final Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(LINE_WIDTH);
        items.add(new Item() {
            public int getHeight() {
                return (int) LINE_WIDTH;
            }

            public void draw(Canvas canvas, int top) {
                canvas.drawLine(0, top + LINE_WIDTH / 2, width, top + LINE_WIDTH / 2, paint);
            }
        });
        return this;
    }

    public Bitmap build() {
        int height = 0;
        for (Item item : items) height += item.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Item item : items) {
            item.draw(canvas, top);
            top += item.getHeight();
        }
        return bitmap;
    }
}
