/*
 * Inflates its layout, takes the title from the oa_title attribute, and forces a 48dp content
 * height unless the parent measures it exactly. Clicks on its five views are routed by identity to
 * one listener, and setting the listener also decides which back control shows.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

/**
 * 标题栏：返回箭头、(返回/关闭)组合、标题、菜单文字和带字的菜单图片，点击交给 OAActionBarClickListener。
 * 监听为 SimplerOAActionListener2 时，用“返回”“关闭”两个文字按钮代替返回箭头。
 */
public class OAActionBar extends RelativeLayout implements View.OnClickListener {

    private TextView backArrow;
    private TextView extraBack;
    private TextView extraClose;
    private TextView titleView;
    private TextView menuText;
    private TextView menuImage;
    private OAActionBarClickListener listener;

    public OAActionBar(Context context) {
        this(context, null);
    }

    public OAActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_oa_action_bar, this, true);
        // Applies the default color only when XML did not set a background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.widget_bar_bg);
        }
        backArrow = findViewById(R.id.oa_bar_back);
        extraBack = findViewById(R.id.oa_bar_extra_back);
        extraClose = findViewById(R.id.oa_bar_extra_close);
        titleView = findViewById(R.id.oa_bar_title);
        menuText = findViewById(R.id.oa_bar_menu_text);
        menuImage = findViewById(R.id.oa_bar_menu_image);
        backArrow.setOnClickListener(this);
        extraBack.setOnClickListener(this);
        extraClose.setOnClickListener(this);
        menuText.setOnClickListener(this);
        menuImage.setOnClickListener(this);

        // A missing attribute gives null, which setTitle turns into empty text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OAActionBar);
        setTitle(ta.getString(R.styleable.OAActionBar_oa_title));
        // A TypedArray must be recycled after use.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED heights become exactly 48dp plus vertical padding; an exact
        // height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    DensityUtils.dp2px(getContext(), 48f) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public void setMenuText(String text) {
        menuText.setText(text);
        // Null or empty text hides the view, so it takes no space and cannot be clicked.
        menuText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Shows the image with the word that tells what it does. */
    public void setMenuImage(int resId, int wordId) {
        // resId 0 gives no drawable, but wordId must name a string resource. The drawable sits
        // left of the word, and the view stays visible once shown.
        menuImage.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        menuImage.setText(wordId);
        menuImage.setVisibility(VISIBLE);
    }

    public void setOAActionBarLisener(OAActionBarClickListener listener) {
        this.listener = listener;
        // instanceof also matches subclasses, which is how callers get the text back and close
        // buttons; any other listener, or null, shows the arrow.
        boolean extra = listener instanceof SimplerOAActionListener2;
        backArrow.setVisibility(extra ? GONE : VISIBLE);
        extraBack.setVisibility(extra ? VISIBLE : GONE);
        extraClose.setVisibility(extra ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if (listener == null) {
            return;
        }
        // Compares references to the child views found in the constructor.
        if (v == backArrow) {
            listener.onBackArrowClick(v);
        } else if (v == extraBack) {
            listener.onExtraBackClick(v);
        } else if (v == extraClose) {
            listener.onExtraCloseClick(v);
        } else if (v == menuText) {
            listener.onMenuTextClick(v);
        } else if (v == menuImage) {
            listener.onMenuImageClick(v);
        }
    }

    public interface OAActionBarClickListener {
        void onBackArrowClick(View v);

        void onExtraBackClick(View v);

        void onExtraCloseClick(View v);

        void onMenuTextClick(View v);

        void onMenuImageClick(View v);
    }

    /**
     * Implements every callback as a no-op, so subclasses override only the ones they need.
     */
    public static class SimplerOAActionListener2 implements OAActionBarClickListener {
        @Override
        public void onBackArrowClick(View v) {
        }

        @Override
        public void onExtraBackClick(View v) {
        }

        @Override
        public void onExtraCloseClick(View v) {
        }

        @Override
        public void onMenuTextClick(View v) {
        }

        @Override
        public void onMenuImageClick(View v) {
        }
    }
}
