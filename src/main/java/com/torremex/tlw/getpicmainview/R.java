package com.torremex.tlw.getpicmainview;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int progress_round=0x7f040001;
        public static final int push_bottom_in=0x7f040002;
        public static final int push_bottom_out=0x7f040003;
        public static final int push_left_in=0x7f040004;
        public static final int push_left_out=0x7f040005;
        public static final int push_right_in=0x7f040006;
        public static final int push_right_out=0x7f040007;
        public static final int setting_prog=0x7f040008;
    }
    public static final class array {
        public static final int array_cities=0x7f0c0000;   //城市名称
        public static final int array_sex=0x7f0c0001;       //性别名称
    }
    public static final class attr {
        public static final int absListViewStyle=0x7f010000;
/** <p>&lt;p&gt;Binary accessibility values for use in XML resources. These enums
             correspond to the constants in View for backwards compatibility, converting
             between them is a matter of using the value's ordinal().
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>auto</code></td><td>0</td><td></td></tr>
<tr><td><code>yes</code></td><td>1</td><td></td></tr>
<tr><td><code>no</code></td><td>2</td><td></td></tr>
</table>
         */
        public static final int accessibilityFocusable=0x7f010048;   //是否需要无障碍重点关注
        public static final int addStatesFromChildren=0x7f010050;    //是否应该增加状态的由这种观点在其状态孩子
        public static final int alpha=0x7f010038;;    //alpha透明度
        /** 
         * 快速我们会在一个ViewGroup画子View到一个屏幕外bitmap，下一帧重放图像，如果有必要，会在高速缓存每个View的子视图渲染，并且会在某些情况下提示图形启用和重绘invalidation机制
         */
        public static final int alwaysDrawnWithCache=0x7f01004f;
        public static final int animateLayoutChanges=0x7f010049;
        public static final int animationCache=0x7f01004d;
        public static final int behindOffset=0x7f010066;
        /**
         * <p>如果定义了一个behindOffset,这将是behindWidth缩放的0.0f和1.0f之间的值
         */
        public static final int behindScrollScale=0x7f010068;
        public static final int behindWidth=0x7f010067;
        /** <p>&lt;p&gt;Enables the cache color hint.
             &lt;/p&gt;
         
<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</p>
         */
        public static final int cacheColorHint=0x7f010059;
        /** <p>&lt;p&gt;Defines the choice behavior for the view.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td>Normal list that does not indicate choices</td></tr>
<tr><td><code>singleChoice</code></td><td>1</td><td>The list allows up to one choice</td></tr>
<tr><td><code>multipleChoice</code></td><td>2</td><td>The list allows multiple choices</td></tr>
</table>
         */
        public static final int choiceMode=0x7f01005c;
        public static final int clickable=0x7f01002a;
        /**
         * <p>是否剪切children在它自己的边界的子类这个布尔ViewGroup应该是true
         */
        public static final int clipChildren=0x7f01004a;    //是否剪切children在它自己的ViewGroup边界
        public static final int clipToPadding=0x7f01004b;
        public static final int contentDescription=0x7f010035;
        /** <p>&lt;p&gt;Defines the relationship between the ViewGroup and its descendants
             when looking for a View to take focus.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>beforeDescendants</code></td><td>0x00000001</td><td>The ViewGroup will get focus before any of its descendants</td></tr>
<tr><td><code>afterDescendants</code></td><td>0x00000002</td><td>The ViewGroup will get focus only if none of its descendants want focus</td></tr>
<tr><td><code>blocksDescendants</code></td><td>0x00000003</td><td>The ViewGroup will block its descendants from receiving focus</td></tr>
</table>
         */
        public static final int descendantFocusability=0x7f010051;
        public static final int dividerHeight=0x7f01005e;
        public static final int drawSelectorOnTop=0x7f010054;
        public static final int drawingCacheQuality=0x7f01002e;
        public static final int duplicateParentState=0x7f010030;
        public static final int fadeDegree=0x7f01006e;
        public static final int fadeEnabled=0x7f01006d;
        public static final int fadeScrollbars=0x7f010018;
        public static final int fadingEdge=0x7f010022;
        public static final int fadingEdgeLength=0x7f010024;
        public static final int fastScrollAlwaysVisible=0x7f01005d;
        public static final int fastScrollEnabled=0x7f01005a;
        public static final int filterTouchesWhenObscured=0x7f01002d;
        public static final int fitsSystemWindows=0x7f010014;
        public static final int focusable=0x7f010011;
        public static final int focusableInTouchMode=0x7f010012;
        /** <p>When set to true, the list will draw the divider of the footers view.
             Otherwise, the list will skip drawing the divider of the footers view.
             This is used in conjunction with {@link #footerDividersEnabled}.
         */
        public static final int footerDividersEnabled=0x7f010060;
        public static final int hapticFeedbackEnabled=0x7f010034;
        /** <p>When set to true, the list will draw the divider of the headers view.
             Otherwise, the list will skip drawing the divider of the headers view.
             This is used in conjunction with {@link #headerDividersEnabled}.
         */
        public static final int headerDividersEnabled=0x7f01005f;
        public static final int id=0x7f010006;
        /** <p>&lt;p&gt;Control whether a view is important for accessibility.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>auto</code></td><td>0</td><td>The system determines whether the view is important for accessibility - default (recommended).</td></tr>
<tr><td><code>yes</code></td><td>1</td><td>The view is important for accessibility.</td></tr>
<tr><td><code>no</code></td><td>2</td><td>The view is not important for accessibility.</td></tr>
<tr><td><code>noHideDescendants</code></td><td>4</td><td>The view is not important for accessibility, nor are any of its descendant views.</td></tr>
</table>
         */
        public static final int importantForAccessibility=0x7f010047;
        public static final int isScrollContainer=0x7f010017;
        public static final int keepScreenOn=0x7f01002f;
        /** <p>When a view is drawn in the cache, its backing texture can use
             different types of layers. By default, views are drawn on a hardware
             layer if hardware rendering is enabled. Here are the various types
             of layers:
             &lt;ul&gt;
             &lt;li&gt;&lt;code&gt;none&lt;/code&gt; &amp;emdash; The view does not generate a layer
             and renders directly into the destination surface.&lt;/li&gt;
             &lt;li&gt;&lt;code&gt;software&lt;/code&gt; &amp;emdash; The view is backed by a regular
             {@link android.graphics.Bitmap} and rendered using a {@link android.graphics.Canvas}.&lt;/li&gt;
             &lt;li&gt;&lt;code&gt;hardware&lt;/code&gt; &amp;emdash; The view is backed by either an
             OpenGL texture or a {@link android.graphics.SurfaceTexture} if the view's contents
             cannot be rendered with the {@link android.graphics.Canvas} API or are updated more
             frequently than every few rendering frames.&lt;/li&gt;
             &lt;/ul&gt;
             &lt;p&gt;
             A hardware layer usually provides the best rendering speed but can
             take a long time to be initialized and updated. A hardware layer
             can also consume a large amount of GPU memory. The specifics depend
             on the underlying OpenGL ES implementation on the device.
             &lt;/p&gt;
             &lt;p&gt;
             When hardware acceleration is not enabled/available or when setting
             the layer type to &lt;code&gt;none&lt;/code&gt; or &lt;code&gt;software&lt;/code&gt; has the layer
             type has no effect.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td>Render this view without a backing layer or cache</td></tr>
<tr><td><code>software</code></td><td>1</td><td>Render this view into a bitmap cache and use a software layer. This forces the creation of a bitmap cache for the view, which may result in excessive memory usage.</td></tr>
<tr><td><code>hardware</code></td><td>2</td><td>Render this view into an GPU texture if possible and use a hardware layer</td></tr>
</table>
         */
        public static final int layerType=0x7f010043;
        public static final int layoutAnimation=0x7f01004c;
        public static final int layoutDirection=0x7f010044;
        public static final int listSelector=0x7f010053;
        public static final int listViewStyle=0x7f010001;
        public static final int longClickable=0x7f01002b;
        public static final int minHeight=0x7f010031;
        public static final int minWidth=0x7f010032;
        public static final int mode=0x7f010063;
        public static final int nextFocusDown=0x7f010028;
        public static final int nextFocusForward=0x7f010029;
        public static final int nextFocusLeft=0x7f010025;
        public static final int nextFocusRight=0x7f010026;
        public static final int nextFocusUp=0x7f010027;
        public static final int onClick=0x7f010036;
        public static final int overScrollFooter=0x7f010062;
        /** <p>Drawable to draw above list content.
         */
        public static final int overScrollHeader=0x7f010061;
        public static final int overScrollMode=0x7f010037;
        public static final int padding=0x7f01000a;
        public static final int paddingBottom=0x7f01000e;
        public static final int paddingEnd=0x7f010010;
        public static final int paddingLeft=0x7f01000b;
        public static final int paddingRight=0x7f01000d;
        public static final int paddingStart=0x7f01000f;
        public static final int paddingTop=0x7f01000c;
        /**
         * 定义是否应该有这个视图的可视内容的缓存
         * <p>可能是下列常量值之一
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         *<tr>
         *<th>Constant</th>
         * <th>Value</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>none</code></td>
         * <td>0</td>
         * <td>The view&apos;s drawing should not be cached</td>
         * </tr>
         * <tr>
         * <td><code>animation</code></td>
         * <td>1</td>
         * <td>The view&apos;s drawing should be cached when a complex animation is playing</td>
         * </tr>
         * <tr>
         * <td><code>scrolling</code></td>
         * <td>2</td>
         * <td>The view&apos;s drawing should be cached when the view is scrolling</td>
         * </tr>
         * <tr>
         * <td><code>all</code></td>
         * <td>3</td>
         * <td>The view&apos;s drawing should always be cached</td>
         * </tr>
         * </table>
         * 
         */
        public static final int persistentDrawingCache=0x7f01004e;
        public static final int plaColumnNumber=0x7f010002;
        public static final int plaColumnPaddingLeft=0x7f010004;
        public static final int plaColumnPaddingRight=0x7f010005;
        public static final int plaLandscapeColumnNumber=0x7f010003;
        public static final int requiresFadingEdge=0x7f010023;
        public static final int rotation=0x7f01003d;
        public static final int rotationX=0x7f01003e;
        public static final int rotationY=0x7f01003f;
        public static final int roundHeight=0x7f010072;
        public static final int roundWidth=0x7f010071;
        public static final int saveEnabled=0x7f01002c;
        public static final int scaleX=0x7f010040;
        public static final int scaleY=0x7f010041;
        public static final int scrollX=0x7f010008;
        public static final int scrollY=0x7f010009;
        /** <p>Defines whether the horizontal scrollbar track should always be drawn.
         */
        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010020;
        /** <p>Defines whether the vertical scrollbar track should always be drawn.
         */
        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010021;
        public static final int scrollbarDefaultDelayBeforeFade=0x7f01001a;
        public static final int scrollbarFadeDuration=0x7f010019;
        public static final int scrollbarSize=0x7f01001b;
        public static final int scrollbarStyle=0x7f010016;
        public static final int scrollbarThumbHorizontal=0x7f01001c;
        public static final int scrollbarThumbVertical=0x7f01001d;
        public static final int scrollbarTrackHorizontal=0x7f01001e;
        public static final int scrollbarTrackVertical=0x7f01001f;
        public static final int scrollbars=0x7f010015;
        public static final int scrollingCache=0x7f010056;
        public static final int selectorDrawable=0x7f010070;
        public static final int selectorEnabled=0x7f01006f;
        public static final int shadowDrawable=0x7f01006b;
        public static final int shadowWidth=0x7f01006c;
        public static final int smoothScrollbar=0x7f01005b;
        public static final int soundEffectsEnabled=0x7f010033;
        public static final int splitMotionEvents=0x7f010052;
        /** <p>Indicates whether the list will be drawn starting from the bottom of its
             container with items stacked up or not. This property defaults to false
             unless the list uses the wrap-content height attribute.
         */
        public static final int stackFromBottom=0x7f010055;
        public static final int tag=0x7f010007;
        /** <p>&lt;p&gt;Controls the text alignment for the View.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>inherit</code></td><td>0</td><td>Inherit text alignment from parent view</td></tr>
<tr><td><code>gravity</code></td><td>1</td><td>Text is aligned according to the gravity setting</td></tr>
<tr><td><code>textStart</code></td><td>2</td><td>Text is aligned to the start of its container</td></tr>
<tr><td><code>textEnd</code></td><td>3</td><td>Text is aligned to the end of its container</td></tr>
<tr><td><code>center</code></td><td>4</td><td>Text is centered in its container</td></tr>
<tr><td><code>viewStart</code></td><td>5</td><td>Text is aligned to the start of the view</td></tr>
<tr><td><code>viewEnd</code></td><td>6</td><td>Text is aligned to the end of the view</td></tr>
</table>
         */
        public static final int textAlignment=0x7f010046;
        /** <p>&lt;p&gt;Controls the text direction for the View.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>inherit</code></td><td>0</td><td>Inherit text direction from parent view</td></tr>
<tr><td><code>firstStrong</code></td><td>1</td><td>Text direction is coming from the first strong direction character in the text</td></tr>
<tr><td><code>anyRtl</code></td><td>2</td><td>Text direction is left to right if there is no strong right to left direction character and right to left if there one</td></tr>
<tr><td><code>ltr</code></td><td>3</td><td>Text direction is left to right</td></tr>
<tr><td><code>rtl</code></td><td>4</td><td>Text direction is right to left</td></tr>
<tr><td><code>locale</code></td><td>5</td><td>Text direction is coming from the system Locale</td></tr>
</table>
         */
        public static final int textDirection=0x7f010045;
        public static final int textFilterEnabled=0x7f010057;
        public static final int touchModeAbove=0x7f010069;
        public static final int touchModeBehind=0x7f01006a;
        /** <p>&lt;p&gt;Defines the transcript mode for the view.
             The transcript mode is a high-level mechanism that defines how a list will
             behave when a data-change notification is received. The default mode is
             {@link #TRANSCRIPT_MODE_DISABLED}.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>disabled</code></td><td>0</td><td>Disables transcript mode. This is the default value.</td></tr>
<tr><td><code>normal</code></td><td>1</td><td>The list will automatically scroll to the bottom when a data set change notification is received and only if the last item is already visible on screen.</td></tr>
<tr><td><code>alwaysScroll</code></td><td>2</td><td>The list will automatically scroll to the bottom, no matter what items are currently visible.</td></tr>
</table>
         */
        public static final int transcriptMode=0x7f010058;
        public static final int transformPivotX=0x7f01003b;
        public static final int transformPivotY=0x7f01003c;
        public static final int translationX=0x7f010039;
        public static final int translationY=0x7f01003a;
        /** <p>&lt;p&gt;Position the vertical scroll bar at the default position based on the
             view's layout direction. For example, in left-to-right locales, the scroll bar
             will appear on the right.
             &lt;/p&gt;
         
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>defaultPosition</code></td><td>0</td><td>Position the scroll bar at the default position as determined by the system.</td></tr>
<tr><td><code>left</code></td><td>1</td><td>Position the scroll bar along the left edge.</td></tr>
<tr><td><code>right</code></td><td>2</td><td>Position the scroll bar along the right edge.</td></tr>
</table>
         */
        public static final int verticalScrollbarPosition=0x7f010042;
        /** <p>The above view to slide in Behind(opposite if positioned in a 
             Configuration.ORIENTATION_LANDSCAPE layout),
             which can be a view id or a tag id of a View.
         */
        public static final int viewAbove=0x7f010064;
        /** <p>The View to be the Behind view(opposite if positioned in 
             a Configuration.ORIENTATION_LANDSCAPE layout).
             Must be either a id or a tag of a View.
         */
        public static final int viewBehind=0x7f010065;
        public static final int visibility=0x7f010013;
    }
    public static final class color {
/** 主界面背景色 */
        public static final int mainpage=0x7f090000;
/** 完全透明 */
        public static final int transparent=0x7f090001;
        public static final int title=0x7f090002;
/** 白色 */
        public static final int white=0x7f090003;
        public static final int own_user_information_background=0x7f090004;
/**   浅灰色 */
        public static final int gray_light=0x7f090005;
/** 灰色 */
        public static final int gray=0x7f090006;
        public static final int stockcolor=0x7f090007;
/** 黑色 */
        public static final int black=0x7f090008;
        public static final int stock_item=0x7f090009;
/** 红色 */
        public static final int red=0x7f09000a;
        public static final int touming=0x7f09000b;
        public static final int silver=0x7f09000c;
        public static final int stock_content=0x7f09000e;
        public static final int green=0x7f09000d;
        public static final int main_textcolorgray=0x7f09000f;
        public static final int main_textcolor=0x7f090010;
        public static final int bottom_color=0x7f090011;
        public static final int background_gray=0x7f090012;
        public static final int stock_color=0x7f090013;
        public static final int radio_text_up=0x7f090014;
        public static final int radio_text_down=0x7f090015;
        public static final int stock_green=0x7f090016;
        public static final int stock_red=0x7f090017;
        public static final int comment_color=0x7f090018;
        public static final int comment_defaultcolor=0x7f090019;
        public static final int stock1_color=0x7f09001a;
        public static final int focusstock_color=0x7f09001b;
        public static final int link_color=0x7f09001c;
        public static final int slidebackground_color=0x7f09001d;
        public static final int pubu_background_color=0x7f09001f;
        public static final int geren_count_color=0x7f090021;
        public static final int tuji_text_color=0x7f090020;
/** 侧滑滑动线颜色 */
        public static final int slide_line_color=0x7f09001e;
        public static final int geren_text_color=0x7f090022;
        public static final int shouye=0x7f090023;
        public static final int newline=0x7f090024;
    }
    public static final class dimen {
/** Default screen margins, per the Android Design guidelines. */
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int dp_4=0x7f0a0002;
        public static final int slidingmenu_offset=0x7f0a0003;
        public static final int list_padding=0x7f0a0004;
        public static final int shadow_width=0x7f0a0005;
        public static final int weibosdk_dialog_bottom_margin=0x7f0a0009;
        public static final int weibosdk_dialog_left_margin=0x7f0a0006;
        public static final int weibosdk_dialog_right_margin=0x7f0a0008;
        public static final int weibosdk_dialog_top_margin=0x7f0a0007;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int ab_background=0x7f020001;
        public static final int abs_mask_pin_2=0x7f020002;
        public static final int abs_mask_pin_2_an=0x7f020003;
        public static final int account_item_add=0x7f020004;
        public static final int aleftbg=0x7f020005;
/**应用图标  */
        public static final int app_icon=0x7f020006;
/**返回按钮背景（原），箭头向左   */
        public static final int arrow_left_32x32=0x7f020007;
/**返回按钮点击背景  */
        public static final int arrow_left_32x32_onclick=0x7f020008;
        public static final int article_32x32=0x7f020009;
        public static final int article_32x32_onclick=0x7f02000a;
        public static final int b=0x7f02000b;
        public static final int back_button_selector=0x7f02000c;
        public static final int baiduicon=0x7f02000d;
        public static final int black=0x7f02010a;
        public static final int bottombg=0x7f02000e;
        public static final int bottombg_button_selector=0x7f02000f;
        public static final int bottombg_onclick=0x7f020010;
        public static final int btn_recation_password=0x7f020011;
        public static final int button_back_default=0x7f020012;
        public static final int button_back_onclick=0x7f020013;
        public static final int button_recation_default=0x7f020014;
        public static final int button_recation_onclick=0x7f020015;
        public static final int c=0x7f020016;
        public static final int camera_32x32=0x7f020017;
        public static final int camera_32x32_onclick=0x7f020018;
        public static final int camera_crop_height=0x7f020019;
        public static final int camera_crop_width=0x7f02001a;
        public static final int camera_filter_bg=0x7f02001b;
        public static final int camera_filter_bg_noline=0x7f02001c;
        public static final int camera_filter_bg_onclick=0x7f02001d;
        public static final int camere_button_selector=0x7f02001e;
        public static final int cehuabackground=0x7f02001f;
        public static final int checkbox=0x7f020020;
        public static final int checkbox_empty=0x7f020021;
        public static final int checkbox_selector=0x7f020022;
        public static final int choosetuji=0x7f02010e;
        public static final int choosetuji_onclick=0x7f02010f;
        public static final int choosetuji_selector=0x7f020023;
        public static final int chufapassicon=0x7f020024;
        public static final int confrim=0x7f020025;
        public static final int confrim_onclick=0x7f020026;
        public static final int d=0x7f020027;
        public static final int default_ptr_flip_bottom=0x7f020028;
        public static final int denglu=0x7f020029;
        public static final int denglu_onclick=0x7f02002a;
        public static final int dialog_background=0x7f02002b;
        public static final int dialog_button_default=0x7f02002c;
        public static final int dialog_button_selector=0x7f02002d;
        public static final int dialog_cancel=0x7f02002e;
        public static final int dialog_galary=0x7f02002f;
        public static final int dialog_takephoto=0x7f020030;
        public static final int dilog_but_onclick=0x7f020031;
        public static final int doubanicon=0x7f020032;
        public static final int doubanwang=0x7f020033;
        public static final int fabu_douban=0x7f020034;
        public static final int fabu_qq=0x7f020035;
        public static final int fabu_renren=0x7f020036;
        public static final int fabu_sina=0x7f020037;
        public static final int fangdatupian_back=0x7f020038;
        public static final int fangdatupian_down=0x7f020039;
        public static final int faxian=0x7f02003a;
        public static final int faxian_onclick=0x7f02003b;
        public static final int focus=0x7f02003c;
        public static final int gerenshijiao=0x7f02003d;
        public static final int gerenshijiao1=0x7f02003e;
        public static final int gerenshijiaonoround=0x7f02003f;
        public static final int gerenzhuye_henggang=0x7f020040;
        public static final int gerenzhuye_henggang9=0x7f020041;
        public static final int gerenzhuye_user=0x7f020042;
        public static final int get=0x7f020043;
        public static final int headicon=0x7f020044;
        public static final int ic_empty=0x7f020045;
        public static final int ic_error=0x7f020046;
        public static final int ic_launcher=0x7f020047;
        public static final int ic_stub=0x7f020048;
        public static final int image1=0x7f020049;
        public static final int image2=0x7f02004a;
        public static final int image3=0x7f02004b;
        public static final int image4=0x7f02004c;
        public static final int image5=0x7f02004d;
        public static final int image6=0x7f02004e;
        public static final int image7=0x7f02004f;
        public static final int image_1=0x7f020050;
        public static final int image_10=0x7f020051;
        public static final int image_11=0x7f020052;
        public static final int image_12=0x7f020053;
        public static final int image_13=0x7f020054;
        public static final int image_14=0x7f020055;
        public static final int image_15=0x7f020056;
        public static final int image_16=0x7f020057;
        public static final int image_17=0x7f020058;
        public static final int image_18=0x7f020059;
        public static final int image_19=0x7f02005a;
        public static final int image_2=0x7f02005b;
        public static final int image_20=0x7f02005c;
        public static final int image_3=0x7f02005d;
        public static final int image_4=0x7f02005e;
        public static final int image_5=0x7f02005f;
        public static final int image_6=0x7f020060;
        public static final int image_7=0x7f020061;
        public static final int image_8=0x7f020062;
        public static final int image_9=0x7f020063;
        public static final int image_fenxiang=0x7f020064;
        public static final int image_info=0x7f020113;
        public static final int image_info_onclick=0x7f020112;
        public static final int image_shoucang=0x7f020065;
        public static final int image_zan=0x7f020066;
        public static final int imageinfo_cancel_selector=0x7f020067;
        public static final int imageinfo_comment=0x7f020068;
        public static final int img7=0x7f020069;
        public static final int indicator_autocrop=0x7f02006a;
        public static final int jiaguanzhu_text_seletor=0x7f02006b;
        public static final int line_pin_detail=0x7f02006c;
        public static final int list_bg=0x7f02006d;
        public static final int listround=0x7f02006e;
        public static final int loginregbut=0x7f02006f;
        public static final int loginregbutonclick=0x7f020070;
        public static final int loginregister_button_selector=0x7f020071;
        public static final int magnifying_glass_32x32=0x7f020072;
        public static final int magnifying_glass_32x32_onclick=0x7f020073;
        public static final int mailicon=0x7f020074;
        public static final int mainlinear_button_selector=0x7f020075;
        public static final int mainmainpage=0x7f020076;
        public static final int mainpage_button_selector=0x7f020077;
        public static final int mainpage_imageitem_button_selector=0x7f020078;
        public static final int mainpage_onclick=0x7f020079;
        public static final int mainpage_unclick=0x7f02007a;
        public static final int mlg_picwall_item_bg=0x7f02007b;
        public static final int my_btn_back=0x7f02007c;
        public static final int newfirst=0x7f02007d;
        public static final int newmainpage=0x7f02007e;
        public static final int newmainpage1=0x7f02007f;
        public static final int newmainpage2=0x7f020080;
        public static final int newmainpage3=0x7f020081;
        public static final int newmainpage5=0x7f020082;
        public static final int newnoround=0x7f020083;
        public static final int newprogress=0x7f020084;
        public static final int news_item_bg=0x7f020085;
        public static final int noround=0x7f020086;
        public static final int passwordicon=0x7f020087;
        public static final int phone=0x7f020088;
        public static final int phonetext=0x7f020089;
        public static final int pic_list_item_selector=0x7f02008a;
        public static final int post_image_loading=0x7f02008b;
        public static final int pro=0x7f02008c;
        public static final int progress_1=0x7f02008d;
        public static final int progress_2=0x7f02008e;
        public static final int progress_3=0x7f02008f;
        public static final int progress_4=0x7f020090;
        public static final int progress_5=0x7f020091;
        public static final int progress_6=0x7f020092;
        public static final int progress_7=0x7f020093;
        public static final int progress_8=0x7f020094;
        public static final int progress_my_style=0x7f020095;
        public static final int psb=0x7f020096;
        public static final int qieyepopuwindow_selector=0x7f020097;
        public static final int qiye_cancel=0x7f020098;
        public static final int qiye_choose=0x7f020099;
        public static final int qiye_dialog_selector=0x7f02009a;
        public static final int qiye_galary=0x7f02009b;
        public static final int qiye_line=0x7f02009c;
        public static final int qiye_line_onclick=0x7f02009d;
        public static final int qiye_popuwindow=0x7f020110;
        public static final int qiye_popuwindow_onclick=0x7f020111;
        public static final int qiye_quxiao=0x7f02009e;
        public static final int qiye_takephoto=0x7f02009f;
        public static final int qiyeshijiao1=0x7f0200a0;
        public static final int qq=0x7f0200a1;
        public static final int qqhaoyou=0x7f0200a2;
        public static final int qqicon=0x7f0200a3;
        public static final int qqkongjian=0x7f0200a4;
        public static final int registeruserimage=0x7f0200a5;
        public static final int renren=0x7f0200a6;
        public static final int renrenicon=0x7f0200a7;
        public static final int roate_cacel_button_selector=0x7f0200a8;
/** 取消    */
        public static final int roate_cancel=0x7f0200a9;
/** 取消点击后    */
        public static final int roate_cancel_onclick=0x7f0200aa;
        public static final int roate_confrim_button_selector=0x7f0200ab;
/** 左旋转   */
        public static final int roate_left=0x7f0200ac;
        public static final int roate_left_button_selector=0x7f0200ad;
        public static final int roate_left_onclik=0x7f0200ae;
/** 右旋转   */
        public static final int roate_right=0x7f0200af;
        public static final int roate_right_button_selector=0x7f0200b0;
        public static final int roate_right_onclick=0x7f0200b1;
        public static final int round=0x7f0200b2;
        public static final int search_keyword_back=0x7f0200b3;
        public static final int searchedit=0x7f0200b4;
        public static final int serach_button_selector=0x7f0200b5;
        public static final int setting_logout=0x7f02010c;
        public static final int setting_logout_onclick=0x7f02010d;
        public static final int setting_logout_selector=0x7f0200b6;
        public static final int shadow=0x7f0200b7;
        public static final int share_icon_0=0x7f0200b8;
        public static final int shezhi=0x7f0200b9;
        public static final int shezhi_button=0x7f0200ba;
        public static final int shezhi_button_onclick=0x7f0200bb;
        public static final int shezhi_button_selector=0x7f0200bc;
        public static final int shezhi_fenxiang_button_selector=0x7f0200bd;
        public static final int shezhi_ico=0x7f0200be;
        public static final int shezhi_icon=0x7f0200bf;
        public static final int shezhi_kuang=0x7f0200c0;
        public static final int shezhi_onclick=0x7f0200c1;
        public static final int shoucang=0x7f0200c2;
        public static final int shoucang_onclick=0x7f0200c3;
        public static final int shouji_btn_onclick=0x7f0200c4;
        public static final int shouji_create=0x7f0200c5;
        public static final int shouji_createonclic=0x7f0200c6;
        public static final int shouji_pic=0x7f0200c7;
        public static final int shouye=0x7f0200c8;
        public static final int shouye_onclick=0x7f0200c9;
        public static final int sinafenxiang=0x7f0200ca;
        public static final int sinaicon=0x7f0200cb;
        public static final int slider_button_selector=0x7f0200cc;
        public static final int splashpic=0x7f0200cd;
        public static final int suibiankan_button_selector=0x7f0200ce;
        public static final int suibiankankan=0x7f0200cf;
        public static final int suibianonclick=0x7f0200d0;
        public static final int tab_front_bg=0x7f0200d1;
        public static final int tengxunweibo=0x7f0200d2;
        public static final int title=0x7f0200d3;
        public static final int title1=0x7f0200d4;
        public static final int toright=0x7f0200d5;
        public static final int tuijianguanzhu=0x7f0200d6;
        public static final int tuji_con=0x7f0200d7;
        public static final int tuji_create=0x7f0200d8;
        public static final int tuji_jiantou=0x7f0200d9;
        public static final int tuji_waikuang=0x7f0200da;
        public static final int umeng_common_gradient_green=0x7f0200db;
        public static final int umeng_common_gradient_orange=0x7f0200dc;
        public static final int umeng_common_gradient_red=0x7f0200dd;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200de;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200df;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200e0;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200e1;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200e2;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200e3;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200e4;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200e5;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200e6;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200e7;
        public static final int umeng_update_button_check_selector=0x7f0200e8;
        public static final int umeng_update_button_close_bg_selector=0x7f0200e9;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200ea;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200eb;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200ec;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200ed;
        public static final int umeng_update_close_bg_normal=0x7f0200ee;
        public static final int umeng_update_close_bg_tap=0x7f0200ef;
        public static final int umeng_update_dialog_bg=0x7f0200f0;
        public static final int umeng_update_title_bg=0x7f0200f1;
        public static final int umeng_update_wifi_disable=0x7f0200f2;
        public static final int unfocus=0x7f0200f3;
        public static final int usericon=0x7f0200f4;
        public static final int username=0x7f0200f5;
        public static final int username1=0x7f0200f6;
        public static final int userpassword=0x7f0200f7;
        public static final int weibosdk_dialog_bg=0x7f0200f8;
        public static final int weishangpu=0x7f0200f9;
        public static final int weishangpu_onclick=0x7f0200fa;
        public static final int weixin=0x7f0200fb;
        public static final int weixinpengyouquan=0x7f0200fc;
        public static final int xiangqing_cancel=0x7f0200fd;
        public static final int xiaoxi=0x7f0200fe;
        public static final int xiaoxi_onclick=0x7f0200ff;
        public static final int xiazaitupian=0x7f020100;
        public static final int xlistview_arrow=0x7f020101;
        public static final int yijianfankui_s=0x7f020102;
        public static final int yijianfankui_spinner=0x7f020103;
        public static final int yijianfankui_tijiao=0x7f020104;
        public static final int yijianfankui_tijiaoonclick=0x7f020105;
        public static final int zhuce=0x7f020106;
        public static final int zhuce_onclick=0x7f020107;
        public static final int zhuyekuang=0x7f020108;
        public static final int zhuyeround=0x7f020109;
        public static final int white=0x7f02010b;
    }
    public static final class id {
        public static final int RelaAll=0x7f06004c;
        public static final int RelaClears=0x7f0600d5;
        public static final int RelaOut=0x7f0600d7;
        public static final int RelaText=0x7f06004b;
        public static final int SearchBut=0x7f0600c6;
        public static final int SettingBut=0x7f0600a8;
        public static final int action_settings=0x7f06015a;
        public static final int afterDescendants=0x7f060028;
        public static final int all=0x7f060026;
        public static final int always=0x7f06000e;
        public static final int alwaysScroll=0x7f06002c;
        public static final int animation=0x7f060024;
        public static final int anyRtl=0x7f06001b;
        public static final int auto=0x7f06000b;
        public static final int backbut=0x7f0600db;
        public static final int beforeDescendants=0x7f060027;
        public static final int biaoqian=0x7f06008a;
        public static final int biaoqianedit=0x7f060047;
        public static final int blocksDescendants=0x7f060029;
        public static final int body=0x7f0600aa;
        public static final int bottem=0x7f06010d;
        public static final int bottom=0x7f060086;
        public static final int bottomlinear=0x7f0600bf;
        public static final int butfoucs=0x7f060112;
        public static final int button=0x7f06009c;
        public static final int buttonDENGLU=0x7f0600a0;
        public static final int buttonFAXIAN=0x7f0600a6;
        public static final int buttonGeRenShiJiao=0x7f0600a2;
        public static final int buttonGuanZhu=0x7f0600a3;
        public static final int buttonSHOUJI=0x7f0600a5;
        public static final int buttonSHOUYE=0x7f06009f;
        public static final int buttonWEISHANGPU=0x7f0600a7;
        public static final int buttonXIAOXI=0x7f0600a4;
        public static final int buttonZHUCE=0x7f0600a1;
        public static final int cancel=0x7f060102;
        public static final int card_list=0x7f060114;
        public static final int center=0x7f06001f;
        public static final int choosetuji=0x7f06004a;
        public static final int company_piccancel=0x7f060100;
        public static final int company_picgallery=0x7f0600ff;
        public static final int company_takePic=0x7f0600fe;
        public static final int confirm=0x7f060103;
        public static final int content_frame=0x7f0600ab;
        public static final int createnewtuji=0x7f06006b;
        public static final int createtuji=0x7f060039;
        public static final int createtujiBut=0x7f06003b;
        public static final int createtujiedit=0x7f06003a;
        public static final int defaultPosition=0x7f060011;
        public static final int detail_biaoqian=0x7f06008b;
        public static final int detail_goback=0x7f0600dd;
        public static final int detail_jiagequjian=0x7f060091;
        public static final int detail_mes=0x7f0600df;
        public static final int detail_picmiaoshu=0x7f060089;
        public static final int detail_pinglun=0x7f060097;
        public static final int detail_shiyongfanwei=0x7f06008e;
        public static final int detail_title=0x7f0600de;
        public static final int detail_zan=0x7f060095;
        public static final int detailfenxiang=0x7f060098;
        public static final int detailshoucang=0x7f060096;
        public static final int dialog_text=0x7f060104;
        public static final int disabled=0x7f06002a;
        public static final int douban=0x7f06012d;
        public static final int doubanbottom=0x7f060057;
        public static final int doubancheckbox=0x7f060058;
        public static final int doulogin=0x7f060041;
        public static final int fabu_texttitle=0x7f060042;
        public static final int faxian_detail_back=0x7f06005e;
        public static final int faxian_detail_title=0x7f06005f;
        public static final int fensi=0x7f060073;
        public static final int fensi_focus=0x7f06006a;
        public static final int fensilist=0x7f060034;
        public static final int fensitext=0x7f060067;
        public static final int firstStrong=0x7f06001a;
        public static final int focus=0x7f060035;
        public static final int focus_focus=0x7f06006d;
        public static final int framelayout=0x7f0600d4;
        public static final int friends_goback=0x7f060060;
        public static final int fullscreen=0x7f060031;
        public static final int gallery_reg=0x7f06010b;
        public static final int gerenbuttext=0x7f0600b1;
        public static final int getpic=0x7f060045;
        public static final int goback=0x7f060037;
        public static final int gobckLable=0x7f060038;
        public static final int gologin_queding=0x7f060106;
        public static final int gologin_quxiao=0x7f060105;
        public static final int gone=0x7f060003;
        public static final int gosearch_Lable=0x7f06007a;
        public static final int gosearch_goback=0x7f060079;
        public static final int goserach_tujitext=0x7f06007c;
        public static final int goserach_tupiantext=0x7f06007b;
        public static final int goserach_zantext=0x7f06007d;
        public static final int gravity=0x7f06001c;
        public static final int guanyu_fenxiang=0x7f060082;
        public static final int guanyu_image=0x7f06007f;
        public static final int guanyu_jieshao=0x7f060081;
        public static final int guanzhutext=0x7f060065;
        public static final int h1=0x7f060127;
        public static final int h2=0x7f06012b;
        public static final int h3=0x7f06012f;
        public static final int hardware=0x7f060015;
        public static final int high=0x7f06000d;
        public static final int hili=0x7f060080;
        public static final int horizontal=0x7f060005;
        public static final int icon=0x7f06011a;
        public static final int id_tv_loadingmsg=0x7f0600fa;
        public static final int ifContentScrolls=0x7f06000f;
        public static final int image=0x7f060061;
        public static final int imageGerenshijiao=0x7f0600b0;
        public static final int imagePic=0x7f060087;
        public static final int imagePicDismiss=0x7f060088;
        public static final int imageView1=0x7f06006f;
        public static final int imageView2=0x7f060075;
        public static final int image_cache_parent_layout=0x7f060099;
        public static final int image_detail=0x7f060136;
        public static final int image_info=0x7f060083;
        public static final int imageinfo_title=0x7f060084;
        public static final int imaibo_register_input_useremail=0x7f060137;
        public static final int imgsrc=0x7f060110;
        public static final int info_pinglun_list=0x7f060094;
        public static final int inherit=0x7f060018;
        public static final int input_password=0x7f06011e;
        public static final int input_username=0x7f06011b;
        public static final int insideInset=0x7f060008;
        public static final int insideOverlay=0x7f060007;
        public static final int introduce=0x7f0600e7;
        public static final int invisible=0x7f060002;
        public static final int item_clear_disc_cache=0x7f06015c;
        public static final int item_clear_memory_cache=0x7f06015b;
        public static final int item_pause_on_fling=0x7f06015e;
        public static final int item_pause_on_scroll=0x7f06015d;
        public static final int iv_bottom_line=0x7f060068;
        public static final int iv_photo=0x7f0600da;
        public static final int jiagequjian_edit=0x7f060049;
        public static final int jieshao=0x7f0600e6;
        public static final int l1=0x7f060071;
        public static final int l11=0x7f060148;
        public static final int l2=0x7f0600ae;
        public static final int l3=0x7f0600af;
        public static final int l4=0x7f0600b2;
        public static final int l5=0x7f0600b3;
        public static final int l6=0x7f0600b4;
        public static final int l7=0x7f0600b5;
        public static final int l8=0x7f0600b6;
        public static final int l9=0x7f0600b7;
        public static final int left=0x7f060012;
        public static final int lianxifangshi_text=0x7f06014e;
        public static final int line1=0x7f060051;
        public static final int line11=0x7f0600f6;
        public static final int line1_setting=0x7f06004d;
        public static final int line2=0x7f060055;
        public static final int line2_setting=0x7f060052;
        public static final int line3=0x7f060059;
        public static final int line3_setting=0x7f060056;
        public static final int line4=0x7f060092;
        public static final int line4_setting=0x7f06005a;
        public static final int linear_jiagequjian=0x7f060090;
        public static final int linear_shiyongfanwei=0x7f06008d;
        public static final int linejiagequjian=0x7f06008f;
        public static final int lineshiyong=0x7f06008c;
        public static final int list=0x7f060033;
        public static final int llImgsrc=0x7f06010c;
        public static final int llll=0x7f0600eb;
        public static final int loading=0x7f060113;
        public static final int loadingImageView=0x7f0600f9;
        public static final int locale=0x7f060019;
        public static final int login=0x7f06003d;
        public static final int logintext=0x7f060101;
        public static final int low=0x7f06000c;
        public static final int ltr=0x7f060016;
        public static final int main_page_title=0x7f0600ad;
        public static final int mainpage=0x7f060116;
        public static final int margin=0x7f060030;
        public static final int multipleChoice=0x7f06002e;
        public static final int multipleChoiceModal=0x7f06002f;
        public static final int mywebview=0x7f060147;
        public static final int never=0x7f060010;
        public static final int newmainpage=0x7f0600ac;
        public static final int no=0x7f060023;
        public static final int none=0x7f060004;
        public static final int normal=0x7f06002b;
        public static final int nornal_progressbar=0x7f06011c;
        public static final int orderRadio=0x7f0600fb;
        public static final int order_chanpintupian=0x7f0600fc;
        public static final int order_qiyewenhua=0x7f0600fd;
        public static final int other_goback=0x7f0600b8;
        public static final int other_guanzhubut=0x7f0600ba;
        public static final int other_title=0x7f0600b9;
        public static final int otherlogin=0x7f06009a;
        public static final int outsideInset=0x7f06000a;
        public static final int outsideOverlay=0x7f060009;
        public static final int pager=0x7f0600bb;
        public static final int passicon=0x7f06011d;
        public static final int personalPic=0x7f0600f3;
        public static final int phone=0x7f06014f;
        public static final int phone1=0x7f060151;
        public static final int picEdit=0x7f060046;
        public static final int picText=0x7f060117;
        public static final int piccancel=0x7f060109;
        public static final int picgallery=0x7f060108;
        public static final int picname=0x7f060119;
        public static final int picuser=0x7f060118;
        public static final int pinglunBut=0x7f0600bc;
        public static final int pingluncount=0x7f060093;
        public static final int pinglunedit=0x7f0600bd;
        public static final int poptop=0x7f0600f4;
        public static final int ptr_id_header=0x7f060120;
        public static final int ptr_id_image=0x7f060121;
        public static final int ptr_id_last_updated=0x7f060125;
        public static final int ptr_id_spinner=0x7f060122;
        public static final int ptr_id_text=0x7f060124;
        public static final int ptr_id_textwrapper=0x7f060123;
        public static final int pubu_linear=0x7f06005d;
        public static final int qiyejianjie_text=0x7f06014a;
        public static final int qiyetupian=0x7f0600f7;
        public static final int qq=0x7f06012c;
        public static final int qqbottom=0x7f060053;
        public static final int qqcheckbox=0x7f060054;
        public static final int qqkongjian=0x7f06012e;
        public static final int qqlogin=0x7f06003f;
        public static final int quxiao=0x7f0600f8;
        public static final int register=0x7f06009d;
        public static final int register_button_next=0x7f0600ce;
        public static final int renren=0x7f060131;
        public static final int renrenbottom=0x7f06005b;
        public static final int renrencheckbox=0x7f06005c;
        public static final int renrenlogin=0x7f060040;
        public static final int right=0x7f060013;
        public static final int roate_cancel=0x7f0600c0;
        public static final int roate_confirm=0x7f0600c3;
        public static final int roate_image=0x7f0600be;
        public static final int roate_left=0x7f0600c1;
        public static final int roate_right=0x7f0600c2;
        public static final int rtl=0x7f060017;
        public static final int savebut=0x7f0600dc;
        public static final int scrapped_view=0x7f060000;
        public static final int scrollView=0x7f060085;
        public static final int scrolling=0x7f060025;
        public static final int search=0x7f0600c4;
        public static final int searchBut=0x7f0600a9;
        public static final int searchEdit=0x7f0600c7;
        public static final int search_linear=0x7f0600c9;
        public static final int searchgoback=0x7f0600c5;
        public static final int selected_view=0x7f060032;
        public static final int setting_progress=0x7f0600d6;
        public static final int sharepicpopuwindow=0x7f060126;
        public static final int shenghuopic=0x7f0600f5;
        public static final int shezhi_gunayu=0x7f0600d2;
        public static final int shezhi_jianchagengxin=0x7f0600d3;
        public static final int shezhi_pingfen=0x7f0600cf;
        public static final int shezhi_spinner=0x7f0600ef;
        public static final int shezhi_tuijianyingyong=0x7f0600d0;
        public static final int shezhi_yijianfankui=0x7f0600d1;
        public static final int shiyongfanwei_edit=0x7f060048;
        public static final int shouji_goback=0x7f0600d8;
        public static final int sina=0x7f060128;
        public static final int sinabottom=0x7f06004f;
        public static final int sinacheckbox=0x7f060050;
        public static final int sinaicon=0x7f06004e;
        public static final int sinalogin=0x7f06003e;
        public static final int singleChoice=0x7f06002d;
        public static final int slideHolder=0x7f06009e;
        public static final int slidingmenumain=0x7f060134;
        public static final int software=0x7f060014;
        public static final int sousuo=0x7f0600c8;
        public static final int spinner_city=0x7f0600f0;
        public static final int spinner_sex=0x7f0600f1;
        public static final int suibiankankan=0x7f06009b;
        public static final int t2=0x7f06014b;
        public static final int t3=0x7f06014d;
        public static final int t4=0x7f060150;
        public static final int takePhotoBut=0x7f060043;
        public static final int takePic=0x7f060107;
        public static final int takepic_reg=0x7f06010a;
        public static final int tengxunweibo=0x7f060130;
        public static final int text=0x7f060111;
        public static final int text1=0x7f060149;
        public static final int textEnd=0x7f06001e;
        public static final int textName=0x7f060062;
        public static final int textStart=0x7f06001d;
        public static final int textView1=0x7f060070;
        public static final int text_detail=0x7f06011f;
        public static final int textcountfans=0x7f060074;
        public static final int textcountfocus=0x7f060072;
        public static final int texttitle=0x7f060064;
        public static final int thumbnail=0x7f060115;
        public static final int tiji_title=0x7f0600d9;
        public static final int title=0x7f060036;
        public static final int top=0x7f060044;
        public static final int toptop=0x7f06006e;
        public static final int tuijian_goback=0x7f0600e9;
        public static final int tuijianlist=0x7f0600ea;
        public static final int tujiCount=0x7f06010f;
        public static final int tuji_detail_imageView=0x7f0600e0;
        public static final int tuji_detail_text=0x7f0600e1;
        public static final int tuji_fenxiang=0x7f0600e4;
        public static final int tuji_jieshaotext=0x7f0600e8;
        public static final int tuji_shouji=0x7f0600e3;
        public static final int tujidetail_zan=0x7f0600e2;
        public static final int tujiliebiaolistview=0x7f06003c;
        public static final int tujiline=0x7f060066;
        public static final int tujiline1=0x7f060063;
        public static final int tujiname=0x7f06010e;
        public static final int tujitext=0x7f060076;
        public static final int tupian_cancel=0x7f060133;
        public static final int tupiantext=0x7f060077;
        public static final int ueremail_layout=0x7f0600cc;
        public static final int uerepasswod_layout=0x7f0600cd;
        public static final int umeng_common_icon_view=0x7f060138;
        public static final int umeng_common_notification=0x7f06013c;
        public static final int umeng_common_notification_controller=0x7f060139;
        public static final int umeng_common_progress_bar=0x7f06013f;
        public static final int umeng_common_progress_text=0x7f06013e;
        public static final int umeng_common_rich_notification_cancel=0x7f06013b;
        public static final int umeng_common_rich_notification_continue=0x7f06013a;
        public static final int umeng_common_title=0x7f06013d;
        public static final int umeng_update_content=0x7f060142;
        public static final int umeng_update_id_cancel=0x7f060145;
        public static final int umeng_update_id_check=0x7f060143;
        public static final int umeng_update_id_close=0x7f060141;
        public static final int umeng_update_id_ignore=0x7f060146;
        public static final int umeng_update_id_ok=0x7f060144;
        public static final int umeng_update_wifi_indicator=0x7f060140;
        public static final int update_progress=0x7f060135;
        public static final int usernicheng_layout=0x7f0600cb;
        public static final int vPager=0x7f060069;
        public static final int vertical=0x7f060006;
        public static final int view=0x7f0600e5;
        public static final int viewEnd=0x7f060021;
        public static final int viewStart=0x7f060020;
        public static final int viewpager=0x7f06006c;
        public static final int visible=0x7f060001;
        public static final int weixinhaoyou=0x7f060129;
        public static final int weixinpengyouquan=0x7f06012a;
        public static final int xiazaitupian=0x7f060132;
        public static final int xlistview_footer_content=0x7f060152;
        public static final int xlistview_footer_hint_textview=0x7f060154;
        public static final int xlistview_footer_progressbar=0x7f060153;
        public static final int xlistview_header_arrow=0x7f060158;
        public static final int xlistview_header_content=0x7f060155;
        public static final int xlistview_header_hint_textview=0x7f060157;
        public static final int xlistview_header_progressbar=0x7f060159;
        public static final int xlistview_header_text=0x7f060156;
        public static final int yes=0x7f060022;
        public static final int yijianfankui=0x7f0600ed;
        public static final int yijianfankui_edit=0x7f0600ec;
        public static final int yijianfankui_goback=0x7f06007e;
        public static final int yijianfankui_phoneedit=0x7f0600ee;
        public static final int yijianfankui_tijiao=0x7f0600f2;
        public static final int zantext=0x7f060078;
        public static final int zhuce_goback=0x7f0600ca;
        public static final int zhuyingchanping_text=0x7f06014c;
    }
    public static final class integer {
        public static final int num_cols=0x7f0b0000;
    }
    public static final class layout {
        public static final int a=0x7f030000;
        public static final int act_pull_to_refresh_sample=0x7f030001;
        public static final int act_sample=0x7f030002;
        public static final int activity_ablist_view_base=0x7f030003;
        public static final int activity_at_me_fragment=0x7f030004;
        public static final int activity_base=0x7f030005;
        public static final int activity_choose_tu_ji=0x7f030006;
        public static final int activity_deng_lu=0x7f030007;
        public static final int activity_fa_bu=0x7f030008;
        public static final int activity_fa_xian=0x7f030009;
        public static final int activity_fa_xian_detail=0x7f03000a;
        public static final int activity_fen_si__guan_zhu_=0x7f03000b;
        public static final int activity_fen_si_fragment=0x7f03000c;
        public static final int activity_first_activiy=0x7f03000d;
        public static final int activity_first_run=0x7f03000e;
        public static final int activity_foucus_fragment=0x7f03000f;
        public static final int activity_ge_ren_shi_jiao=0x7f030010;
        public static final int activity_go_search=0x7f030011;
        public static final int activity_gosearch_user_fragment=0x7f030012;
        public static final int activity_guan_yu=0x7f030013;
        public static final int activity_guan_zhu=0x7f030014;
        public static final int activity_huo_qu_tou_xiang=0x7f030015;
        public static final int activity_image_info=0x7f030016;
        public static final int activity_image_pu_bu=0x7f030017;
        public static final int activity_loading_page=0x7f030018;
        public static final int activity_main=0x7f030019;
        public static final int activity_main_page=0x7f03001a;
        public static final int activity_my_tu_ji=0x7f03001b;
        public static final int activity_new_main_page=0x7f03001c;
        public static final int activity_newmainpage_slidermenu=0x7f03001d;
        public static final int activity_other_ge_ren_shi_jiao=0x7f03001e;
        public static final int activity_other_weishangpu=0x7f03001f;
        public static final int activity_pic_view_pager=0x7f030020;
        public static final int activity_ping_lun=0x7f030021;
        public static final int activity_rotaing=0x7f030022;
        public static final int activity_search=0x7f030023;
        public static final int activity_second=0x7f030024;
        public static final int activity_set_more_message=0x7f030025;
        public static final int activity_setting=0x7f030026;
        public static final int activity_shou_ji=0x7f030027;
        public static final int activity_simple_pic=0x7f030028;
        public static final int activity_take_phote=0x7f030029;
        public static final int activity_tu_ji=0x7f03002a;
        public static final int activity_tu_ji_detail=0x7f03002b;
        public static final int activity_tu_pian=0x7f03002c;
        public static final int activity_tu_pianfragment=0x7f03002d;
        public static final int activity_tu_tifragment=0x7f03002e;
        public static final int activity_tui_jian=0x7f03002f;
        public static final int activity_wei_shang_pu=0x7f030030;
        public static final int activity_xiao_xi=0x7f030031;
        public static final int activity_xiao_xi_fragment=0x7f030032;
        public static final int activity_yi_jian_fan_kui=0x7f030033;
        public static final int activity_zan=0x7f030034;
        public static final int activity_zanfragment=0x7f030035;
        public static final int activity_zhu_ce=0x7f030036;
        public static final int activity_zi=0x7f030037;
        public static final int activity_zi_fragment=0x7f030038;
        public static final int activity_zi_fragment_acitivty=0x7f030039;
        public static final int b=0x7f03003a;
        public static final int c=0x7f03003b;
        public static final int company_popuwindow=0x7f03003c;
        public static final int customprogressdialog=0x7f03003d;
        public static final int d=0x7f03003e;
        public static final int dialog_company=0x7f03003f;
        public static final int dialog_denglu=0x7f030040;
        public static final int dialog_gologin=0x7f030041;
        public static final int dialog_personal=0x7f030042;
        public static final int dialog_register=0x7f030043;
        public static final int faxianpic_item=0x7f030044;
        public static final int gerenzhuyepic_item=0x7f030045;
        public static final int guanzhu_fensi_item=0x7f030046;
        public static final int item_pager_image=0x7f030047;
        public static final int item_sample=0x7f030048;
        public static final int keyword_item=0x7f030049;
        public static final int loading_image=0x7f03004a;
        public static final int main_page_pic_item=0x7f03004b;
        public static final int mainpic_item=0x7f03004c;
        public static final int nicheng_layout=0x7f03004d;
        public static final int normalprogressdialog=0x7f03004e;
        public static final int other_activity_tu_ji=0x7f03004f;
        public static final int password_layout=0x7f030050;
        public static final int pic_item=0x7f030051;
        public static final int pinglun_item=0x7f030052;
        public static final int ptr_header=0x7f030053;
        public static final int share_picture_popuwindow=0x7f030054;
        public static final int simple_spinner_item=0x7f030055;
        public static final int slidingmenumain=0x7f030056;
        public static final int softupdate_progress=0x7f030057;
        public static final int tiji_xiaoxi_item=0x7f030058;
        public static final int tuji_listview_item=0x7f030059;
        public static final int ueremail_layout=0x7f03005a;
        public static final int uername_layout=0x7f03005b;
        public static final int ui=0x7f03005c;
        public static final int umeng_common_download_notification=0x7f03005d;
        public static final int umeng_update_dialog=0x7f03005e;
        public static final int webview_sina=0x7f03005f;
        public static final int weishangpu_frag=0x7f030060;
        public static final int weishangpu_qiyejianjie_fragment=0x7f030061;
        public static final int weishangpu_qiyejianjie_fragment_h1=0x7f030062;
        public static final int xlistview_footer=0x7f030063;
        public static final int xlistview_header=0x7f030064;
    }
    public static final class menu {
        public static final int ablist_view_base=0x7f0d0000;
        public static final int at_me=0x7f0d0001;
        public static final int base=0x7f0d0002;
        public static final int choose_tu_ji=0x7f0d0003;
        public static final int company_user_popu_window=0x7f0d0004;
        public static final int deng_lu=0x7f0d0005;
        public static final int fa_bu=0x7f0d0006;
        public static final int fa_xian=0x7f0d0007;
        public static final int fa_xian_detail=0x7f0d0008;
        public static final int fen_si=0x7f0d0009;
        public static final int fen_si__guan_zhu_=0x7f0d000a;
        public static final int first_activiy=0x7f0d000b;
        public static final int first_run=0x7f0d000c;
        public static final int foucus=0x7f0d000d;
        public static final int ge_ren_shi_jiao=0x7f0d000e;
        public static final int go_search=0x7f0d000f;
        public static final int guan_yu=0x7f0d0010;
        public static final int guan_zhu=0x7f0d0011;
        public static final int huo_qu_tou_xiang=0x7f0d0012;
        public static final int image_info=0x7f0d0013;
        public static final int image_pu_bu=0x7f0d0014;
        public static final int loading_page=0x7f0d0015;
        public static final int main=0x7f0d0016;
        public static final int main_page=0x7f0d0017;
        public static final int my_tu_ji=0x7f0d0018;
        public static final int new_main_page=0x7f0d0019;
        public static final int other_ge_ren_shi_jiao=0x7f0d001a;
        public static final int pic_view_pager=0x7f0d001b;
        public static final int ping_lun=0x7f0d001c;
        public static final int rotaing=0x7f0d001d;
        public static final int search=0x7f0d001e;
        public static final int second=0x7f0d001f;
        public static final int set_more_message=0x7f0d0020;
        public static final int setting=0x7f0d0021;
        public static final int shou_ji=0x7f0d0022;
        public static final int simple_pic=0x7f0d0023;
        public static final int take_phote=0x7f0d0024;
        public static final int tu_ji=0x7f0d0025;
        public static final int tu_ji_detail=0x7f0d0026;
        public static final int tu_pian=0x7f0d0027;
        public static final int tu_pianfragment=0x7f0d0028;
        public static final int tu_tifragment=0x7f0d0029;
        public static final int tui_jian=0x7f0d002a;
        public static final int wei_shang_pu=0x7f0d002b;
        public static final int xiao_xi=0x7f0d002c;
        public static final int yi_jian_fan_kui=0x7f0d002d;
        public static final int zan=0x7f0d002e;
        public static final int zanfragment=0x7f0d002f;
        public static final int zhu_ce=0x7f0d0030;
        public static final int zi=0x7f0d0031;
        public static final int zi_fragment_acitivty=0x7f0d0032;
    }
    public static final class raw {
        public static final int robot=0x7f050000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f080083;
        public static final int UMBreak_Network=0x7f08007b;
        public static final int UMDialog_InstallAPK=0x7f080087;
        public static final int UMGprsCondition=0x7f080081;
        public static final int UMIgnore=0x7f080085;
        public static final int UMNewVersion=0x7f08007d;
        public static final int UMNotNow=0x7f080084;
        public static final int UMTargetSize=0x7f080080;
        public static final int UMToast_IsUpdating=0x7f080086;
        public static final int UMUpdateCheck=0x7f080088;
        public static final int UMUpdateContent=0x7f08007e;
        public static final int UMUpdateNow=0x7f080082;
        public static final int UMUpdateSize=0x7f08007f;
        public static final int UMUpdateTitle=0x7f08007c;
        public static final int action_settings=0x7f080004;
        public static final int app_name=0x7f08001e;
        public static final int app_word=0x7f08001f;
        public static final int hello_world=0x7f080005;
        public static final int imageinfo_biaoqian=0x7f080033;
        public static final int imageinfo_detail=0x7f080032;
        public static final int imageinfo_title=0x7f080031;
        public static final int immediately_login=0x7f080018;
        public static final int input_password=0x7f080017;
        public static final int input_register_next=0x7f08001d;
        public static final int input_username_email=0x7f080016;
        public static final int login=0x7f080015;
        public static final int login_text=0x7f080019;
        public static final int login_text_tuwowo=0x7f08001a;
        public static final int menu_item_clear_disc_cache=0x7f08000c;
        public static final int menu_item_clear_memory_cache=0x7f08000b;
        public static final int menu_item_pause_on_fling=0x7f08000e;
        public static final int menu_item_pause_on_scroll=0x7f08000d;
        public static final int nicheng=0x7f08001c;
        public static final int other_gengxin=0x7f080028;
        public static final int other_guanyu=0x7f080027;
        public static final int other_pingfen=0x7f080024;
        public static final int other_qingli=0x7f080029;
        public static final int other_text=0x7f080023;
        public static final int other_tuichu=0x7f08002a;
        public static final int other_tuijian=0x7f080025;
        public static final int other_yijian=0x7f080026;
        public static final int prompt_age=0x7f08005d;
        public static final int prompt_sex=0x7f08005e;
        public static final int ptr_last_updated=0x7f080003;
        public static final int ptr_pull_to_refresh=0x7f080000;
        public static final int ptr_refreshing=0x7f080002;
        public static final int ptr_release_to_refresh=0x7f080001;
        public static final int register=0x7f08001b;
        public static final int setting=0x7f080021;
        public static final int sina_microblog=0x7f080050;
        public static final int soft_update_cancel=0x7f080065;
        public static final int soft_update_info=0x7f080061;
        public static final int soft_update_later=0x7f080063;
        public static final int soft_update_no=0x7f08005f;
        public static final int soft_update_title=0x7f080060;
        public static final int soft_update_updatebtn=0x7f080062;
        public static final int soft_updating=0x7f080064;
        public static final int text_go=0x7f080020;
        public static final int title_activity_ablist_view_base=0x7f08000f;
        public static final int title_activity_at_me_fragment=0x7f08004e;
        public static final int title_activity_base=0x7f08000a;
        public static final int title_activity_choose_tu_ji=0x7f08003f;
        public static final int title_activity_company_user_popu_window=0x7f080038;
        public static final int title_activity_deng_lu=0x7f080012;
        public static final int title_activity_fa_bu=0x7f080039;
        public static final int title_activity_fa_xian=0x7f080014;
        public static final int title_activity_fa_xian_detail=0x7f08005b;
        public static final int title_activity_fen_si__guan_zhu_=0x7f08004a;
        public static final int title_activity_fen_si_fragment=0x7f080049;
        public static final int title_activity_first_activiy=0x7f080007;
        public static final int title_activity_first_run=0x7f08004b;
        public static final int title_activity_foucus_fragment=0x7f080048;
        public static final int title_activity_ge_ren_shi_jiao=0x7f08002d;
        public static final int title_activity_go_search=0x7f080057;
        public static final int title_activity_guan_yu=0x7f080066;
        public static final int title_activity_guan_zhu=0x7f080011;
        public static final int title_activity_huo_qu_tou_xiang=0x7f080067;
        public static final int title_activity_image_info=0x7f080009;
        public static final int title_activity_image_pu_bu=0x7f080010;
        public static final int title_activity_loading_page=0x7f08004c;
        public static final int title_activity_main_page=0x7f080006;
        public static final int title_activity_my_tu_ji=0x7f080040;
        public static final int title_activity_new_main_page=0x7f08004d;
        public static final int title_activity_other_ge_ren_shi_jiao=0x7f08006a;
        public static final int title_activity_pic_view_pager=0x7f080034;
        public static final int title_activity_ping_lun=0x7f08006b;
        public static final int title_activity_rotaing=0x7f080068;
        public static final int title_activity_search=0x7f08002c;
        public static final int title_activity_second=0x7f080008;
        public static final int title_activity_set_more_message=0x7f080056;
        public static final int title_activity_setting=0x7f080022;
        public static final int title_activity_shou_ji=0x7f08002f;
        public static final int title_activity_simple_pic=0x7f08003e;
        public static final int title_activity_take_phote=0x7f08002b;
        public static final int title_activity_tu_ji=0x7f080035;
        public static final int title_activity_tu_ji_detail=0x7f08005a;
        public static final int title_activity_tu_pian=0x7f080036;
        public static final int title_activity_tu_pianfragment=0x7f08003b;
        public static final int title_activity_tu_tifragment=0x7f08003a;
        public static final int title_activity_tui_jian=0x7f080058;
        public static final int title_activity_wei_shang_pu=0x7f080030;
        public static final int title_activity_xiao_xi=0x7f08002e;
        public static final int title_activity_xiao_xi_fragment=0x7f08004f;
        public static final int title_activity_yi_jian_fan_kui=0x7f08005c;
        public static final int title_activity_zan=0x7f080037;
        public static final int title_activity_zanfragment=0x7f08003c;
        public static final int title_activity_zhu_ce=0x7f080013;
        public static final int title_activity_zi=0x7f08003d;
        public static final int title_activity_zi_fragment=0x7f080041;
        public static final int title_activity_zi_fragment_acitivty=0x7f080059;
        public static final int toast_net=0x7f080069;
        public static final int umeng_common_action_cancel=0x7f080070;
        public static final int umeng_common_action_continue=0x7f08006f;
        public static final int umeng_common_action_info_exist=0x7f08006c;
        public static final int umeng_common_action_pause=0x7f08006e;
        public static final int umeng_common_download_failed=0x7f080076;
        public static final int umeng_common_download_finish=0x7f080077;
        public static final int umeng_common_download_notification_prefix=0x7f080071;
        public static final int umeng_common_icon=0x7f08007a;
        public static final int umeng_common_info_interrupt=0x7f08006d;
        public static final int umeng_common_network_break_alert=0x7f080075;
        public static final int umeng_common_patch_finish=0x7f080078;
        public static final int umeng_common_pause_notification_prefix=0x7f080072;
        public static final int umeng_common_silent_download_finish=0x7f080079;
        public static final int umeng_common_start_download_notification=0x7f080073;
        public static final int umeng_common_start_patch_notification=0x7f080074;
        public static final int weibosdk_demo_toast_auth_canceled=0x7f080053;
        public static final int weibosdk_demo_toast_auth_failed=0x7f080052;
        public static final int weibosdk_demo_toast_auth_success=0x7f080051;
        public static final int weibosdk_demo_token_has_existed=0x7f080055;
        public static final int weibosdk_demo_token_to_string_format_1=0x7f080054;
        public static final int xlistview_footer_hint_normal=0x7f080046;
        public static final int xlistview_footer_hint_ready=0x7f080047;
        public static final int xlistview_header_hint_loading=0x7f080044;
        public static final int xlistview_header_hint_normal=0x7f080042;
        public static final int xlistview_header_hint_ready=0x7f080043;
        public static final int xlistview_header_last_time=0x7f080045;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070008;
        public static final int AppTheme=0x7f070007;
        public static final int CustomDialog=0x7f07000a;
        public static final int CustomProgressDialog=0x7f070009;
        public static final int PersonalDialogStyle=0x7f070012;
        public static final int PopupAnimation=0x7f070013;
        public static final int TitleTextStyle=0x7f070011;
        public static final int fabuImageStyle=0x7f070014;
        public static final int ptr_arrow=0x7f070002;
        public static final int ptr_header=0x7f070001;
        public static final int ptr_headerContainer=0x7f070000;
        public static final int ptr_last_updated=0x7f070006;
        public static final int ptr_spinner=0x7f070003;
        public static final int ptr_text=0x7f070005;
        public static final int ptr_textwrapper=0x7f070004;
        public static final int settingButtonClearStyle=0x7f070010;
        public static final int settingButtonStyle=0x7f07000f;
        public static final int settingImageStyle=0x7f07000d;
        public static final int settingTextStyle=0x7f07000c;
        public static final int settingViewStyle=0x7f07000e;
        public static final int sliderbuttonname=0x7f07000b;
        public static final int viewStyle=0x7f070015;
    }
    public static final class styleable {
        public static final int AbsListView_cacheColorHint=0x00000006;
        public static final int AbsListView_choiceMode=0x00000009;
        public static final int AbsListView_drawSelectorOnTop=0x00000001;
        public static final int AbsListView_fastScrollAlwaysVisible=0x0000000a;
        public static final int AbsListView_fastScrollEnabled=0x00000007;
        public static final int AbsListView_listSelector=0x00000000;
        public static final int AbsListView_scrollingCache=0x00000003;
        public static final int AbsListView_smoothScrollbar=0x00000008;
        public static final int AbsListView_stackFromBottom=0x00000002;
        public static final int AbsListView_textFilterEnabled=0x00000004;
        public static final int AbsListView_transcriptMode=0x00000005;
        public static final int ListView_dividerHeight=0x00000000;
        public static final int ListView_footerDividersEnabled=0x00000002;
        public static final int ListView_headerDividersEnabled=0x00000001;
        public static final int ListView_overScrollFooter=0x00000004;
        public static final int ListView_overScrollHeader=0x00000003;
        public static final int PinterestLikeAdapterView_plaColumnNumber=0x00000000;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft=0x00000002;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight=0x00000003;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber=0x00000001;
        public static final int RoundAngleImageView_roundHeight=0x00000001;
        public static final int RoundAngleImageView_roundWidth=0x00000000;
        public static final int SlidingMenu_behindOffset=0x00000003;
        public static final int SlidingMenu_behindScrollScale=0x00000005;
        public static final int SlidingMenu_behindWidth=0x00000004;
        public static final int SlidingMenu_fadeDegree=0x0000000b;
        public static final int SlidingMenu_fadeEnabled=0x0000000a;
        public static final int SlidingMenu_mode=0x00000000;
        public static final int SlidingMenu_selectorDrawable=0x0000000d;
        public static final int SlidingMenu_selectorEnabled=0x0000000c;
        public static final int SlidingMenu_shadowDrawable=0x00000008;
        public static final int SlidingMenu_shadowWidth=0x00000009;
        public static final int SlidingMenu_touchModeAbove=0x00000006;
        public static final int SlidingMenu_touchModeBehind=0x00000007;
        public static final int SlidingMenu_viewAbove=0x00000001;
        public static final int SlidingMenu_viewBehind=0x00000002;
        public static final int ViewGroup_addStatesFromChildren=0x00000007;
        public static final int ViewGroup_alwaysDrawnWithCache=0x00000006;
        public static final int ViewGroup_animateLayoutChanges=0x00000000;
        public static final int ViewGroup_animationCache=0x00000004;
        public static final int ViewGroup_clipChildren=0x00000001;
        public static final int ViewGroup_clipToPadding=0x00000002;
        public static final int ViewGroup_descendantFocusability=0x00000008;
        public static final int ViewGroup_layoutAnimation=0x00000003;
        public static final int ViewGroup_persistentDrawingCache=0x00000005;
        public static final int ViewGroup_splitMotionEvents=0x00000009;
        public static final int View_accessibilityFocusable=0x00000042;
        public static final int View_alpha=0x00000032;
        public static final int View_clickable=0x00000024;
        public static final int View_contentDescription=0x0000002f;
        public static final int View_drawingCacheQuality=0x00000028;
        public static final int View_duplicateParentState=0x0000002a;
        public static final int View_fadeScrollbars=0x00000012;
        public static final int View_fadingEdge=0x0000001c;
        public static final int View_fadingEdgeLength=0x0000001e;
        public static final int View_filterTouchesWhenObscured=0x00000027;
        public static final int View_fitsSystemWindows=0x0000000e;
        public static final int View_focusable=0x0000000b;
        public static final int View_focusableInTouchMode=0x0000000c;
        public static final int View_hapticFeedbackEnabled=0x0000002e;
        public static final int View_id=0x00000000;
        public static final int View_importantForAccessibility=0x00000041;
        public static final int View_isScrollContainer=0x00000011;
        public static final int View_keepScreenOn=0x00000029;
        public static final int View_layerType=0x0000003d;
        public static final int View_layoutDirection=0x0000003e;
        public static final int View_longClickable=0x00000025;
        public static final int View_minHeight=0x0000002b;
        public static final int View_minWidth=0x0000002c;
        public static final int View_nextFocusDown=0x00000022;
        public static final int View_nextFocusForward=0x00000023;
        public static final int View_nextFocusLeft=0x0000001f;
        public static final int View_nextFocusRight=0x00000020;
        public static final int View_nextFocusUp=0x00000021;
        public static final int View_onClick=0x00000030;
        public static final int View_overScrollMode=0x00000031;
        public static final int View_padding=0x00000004;
        public static final int View_paddingBottom=0x00000008;
        public static final int View_paddingEnd=0x0000000a;
        public static final int View_paddingLeft=0x00000005;
        public static final int View_paddingRight=0x00000007;
        public static final int View_paddingStart=0x00000009;
        public static final int View_paddingTop=0x00000006;
        public static final int View_requiresFadingEdge=0x0000001d;
        public static final int View_rotation=0x00000037;
        public static final int View_rotationX=0x00000038;
        public static final int View_rotationY=0x00000039;
        public static final int View_saveEnabled=0x00000026;
        public static final int View_scaleX=0x0000003a;
        public static final int View_scaleY=0x0000003b;
        public static final int View_scrollX=0x00000002;
        public static final int View_scrollY=0x00000003;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack=0x0000001a;
        public static final int View_scrollbarAlwaysDrawVerticalTrack=0x0000001b;
        public static final int View_scrollbarDefaultDelayBeforeFade=0x00000014;
        public static final int View_scrollbarFadeDuration=0x00000013;
        public static final int View_scrollbarSize=0x00000015;
        public static final int View_scrollbarStyle=0x00000010;
        public static final int View_scrollbarThumbHorizontal=0x00000016;
        public static final int View_scrollbarThumbVertical=0x00000017;
        public static final int View_scrollbarTrackHorizontal=0x00000018;
        public static final int View_scrollbarTrackVertical=0x00000019;
        public static final int View_scrollbars=0x0000000f;
        public static final int View_soundEffectsEnabled=0x0000002d;
        public static final int View_tag=0x00000001;
        public static final int View_textAlignment=0x00000040;
        public static final int View_textDirection=0x0000003f;
        public static final int View_transformPivotX=0x00000035;
        public static final int View_transformPivotY=0x00000036;
        public static final int View_translationX=0x00000033;
        public static final int View_translationY=0x00000034;
        public static final int View_verticalScrollbarPosition=0x0000003c;
        public static final int View_visibility=0x0000000d;
        public static final int[] AbsListView={0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
                0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d};
        public static final int[] ListView={0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062};
        public static final int[] PinterestLikeAdapterView={0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005};
        public static final int[] RoundAngleImageView={0x7f010071, 0x7f010072};
        public static final int[] SlidingMenu={0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
                0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070};
        public static final int[] View={0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
                0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
                0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
                0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
                0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
                0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048};
        public static final int[] ViewGroup={0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
                0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052};
    }
}
