package com.base.subscribe.module.product.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt

/**
 * 会员产品列表的风格类，可通过copy动态修改
 * @see copy
 */
data class ProductItemStyle(
    @ColorInt
    val productItemBackground: Int,
    var productTitleTextColor: ColorStateList?,
    var productDescribeTextColor: ColorStateList?,

    // 原产品价
    var productOriginalPriceTextColor: ColorStateList?,

    // 产品价
    var productPriceTextColor: ColorStateList?,
    // 角标
    var productItemBadge: Drawable?,
    var productItemBadgeTextColor: ColorStateList?,
    // 角标在产品项中的位置
    @GravityInt
    val productItemBadgeGravity: Int,
    // 是否显示右侧角标
    val productItemBadgeRightShow: Boolean,
    // 右侧角标的lottie
    var productItemBadgeRightLottie: String?,

    // 倒计时背景图
    var countdownBackground: Drawable?,
    var countdownTextColor: ColorStateList?,

    @ColorInt
    val payChannelBackground: Int,
    var payChannelTextColor: ColorStateList?,
    @DrawableRes
    val payChannelButton: Int,

    // 支付方式(阿里)
    var payChannelAliIcon: Drawable?,
    // 支付方式(微信)
    var payChannelWeChatIcon: Drawable?,
    // 用户协议和隐私协议勾选按钮
    var agreeButton: Drawable?,
    // 会员购买按钮
    var subButtonLottie: String?,
    // 会员购买按钮的角标
    var subButtonBadge: Drawable?,
    @ColorInt
    val subButtonBadgeTextColor: Int,
    @ColorInt
    val renewalTextColor: Int,

    // banner角标
    var bannerBadge: Drawable?,
    @ColorInt
    val bannerTextColor: Int,
    @ColorInt
    val bannerIndicatorColor: Int,
    @ColorInt
    val bannerIndicatorSelectColor: Int


) {


}
