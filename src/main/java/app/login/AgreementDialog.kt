/*
 * Shows a confirmation dialog that does not close on an outside tap, styled from the PnDialog
 * attributes of PhoneLoginHelper.mConfirmDialogStyleRes. onCreate sets the lazily inflated binding
 * as the content, then applies the styles. Styling also wires the two buttons and builds the
 * message with two clickable agreement links. Each link title sits in a Ref.ObjectRef holder that
 * is shared with its click span, which reads the title when tapped. Confirm runs onConfirm and
 * then dismisses; cancel only dismisses.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref

/**
 * 协议弹框
 */
class AgreementDialog(context: Context, private val onConfirm: (() -> Unit)?) :
    Dialog(context, R.style.PnCustomDialog) {

    /**
     * Inflated on first access, which is setContentView in onCreate; applyStyles styles this same
     * instance, so its changes land on the views that are shown.
     */
    private val binding: DialogViewBinding by lazy {
        DialogViewBinding.inflate (
            LayoutInflater.from(context)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false) // 设置点击外部无效

        setContentView(binding.root)

        // 应用样式属性
        applyStyles()
    }
    /**
     * Returns without showing when the host Activity is finishing or destroyed, and drops a
     * BadTokenException from the window manager, so a late call is ignored instead of crashing; a
     * non-Activity context skips the state check.
     */
    override fun show() {
        // 在显示前检查activity是否有效
        val context = context
        if (context is Activity) {
            // 检查Activity状态，避免窗口令牌异常
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }

        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // 窗口令牌异常，Activity可能已销毁或不再活跃
        }
    }

    /**
     * 应用样式属性
     */
    private fun applyStyles() {
        // Stays null if obtaining the attributes throws; every styling step below is then skipped
        // through ?. and the layout's own values remain, while the click listeners and the default
        // agreement text are still set up.
        var a: TypedArray? = null
        try {
            a = context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        } catch (e: Exception) {
        }

        // 设置标题文本
        val titleText = a?.getString(R.styleable.PnDialog_pn_title_name)
        // A blank or missing title keeps the layout text; the button texts below follow the same
        // rule.
        if (!titleText.isNullOrBlank()) {
            binding.dialogTitleTv.text = titleText
        }

        // 设置标题颜色
        a?.getColorStateList(R.styleable.PnDialog_pn_title_color)?.let {
            // getColorStateList returns null for an absent attribute, so the layout color is kept;
            // the other colors and drawables here behave the same way.
            binding.dialogTitleTv.setTextColor(it)
        }

        // 设置协议文本颜色
        a?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)?.let {
            binding.messageTv.setTextColor(it)
        }

        // 设置协议文本字体大小
        a?.getDimension(
            R.styleable.PnDialog_pn_deal_text_size,
            DisplayUtils.dpToPx(14f).toFloat()
        )?.let {
            // With a non-null array, getDimension always yields a value, so the size is always
            // set: the attribute if present, otherwise 14dp in pixels; COMPLEX_UNIT_PX stops the
            // pixel value from being scaled again.
            binding.messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        // 设置取消按钮文本
        val cancelText = a?.getString(R.styleable.PnDialog_pn_button_cancel_text)
        if (!cancelText.isNullOrBlank()) {
            binding.cancelBtn.text = cancelText
        }

        // 设置取消按钮文本大小
        a?.getDimension(
            R.styleable.PnDialog_pn_button_cancel_text_size,
            DisplayUtils.dpToPx(16f).toFloat()
        )?.let {
            // Same rule as the message size, with a 16dp default; the confirm button size follows
            // it too.
            binding.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // 设置取消按钮文本颜色
        a?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)?.let {
            binding.cancelBtn.setTextColor(it)
        }

        // 设置取消按钮背景
        a?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)?.let {
            binding.cancelBtn.background = it
        }

        // 设置确认按钮文本
        val confirmText = a?.getString(R.styleable.PnDialog_pn_button_confirm_text)
        if (!confirmText.isNullOrBlank()) {
            binding.confirmBtn.text = confirmText
        }

        // 设置确认按钮文本大小
        a?.getDimension(
            R.styleable.PnDialog_pn_button_confirm_text_size,
            DisplayUtils.dpToPx(16f).toFloat()
        )?.let {
            binding.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // 设置确认按钮文本颜色
        a?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)?.let {
            binding.confirmBtn.setTextColor(it)
        }

        // 设置确认按钮背景
        a?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)?.let {
            binding.confirmBtn.background = it
        }

        // 设置按钮点击事件
        binding.cancelBtn.setOnClickListener { dismiss() }

        // onConfirm runs before dismiss, so it executes while the dialog is still showing; a null
        // callback just dismisses.
        binding.confirmBtn.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }

        // An exception while building the agreement text is swallowed, leaving messageTv with its
        // layout text and no links.
        try {
            setupAgreementText(a)
        } catch (e: Exception) {
        }
        // Recycled only after setupAgreementText, because that method still reads attributes from
        // the array.
        a?.recycle()
    }

    // 设置协议文本
    private fun setupAgreementText(a: TypedArray?) {
        // Falls back to the default string resource both when the attribute is absent and when it
        // is blank; the holder goes to the click span, which reads element on click.
        var privacyPolicyTitle = Ref.ObjectRef<String>().apply {
            element = a?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
                ?: context.getString(R.string.str_pl_privacy_policy)
            if (element.isNullOrBlank()) {
                element = context.getString(R.string.str_pl_privacy_policy)
            }
        }
        val privacyPolicyUrl = a?.getString(R.styleable.PnDialog_pn_privacy_policy_url)

        val userAgreementUrl = a?.getString(R.styleable.PnDialog_pn_user_agreement_url)

        // Same fallback rule as the privacy title, with its own default resource.
        var userAgreementTitle = Ref.ObjectRef<String>().apply {
            element = a?.getString(R.styleable.PnDialog_pn_user_agreement_text)
                ?: context.getString(R.string.str_pl_str_protocol)
            if (element.isNullOrBlank()) {
                element = context.getString(R.string.str_pl_str_protocol)
            }
        }

        // 获取协议链接颜色
        var linkColor = a?.getColor(
            R.styleable.PnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_2782FF)
        ) ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // The bracketed names are the exact substrings searched for and linked below.
        val privacyPolicyName = "《${privacyPolicyTitle.element}》"
        val userAgreementName = "《${userAgreementTitle.element}》"

        val text = context.getString(R.string.str_pl_code_verify_user_info, privacyPolicyName, userAgreementName)
        val spannableString = SpannableString(text)


        // Each span covers one bracketed name, and only its first occurrence is linked. For
        // example, a name found at index 4 from a 4-character title has length 6, so its span runs
        // from 4 to 10. If the formatted text lacks a name, indexOf gives -1 and setSpan throws,
        // which the caller catches.
        val policyStart = text.indexOf(privacyPolicyName)
        val policyEnd = policyStart + privacyPolicyName.length
        val userAgreementStart = text.indexOf(userAgreementName)
        val userAgreementEnd = userAgreementStart + userAgreementName.length

        // 创建点击区域
        val privacyClickSpan = PrivacyLinkClickListener(
            linkColor,
            this,
            privacyPolicyTitle,
            privacyPolicyUrl
        )

        // Gets the same color and dialog as the privacy span; on click it opens the user agreement
        // page.
        val userAgreementClickSpan = UserAgreementSpan(
            linkColor,
            this,
            userAgreementTitle,
            userAgreementUrl
        )

        // 设置点击区域
        spannableString.setSpan(
            privacyClickSpan, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            userAgreementClickSpan,
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置协议文本
        binding.messageTv.setText(spannableString) // 设置协议文本用的 SpannableString
        binding.messageTv.movementMethod = LinkMovementMethod.getInstance() // 启用点击事件
        binding.messageTv.highlightColor = 0 // 去掉点击时的高亮色
    }
}
