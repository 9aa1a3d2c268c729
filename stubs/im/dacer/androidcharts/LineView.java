/*
 * Stand-in for LineView of the AndroidCharts library (im.dacer.androidcharts), which no registry
 * here serves: a View with one column per bottom label that draws each data line in its colour
 * (colours repeat when there are more lines), the bottom labels, dotted column lines when asked
 * and, with popup type 1 (the library's "show all"), each value above its point. Its width grows
 * with the number of labels, for a horizontal scroll view to scroll.
 */
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LineView extends View {
    private final float step = 48 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawDotLine;
    private int showPopup;
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private int[] colorArray = {Color.BLACK};
    private ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    public void setShowPopup(int popupType) {
        this.showPopup = popupType;
        invalidate();
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        requestLayout();
        invalidate();
    }

    public void setColorArray(int[] colors) {
        this.colorArray = colors;
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
        this.dataList = dataLists;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (step * (bottomTextList.size() + 1)), widthMeasureSpec),
                resolveSize((int) (step * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = step / 4;
        float top = 2 * text;
        float bottom = getHeight() - 2 * text;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(step / 48);
        paint.setPathEffect(new DashPathEffect(new float[]{step / 16, step / 16}, 0));
        for (int i = 0; i < bottomTextList.size(); i++) {
            canvas.drawText(bottomTextList.get(i), x(i), getHeight() - text / 2, paint);
            if (drawDotLine) canvas.drawLine(x(i), top, x(i), bottom, paint);
        }
        paint.setPathEffect(null);
        paint.setStrokeWidth(step / 16);
        int max = 1;
        for (ArrayList<Integer> line : dataList) for (int value : line) max = Math.max(max, value);
        for (int k = 0; k < dataList.size(); k++) {
            paint.setColor(colorArray[k % colorArray.length]);
            ArrayList<Integer> line = dataList.get(k);
            for (int i = 0; i < line.size(); i++) {
                float y = bottom - (bottom - top) * line.get(i) / max;
                if (i > 0) canvas.drawLine(x(i - 1), bottom - (bottom - top) * line.get(i - 1) / max, x(i), y, paint);
                canvas.drawCircle(x(i), y, step / 12, paint);
                if (showPopup == 1) canvas.drawText(String.valueOf(line.get(i)), x(i), y - text, paint);
            }
        }
    }

    private float x(int i) {
        return step * (i + 1);
    }
}
