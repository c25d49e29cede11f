/*
 * Shows the phone-number entry page of the login flow. It inflates the binding, styles the views
 * from the PhonePage attributes of the style resource held by PhoneLoginHelper, and wires the
 * input, clear, close, submit and agreement controls. Tapping submit sends the verify-code request
 * at once when the agreement box is selected; otherwise it first shows an AgreementDialog that is
 * given submitPhoneLogin. The box state is mirrored in agreeSelected, so it is restored when the
 * view is recreated while the fragment lives. A keyboard-height listener lifts the input block
 * above the keyboard, and two agreement spans open the privacy and user protocol pages in
 * PhoneLoginWebClientActivity.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.login.AesEncryptor
import app.login.AgreementDialog
import app.login.BackPressCallback
import app.login.DisplayUtils
import app.login.HeightChangeListener
import app.login.KeyboardUtils
import com.base.subscribe.dialog.LoadDialog as LoadingDialog
import app.login.NetworkStateMonitor
import app.login.PhoneInputBinding
import app.login.PhoneInputFilter
import app.login.PhoneLoginLog
import app.login.PhoneTextWatcher
import app.login.PrivacySpan
import app.login.ProtocolSpan
import app.login.sendVerifyCode
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlinx.coroutines.launch

class PlPhoneInputFrag : Fragment(), Bean {

    /**
     * Set in onCreateView and read through safe calls everywhere else, so code that runs without a
     * view does nothing instead of crashing.
     */
    var binding: PhoneInputBinding? = null
    /**
     * Kept as a field so onDestroyView can detach the same instance that onViewCreated attached.
     */
    var phoneTextWatcher: PhoneTextWatcher?=null
    /**
     * Created lazily by showLoading and reused until hideLoading clears it.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Mirrors the agreement box's selected state. Because it lives on the fragment and not the
     * view, setupAgreement can restore the box after the view is rebuilt.
     */
    var agreeSelected = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhoneInputBinding.inflate(inflater, container, false)
        // The non-null assertion is safe here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroy() {
        // Clears the agreement choice only when the fragment itself goes away, not when only its
        // view is destroyed.
        agreeSelected = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the watcher so the old EditText no longer calls into this fragment after its
        // view is gone.
        binding?.etInputPhone?.removeTextChangedListener(phoneTextWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the back-press callback and the visibility of the alternate login entry
        // are set before the views are styled.
        setupNavArguments()
        // A failed lookup gives a null array, and every themed setter below is then skipped, so
        // the layout's own values stay in place.
        val typedArray = try {
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mPhoneStyleRes, R.styleable.PhonePage)
        } catch (e: Exception) {
            null
        }
        binding?.apply {
            typedArray?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let { close.setImageDrawable(it) }
            // Blank strings are treated like missing ones, so an empty attribute cannot wipe the
            // layout's text.
            typedArray?.getString(R.styleable.PhonePage_pn_title_name)?.takeIf { it.isNotBlank() }?.let { tvTitle.text = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let { tvTitle.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_title_info_text)?.takeIf { it.isNotBlank() }?.let { tvPhoneInfo.text = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)?.let { tvPhoneInfo.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_phone_prefix_text)?.takeIf { it.isNotBlank() }?.let { tvPrefix.text = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)?.let { tvPrefix.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_input_text_hint_info)?.takeIf { it.isNotBlank() }?.let { etInputPhone.hint = it }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)?.let { etInputPhone.setHintTextColor(it) }
            // getDimension returns pixels, so the text size is applied with COMPLEX_UNIT_PX. The
            // fallback of 14dp is converted to pixels in advance for the same reason.
            typedArray?.getDimension(R.styleable.PhonePage_pn_input_text_size, DisplayUtils.dpToPx(14f).toFloat())
                ?.let { etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)?.let { etInputPhone.setTextColor(it) }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let { ivClearInput.setImageDrawable(it) }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let { llInputArea.background = it }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let { multipleIvAgree.setImageDrawable(it) }
            typedArray?.getDimension(R.styleable.PhonePage_pn_deal_text_size, DisplayUtils.dpToPx(12f).toFloat())?.let { agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)?.let { agreeInfo.setTextColor(it) }
            typedArray?.getString(R.styleable.PhonePage_pn_button_text)?.takeIf { it.isNotBlank() }?.let { btnGetPhone.text = it }
            typedArray?.getDimension(R.styleable.PhonePage_pn_button_text_size, DisplayUtils.dpToPx(16f).toFloat())?.let { btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)?.let { btnGetPhone.setTextColor(it) }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_button_bg)?.let { btnGetPhone.background = it }
            typedArray?.getString(R.styleable.PhonePage_pn_bottom_btn_text)?.takeIf { it.isNotBlank() }?.let { tvGoAliLogin.text = it }
            typedArray?.getDrawable(R.styleable.PhonePage_pn_bottom_btn_img)?.let { ivGoAliLogin.setImageDrawable(it) }
            // Copies the existing filters, such as any length limit from the layout, and appends
            // PhoneInputFilter, instead of replacing them.
            etInputPhone.filters = ArrayList<InputFilter>().apply {
                addAll(etInputPhone.filters)
                add(PhoneInputFilter())
            }.toTypedArray()
            phoneTextWatcher = PhoneTextWatcher(this,this@PlPhoneInputFrag)
            etInputPhone.addTextChangedListener(phoneTextWatcher)
            close.setOnClickListener { closePage() }
            ivClearInput.setOnClickListener {
                etInputPhone.setText("")
            }
            btnGetPhone.setOnClickListener {
                try {
                    if (multipleIvAgree.isSelected) {
                        submitPhoneLogin()
                    } else {
                        // The dialog receives submitPhoneLogin as its lambda, so submission also
                        // depends on the dialog.
                        AgreementDialog(requireContext()) {
                            submitPhoneLogin()
                        }.show()
                    }
                } catch (_: Exception) {
                }
            }
            // An exception while building the spans is swallowed, and agreeInfo then keeps its
            // layout text.
            try {
                // Must run before typedArray.recycle() below, because it still reads attributes
                // from the array.
                setupAgreementText(typedArray)
            } catch (_: Exception) {
            }
            setupAgreement()
        }
        typedArray?.recycle()
    }

    private fun closePage() {
        try {
            // Reports the close to the host callback with the "sms_login" source before the
            // activity is finished.
            PhoneLoginHelper.mPlCallback?.onUserClose("sms_login")
            requireActivity().finish()
        } catch (_: Exception) {
        }
    }

    fun showLoading() {
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoadDialog(act)
            } else {
                if (loadingDialog == null) {
                    // Built once and reused for later calls until hideLoading sets the field back
                    // to null.
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    fun hideLoading() {
        // Fall back to the built-in dialog only when no custom loading callback is set
        PhoneLoginHelper.mLoadDialogCallback?.dismissLoadDialog() ?: run {
            loadingDialog?.dismiss()
            // Dropping the reference makes the next showLoading build a fresh dialog.
            loadingDialog = null
        }
    }

    fun submitPhoneLogin() {
        // A missing view yields an empty phone, which is still encrypted and sent.
        val phone = binding?.etInputPhone?.text?.toString()?.trim() ?: ""
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-phone:$phone")
        val entryParams = AesEncryptor.encrypt(phone)
        PhoneLoginLog.logError(
            "PhoneLoginHelper",
            "phone-entry:\n$entryParams\n"
        )
        PhoneLoginLog.logError("PhoneLoginHelper", "netState:${NetworkStateMonitor.instanceHolder.value.isConnected()}")
        // Runs in the fragment's lifecycleScope, so the request coroutine is cancelled when the
        // fragment is destroyed. A null encryption result is sent as an empty string.
        lifecycleScope.launch { sendVerifyCode(entryParams ?: "", phone) }
    }

    fun setupAgreement() {
        binding?.apply {
            // Restores the saved choice on the new view before the click listener starts updating
            // it.
            multipleIvAgree.isSelected = agreeSelected
            multipleIvAgree.setOnClickListener {
                it.isSelected = !it.isSelected
                agreeSelected = it.isSelected
            }
        }
        // Moves the input area up when the keyboard would cover the button
        val listener = HeightChangeListener { kHeight ->
            binding?.apply {
                PhoneLoginLog.logError("PhoneLoginHelper", "phone-k-height:$kHeight")
                val rootHeight = rootView.height
                val btnTop = IntArray(2)
                btnGetPhone.getLocationInWindow(btnTop)
                val btnHeight = btnGetPhone.height
                PhoneLoginLog.logError("PhoneLoginHelper", "phone-rootHeight:$rootHeight -- btnHeight:$btnHeight")
                PhoneLoginLog.logError("PhoneLoginHelper", "phone-btn-top:${btnTop[1]}")
                // Example: rootHeight 2000 and kHeight 800 give keyboardTop 1200. A button top of
                // 1150 plus a height of 120 gives btnDistance 1270, so the block moves up by 70
                // px. When the keyboard is open but the button is not covered, the current
                // translation is left as it is.
                if (kHeight > 0) {
                    val keyboardTop = rootHeight - kHeight
                    val btnDistance = btnHeight + btnTop[1]
                    PhoneLoginLog.logError("PhoneLoginHelper", "phone-kHeight:$keyboardTop -- btnDistance:$btnDistance")
                    if (btnDistance > keyboardTop) {
                        val offset = (btnDistance - keyboardTop).toFloat()
                        llPhoneParent.translationY = -offset
                    }
                } else {
                    // A zero or negative height means the keyboard is closed, so the block returns
                    // to its resting position.
                    llPhoneParent.translationY = 0.toFloat()
                }
            }
        }
        // Removes any keyboard listener on this window before adding the new one, so a listener
        // from an earlier view of this page is not left beside it.
        KeyboardUtils.removeKeyboardListener(requireActivity().window)
        KeyboardUtils.addKeyboardListener(requireActivity().window, listener)
    }

    fun setupNavArguments() {
        try {
            // The callback is bound to viewLifecycleOwner, so it is dropped together with the view
            // instead of stacking up when the view is recreated.
            requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner,BackPressCallback(this))
        } catch (_: Exception) {
        }
        val navController = NavHostFragment.findNavController(this)
        val navGraph = navController.graph
        // Reads the page options from the default value of the nav graph's "type_extra" argument,
        // not from the fragment's own arguments.
        val extraArg = navGraph.arguments["type_extra"]
        val extraData = extraArg?.defaultValue as Bundle
        // The alternate login row stays hidden unless the flag is present and true.
        val isShowAliLogin2 = extraData.getBoolean("is_show_ali_login",false)
        binding?.apply {
            flAli.isVisible  = isShowAliLogin2
            llGoAliLogin.setOnClickListener {
                try {
                    PhoneLoginHelper.mPlCallback?.onLoginAliPayLogin("sms_login")
                } catch (_: Exception) {
                }
            }
        }
    }

    fun PhoneInputBinding.setupAgreementText(typedArray: TypedArray?) {
        // A missing attribute falls back to the fragment's resource string, and a blank one falls
        // back to the activity's copy of the same resource.
        val privacyPolicyRaw = typedArray?.getString(R.styleable.PhonePage_pn_privacy_policy_text) ?: getString(R.string.str_pl_privacy_policy)
        val privacyPolicyName = privacyPolicyRaw.takeIf { it.isNotBlank() } ?: requireActivity().getString(R.string.str_pl_privacy_policy)
        val privacyPolicyUrl = typedArray?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        val userProtocolUrl = typedArray?.getString(R.styleable.PhonePage_pn_user_agreement_url)
        val userProtocolNameRaw = typedArray?.getString(R.styleable.PhonePage_pn_user_agreement_text) ?: getString(R.string.str_pl_str_protocol)
        val userProtocolName = userProtocolNameRaw.takeIf { it.isNotBlank() } ?: requireActivity().getString(R.string.str_pl_str_protocol)
        // The link colour defaults to color_2782FF both when the attribute is unset and when the
        // array itself is null.
        val textColor = typedArray?.getColor(R.styleable.PhonePage_pn_deal_text_url_area_color, ContextCompat.getColor(requireContext(), R.color.color_2782FF))?:ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        val privacy = "《$privacyPolicyName》"
        val protocol = "《$userProtocolName》"
        // The bracketed names are placed into the format string, and their positions in the result
        // are then found by indexOf to bound the spans.
        val agreement = requireActivity().getString(R.string.str_pl_code_verify_user_info, privacy, protocol)
        val spannableString = SpannableString(agreement)
        val start1 = agreement.indexOf(privacy)
        val start2 = agreement.indexOf(protocol)
        // Each span covers exactly one bracketed name, brackets included, from its start index to
        // start plus its length.
        spannableString.setSpan(
            PrivacySpan(textColor,this@PlPhoneInputFrag,privacyPolicyName,privacyPolicyUrl), start1,
            start1 + privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ProtocolSpan(textColor,this@PlPhoneInputFrag,userProtocolName,userProtocolUrl), start2,
            start2 + protocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreeInfo.text = spannableString
        // LinkMovementMethod is what dispatches taps on the TextView to the clickable spans.
        agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the tapped span from flashing a selection colour.
        agreeInfo.highlightColor = Color.TRANSPARENT
    }

    fun clickPrivacy(text: String, url: String?) {
        val params = Bundle()
        // The page URL is taken from PhoneLoginHelper.mProtocolParams, and the tapped span's text
        // becomes the page title.
        params.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        params.putString("title", text)
        requireActivity().startActivity(
            Intent(requireActivity(), PhoneLoginWebClientActivity::class.java)
                .apply { putExtras(params) }
        )
    }

    fun clickProtocol(text: String, url: String?) {
        val params = Bundle()
        // Opens the user protocol the same way clickPrivacy opens the privacy page, using the URL
        // held in PhoneLoginHelper.mProtocolParams.
        params.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        params.putString("title", text)
        requireActivity().startActivity(
            Intent(requireActivity(), PhoneLoginWebClientActivity::class.java)
                .apply { putExtras(params) }
        )
    }
}
