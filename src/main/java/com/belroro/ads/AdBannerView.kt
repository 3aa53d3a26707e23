/*
 * A FrameLayout that hosts a banner ad. It stacks a full-size placeholder layer under a centered,
 * wrap-content ad layer. It reads its banner type, aspect ratio and placeholder settings from XML,
 * and it can collapse itself when set to hide while empty. Once attached, it finds its
 * ComponentActivity and observes the view tree's lifecycle: ON_CREATE hides it and ON_RESUME runs
 * the hide-if-empty check. When an aspect size is given, onMeasure shrinks the non-exact side so
 * the padded content area keeps that ratio.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlin.math.abs
import kotlin.math.min

/**
 * It can be built from code or from XML. Only the attrs path reads styled attributes, so a view
 * made with a null AttributeSet keeps bannerType 0, no aspect size and no placeholder.
 */
open class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver {
    private var placeholderView: View? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var compatActivity: ComponentActivity? = null
    private var hideWhenEmpty = false
    private var bannerType = 0
    private var hideWhenEmptyFromXml = false
    /**
     * Width-to-height ratio from XML. It stays null when the attribute is absent or cannot be
     * parsed, and null or a non-positive side turns off the ratio logic in onMeasure.
     */
    private var aspectSize: Size? = null
    var initSize: Size? = null
    private var placeholderSet = false
    /**
     * 0 means no layout resource. A placeholder is inflated only when placeholderSet is true and
     * this id is non-zero.
     */
    private var placeholderLayoutId = 0

