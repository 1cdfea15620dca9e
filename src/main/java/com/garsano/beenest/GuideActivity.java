/*
 * Shows a four-page first-launch guide in a ViewPager, with animated scene layers above the pages
 * and a radio-button page indicator. onCreate builds the pages, the scenes and the listeners.
 * While the user drags, onPageScrolled moves one of three page-to-page transitions by the scroll
 * fraction. onPageSelected then swaps the text scene, updates the indicator and shows the finish
 * button on the last page. Leaving through the finish or skip button stores isFirstStart as true,
 * opens MainActivity and finishes this activity.
 */
package com.garsano.beenest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.transitions.everywhere.Fade;
import android.transitions.everywhere.Scene;
import android.transitions.everywhere.TransitionManager;
import android.transitions.everywhere.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalrevan.transitionplayer.TransitionPlayer;
import com.garsano.beenest.general.base.MainBaseActivity;
import com.garsano.beenest.general.utils.SharedPreUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MainBaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager extraPager;
    private Scene pageScene1_2;
    private Scene pageScene2_3;
    private Scene pageScene3_4;
    private Scene textScene1;
    private Scene textScene2;
    private Scene textScene3;
    private Scene textScene4;
    /**
     * Each player covers one step between neighbouring pages; it is handed to TransitionManager.go
     * once and then positioned by scroll fraction in onPageScrolled.
     */
    TransitionPlayer customTransition1_2=new TransitionPlayer();
    TransitionPlayer customTransition2_3=new TransitionPlayer();
    TransitionPlayer customTransition3_4=new TransitionPlayer();
    private ViewGroup mTextSceneRoot;
    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation  mTextHideAnimation;
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private TextView textView;
    private int myposition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
        radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
        // Checked here because the page listener is registered only at the end of onCreate.
        radioButton1.setChecked(true);
        textView = (TextView) findViewById(R.id.tv_determine);
        // setOnClickListener keeps only the last listener, and this same view gets another one
        // further down that also stores the first-start flag, so this one never runs.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this,MainActivity.class));
                finish();
            }
        });
        extraPager = (ViewPager) findViewById(R.id.extra_pager);
        // Must run before any page change, since it swaps the scroller the pager uses to animate
        // between pages.
        initSmoothScrollToViewPager(extraPager);
        // With fill-after, each 300 ms fade keeps its end alpha after it finishes.
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mTextHideAnimation=new AlphaAnimation(1.0f, 0.0f);
        mShowAnimation.setDuration(300);
        mHideAnimation.setDuration(300);
        mTextHideAnimation.setDuration(300);
        mShowAnimation.setFillAfter(true);
        mHideAnimation.setFillAfter(true);
        mTextHideAnimation.setFillAfter(true);
        // view1 keeps the layout's default texts; only pages two to four set their own titles and
        // subtitles.
        List<View> viewArray=new ArrayList<>();
        //第一层视图
        View view1= View.inflate(this,R.layout.intro_page_base,null);
        //第二层视图
        View view2= View.inflate(this,R.layout.intro_page_base,null);
        //标题
        TextView tv_title1= (TextView) view2.findViewById(R.id.tv_title1);
        tv_title1.setText("一站式全包服务");
        TextView tv_title2= (TextView) view2.findViewById(R.id.tv_title2);
        tv_title2.setText("");
        //子标题
        TextView tv_subtitle= (TextView) view2.findViewById(R.id.tv_subtitle);
        tv_subtitle.setText("每套作品,都是精品");
        //第三层视图
        View view3= View.inflate(this,R.layout.intro_page_base,null);
        //标题
        TextView tv_title3= (TextView) view3.findViewById(R.id.tv_title1);
        tv_title3.setText("6大费用全免");
        TextView tv_title4= (TextView) view3.findViewById(R.id.tv_title2);
        tv_title4.setVisibility(View.GONE);
        //子标题
        TextView tv_subtitle1= (TextView) view3.findViewById(R.id.tv_subtitle);
        tv_subtitle1.setText("省钱又省心,拒绝额外费用");
        //第四层视图
        View view4= View.inflate(this,R.layout.intro_page_base,null);
        //标题
        TextView tv_title5= (TextView) view4.findViewById(R.id.tv_title1);
        tv_title5.setText("极致一线主材品牌");
        TextView tv_title6= (TextView) view4.findViewById(R.id.tv_title2);
        tv_title6.setVisibility(View.VISIBLE);
        tv_title6.setText("");
        //子标题
        TextView tv_subtitle2= (TextView) view4.findViewById(R.id.tv_subtitle);
        tv_subtitle2.setText("品质保障,极致体验");
        // The order here is the page order; getCount returns 4 and instantiateItem indexes this
        // list by position, so both must change together.
        viewArray.add(view1);
        viewArray.add(view2);
        viewArray.add(view3);
        viewArray.add(view4);

        // Each scene has its own root view, so the three transitions can sit at different progress
        // while visibility decides which one shows.
        pageScene1_2=Scene.getSceneForLayout((ViewGroup) findViewById(R.id.root_view_1_to_2),R.layout.intro_scene2,this);
        pageScene2_3=Scene.getSceneForLayout((ViewGroup) findViewById(R.id.root_view_2_to_3),R.layout.intro_scene3,this);
        pageScene3_4=Scene.getSceneForLayout((ViewGroup) findViewById(R.id.root_view_3_to_4),R.layout.intro_scene4,this);
        // Runs 50 ms later on the UI thread, moving each root into its target scene through the
        // players that onPageScrolled then scrubs.
        extraPager.postDelayed( new Runnable() {
            @Override
            public void run() {
                TransitionManager.go(pageScene1_2, customTransition1_2);
                TransitionManager.go(pageScene2_3, customTransition2_3);
                TransitionManager.go(pageScene3_4, customTransition3_4);
            }
        },50 );


        mTextSceneRoot=(ViewGroup)findViewById(R.id.text_root_view);
        textScene1=Scene.getSceneForLayout(mTextSceneRoot,R.layout.intro_scene1_text,this);
        textScene2=Scene.getSceneForLayout(mTextSceneRoot,R.layout.intro_scene2_text,this);
        textScene3=Scene.getSceneForLayout(mTextSceneRoot,R.layout.intro_scene3_text,this);
        textScene4=Scene.getSceneForLayout(mTextSceneRoot,R.layout.intro_scene4_text,this);
        // The local shadows the field, but both refer to the same view found by this id.
        TextView textView = (TextView) findViewById(R.id.tv_determine);
        // Replaces the listener set earlier on this view.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreUtils.putBoolean("isFirstStart", true, GuideActivity.this);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        //跳过按钮
        TextView tv_miss = (TextView) findViewById(R.id.tv_miss);
        tv_miss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreUtils.putBoolean("isFirstStart", true, GuideActivity.this);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        //引导页适配
        extraPager.setAdapter(new PagerAdapter() {
            /**
             * 返回总共有几个子View
             *
             * @return
             */
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page view is its own key, so a view matches only itself.
                return arg0==arg1;
            }

            @Override
            public void destroyItem( ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }

            /**
             * 初始化每个子View
             * @param container  整个ViewPager(容器 )
             * @param position   当前初始化子View的位置
             */
            @Override
            public Object instantiateItem( ViewGroup container, int position) {
                // The views stay in viewArray for the whole activity, so the same view is added
                // again when the pager recreates a position after destroyItem removed it.
                container.addView(viewArray.get(position));
                return viewArray.get(position);
            }
        });
        extraPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 past the first page means the pager is resting on a page. At position 0
        // the switch still runs, which resets the first transition to fraction 0.
        if (positionOffset == 0 && position > 0) {
            // settled on a page, nothing to animate
        }
        else 
        switch (position) {
            // position is the leftmost page in view. Halfway from page two to page three gives
            // position 1 and offset 0.5, so only the second root shows and its transition sits at
            // 0.5. -1 shares the first page's handling.
            case -1:
            case 0:
                pageScene1_2.getSceneRoot().setVisibility(View.VISIBLE);
                pageScene2_3.getSceneRoot().setVisibility(View.INVISIBLE);
                pageScene3_4.getSceneRoot().setVisibility(View.INVISIBLE);
                customTransition1_2.setCurrentFraction(positionOffset);
                break;
            case 1:
                pageScene2_3.getSceneRoot().setVisibility(View.VISIBLE);
                pageScene1_2.getSceneRoot().setVisibility(View.INVISIBLE);
                pageScene3_4.getSceneRoot().setVisibility(View.INVISIBLE);
                customTransition2_3.setCurrentFraction(positionOffset);
                break;
            case 2:
                pageScene3_4.getSceneRoot().setVisibility(View.VISIBLE);
                pageScene1_2.getSceneRoot().setVisibility(View.INVISIBLE);
                pageScene2_3.getSceneRoot().setVisibility(View.INVISIBLE);
                customTransition3_4.setCurrentFraction(positionOffset);
                break;
            // The last page pins the final transition at its end state.
            case 3:
                pageScene3_4.getSceneRoot().setVisibility(View.VISIBLE);
                pageScene1_2.getSceneRoot().setVisibility(View.INVISIBLE);
                pageScene2_3.getSceneRoot().setVisibility(View.INVISIBLE);
                customTransition3_4.setCurrentFraction(1f);
                break;
        }
    }
    /**
     * Holds the previous selection so page three can tell it was reached by swiping back from page
     * four.
     */
    private int lastPosition=0;
    /**
     * Ids fade in in array order; the loop bounds in onPageSelected (6 and 8) must match these
     * lengths.
     */
    private int[] resIdArray3={R.id.low_price_item,R.id.real_source_item,R.id.keep_privacy_item, R.id.has_deposit_item,R.id.is_profession_item,R.id.best_server_item};
    private int[] resIdArray4={R.id.fase_deep_fase_purple,R.id.fase_red2,R.id.fase_purple,R.id.fase_orange,R.id.fase_green,R.id.fase_blue,R.id.fase_red1,R.id.fase_red};
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                radioButton1.setChecked(true);
                myposition=0;
                TransitionManager.go(textScene1);
                // Pages one to three hide the finish button and show the indicator.
                textView.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
                break;
            case 1:
                myposition=1;
                radioButton2.setChecked(true);
                TransitionManager.go(textScene2);
                textView.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
                break;
            case 2:
                radioButton3.setChecked(true);
                myposition=2;
                textView.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
                // Coming forward gives a staggered reveal of the six items; coming back from page
                // four uses the default transition with no stagger.
                if (lastPosition!=3){
                TransitionSet set=new TransitionSet();
                for (int i = 0; i <6 ; i++) {
                    Fade fade=new Fade(Fade.IN);
                    fade.addTarget(resIdArray3[i]);
                    set.addTransition(fade);
                }
                // Sequential ordering runs the fades one after another, each 400 ms, with the set
                // delayed 400 ms.
                set.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                set.setDuration(400);
                set.setStartDelay(400);
                TransitionManager.go(textScene3,set);
                }else {
                    mShowAnimation.setDuration(400);
                    TransitionManager.go(textScene3);
                }
                break;
            case 3:
                radioButton4.setChecked(true);
                myposition=3;
                TransitionSet set4=new TransitionSet();
                for (int i = 0; i <8 ; i++) {
                    Fade fade=new Fade(Fade.IN);
                    fade.addTarget(resIdArray4[i]);
                    set4.addTransition(fade);
                }
                set4.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                set4.setDuration(400);
                set4.setStartDelay(400);
                TransitionManager.go(textScene4, set4);
                mShowAnimation.setDuration(1000);
                // Only the last page shows the finish button; the indicator keeps the visibility
                // the earlier pages gave it.
                textView.setVisibility(View.VISIBLE);
                break;
        }
        // Updated after the switch, so the page-three check sees the page being left.
        lastPosition=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The text starts fading out as soon as a drag begins. Any other state clears the
        // animation, which drops the filled-after alpha and shows the text at once.
        if(state==ViewPager.SCROLL_STATE_DRAGGING){
            mTextSceneRoot.startAnimation(mTextHideAnimation);}
            else {
            mTextSceneRoot.clearAnimation();
        }
    }

    /**
     * Replaces ViewPager's private mScroller by reflection, so page changes ease out and take
     * twice as long. If the field can't be found or set, the exception is logged and the default
     * scroller stays.
     */
    private void initSmoothScrollToViewPager(ViewPager viewPager) {
        try {

            Interpolator sInterpolator = new Interpolator() {
                public float getInterpolation(float t) {
                    // Quintic ease-out, f(t) = (t-1)^5 + 1: f(0)=0 and f(1)=1, while
                    // f(0.5)=0.96875, so most of the move happens early.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            };

            Field mScroller;

            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Scroller scroller = new Scroller(this, sInterpolator){
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Doubles every requested duration: a 300 ms scroll runs for 600 ms.
                    super.startScroll(startX, startY, dx, dy, duration  * 2);
                }
            };

            mScroller.set(viewPager, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
