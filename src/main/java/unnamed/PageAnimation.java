package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.novel.pig.free.bang.R;
import com.web.ibook.fbreader.page.PageLoader;

abstract public class PageAnimation {

    public int mWidth;
    public int mHeight;
    public int mMarginWidth;
    public int mMarginHeight;
    public int mVisibleWidth;
    public int mVisibleHeight;

    public View mView;
    public Paint mPaint;

    public Direction mDirection = Direction.NONE;
    public float mDownX;
    public float mDownY;
    public float mMoveX;
    public float mMoveY;
    public boolean isStart = false;
    public Scroller mScroller;
    public PageTurnListener mPageTurnListener;
    public PageLoader mPageLoader;

    public View mAdsView;

    public PageAnimation(int w, int h, int marginWidth, int marginHeight,
                         View view, PageTurnListener listener, PageLoader pageLoader) {
        mWidth = w;
        mHeight = h;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        mVisibleWidth = mWidth - 2 * marginWidth;
        mVisibleHeight = mHeight - 2 * marginHeight;
        mView = view;
        mPageTurnListener = listener;

        mScroller = new Scroller(mView.getContext(), new LinearInterpolator());

        //初始化画笔。
        mPaint = new Paint() {
            @Override
            public void setAlpha(int a) {
                //始终保持透明
                super.setAlpha(0);
            }
        };
        mPaint.setAlpha(0);

        mPageLoader = pageLoader;

        mAdsView = ((FrameLayout)view.getParent()).findViewById(R.id.read_pv_page_ads);
    }

    abstract public void draw(Canvas canvas);

    abstract public void animate();

    abstract public void cancelAnim();

    abstract public boolean onTouchEvent(MotionEvent event);


    /**
     * 获取下一页 Bitmap
     */
    abstract public Bitmap getNextBitmap();

    /**
     * 获取当前页 Bitmap
     */
    abstract public Bitmap getCurrentBitmap();

    /**
     * 释放当前View
     */
    public void detach() {
        mView = null;
    }

    public boolean isStarted() {
        return isStart;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setDownPoint(float x, float y) {
        mDownX = x;
        mDownY = y;
    }

    public void setMovePoint(float x, float y) {
        mMoveX = x;
        mMoveY = y;
    }

    public void start() {
        if (isStarted()) {
            return;
        }
        isStart = true;
    }

    public enum Direction {
        NONE(true),
        NEXT(true),
        PRE(true),
        UP(false),
        DOWN(false);

        Direction(boolean bHorizontal) {
        }
    }

    /**
     * 翻页监听
     */
    public interface PageTurnListener {

        void onNext();

        void onPre();

        boolean hasNext();

        boolean hasPre();

    }
}
