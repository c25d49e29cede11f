/*
 * Runs the phone-login screen where the user types the SMS verification code. onCreateView binds
 * the views by hand and throws if any required one is missing. onViewCreated then styles them from
 * the VerifyPage attributes of PhoneLoginHelper.mVerifyStyleRes, starts the resend countdown,
 * masks and shows the phone number, and wires the clicks and the keyboard listener. Submit and
 * resend both encrypt the phone with AesEncryptor and launch coroutines in lifecycleScope. The
 * countdown actions and VerifyCodeSubmitter receive this fragment, next to the internal retry
 * fields and loading methods.
 */
package com.callaren.phonelogin.page.fragment

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import app.login.BlankInputFilter
import app.login.AesEncryptor
import app.login.CountdownCollector
import app.login.CountdownFinishedAction
import app.login.CountdownStartAction
import app.login.CountdownTickAction
import app.login.DisplayUtils
import app.login.HeightChangeListener
import app.login.InputTextWatcher
import app.login.KeyboardUtils
import com.base.subscribe.dialog.LoadDialog as LoadingDialog
import app.login.NetworkStateMonitor
import app.login.PhoneArgumentProvider
import app.login.PhoneInputView
import app.login.PhoneLoginLog
import app.login.sendCodeCoroutine
import app.login.VerifyCodeSubmitter

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlVerifyInputFrag : Fragment(), Bean {
    /**
     * Holds the bound views. It is null until onCreateView succeeds, so every binding?. call
     * before then does nothing.
     */
    private var binding: PhoneInputView? = null
    /**
     * Kept so that onDestroyView can remove the same watcher instance that onViewCreated added.
     */
    private var textWatcher: InputTextWatcher? = null
    /**
     * Created on first use, and only when no external load-dialog callback is set. hideLoading
     * clears it, so the next show builds a fresh dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Both retry text ids are filled in onViewCreated, from the style or from the default string
     * resources.
     */
    internal var retryTextRes: Int? = null
    internal var retryEndTextRes: Int? = null
    /**
     * Length of the resend countdown. It defaults to 120 and is replaced by the style value before
     * the countdown starts.
     */
    internal var retryTime: Int = 120
    /**
     * A Lazy whose initializer is PhoneArgumentProvider. It is first evaluated at the first
     * phone.value read.
     */
    private val phone = lazy(PhoneArgumentProvider(this))
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewRoot = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        // Id of the view currently looked up; reported if it is missing
        var missingId = R.id.btnGetSubmit
        // Each lookup sets missingId before it runs, so a return@run leaves the failing id in
        // place. On success the return inside the inline run leaves onCreateView directly, so the
        // code after the block only runs on failure.
        run {
            val btnGetSubmit = ViewBindings.findChildViewById<AppCompatTextView>(viewRoot, missingId) ?: return@run
            missingId = R.id.etInputVerify
            val etInputVerify = ViewBindings.findChildViewById<AppCompatEditText>(viewRoot, missingId) ?: return@run
            missingId = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(viewRoot, missingId) ?: return@run
            missingId = R.id.llInputArea
            val llInputArea = ViewBindings.findChildViewById<LinearLayout>(viewRoot, missingId) ?: return@run
            missingId = R.id.llVerifyParent
            val llVerifyParent = ViewBindings.findChildViewById<LinearLayout>(viewRoot, missingId) ?: return@run
            // The layout root must be a PlHideBordView. Any other root fails this cast with a
            // ClassCastException, which the missingId report does not cover.
            val hideBordView = viewRoot as PlHideBordView
            missingId = R.id.tvPhoneInfo
            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(viewRoot, missingId) ?: return@run
            missingId = R.id.tvResetGetVerify
            val tvResetGetVerify = ViewBindings.findChildViewById<AppCompatTextView>(viewRoot, missingId) ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(viewRoot, missingId) ?: return@run
            missingId = R.id.viewHolder
            // viewHolder is only checked for presence and is not stored in the binding.
            ViewBindings.findChildViewById<View>(viewRoot, missingId) ?: return@run
            binding = PhoneInputView(
                hideBordView, btnGetSubmit, etInputVerify, ivClose, llInputArea, llVerifyParent,
                hideBordView, tvPhoneInfo, tvResetGetVerify, tvTitle
            )
            return hideBordView
        }
        // Turns the id into a full resource name, such as package:id/tvTitle, for the exception
        // message.
        val resourceName = viewRoot.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        binding?.etInputVerify?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback fires on every view creation, including after returning to this page.
        PhoneLoginHelper.mPlCallback?.onInputMsgAuthCodeShow()
        // If the style resource cannot be read, typedArray is null. Every styling step below is
        // then skipped, and the retry fields fall back to their defaults through the elvis
        // operators.
        val typedArray = try {
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mVerifyStyleRes, R.styleable.VerifyPage)
        } catch (_: Exception) {
            null
        }
        binding?.let {
            // Each attribute is applied only when it is present. The string attributes are also
            // ignored when blank, so the layout text stays.
            typedArray?.getDrawable(R.styleable.VerifyPage_pn_back_icon)?.let { drawable -> it.ivClose.setImageDrawable(drawable) }
            typedArray?.getString(R.styleable.VerifyPage_pn_title_name)?.let { str -> if (str.isNotBlank()) it.tvTitle.text = str }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let { stateList -> it.tvTitle.setTextColor(stateList) }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let { stateList -> it.tvPhoneInfo.setTextColor(stateList) }
            typedArray?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)?.let { str -> if (str.isNotBlank()) it.etInputVerify.hint = str }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let { stateList -> it.etInputVerify.setHintTextColor(stateList) }
            // getDimension returns pixels, and the 14dp default is converted too. Setting the size
            // with COMPLEX_UNIT_PX keeps the value from being scaled a second time.
            typedArray?.getDimension(R.styleable.VerifyPage_pn_input_text_size, DisplayUtils.dpToPx(14f).toFloat())?.let { dimension -> it.etInputVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension) }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let { stateList -> it.etInputVerify.setTextColor(stateList) }
            typedArray?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let { drawable -> it.llInputArea.background = drawable }
            retryTextRes = typedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset) ?: R.string.str_pl_count_time_reset
            retryEndTextRes = typedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_end_text, R.string.str_pl_et_phone_code_text) ?: R.string.str_pl_et_phone_code_text
            // Shows the end text first. The countdown started below then takes over the label.
            it.tvResetGetVerify.text = getString(retryEndTextRes ?: R.string.str_pl_et_phone_code_text)
            typedArray?.getDimension(R.styleable.VerifyPage_pn_verify_retry_text_size, DisplayUtils.dpToPx(14f).toFloat())?.let { dimension -> it.tvResetGetVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension) }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let { stateList -> it.tvResetGetVerify.setTextColor(stateList) }
            // This must run before startVerifyCountDown, which reads retryTime.
            retryTime = typedArray?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120) ?: 120
            typedArray?.getString(R.styleable.VerifyPage_pn_button_text)?.let { str -> if (str.isNotBlank()) it.btnGetSubmit.text = str }
            typedArray?.getDimension(R.styleable.VerifyPage_pn_button_text_size, DisplayUtils.dpToPx(16f).toFloat())?.let { dimension -> it.btnGetSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension) }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let { stateList -> it.btnGetSubmit.setTextColor(stateList) }
            typedArray?.getDrawable(R.styleable.VerifyPage_pn_button_bg)?.let { drawable -> it.btnGetSubmit.background = drawable }
            // Started only when binding exists, after retryTime and the retry text ids are set.
            startVerifyCountDown()
            textWatcher = InputTextWatcher(it)
            it.etInputVerify.addTextChangedListener(textWatcher)
            // Appends BlankInputFilter to the filters already on the field instead of replacing
            // them, so filters set in the layout still apply.
            val filterList = it.etInputVerify.filters.toMutableList()
            filterList.add(BlankInputFilter())
            it.etInputVerify.filters = filterList.toTypedArray()
            // Mask the middle four digits of the phone number
            val verifyPhone = phone.value.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
            // infoRes is null only when typedArray is null. In that case the layout text is kept.
            val infoRes = typedArray?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)
            // The masked number goes into the format string with 86 in front of it.
            infoRes?.let { resId -> it.tvPhoneInfo.text = getString(resId, "86$verifyPhone") }
            it.ivClose.setOnClickListener(::onBackClick)
            it.btnGetSubmit.setOnClickListener(::onSubmitClick)
            it.tvResetGetVerify.setOnClickListener(::onResendClick)
        }
        // Called after the binding is set up, because the keyboard handler measures the bound
        // views.
        listenKeyboard()
        // Recycled only after every attribute has been read.
        typedArray?.recycle()
    }

    /**
     * An external load-dialog callback takes priority over the local dialog. Any exception, such
     * as requireActivity failing when detached, is swallowed, and then no dialog shows.
     */
    internal fun showLoading() {
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoadDialog(act)
            } else {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    internal fun hideLoading() {
        // dismissLoadDialog returns Unit, which is non-null, so run only executes when no callback
        // is set.
        PhoneLoginHelper.mLoadDialogCallback?.dismissLoadDialog() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    internal fun startVerifyCountDown() {
        binding?.tvResetGetVerify?.let {
            // Passes one less than retryTime, so 120 gives 119. The call does nothing when the
            // binding or the label is missing.
            countDown(retryTime - 1, CountdownStartAction(it, this), CountdownFinishedAction(it, this), CountdownTickAction(it, this))
        }
    }

    private fun listenKeyboard() {
        // Removes any earlier listener on this window first, so view recreation does not pile up
        // listeners.
        KeyboardUtils.removeKeyboardListener(requireActivity().window)
        val activity: Activity? = requireActivity()
        activity?.let { act ->
            KeyboardUtils.addKeyboardListener(act.window, HeightChangeListener { height -> onKeyboardHeightChanged(height) })
        }
    }

    // Shifts the form up so the submit button stays above the keyboard
    private fun onKeyboardHeightChanged(height: Int) {
        binding?.let {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "height:$height")
            val rootViewHeight = it.hideBordView.height
            val btnSubmitPosition = IntArray(2)
            it.btnGetSubmit.getLocationInWindow(btnSubmitPosition)
            val btnHeight = it.btnGetSubmit.height
            PhoneLoginLog.logDebug("PhoneLoginHelper", "rootHeight:$rootViewHeight -- btnHeight:$btnHeight")
            PhoneLoginLog.logDebug("PhoneLoginHelper", "top:${btnSubmitPosition[1]}")
            // Example: a root of 2000 px and a keyboard of 800 px put keyboardTop at 1200. A
            // button at top 1150 with height 120 ends at 1270, so the form moves up by 70. A
            // height of 0 moves it back.
            if (height > 0) {
                val keyboardTop = rootViewHeight - height
                val submitBtnBottom = btnHeight + btnSubmitPosition[1]
                PhoneLoginLog.logDebug("PhoneLoginHelper", "kHeight:$keyboardTop -- btnDistance:$submitBtnBottom")
                if (submitBtnBottom > keyboardTop) it.llVerifyParent.translationY = -(submitBtnBottom - keyboardTop).toFloat()
            } else it.llVerifyParent.translationY = 0f
        }
    }

    private fun onBackClick(view: View) {
        try {
            // If no NavController is found, the exception is ignored and the tap does nothing.
            findNavController().popBackStack()
        } catch (_: Exception) {
        }
    }

    /**
     * Submits only when the code is not blank and encryption gave a non-blank result. Otherwise
     * the tap is silently ignored.
     */
    private fun onSubmitClick(view: View) {
        val code = binding?.etInputVerify?.text?.toString() ?: ""
        val entry = AesEncryptor.encrypt(phone.value)
        if (code.isNotBlank() && !entry.isNullOrBlank()) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "netState:${NetworkStateMonitor.instanceHolder.value.isConnected()}")
            // The coroutine runs in the fragment's lifecycleScope and is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch { VerifyCodeSubmitter(this@PlVerifyInputFrag, entry, code).submit() }
        }
    }

    /**
     * Unlike submit, resend does not check the encryption result. A null result is sent as an
     * empty string.
     */
    private fun onResendClick(view: View) {
        PhoneLoginLog.logDebug("PhoneLoginHelper", "phone:${phone.value}")
        val entry = AesEncryptor.encrypt(phone.value)
        PhoneLoginLog.logDebug("PhoneLoginHelper", "entry:\n$entry\n")
        PhoneLoginLog.logDebug("PhoneLoginHelper", "netState:${NetworkStateMonitor.instanceHolder.value.isConnected()}")
        lifecycleScope.launch { sendCodeCoroutine(entry ?: "") }
    }

    /**
     * Launches CountdownCollector with the launched coroutine's scope, so the count stops when the
     * fragment's lifecycle ends. The default time of 5 applies only when callers omit it.
     */
    fun countDown(
        time: Int = 5,
        start: (CoroutineScope) -> Unit,
        end: () -> Unit,
        next: (Int) -> Unit
    ) {
        lifecycleScope.launch { CountdownCollector(time, start, end, next, this) }
    }

    companion object {
        const val EXTRA_PHONE = "extra_phone"
    }
}