    // ====== 子 View 界面视图图层封装 ======
    // 占位图层
    private val placeholderFrameLayer by lazy {
        // addLayers adds this layer first, so it is drawn beneath the ad layer and fills the whole
        // banner.
        FrameLayout(context).apply {
            setBackgroundColor(Color.RED)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER
            )
        }
    }

    // 广告图层（所有 Banner 视图容器）
    val adsFrameLayout by lazy {
        // Public so callers can put the banner into it. It wraps its content and is centered, so a
        // smaller ad sits in the middle of the placeholder.
        FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        }
    }

    // ====== 接口回调 ======
    /**
     * The app's part in showing banners: whether to show ads at all, the size of a banner, and
     * showing one in a container.
     */
    interface AdBannerViewDelegate {
        fun isSwitchAd(): Boolean
        fun getCodeSize(tag: Int): Size?
        fun showBannerAd(tag: Int, activity: AppCompatActivity, container: FrameLayout, listener: AdsUtils.BannerAdsListener): Size?
    }

    interface AdsBannerViewListener

    interface AdsBannerListener

    /**
     * setPlaceholderViewHolder passes it the current placeholder view, so it can fill in that
     * view's contents.
     */
    interface PlaceholderViewHolder {
        fun bind(view: View) //子类实现，绑定逻辑
    }

    var adsBannerViewListener: AdsBannerViewListener?
        get() = null
        set(value) {}

    // ====== 初始化加载 ======
    init {
        // 解析 XML 属性
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, AdBannerStyleable.AdBannerView)
            // 优先使用 bannerType 属性，为 0 时使用备用属性
            bannerType = typedArray.getInt(AdBannerStyleable.bannerTypeAttr, 0)
            // A bannerType of 0 means the primary attribute was missing or zero, so the fallback
            // attribute is tried. If both are 0, the type stays 0.
            if (bannerType == 0) {
                bannerType = typedArray.getInt(AdBannerStyleable.bannerTypeFallbackAttr, 0)
            }
            if (typedArray.getBoolean(AdBannerStyleable.autoLoadAttr, false))
                loadAds() // 自动加载广告
            hideWhenEmptyFromXml = typedArray.getBoolean(AdBannerStyleable.hideWhenEmptyAttr, false)
            aspectSize = typedArray.getString(AdBannerStyleable.aspectSizeAttr)?.let { sizeString ->
                try {
                    // Size.parseSize accepts text such as "16x9" or "16*9". Any parse failure
                    // leaves aspectSize null instead of failing view construction.
                    Size.parseSize(sizeString)
                } catch (e: Exception) {
                    null
                }
            }
            AdsUtils.getAdsListener()
            placeholderSet = typedArray.getBoolean(AdBannerStyleable.placeholderSetAttr, false)
            AdsUtils.getAdsListener()
            placeholderLayoutId = typedArray.getResourceId(AdBannerStyleable.placeholderLayoutIdAttr, 0)
            // Recycled only after every attribute has been read. placeholderSet and
            // placeholderLayoutId must be set here before inflatePlaceholder runs below, which in
            // turn follows addLayers.
            typedArray.recycle()
        }

        // 2. 构建占位图层和广告图层
        addLayers()

        // 3. 根据XML中的属性设置占位视图
        inflatePlaceholder()
    }

    /**
     * Walks the ContextWrapper chain through baseContext and returns the first ComponentActivity.
     * A context that is neither an activity nor a wrapper ends the walk with null.
     */
    fun getActivity(context: Context = this.context): ComponentActivity? = generateSequence(context) {
        when (it) {
            is ComponentActivity -> it
            is ContextWrapper     -> it.baseContext
            else                  -> null
        }
    }.filterIsInstance<ComponentActivity>().firstOrNull()

    /**
     * Posted so the collapse runs after the current layout pass. It removes both layers and forces
     * a height of 0, so the banner takes no space even if visibility changes later.
     */
    fun collapseAfterLayout() {
        post {
            removeAllViews()
            layoutParams.height = 0
            requestLayout()
        }
    }

    /**
     * Android rejects adding a child that already has a parent, so calling this again while the
     * layers are attached throws.
     */
    fun addLayers() {
        addView(placeholderFrameLayer)
        addView(adsFrameLayout)
    }

    fun inflatePlaceholder() {
        if (placeholderSet) {
            val placeholderView = if (placeholderLayoutId != 0) {
                // Inflated with this view as root but not attached, so the layout's layout_*
                // attributes become FrameLayout params before setPlaceholder moves the view into
                // the placeholder layer.
                LayoutInflater.from(context).inflate(placeholderLayoutId, this, false)
            } else {
                AdsUtils.getAdsListener()
                null
            }
            placeholderView?.let { setPlaceholder(it) }
        }
    }

    fun hideIfEmpty() {
        // Either the runtime flag or the XML flag is enough. Visibility becomes GONE at once,
        // while the posted collapse follows after layout.
        if (hideWhenEmpty || hideWhenEmptyFromXml) {
            AdsUtils.getAdsListener()
            AdsUtils.logAds("AdBannerView====>Banner代理为空， bannerView隐藏")
            collapseAfterLayout()
            visibility = GONE
        }
    }

    /**
     * Replaces any earlier placeholder, and also marks placeholderSet true for views created
     * without XML.
     */
    fun setPlaceholder(view: View) {
        placeholderSet = true
        AdsUtils.getAdsListener()
        placeholderView = view
        placeholderFrameLayer.removeAllViews()
        placeholderFrameLayer.addView(view)
    }

    fun setPlaceholderViewHolder(placeholderViewHolder: PlaceholderViewHolder) {
        // Does nothing until a placeholder exists, so call it after setPlaceholder or after XML
        // inflation.
        placeholderView?.let { placeholderViewHolder.bind(it) }
    }

    fun loadAds() {
        AdsUtils.getAdsInitHelper()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        compatActivity = getActivity()
        if (compatActivity == null) {
            AdsUtils.logAds("onAttachedToWindow  compatActivity is null")
        } else {
            // The observer is registered only when an activity was found. Lifecycle replays events
            // up to the current state, so attaching inside a resumed screen delivers ON_CREATE and
            // ON_RESUME straight away.
            lifecycleOwner = findViewTreeLifecycleOwner()
            lifecycleOwner?.lifecycle?.addObserver(this)
            AdsUtils.logAds("onAttachedToWindow", "$lifecycleOwner")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Undoes the registration from onAttachedToWindow. With a null owner nothing happens.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The adjusted side is never larger than what super.onMeasure produced, so this can only
        // shrink the view toward the ratio.
        val aspectSize = aspectSize ?: return
        if (aspectSize.width <= 0 || aspectSize.height <= 0) return
        val targetAspect = aspectSize.width.toFloat() / aspectSize.height
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // 如果宽高都是确定的，不需要调整
        val isWidthExact = widthMode == MeasureSpec.EXACTLY
        val isHeightExact = heightMode == MeasureSpec.EXACTLY
        // With both sides fixed by the parent, the ratio cannot be applied.
        if (isWidthExact && isHeightExact) return

        // 获取当前尺寸
        var width = resolveDimension(measuredWidth, measuredWidth, widthMeasureSpec)
        var height = resolveDimension(measuredHeight, measuredHeight, heightMeasureSpec)

        // 计算当前宽高比
        val currentAspect = (width - paddingLeft - paddingRight).toFloat() / (height - paddingTop - paddingBottom)
        // The tolerance avoids re-measuring when the ratio already matches apart from float
        // rounding.
        if (abs(currentAspect - targetAspect) < 0.0000001) return
        // 调整宽度或高度
        var widthChanged = false
        // Example: aspect 16:9, width AT_MOST 400, height EXACTLY 90, measured 400x90 and no
        // padding. Then targetWidth = 90 × 1.777 = 160, resolveDimension gives 160, and the result
        // is 160x90.
        if (!isWidthExact) {
            // 按高度计算宽度
            val targetWidth = ((height - paddingTop - paddingBottom) * targetAspect).toInt() + paddingLeft + paddingRight
            if (isHeightExact) {
                width = resolveDimension(targetWidth, measuredWidth, widthMeasureSpec)
            }
            if (targetWidth <= width) {
                widthChanged = true
                width = targetWidth
            }
        }
        // The height is fitted only if the width did not change. When the target height exceeds
        // the resolved height, the height is left as it is.
        if (!widthChanged && !isHeightExact) {
            // 按宽度计算高度
            val targetHeight = ((width - paddingLeft - paddingRight) / targetAspect).toInt() + paddingTop + paddingBottom
            if (isWidthExact) {
                height = resolveDimension(targetHeight, measuredHeight, heightMeasureSpec)
            }
            if (targetHeight <= height) {
                height = targetHeight
            }
        }

        // 设置最终测量尺寸
        setMeasuredDimension(width, height)
    }

    // 辅助方法，获取实际尺寸
    fun resolveDimension(size: Int, otherSize: Int, measureSpec: Int): Int {
        // EXACTLY returns the spec size. AT_MOST caps size at the spec and at otherSize.
        // UNSPECIFIED takes the smaller of size and otherSize.
        val mode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> min(size.coerceAtMost(specSize), otherSize)
            else                -> min(size, otherSize)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Lifecycle events reach this only while the view is attached and registered; events other
        // than ON_CREATE and ON_RESUME are ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                AdsUtils.getAdsListener()
                AdsUtils.logAds("AdBannerView====>开始加载banner广告--$bannerType null")
                try {
                    AdsUtils.getAdsListener()
                    AdsUtils.logAds("AdBannerView====>Banner代理为空， bannerView隐藏")
                    // On ON_CREATE the banner type is logged and the view is set to GONE.
                    visibility = GONE
                } catch (e: Exception) {
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // Each resume checks again, so a banner marked hide-when-empty collapses whenever
                // its screen comes back.
                hideIfEmpty()
            }

            else -> {}
        }
    }
}
